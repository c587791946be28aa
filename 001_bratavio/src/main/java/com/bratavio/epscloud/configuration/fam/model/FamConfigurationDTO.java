/*
 * Holds one exclusion entry, stored as a document in the configFileActivityMonitor collection
 * alongside the common fields inherited from EpsBaseDTO. Each field keeps its full name in MongoDB
 * but uses a short JSON key (val, exby, extype). Null fields are left out of JSON output.
 */
package com.bratavio.epscloud.configuration.fam.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "configFileActivityMonitor")
@JsonInclude(JsonInclude.Include.NON_NULL)
@TenantDb
public class FamConfigurationDTO extends EpsBaseDTO {
	private static final long serialVersionUID = 1L;
	
	/**
	 * The controller writes this value into the activity log when an entry is created or deleted.
	 */
	@Field("value")
	@JsonProperty("val")
	private String value;

	@Field("exclusionBy")
	@JsonProperty("exby")
	private String exclusionBy;

	@Field("exclusionType")
	@JsonProperty("extype")
	private String exclusionType;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getExclusionBy() {
		return exclusionBy;
	}

	public void setExclusionBy(String exclusionBy) {
		this.exclusionBy = exclusionBy;
	}

	public String getExclusionType() {
		return exclusionType;
	}

	public void setExclusionType(String exclusionType) {
		this.exclusionType = exclusionType;
	}

}
