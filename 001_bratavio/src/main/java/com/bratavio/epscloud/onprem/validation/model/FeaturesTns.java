/*
 * Mirrors Features key for key, binding fields to JSON keys from ValidationConstant plus five
 * literals, but most values here are int instead of byte. Three keys stay byte in this class:
 * endpointThreatHunting, googleAccess and youTubeAllow. Their getters and setters use byte too, so
 * code that handles these values must not treat every getter here as returning int. Primitive
 * fields default to 0, so a missing key reads back as 0.
 */
package com.bratavio.epscloud.onprem.validation.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.onprem.validation.constant.ValidationConstant;

public class FeaturesTns {
	/**
	 * The annotations on the fields and the derived names of the accessors agree, for example
	 * getAntiSpam gives antiSpam, so Jackson treats each field and its accessors as one property.
	 */
	@JsonProperty(ValidationConstant.FEATURES_ANTI_SPAM)
	private int antiSpam;
	@JsonProperty(ValidationConstant.FEATURES_IDSIPS_PROTECTION)
	private int idsIpsProtection;
	@JsonProperty(ValidationConstant.FEATURES_FIREWALL)
	private int firewall;
	@JsonProperty(ValidationConstant.FEATURES_ANTI_PHISHING)
	private int antiPhishing;
	@JsonProperty(ValidationConstant.FEATURES_BROWSING_PROTECTION)
	private int browsingProtection;
	@JsonProperty(ValidationConstant.FEATURES_WEBSECURITY)
	private int webSecurity;
	@JsonProperty(ValidationConstant.FEATURES_APPLICATION_CONTROL)
	private int applicationControl;
	@JsonProperty(ValidationConstant.FEATURES_ADVANCED_DEVICE_CONTROL)
	private int advancedDeviceControl;
	@JsonProperty(ValidationConstant.FEATURES_SMS_NOTIFICATION)
	private int smsNotification;
	@JsonProperty(ValidationConstant.FEATURES_TUNE_UP)
	private int tuneup;
	@JsonProperty(ValidationConstant.FEATURES_PCTO_MOBILE)
	private int pcToMobile;
	@JsonProperty(ValidationConstant.FEATURES_VULNERABILITY_SCAN)
	private int vulnerabilityScan;
	@JsonProperty(ValidationConstant.FEATURES_FILE_ACTIVITY_MONITOR)
	private int fileActivityMonitor;
	@JsonProperty(ValidationConstant.FEATURES_DATA_LOSS_PROTECTION)
	private int dataLossProtection;
	@JsonProperty(ValidationConstant.FEATURES_ASSET_MANAGEMENT)
	private int assetManagement;
	@JsonProperty(ValidationConstant.FEATURES_ROAMING_CLIENTS)
	private int roamingClients;
	@JsonProperty(ValidationConstant.FEATURES_PATCH_MANAGEMENT)
	private int patchManagement;
	@JsonProperty(ValidationConstant.FEATURES_MOBILE_DEVICE_MANAGEMENT)
	private int mobileDeviceManagement;
	@JsonProperty(ValidationConstant.FEATURES_ANTIVIRUS)
	private int antiVirus;
	@JsonProperty(ValidationConstant.FEATURES_EMAIL_PROTECTION)
	private int emailProtection;
	@JsonProperty(ValidationConstant.FEATURES_RANSOM)
	private int ransom;
	/**
	 * This is the only field backed by a ValidationConstant key that is declared as byte rather
	 * than int. Its value has the narrow byte range, while its int neighbours hold the full int
	 * range.
	 */
	@JsonProperty(ValidationConstant.FEATURES_ENDPOINT_THREAT_HUNTING)
	private byte endpointThreatHunting;
	/**
	 * Literal keys follow, spelled the same as in Features. Of these, sandBox, endpointQuery and
	 * extThreatFeed are int, while the two after them are byte.
	 */
	@JsonProperty("sandBox")
	private int sandBox;
	@JsonProperty("endpointQuery")
	private int endpointQuery;
	@JsonProperty("extThreatFeed")
	private int extThreatFeed;
	/**
	 * This is a byte, like the matching field in Features, unlike the int literal-keyed fields
	 * just above.
	 */
	@JsonProperty("googleAccess")
	private byte googleAccess;
	
	
	@JsonProperty("youTubeAllow")
	private byte youTubeAllow;
	
