package com.bratavio.epscloud.licenceinfo.model;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * <p>
 * Represents the pojo for Eps Features DTO
 * 
 * </p>
 * 
 * 
 */

public class EpsFeaturesDTO {

	
	@Field(value = "antiPhishing")
	private byte antiPhishing;

	
	@Field(value = "browsingProtection")
	private byte browsingProtection;
	
	
	@Field(value = "applicationControl")
	private byte applicationControl;

	@Field(value = "smsNotification")
	private byte smsNotification;
	
	/**
	 * Also present in AvFeaturesDTO under the same stored name. There it travels as "vs" in JSON.
	 */
	@Field(value = "vulnerabilityScan")
	private byte vulnerabilityScan;

	/**
	 * vulnerabilityScan
	 * 
	 * @return the vulnerabilityScan
	 */
	public byte getVulnerabilityScan() {
		return vulnerabilityScan;
	}

	/**
	 * vulnerabilityScan
	 * 
	 * @param vulnerabilityScan
	 *            the vulnerabilityScan to set
	 */
	public void setVulnerabilityScan(byte vulnerabilityScan) {
		this.vulnerabilityScan = vulnerabilityScan;
	}

	/**
	 * Like every field here, it is written back whole when updateLicenseInfo replaces epsFeatures.
	 * Leaving it out of an update stores 0.
	 */
	@Field(value = "fileActivityMonitor")
	private byte fileActivityMonitor;
	
	/**
	 * @return the fileActivityMonitor
	 */
	public byte getFileActivityMonitor() {
		return fileActivityMonitor;
	}

	/**
	 * @param fileActivityMonitor
	 *            the fileActivityMonitor to set
	 */
	public void setFileActivityMonitor(byte fileActivityMonitor) {
		this.fileActivityMonitor = fileActivityMonitor;
	}
	
	@Field(value = "roamingClients")
	private byte roamingClients;

	/**
	 * @return the roamingClients
	 */
	public byte getRoamingClients() {
		return roamingClients;
	}

	/**
	 * @param roamingClients
	 *            the roamingClients to set
	 */
	public void setRoamingClients(byte roamingClients) {
		this.roamingClients = roamingClients;
	}
	
	
	
	@Field(value = "patchManagement")
	private byte patchManagement;
	
	
	/**
	 * @return the patchManagement
	 */
	public byte getPatchManagement() {
		return patchManagement;
	}

	/**
	 * @param patchManagement
	 *            the patchManagement to set
	 */
	public void setPatchManagement(byte patchManagement) {
		this.patchManagement = patchManagement;
	}
	
	@Field(value = "mobileDeviceManagement")
	private byte mobileDeviceManagement;
	
	
	/**
	 * @return the mobileDeviceManagement
	 */
	public byte getMobileDeviceManagement() {
		return mobileDeviceManagement;
	}

	/**
	 * @param mobileDeviceManagement
	 *            the mobileDeviceManagement to set
	 */
	public void setMobileDeviceManagement(byte mobileDeviceManagement) {
		this.mobileDeviceManagement = mobileDeviceManagement;
	}
	
	@Field(value = "antiVirus")
	private byte antiVirus;
	/**
	 * @return the antiVirus
	 */
	public byte getAntiVirus() {
		return antiVirus;
	}

	/**
	 * @param antiVirus
	 *            the antiVirus to set
	 */
	public void setAntiVirus(byte antiVirus) {
		this.antiVirus = antiVirus;
	}
	
	@Field(value = "emailProtection")
	private byte emailProtection;
	
	/**
	 * Its accessors sit apart from emailProtection's. Declaration order has no effect on JSON or
	 * MongoDB mapping.
	 */
	@Field(value = "ransom")
	private byte ransom;
	
	/**
	 * @return the emailProtection
	 */
	public byte getEmailProtection() {
		return emailProtection;
	}

	/**
	 * @param ransom
	 *            the ransom to set
	 */
	public void setRansom(byte ransom) {
		this.ransom = ransom;
	}
	
	public byte getRansom() {
		return ransom;
	}

	/**
	 * @param emailProtection
	 *            the emailProtection to set
	 */
	
	public void setEmailProtection(byte emailProtection) {
		this.emailProtection = emailProtection;
	}
	/**
	 * @return the antiPhishing
	 */
	public byte getAntiPhishing() {
		return antiPhishing;
	}

	/**
	 * @param antiPhishing
	 *            the antiPhishing to set
	 */
	public void setAntiPhishing(byte antiPhishing) {
		this.antiPhishing = antiPhishing;
	}

	/**
	 * @return the browsingProtection
	 */
	public byte getBrowsingProtection() {
		return browsingProtection;
	}

	/**
	 * @param browsingProtection
	 *            the browsingProtection to set
	 */
	public void setBrowsingProtection(byte browsingProtection) {
		this.browsingProtection = browsingProtection;
	}

	/**
	 * @return the applicationControl
	 */
	public byte getApplicationControl() {
		return applicationControl;
	}

	/**
	 * @param applicationControl
	 *            the applicationControl to set
	 */
	public void setApplicationControl(byte applicationControl) {
		this.applicationControl = applicationControl;
	}

	/**
	 * @return the smsNotification
	 */
	public byte getSmsNotification() {
		return smsNotification;
	}

	/**
	 * @param smsNotification
	 *            the smsNotification to set
	 */
	public void setSmsNotification(byte smsNotification) {
		this.smsNotification = smsNotification;
	}
	
	/**
	 * These nine fields share stored names with AvFeaturesDTO, so documents written through either
	 * type map to the same MongoDB fields. The JSON keys differ, since AvFeaturesDTO uses short
	 * keys.
	 */
	@Field(value = "antiSpam")
	private byte antiSpam;

