/*
 * Maps the same activedirectoryUsers documents as ActiveDirDTO but keeps only the domain name and
 * enable flag. The DAO's enabled-domain query fills it, and it goes to clients with the same short
 * JSON keys. Because only these two fields are mapped, user names and passwords are never loaded
 * into it.
 */
package com.bratavio.epscloud.configuration.adsettings.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = ActiveDirConstant.TABLE_NAME_ACTIVE_DIRECTORY)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@TenantDb()
public class ActiveDirDomainNameDTO {

	private static final long serialVersionUID = 1L;

	@JsonProperty(ActiveDirConstant.AD_DIR_JSON_DOMAIN_NAME)
	@Field(ActiveDirConstant.AD_DIR_FIELD_DOMAIN_NAME)
	private String domainName;

	/**
	 * A primitive int, so it is always serialized, and a document lacking the field reads as 0.
	 */
	@JsonProperty(ActiveDirConstant.AD_DIR_JSON_ENABLE_AD_CONFIG)
	@Field(ActiveDirConstant.AD_DIR_FIELD_ENABLE_AD_CONFIG)
	private int enableADConfig;

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public int getEnableADConfig() {
		return enableADConfig;
	}

	public void setEnableADConfig(int enableADConfig) {
		this.enableADConfig = enableADConfig;
	}

	@Override
	public String toString() {
		return "ActiveDirDomainNameDto [domainName=" + domainName + ", enableADConfig=" + enableADConfig + "]";
	}

}
