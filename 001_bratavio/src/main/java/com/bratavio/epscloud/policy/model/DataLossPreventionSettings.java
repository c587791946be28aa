/*
 * Holds the data-loss-prevention part of a feature policy as one embedded object: a master
 * settings block, plus lists of application categories, file-type categories, confidential-data
 * categories, dictionaries, and three kinds of allow list. Each field carries two names: a short
 * @JsonProperty key for JSON and a longer @Field name for the Mongo document. That lets one object
 * read and write both forms with no conversion code. It has no id or @Document of its own and is
 * stored inside DataLossPreventionSettingsDTO.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * NON_NULL drops any unset field from JSON output, so a list that was never assigned is absent
 * from the payload, while an empty list is written as [].
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DataLossPreventionSettings {
	@JsonProperty("msett")
	@Field("dlpMasterSettings")
	private DlpMasterSettings dlpMasterSettings;

	@JsonProperty("appct")
	@Field("dlpAppCatList")
	private List<DlpAppCategorySettings> dlpAppCatList;

	@JsonProperty("ftpct")
	@Field("dlpFileTypeCatList")
	private List<DlpFileTypeCategorySettings> dlpFileTypeCatList;

	@JsonProperty("cfct")
	@Field("dlpConfCatList")
	private List<DlpConfCategory> dlpConfCatList;

	@JsonProperty("dict")
	@Field("dlpDictionaryList")
	private List<UserDefinedDisctionarySettings> dlpDictionaryList;

	@JsonProperty("appw")
	@Field("dlpAppWhiteList")
	private List<DlpAppWhiteListSettings> dlpAppWhiteList;

	/**
	 * Domains are kept as bare strings, unlike the other allow lists, which hold settings objects.
	 */
	@JsonProperty("dmns")
	@Field("dlpDomainWhiteList")
	private List<String> dlpDomainWhiteList;

	@JsonProperty("ntwksr")
	@Field("dlpNetworkShareWhiteList")
	private List<DlpNetworkShareWhiteListSettings> dlpNetworkShareWhiteList;

	/**
	 * Getters and setters pass object and list references through unchanged, so a caller that
	 * edits a returned list edits these settings directly.
	 */
	public DlpMasterSettings getDlpMasterSettings() {
		return dlpMasterSettings;
	}

	public void setDlpMasterSettings(DlpMasterSettings dlpMasterSettings) {
		this.dlpMasterSettings = dlpMasterSettings;
	}

	public List<DlpAppCategorySettings> getDlpAppCatList() {
		return dlpAppCatList;
	}

	public void setDlpAppCatList(List<DlpAppCategorySettings> dlpAppCatList) {
		this.dlpAppCatList = dlpAppCatList;
	}

	public List<DlpFileTypeCategorySettings> getDlpFileTypeCatList() {
		return dlpFileTypeCatList;
	}

	public void setDlpFileTypeCatList(List<DlpFileTypeCategorySettings> dlpFileTypeCatList) {
		this.dlpFileTypeCatList = dlpFileTypeCatList;
	}

	public List<DlpConfCategory> getDlpConfCatList() {
		return dlpConfCatList;
	}

	public void setDlpConfCatList(List<DlpConfCategory> dlpConfCatList) {
		this.dlpConfCatList = dlpConfCatList;
	}

	public List<UserDefinedDisctionarySettings> getDlpDictionaryList() {
		return dlpDictionaryList;
	}

	public void setDlpDictionaryList(List<UserDefinedDisctionarySettings> dlpDictionaryList) {
		this.dlpDictionaryList = dlpDictionaryList;
	}

	public List<DlpAppWhiteListSettings> getDlpAppWhiteList() {
		return dlpAppWhiteList;
	}

	public void setDlpAppWhiteList(List<DlpAppWhiteListSettings> dlpAppWhiteList) {
		this.dlpAppWhiteList = dlpAppWhiteList;
	}

	public List<String> getDlpDomainWhiteList() {
		return dlpDomainWhiteList;
	}

	public void setDlpDomainWhiteList(List<String> dlpDomainWhiteList) {
		this.dlpDomainWhiteList = dlpDomainWhiteList;
	}

	public List<DlpNetworkShareWhiteListSettings> getDlpNetworkShareWhiteList() {
		return dlpNetworkShareWhiteList;
	}

	public void setDlpNetworkShareWhiteList(List<DlpNetworkShareWhiteListSettings> dlpNetworkShareWhiteList) {
		this.dlpNetworkShareWhiteList = dlpNetworkShareWhiteList;
	}

}
