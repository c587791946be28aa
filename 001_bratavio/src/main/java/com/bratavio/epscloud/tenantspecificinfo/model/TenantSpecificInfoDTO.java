/*
 * Models one tenant-scoped record per feature. It is stored in the tenantSpecificInfo collection
 * and written to JSON with short property names, leaving out null fields. Status and description
 * are free-form strings. For the client-version and compliant-version features, the description
 * holds a JSON document that the service parses back into objects.
 */
package com.bratavio.epscloud.tenantspecificinfo.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import java.util.Date;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@TenantDb
@Document(collection = TenantSpecificInfoConstant.TENANT_SPECIFIC_INFO_TABLE_NAME)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TenantSpecificInfoDTO extends EpsBaseDTO {
	private static final long serialVersionUID = 1L;

	/**
	 * feature is a primitive int, so an unset record has feature 0 (NOT_USED), and the value is
	 * always written to JSON, even under the non-null rule.
	 */
	@Field(TenantSpecificInfoConstant.DTO_FIELD_FEATURE)
	@JsonProperty(TenantSpecificInfoConstant.JSON_FEATURE)
	private int feature;

	@Field(TenantSpecificInfoConstant.DTO_FIELD_STATUS)
	@JsonProperty(TenantSpecificInfoConstant.JSON_STATUS)
	private String status;
	
	@Field(TenantSpecificInfoConstant.DTO_FIELD_DESCRIPTION)
	@JsonProperty(TenantSpecificInfoConstant.JSON_DESCRIPTION)
	private String description;
	
	/**
	 * Left null when a record is created. getFeatureStatus fills it with the current date the
	 * first time the record is read and saves it back.
	 */
	@Field(TenantSpecificInfoConstant.DTO_FIELD_MIGRATION_DATE)
	@JsonProperty(TenantSpecificInfoConstant.JSON_MIGRATION_DATE)
	private Date migrationDate;

	public int getFeature() {
		return feature;
	}

	public void setFeature(int feature) {
		this.feature = feature;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getMigrationDate() {
		return migrationDate;
	}

	public void setMigrationDate(Date migrationDate) {
		this.migrationDate = migrationDate;
	}

	@Override
	public String toString() {
		return "TenantSpecificInfoDTO [feature=" + feature + ", status=" + status + ", description=" + description
				+ ", migrationDate=" + migrationDate + "]";
	}
	
}
