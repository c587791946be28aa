/*
 * Holds one byte per product feature. Jackson binds each field to a JSON key, taken from
 * ValidationConstant or, for the last five, written as a literal. It is the byte-valued half of
 * FeaturesInfo, and FeaturesTns carries the same keys, mostly as int. Every field is a primitive
 * that defaults to 0, so a key missing from the input and an explicit 0 look the same to anyone
 * reading the getters.
 */
package com.bratavio.epscloud.onprem.validation.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.onprem.validation.constant.ValidationConstant;

public class Features {
	/**
	 * The annotations sit on the private fields, while the public getters and setters derive the
	 * same names, for example getAntiSpam gives antiSpam. Jackson merges each field with its
	 * accessors into one property, so each key is read and written once.
	 */
	@JsonProperty(ValidationConstant.FEATURES_ANTI_SPAM)
	private byte antiSpam;
	@JsonProperty(ValidationConstant.FEATURES_IDSIPS_PROTECTION)
	private byte idsIpsProtection;
	@JsonProperty(ValidationConstant.FEATURES_FIREWALL)
	private byte firewall;
	@JsonProperty(ValidationConstant.FEATURES_ANTI_PHISHING)
	private byte antiPhishing;
	@JsonProperty(ValidationConstant.FEATURES_BROWSING_PROTECTION)
	private byte browsingProtection;
	@JsonProperty(ValidationConstant.FEATURES_WEBSECURITY)
	private byte webSecurity;
	@JsonProperty(ValidationConstant.FEATURES_APPLICATION_CONTROL)
	private byte applicationControl;
	@JsonProperty(ValidationConstant.FEATURES_ADVANCED_DEVICE_CONTROL)
	private byte advancedDeviceControl;
	@JsonProperty(ValidationConstant.FEATURES_SMS_NOTIFICATION)
	private byte smsNotification;
	@JsonProperty(ValidationConstant.FEATURES_TUNE_UP)
	private byte tuneup;
	@JsonProperty(ValidationConstant.FEATURES_PCTO_MOBILE)
	private byte pcToMobile;
	@JsonProperty(ValidationConstant.FEATURES_VULNERABILITY_SCAN)
	private byte vulnerabilityScan;
	@JsonProperty(ValidationConstant.FEATURES_FILE_ACTIVITY_MONITOR)
	private byte fileActivityMonitor;
	@JsonProperty(ValidationConstant.FEATURES_DATA_LOSS_PROTECTION)
	private byte dataLossProtection;
	@JsonProperty(ValidationConstant.FEATURES_ASSET_MANAGEMENT)
	private byte assetManagement;
	@JsonProperty(ValidationConstant.FEATURES_ROAMING_CLIENTS)
	private byte roamingClients;
	@JsonProperty(ValidationConstant.FEATURES_PATCH_MANAGEMENT)
	private byte patchManagement;
	@JsonProperty(ValidationConstant.FEATURES_MOBILE_DEVICE_MANAGEMENT)
	private byte mobileDeviceManagement;
	@JsonProperty(ValidationConstant.FEATURES_ANTIVIRUS)
	private byte antiVirus;
	@JsonProperty(ValidationConstant.FEATURES_EMAIL_PROTECTION)
	private byte emailProtection;
	@JsonProperty(ValidationConstant.FEATURES_RANSOM)
	private byte ransom;
	@JsonProperty(ValidationConstant.FEATURES_ENDPOINT_THREAT_HUNTING)
	private byte endpointThreatHunting;
	/**
	 * These keys are literals rather than ValidationConstant entries. They must stay spelled the
	 * same as the matching literals in FeaturesTns, or one model stops reading the key the other
	 * expects.
	 */
	@JsonProperty("sandBox")
	private byte sandBox;
	@JsonProperty("endpointQuery")
	private byte endpointQuery;
	@JsonProperty("extThreatFeed")
	private byte extThreatFeed;
	/**
	 * Like every field here this is a byte, although FeaturesTns also uses byte for this key,
	 * unlike most of its int fields.
	 */
	@JsonProperty("googleAccess")
	private byte googleAccess;

	@JsonProperty("youTubeAllow")
	private byte youTubeAllow;

