/*
 * Describes the persisted settings document for one tenant. It holds two byte flags that appear as
 * "ise" and "pse" in JSON and under longer field names in MongoDB. As primitives, the flags
 * default to 0 in a new instance and are never null, so NON_NULL inclusion always serializes both.
 * Callers compare the flags against 0 and 1.
 */
package com.bratavio.epscloud.configuration.seqriteextensionsettings.model;

import static com.bratavio.epscloud.configuration.seqriteextensionsettings.model.SeqriteExtensionConstant.*;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = TABLE_NAME_SEQRITE_EXTENSION_SETTINGS_DTO)
@JsonInclude(JsonInclude.Include.NON_NULL)
@TenantDb
public class SeqriteExtensionSettingsDTO extends  EpsBaseDTO {

	/**
	 * Serial version UID for Serializable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Variable for InstallSeqriteExtension.
	 */
	@JsonProperty(value = SEQRITE_EXTENSION_SETTINGS_DTO_JSON_INSTALL_SEQRITE_EXTENSION)
	@Field(value = SEQRITE_EXTENSION_SETTINGS_DTO_FIELD_INSTALL_SEQRITE_EXTENSION)
	private byte installSeqriteExtension;

	/**
	 * Protect flag. A change in this value, not in the install flag, is what makes the service
	 * update web security policies and push them to clients.
	 */
	@JsonProperty(value = SEQRITE_EXTENSION_SETTINGS_DTO_JSON_PROTECT_SEQRITE_EXTENSION)
	@Field(value = SEQRITE_EXTENSION_SETTINGS_DTO_FIELD_PROTECT_SEQRITE_EXTENSION)
	private byte protectSeqriteExtension;

	public byte getProtectSeqriteExtension() {
		return protectSeqriteExtension;
	}

	public void setProtectSeqriteExtension(byte protectSeqriteExtension) {
		this.protectSeqriteExtension = protectSeqriteExtension;
	}

	public byte getInstallSeqriteExtension() {
		return installSeqriteExtension;
	}

	public void setInstallSeqriteExtension(byte installSeqriteExtension) {
		this.installSeqriteExtension = installSeqriteExtension;
	}
}
