/*
 * Values are read from the CDN's JSON and also stored in MongoDB. Jackson uses the JSON_ constants
 * from ServerUpgradeConstant and Spring Data uses the FIELD_ constants, so the two names for one
 * value can differ. NON_NULL leaves null string fields out of any JSON written from this object.
 */
package com.bratavio.epscloud.upgradation.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.upgradation.constant.ServerUpgradeConstant;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * The server upgrade pack offered on the CDN (read from its JSON there) and, once stored, how far
 * its download and upgrade have got. Only one is kept at a time.
 */
@Document(collection = ServerUpgradeConstant.SERVER_UPGRADE_DTO_TABLE_NAME)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ServerUpgradeDTO extends MongoDTO {

	/**
	 * Fixed so serialized instances stay compatible across changes that keep the fields readable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Each field pairs a JSON name with a stored name. Changing a JSON_ constant makes CDN JSON
	 * under the old key map to null. Changing a FIELD_ constant does the same for documents
	 * already stored.
	 */
	@JsonProperty(ServerUpgradeConstant.SERVER_UPGRADE_DTO_JSON_VERSION)
	@Field(ServerUpgradeConstant.SERVER_UPGRADE_DTO_FIELD_VERSION)
	private String version;

	@JsonProperty(ServerUpgradeConstant.SERVER_UPGRADE_DTO_JSON_TYPE)
	@Field(ServerUpgradeConstant.SERVER_UPGRADE_DTO_FIELD_TYPE)
	private String type;

	@JsonProperty(ServerUpgradeConstant.SERVER_UPGRADE_DTO_JSON_LOCALE)
	@Field(ServerUpgradeConstant.SERVER_UPGRADE_DTO_FIELD_LOCALE)
	private String locale;

	@JsonProperty(ServerUpgradeConstant.SERVER_UPGRADE_DTO_JSON_URL)
	@Field(ServerUpgradeConstant.SERVER_UPGRADE_DTO_FIELD_URL)
	private String url;

	/**
	 * An EnumDownloadStatus value.
	 */
	@JsonProperty(ServerUpgradeConstant.SERVER_UPGRADE_DTO_JSON_DOWNLOAD_STATUS)
	@Field(ServerUpgradeConstant.SERVER_UPGRADE_DTO_FIELD_DOWNLOAD_STATUS)
	private int downloadStatus;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Always written to JSON, even as 0, since NON_NULL skips only null values and an int is never
	 * null.
	 */
	public int getDownloadStatus() {
		return downloadStatus;
	}

	public void setDownloadStatus(int downloadStatus) {
		this.downloadStatus = downloadStatus;
	}
}