	/**
	 * The accessors are plain reads and writes with no checks. A getter returns 0 for any key
	 * absent from the parsed JSON.
	 */
	public byte getAntiSpam() {
		return antiSpam;
	}
	/**
	 * The setters accept any byte, including negative values. Nothing in this class limits a
	 * feature value to 0 or 1.
	 */
	public void setAntiSpam(byte antiSpam) {
		this.antiSpam = antiSpam;
	}
	public byte getIdsIpsProtection() {
		return idsIpsProtection;
	}
	public void setIdsIpsProtection(byte idsIpsProtection) {
		this.idsIpsProtection = idsIpsProtection;
	}
	public byte getFirewall() {
		return firewall;
	}
	public void setFirewall(byte firewall) {
		this.firewall = firewall;
	}
	public byte getAntiPhishing() {
		return antiPhishing;
	}
	public void setAntiPhishing(byte antiPhishing) {
		this.antiPhishing = antiPhishing;
	}
	public byte getBrowsingProtection() {
		return browsingProtection;
	}
	public void setBrowsingProtection(byte browsingProtection) {
		this.browsingProtection = browsingProtection;
	}
	public byte getWebSecurity() {
		return webSecurity;
	}
	public void setWebSecurity(byte webSecurity) {
		this.webSecurity = webSecurity;
	}
	public byte getApplicationControl() {
		return applicationControl;
	}
	public void setApplicationControl(byte applicationControl) {
		this.applicationControl = applicationControl;
	}
	public byte getAdvancedDeviceControl() {
		return advancedDeviceControl;
	}
	public void setAdvancedDeviceControl(byte advancedDeviceControl) {
		this.advancedDeviceControl = advancedDeviceControl;
	}
	public byte getSmsNotification() {
		return smsNotification;
	}
	public void setSmsNotification(byte smsNotification) {
		this.smsNotification = smsNotification;
	}
	/**
	 * The getter name getTuneup yields the lower-case property name tuneup, which matches the
	 * annotated key. Renaming the method with an upper-case U would change the name Jackson
	 * derives.
	 */
	public byte getTuneup() {
		return tuneup;
	}
	public void setTuneup(byte tuneup) {
		this.tuneup = tuneup;
	}
	public byte getPcToMobile() {
		return pcToMobile;
	}
	public void setPcToMobile(byte pcToMobile) {
		this.pcToMobile = pcToMobile;
	}
	public byte getVulnerabilityScan() {
		return vulnerabilityScan;
	}
	public void setVulnerabilityScan(byte vulnerabilityScan) {
		this.vulnerabilityScan = vulnerabilityScan;
	}
	public byte getFileActivityMonitor() {
		return fileActivityMonitor;
	}
	public void setFileActivityMonitor(byte fileActivityMonitor) {
		this.fileActivityMonitor = fileActivityMonitor;
	}
	public byte getDataLossProtection() {
		return dataLossProtection;
	}
	public void setDataLossProtection(byte dataLossProtection) {
		this.dataLossProtection = dataLossProtection;
	}
	public byte getAssetManagement() {
		return assetManagement;
	}
	public void setAssetManagement(byte assetManagement) {
		this.assetManagement = assetManagement;
	}
	public byte getRoamingClients() {
		return roamingClients;
	}
	public void setRoamingClients(byte roamingClients) {
		this.roamingClients = roamingClients;
	}
	public byte getPatchManagement() {
		return patchManagement;
	}
	public void setPatchManagement(byte patchManagement) {
		this.patchManagement = patchManagement;
	}
	public byte getMobileDeviceManagement() {
		return mobileDeviceManagement;
	}
	public void setMobileDeviceManagement(byte mobileDeviceManagement) {
		this.mobileDeviceManagement = mobileDeviceManagement;
	}
	public byte getAntiVirus() {
		return antiVirus;
	}
	public void setAntiVirus(byte antiVirus) {
		this.antiVirus = antiVirus;
	}
	public byte getEmailProtection() {
		return emailProtection;
	}
	public void setEmailProtection(byte emailProtection) {
		this.emailProtection = emailProtection;
	}
	public byte getRansom() {
		return ransom;
	}
	public void setRansom(byte ransom) {
		this.ransom = ransom;
	}
	public byte getEndpointThreatHunting() {
		return endpointThreatHunting;
	}
	public void setEndpointThreatHunting(byte endpointThreatHunting) {
		this.endpointThreatHunting = endpointThreatHunting;
	}
	/**
	 * Getters for the literal-keyed features follow. They behave like the others and return 0 when
	 * the key was absent.
	 */
	public byte getSandBox() {
		return sandBox;
	}
	public void setSandBox(byte sandBox) {
		this.sandBox = sandBox;
	}
	public byte getEndpointQuery() {
		return endpointQuery;
	}
	public void setEndpointQuery(byte endpointQuery) {
		this.endpointQuery = endpointQuery;
	}
	public byte getExtThreatFeed() {
		return extThreatFeed;
	}
	public void setExtThreatFeed(byte extThreatFeed) {
		this.extThreatFeed = extThreatFeed;
	}
	public byte getGoogleAccess() {
		return googleAccess;
	}
	public void setGoogleAccess(byte googleAccess) {
		this.googleAccess = googleAccess;
	}
	/**
	 * This is the last accessor pair. The class overrides no equals, hashCode or toString, so two
	 * instances with the same values are still unequal and print as default object strings.
	 */
	public byte getYouTubeAllow() {
		return youTubeAllow;
	}
	public void setYouTubeAllow(byte youTubeAllow) {
		this.youTubeAllow = youTubeAllow;
	}
	
	
	
}
