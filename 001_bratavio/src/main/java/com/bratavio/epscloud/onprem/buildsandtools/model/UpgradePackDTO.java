/*
 * Bound to JSON only, with each key taken from BuildsAndToolsConstant. Unlike
 * BuildsAndToolsDetails, it has no Mongo Field mapping and no NON_NULL rule. Whatever the mapper
 * in use includes by default therefore applies when it is written out.
 */
package com.bratavio.epscloud.onprem.buildsandtools.model;

import static com.bratavio.epscloud.onprem.buildsandtools.model.BuildsAndToolsConstant.BUILDS_AND_TOOLS_DTO_JSON_FILE_NAME;
import static com.bratavio.epscloud.onprem.buildsandtools.model.BuildsAndToolsConstant.BUILDS_AND_TOOLS_DTO_JSON_LANGUAGE;
import static com.bratavio.epscloud.onprem.buildsandtools.model.BuildsAndToolsConstant.BUILDS_AND_TOOLS_DTO_JSON_MD5;
import static com.bratavio.epscloud.onprem.buildsandtools.model.BuildsAndToolsConstant.BUILDS_AND_TOOLS_DTO_JSON_NEW_VERSION;
import static com.bratavio.epscloud.onprem.buildsandtools.model.BuildsAndToolsConstant.BUILDS_AND_TOOLS_DTO_JSON_UPGRADE_TYPE;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One entry of an upgrade pack JSON file on the CDN: the pack file, its md5, the client version it
 * upgrades to and the kind of upgrade.
 */
public class UpgradePackDTO {

	/**
	 * Language of the pack, kept as the raw string read from JSON.
	 */
	@JsonProperty(value = BUILDS_AND_TOOLS_DTO_JSON_LANGUAGE)
	private String lang;

	/**
	 * Target version held as text; no parsing or ordering of versions happens here.
	 */
	@JsonProperty(value = BUILDS_AND_TOOLS_DTO_JSON_NEW_VERSION)
	private String newVer;

	/**
	 * A primitive byte, so an entry without this key reads as 0; the meaning of each value is not
	 * defined here.
	 */
	@JsonProperty(value = BUILDS_AND_TOOLS_DTO_JSON_UPGRADE_TYPE)
	private byte upgradeType;

	@JsonProperty(value = BUILDS_AND_TOOLS_DTO_JSON_FILE_NAME)
	private String fileName;

	/**
	 * Uses the same md5 JSON key constant as BuildsAndToolsDetails, so both types read the
	 * checksum from the same key.
	 */
	@JsonProperty(value = BUILDS_AND_TOOLS_DTO_JSON_MD5)
	private String md5;

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public String getNewVer() {
		return newVer;
	}

	public void setNewVer(String newVer) {
		this.newVer = newVer;
	}

	public byte getUpgradeType() {
		return upgradeType;
	}

	public void setUpgradeType(byte upgradeType) {
		this.upgradeType = upgradeType;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

}