	/**
	 * The int accessors are plain reads and writes with no range check. Any int is accepted,
	 * including negatives and values above 1.
	 */
	public int getAntiSpam() {
		return antiSpam;
	}
	public void setAntiSpam(int antiSpam) {
		this.antiSpam = antiSpam;
	}
	public int getIdsIpsProtection() {
		return idsIpsProtection;
	}
	public void setIdsIpsProtection(int idsIpsProtection) {
		this.idsIpsProtection = idsIpsProtection;
	}
	public int getFirewall() {
		return firewall;
	}
	public void setFirewall(int firewall) {
		this.firewall = firewall;
	}
	public int getAntiPhishing() {
		return antiPhishing;
	}
	public void setAntiPhishing(int antiPhishing) {
		this.antiPhishing = antiPhishing;
	}
	public int getBrowsingProtection() {
		return browsingProtection;
	}
	public void setBrowsingProtection(int browsingProtection) {
		this.browsingProtection = browsingProtection;
	}
	public int getWebSecurity() {
		return webSecurity;
	}
	public void setWebSecurity(int webSecurity) {
		this.webSecurity = webSecurity;
	}
	public int getApplicationControl() {
		return applicationControl;
	}
	public void setApplicationControl(int applicationControl) {
		this.applicationControl = applicationControl;
	}
	public int getAdvancedDeviceControl() {
		return advancedDeviceControl;
	}
	public void setAdvancedDeviceControl(int advancedDeviceControl) {
		this.advancedDeviceControl = advancedDeviceControl;
	}
	public int getSmsNotification() {
		return smsNotification;
	}
	public void setSmsNotification(int smsNotification) {
		this.smsNotification = smsNotification;
	}
	public int getTuneup() {
		return tuneup;
	}
	public void setTuneup(int tuneup) {
		this.tuneup = tuneup;
	}
	public int getPcToMobile() {
		return pcToMobile;
	}
	public void setPcToMobile(int pcToMobile) {
		this.pcToMobile = pcToMobile;
	}
	public int getVulnerabilityScan() {
		return vulnerabilityScan;
	}
	public void setVulnerabilityScan(int vulnerabilityScan) {
		this.vulnerabilityScan = vulnerabilityScan;
	}
	public int getFileActivityMonitor() {
		return fileActivityMonitor;
	}
	public void setFileActivityMonitor(int fileActivityMonitor) {
		this.fileActivityMonitor = fileActivityMonitor;
	}
	public int getDataLossProtection() {
		return dataLossProtection;
	}
	public void setDataLossProtection(int dataLossProtection) {
		this.dataLossProtection = dataLossProtection;
	}
	public int getAssetManagement() {
		return assetManagement;
	}
	public void setAssetManagement(int assetManagement) {
		this.assetManagement = assetManagement;
	}
	public int getRoamingClients() {
		return roamingClients;
	}
	public void setRoamingClients(int roamingClients) {
		this.roamingClients = roamingClients;
	}
	public int getPatchManagement() {
		return patchManagement;
	}
	public void setPatchManagement(int patchManagement) {
		this.patchManagement = patchManagement;
	}
	public int getMobileDeviceManagement() {
		return mobileDeviceManagement;
	}
	public void setMobileDeviceManagement(int mobileDeviceManagement) {
		this.mobileDeviceManagement = mobileDeviceManagement;
	}
	public int getAntiVirus() {
		return antiVirus;
	}
	public void setAntiVirus(int antiVirus) {
		this.antiVirus = antiVirus;
	}
	public int getEmailProtection() {
		return emailProtection;
	}
	public void setEmailProtection(int emailProtection) {
		this.emailProtection = emailProtection;
	}
	public int getRansom() {
		return ransom;
	}
	public void setRansom(int ransom) {
		this.ransom = ransom;
	}
	/**
	 * This getter returns byte while the getters around it return int. Assigning it to an int
	 * widens the value automatically, but storing an int getter's result in a byte needs an
	 * explicit cast.
	 */
	public byte getEndpointThreatHunting() {
		return endpointThreatHunting;
	}
	public void setEndpointThreatHunting(byte endpointThreatHunting) {
		this.endpointThreatHunting = endpointThreatHunting;
	}
	public int getSandBox() {
		return sandBox;
	}
	public void setSandBox(int sandBox) {
		this.sandBox = sandBox;
	}
	public int getEndpointQuery() {
		return endpointQuery;
	}
	public void setEndpointQuery(int endpointQuery) {
		this.endpointQuery = endpointQuery;
	}
	public int getExtThreatFeed() {
		return extThreatFeed;
	}
	public void setExtThreatFeed(int extThreatFeed) {
		this.extThreatFeed = extThreatFeed;
	}
	/**
	 * Both remaining accessor pairs use byte, so every accessor from here to the end of the class
	 * works with bytes.
	 */
	public byte getGoogleAccess() {
		return googleAccess;
	}
	public void setGoogleAccess(byte googleAccess) {
		this.googleAccess = googleAccess;
	}
	public byte getYouTubeAllow() {
		return youTubeAllow;
	}
	/**
	 * This is the last setter. The class overrides no equals, hashCode or toString, so instances
	 * are compared by identity.
	 */
	public void setYouTubeAllow(byte youTubeAllow) {
		this.youTubeAllow = youTubeAllow;
	}
	
	
	
}
