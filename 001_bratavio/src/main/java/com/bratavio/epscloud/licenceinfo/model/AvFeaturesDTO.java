package com.bratavio.epscloud.licenceinfo.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * <p>
 * Represents the pojo for AvFeatures DTO
 * 
 * </p>
 * 
 * 
 */

public class AvFeaturesDTO {
	
	/**
	 * Each feature is held as a byte and reads as 0 when missing from the JSON or the stored
	 * document. JSON uses the short keys, while MongoDB uses the full names. Renaming a feature
	 * means changing both annotations, or old clients or old documents stop mapping.
	 */
	@JsonProperty(value = "spm")
	@Field(value = "antiSpam")
	private byte antiSpam;

	@JsonProperty(value = "ids")
	@Field(value = "idsIpsProtection")
	private byte idsIpsProtection;

	@JsonProperty(value = "fw")
	@Field(value = "firewall")
	private byte firewall;

	@JsonProperty(value = "web")
	@Field(value = "webSecurity")
	private byte webSecurity;

	/**
	 * The stored names here match the same-named fields in EpsFeaturesDTO. Those fields have no
	 * short JSON keys, so one feature travels under two JSON names, for example "adc" here and
	 * "advancedDeviceControl" there.
	 */
	@JsonProperty(value = "adc")
	@Field(value = "advancedDeviceControl")
	private byte advancedDeviceControl;

	@JsonProperty(value = "pct")
	@Field(value = "tuneup")
	private byte tuneup;

	@JsonProperty(value = "ptm")
	@Field(value = "pcToMobile")
	private byte pcToMobile;

	@JsonProperty(value = "dlp")
	@Field(value = "dataLossProtection")
	private byte dataLossProtection;

	@JsonProperty(value = "am")
	@Field(value = "assetManagement")
	private byte assetManagement;

	/**
	 * vulnerabilityScan also exists in EpsFeaturesDTO under the same stored name.
	 */
	@JsonProperty(value = "vs")
	@Field(value = "vulnerabilityScan")
	private byte vulnerabilityScan;

	/**
	 * @return the antiSpam
	 */
	public byte getAntiSpam() {
		return antiSpam;
	}

	/**
	 * @param antiSpam
	 *            the antiSpam to set
	 */
	public void setAntiSpam(byte antiSpam) {
		this.antiSpam = antiSpam;
	}

	/**
	 * @return the idsIpsProtection
	 */
	public byte getIdsIpsProtection() {
		return idsIpsProtection;
	}

	/**
	 * @param idsIpsProtection
	 *            the idsIpsProtection to set
	 */
	public void setIdsIpsProtection(byte idsIpsProtection) {
		this.idsIpsProtection = idsIpsProtection;
	}

	/**
	 * @return the firewall
	 */
	public byte getFirewall() {
		return firewall;
	}

	/**
	 * @param firewall
	 *            the firewall to set
	 */
	public void setFirewall(byte firewall) {
		this.firewall = firewall;
	}

	/**
	 * @return the webSecurity
	 */
	public byte getWebSecurity() {
		return webSecurity;
	}

	/**
	 * @param webSecurity
	 *            the webSecurity to set
	 */
	public void setWebSecurity(byte webSecurity) {
		this.webSecurity = webSecurity;
	}

	/**
	 * @return the advancedDeviceControl
	 */
	public byte getAdvancedDeviceControl() {
		return advancedDeviceControl;
	}

	/**
	 * @param advancedDeviceControl
	 *            the advancedDeviceControl to set
	 */
	public void setAdvancedDeviceControl(byte advancedDeviceControl) {
		this.advancedDeviceControl = advancedDeviceControl;
	}

	/**
	 * @return the tuneup
	 */
	public byte getTuneup() {
		return tuneup;
	}

	/**
	 * @param tuneup
	 *            the tuneup to set
	 */
	public void setTuneup(byte tuneup) {
		this.tuneup = tuneup;
	}

	/**
	 * @return the pcToMobile
	 */
	public byte getPcToMobile() {
		return pcToMobile;
	}

	/**
	 * @param pcToMobile
	 *            the pcToMobile to set
	 */
	public void setPcToMobile(byte pcToMobile) {
		this.pcToMobile = pcToMobile;
	}

	/**
	 * @return the dataLossProtection
	 */
	public byte getDataLossProtection() {
		return dataLossProtection;
	}

	/**
	 * @param dataLossProtection
	 *            the dataLossProtection to set
	 */
	public void setDataLossProtection(byte dataLossProtection) {
		this.dataLossProtection = dataLossProtection;
	}

	/**
	 * @return the assetManagement
	 */
	public byte getAssetManagement() {
		return assetManagement;
	}

	/**
	 * @param assetManagement
	 *            the assetManagement to set
	 */
	public void setAssetManagement(byte assetManagement) {
		this.assetManagement = assetManagement;
	}

	/**
	 * @return the vulnerabilityScan
	 */
	public byte getVulnerabilityScan() {
		return vulnerabilityScan;
	}

	/**
	 * @param vulnerabilityScan
	 *            the vulnerabilityScan to set
	 */
	public void setVulnerabilityScan(byte vulnerabilityScan) {
		this.vulnerabilityScan = vulnerabilityScan;
	}

}
