/*
 * Holds the options for a data-at-rest scan: mode and priority bytes, two dictionary-matching
 * flags, a list of exclusion strings, and lists of file-type settings, confidential categories,
 * user-defined dictionaries and scan paths. DataAtRestScanScheduleSettings nests it under
 * "scnset". Each field pairs a short JSON key with a longer MongoDB key. NON_NULL omits any list
 * left null, while the byte flags are always written.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(Include.NON_NULL)
public class DataAtRestScanSettings {
	
	/**
	 * The JSON key "smd" differs from the "scnm" key that ClientScanScheduleSettings uses for its
	 * scan mode, though both store "scanMode" in MongoDB.
	 */
	@Field("scanMode")
	@JsonProperty("smd")
	private byte scanMode;
	
	@JsonProperty("scpr")
	@Field("scanPriority")
	private byte scanPriority;
	
	/**
	 * Each entry holds a DBRef to a darfiletypes document plus a status, so reading this list also
	 * loads the referenced file types.
	 */
	@Field("darFileTypeSettings")
	@JsonProperty("ftset")
	private List<DarFileTypeSettings> darFileTypeSettings;
	
	@Field("dlpConfCategories")
	@JsonProperty("cnfct")
	private List<DlpConfCategory> dlpConfCategories;
	
	@Field("userDefinedDisctionarySettings")
	@JsonProperty("uddset")
	private List<UserDefinedDisctionarySettings> userDefinedDisctionarySettings;
	
	/**
	 * The Java field and its accessors use the spelling "dictinary", while the MongoDB key is
	 * "dictionaryMatchWholeWord". Jackson links getter, setter and field through that shared Java
	 * spelling, so renaming one means renaming all three.
	 */
	@Field("dictionaryMatchWholeWord")
	@JsonProperty("mtchw")
	private byte dictinaryMatchWholeWord;
	
	@Field("dictionaryMatchCase")
	@JsonProperty("mtchc")
	private byte dictionaryMatchCase;
	
	@Field("scanPaths")
	@JsonProperty("scpth")
	private List<DlpPath> scanPaths;
	
	@Field("exclusions")
	@JsonProperty("excl")
	private List<String> exclusions;

	
	public byte getScanMode() {
		return scanMode;
	}

	public void setScanMode(byte scanMode) {
		this.scanMode = scanMode;
	}

	
	public byte getScanPriority() {
		return scanPriority;
	}

	public void setScanPriority(byte scanPriority) {
		this.scanPriority = scanPriority;
	}

	public List<DarFileTypeSettings> getDarFileTypeSettings() {
		return darFileTypeSettings;
	}

	public void setDarFileTypeSettings(List<DarFileTypeSettings> darFileTypeSettings) {
		this.darFileTypeSettings = darFileTypeSettings;
	}

	public List<DlpConfCategory> getDlpConfCategories() {
		return dlpConfCategories;
	}

	public void setDlpConfCategories(List<DlpConfCategory> dlpConfCategories) {
		this.dlpConfCategories = dlpConfCategories;
	}

	public List<UserDefinedDisctionarySettings> getUserDefinedDisctionarySettings() {
		return userDefinedDisctionarySettings;
	}

	public void setUserDefinedDisctionarySettings(List<UserDefinedDisctionarySettings> userDefinedDisctionarySettings) {
		this.userDefinedDisctionarySettings = userDefinedDisctionarySettings;
	}

	public byte getDictinaryMatchWholeWord() {
		return dictinaryMatchWholeWord;
	}

	public void setDictinaryMatchWholeWord(byte dictinaryMatchWholeWord) {
		this.dictinaryMatchWholeWord = dictinaryMatchWholeWord;
	}

	public byte getDictionaryMatchCase() {
		return dictionaryMatchCase;
	}

	public void setDictionaryMatchCase(byte dictionaryMatchCase) {
		this.dictionaryMatchCase = dictionaryMatchCase;
	}

	public List<DlpPath> getScanPaths() {
		return scanPaths;
	}

	public void setScanPaths(List<DlpPath> scanPaths) {
		this.scanPaths = scanPaths;
	}

	public List<String> getExclusions() {
		return exclusions;
	}

	public void setExclusions(List<String> exclusions) {
		this.exclusions = exclusions;
	}
}