	@Field(value = "idsIpsProtection")
	private byte idsIpsProtection;

	@Field(value = "firewall")
	private byte firewall;

	@Field(value = "webSecurity")
	private byte webSecurity;

	@Field(value = "advancedDeviceControl")
	private byte advancedDeviceControl;

	@Field(value = "tuneup")
	private byte tuneup;

	@Field(value = "pcToMobile")
	private byte pcToMobile;

	@Field(value = "dataLossProtection")
	private byte dataLossProtection;

	@Field(value = "assetManagement")
	private byte assetManagement;

	/**
	 * @return the antiSpam
	 */
	public byte getAntiSpam() {
		return antiSpam;
	}

	/**
	 * @return the idsIpsProtection
	 */
	public byte getIdsIpsProtection() {
		return idsIpsProtection;
	}

	/**
	 * @return the firewall
	 */
	public byte getFirewall() {
		return firewall;
	}

	/**
	 * @return the webSecurity
	 */
	public byte getWebSecurity() {
		return webSecurity;
	}

	/**
	 * @return the advancedDeviceControl
	 */
	public byte getAdvancedDeviceControl() {
		return advancedDeviceControl;
	}

	/**
	 * @return the tuneup
	 */
	public byte getTuneup() {
		return tuneup;
	}

	/**
	 * @return the pcToMobile
	 */
	public byte getPcToMobile() {
		return pcToMobile;
	}

	/**
	 * @return the dataLossProtection
	 */
	public byte getDataLossProtection() {
		return dataLossProtection;
	}

	/**
	 * @return the assetManagement
	 */
	public byte getAssetManagement() {
		return assetManagement;
	}

	/**
	 * @param antiSpam
	 *            the antiSpam to set
	 */
	public void setAntiSpam(byte antiSpam) {
		this.antiSpam = antiSpam;
	}

	/**
	 * @param idsIpsProtection
	 *            the idsIpsProtection to set
	 */
	public void setIdsIpsProtection(byte idsIpsProtection) {
		this.idsIpsProtection = idsIpsProtection;
	}

	/**
	 * @param firewall
	 *            the firewall to set
	 */
	public void setFirewall(byte firewall) {
		this.firewall = firewall;
	}

	/**
	 * @param webSecurity
	 *            the webSecurity to set
	 */
	public void setWebSecurity(byte webSecurity) {
		this.webSecurity = webSecurity;
	}

	/**
	 * @param advancedDeviceControl
	 *            the advancedDeviceControl to set
	 */
	public void setAdvancedDeviceControl(byte advancedDeviceControl) {
		this.advancedDeviceControl = advancedDeviceControl;
	}

	/**
	 * @param tuneup
	 *            the tuneup to set
	 */
	public void setTuneup(byte tuneup) {
		this.tuneup = tuneup;
	}

	/**
	 * @param pcToMobile
	 *            the pcToMobile to set
	 */
	public void setPcToMobile(byte pcToMobile) {
		this.pcToMobile = pcToMobile;
	}

	/**
	 * @param dataLossProtection
	 *            the dataLossProtection to set
	 */
	public void setDataLossProtection(byte dataLossProtection) {
		this.dataLossProtection = dataLossProtection;
	}

	/**
	 * @param assetManagement
	 *            the assetManagement to set
	 */
	public void setAssetManagement(byte assetManagement) {
		this.assetManagement = assetManagement;
	}
	
	@Field(value = "dart")
	private byte dart;
	
	@Field(value = "endpointThreatHunting")
	private byte endpointThreatHunting;
	
	@Field(value = "sandBox")
	private byte sandBox;
	
	@Field(value = "endpointQuery")
	private byte endpointQuery;
	
	@Field(value = "extThreatFeed")
	private byte extThreatFeed;
	
	/**
	 * These two fields follow the same rules as the other features. They read as 0 when absent and
	 * are replaced as part of epsFeatures on update.
	 */
	@Field(value = "googleAccess")
	private byte googleAccess;
	
	/**
	 * @return the googleAccess
	 */
	public byte getGoogleAccess() {
		return googleAccess;
	}

	/**
	 * @param googleAccess
	 *            the googleAccess to set
	 */
	public void setGoogleAccess(byte googleAccess) {
		this.googleAccess = googleAccess;
	}
	@Field(value = "youTubeAllow")
	private byte youTubeAllow;
	
	/**
	 * @return the youTubeAllow
	 */
	public byte getYouTubeAllow() {
		return youTubeAllow;
	}

	/**
	 * @param youTubeAllow
	 *            the youTubeAllow to set
	 */
	public void setYouTubeAllow(byte youTubeAllow) {
		this.youTubeAllow = youTubeAllow;
	}
	
	public byte getDart() {
		return dart;
	}

	/**
	 * @param dart
	 *            the dart to set
	 */
	public void setDart(byte dart) {
		this.dart = dart;
	}

	/**
	 * @return the endpointThreatHunting
	 */
	public byte getEndpointThreatHunting() {
		return endpointThreatHunting;
	}

	/**
	 * @param endpointThreatHunting
	 *            the endpointThreatHunting to set
	 */
	public void setEndpointThreatHunting(byte endpointThreatHunting) {
		this.endpointThreatHunting = endpointThreatHunting;
	}
	
	public byte getSandBox() {
		return sandBox;
	}


	/**
	 * The setter's name fixes the JSON key as "sandBox". Renaming it to setSandbox would change
	 * the key to "sandbox", and requests sending "sandBox" would no longer set it.
	 */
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

	
}
