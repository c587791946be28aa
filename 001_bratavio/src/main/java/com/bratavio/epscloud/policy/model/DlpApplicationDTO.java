/*
 * Describes one application in the dlp_applications collection, which DlpApplicationSettings
 * references through DBRef. Each entry has a visibility byte, a numeric local id, a platform byte
 * and a list of DlpApplicationID entries.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "dlp_applications")
@TenantDb
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DlpApplicationDTO extends MongoDTO {

	private static final long serialVersionUID = -8062560281375506802L;

	@JsonProperty("isnv")
	@Field("isNotVisible")
	private byte isNotVisible;

	/**
	 * An int here, matching the Integer element type of DlpApplicationCategoryMap.localAppId.
	 */
	@JsonProperty("lapid")
	@Field("localAppId")
	private int localAppId;

	/**
	 * Unlike DlpAppWhiteListSettings, this platform has no initializer, so an absent value reads
	 * as 0.
	 */
	@JsonProperty("ptfm")
	@Field(value = "platform")
	private byte platform;

	/**
	 * Both Mongo and JSON use apids, so the stored name differs from the Java name applicationIDs.
	 */
	@JsonProperty("apids")
	@Field(value = "apids")
	private List<DlpApplicationID> applicationIDs;

	public int getLocalAppId() {
		return localAppId;
	}

	public void setLocalAppId(int localAppId) {
		this.localAppId = localAppId;
	}

	public byte getPlatform() {
		return platform;
	}

	public void setPlatform(byte platform) {
		this.platform = platform;
	}

	public List<DlpApplicationID> getApplicationIDs() {
		return applicationIDs;
	}

	public void setApplicationIDs(List<DlpApplicationID> applicationIDs) {
		this.applicationIDs = applicationIDs;
	}

	public byte getIsNotVisible() {
		return isNotVisible;
	}

	public void setIsNotVisible(byte isNotVisible) {
		this.isNotVisible = isNotVisible;
	}

}
