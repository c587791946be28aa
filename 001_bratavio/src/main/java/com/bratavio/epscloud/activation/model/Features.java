/*
 * Holds one byte value per product feature, each bound by Jackson to a short upper-case JSON key
 * through @JsonProperty. Because the annotation sits on the field, Jackson applies the same key to
 * the matching getter and setter, so both reading and writing JSON use keys such as SPAM rather
 * than the Java field names. Every field is a primitive, so a key absent from the JSON leaves its
 * field at 0, and an object built in code reports 0 for any feature never set.
 */
package com.bratavio.epscloud.activation.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Features 
{
	/**
	 * Each JSON key maps to exactly one field; changing a key string changes the JSON format for
	 * both reading and writing, while renaming only the Java field does not.
	 */
	@JsonProperty("SPAM")
	private byte antiSpam;
	
	@JsonProperty("IDS")
	private byte idsIpsProtection;
	
	@JsonProperty("FWP")
	private byte firewall;
	
	@JsonProperty("PHISH")
	private byte antiPhishing;
	
	@JsonProperty("BRWPRT")
	private byte browsingProtection;
	
	@JsonProperty("PARCNTRL")
	private byte webSecurity;
	
	@JsonProperty("APPCNTRL")
	private byte applicationControl;
	
	/**
	 * Java field names need not echo the key: DEVCNTRL is stored in advancedDeviceControl and
	 * PARCNTRL above in webSecurity, so match JSON to fields by the annotation, not by the field
	 * name.
	 */
	@JsonProperty("DEVCNTRL")
	private byte advancedDeviceControl;
	
	@JsonProperty("SMSNOTF")
	private byte smsNotification;
	
	@JsonProperty("PCTUNE")
	private byte tuneup;
	
	@JsonProperty("PCTOMOB")
	private byte pcToMobile;
	
	@JsonProperty("VULNSCN")
	private byte vulnerabilityScan;
	
	@JsonProperty("FAM")
	private byte fileActivityMonitor;
	
	@JsonProperty("DLP")
	private byte dataLossProtection;
	
	@JsonProperty("AM")
	private byte assetManagement;
	
	/**
	 * RC is stored in roamingClients; with Jackson's default settings key matching is
	 * case-sensitive, so a lower-case rc in the input would not fill this field.
	 */
	@JsonProperty("RC")
	private byte roamingClients;
	
	@JsonProperty("PTCHMGNT")
	private byte patchManagement;
	
	@JsonProperty("MDM")
	private byte mobileDeviceManagement;
	
	@JsonProperty("AV")
	private byte antiVirus;
	
	@JsonProperty("EMLPRT")
	private byte emailProtection;
	
	@JsonProperty("RANSM")
	private byte ransom;
	
	@JsonProperty("DART")
	private byte dart;
	
	/**
	 * MIGRATION appears only in this class; FeaturesTns has no matching field, so the two types do
	 * not hold the same set of keys.
	 */
	@JsonProperty("MIGRATION")
	private byte migration;
	
	@JsonProperty("SABX")
	private byte sandBox;

	@JsonProperty("EQ")
	private byte endpointQuery;
	
	@JsonProperty("ETF")
	private byte extThreatFeed;
	
	@JsonProperty("GAC")
	private byte googleAccess;
	 

	@JsonProperty("YAL")
	private byte youTubeAllow;
	 
	/**
	 * Getters and setters take and return byte, so a caller holding an int must cast, which keeps
	 * only the low eight bits; for example (byte) 200 becomes -56.
	 */
	public byte getAntiSpam() {
		return antiSpam;
	}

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

	public byte getDart() {
		return dart;
	}

	public void setDart(byte dart) {
		this.dart = dart;
	}

	/**
	 * getMigration and setMigration are the only accessors here without a counterpart in
	 * FeaturesTns.
	 */
	public byte getMigration() {
		return migration;
	}

	public void setMigration(byte migration) {
		this.migration = migration;
	}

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
	 * The YouTubeAllow pair follows the same pattern; through the field annotation Jackson reads
	 * and writes it under YAL.
	 */
	public byte getYouTubeAllow() {
		return youTubeAllow;
	}

	public void setYouTubeAllow(byte youTubeAllow) {
		this.youTubeAllow = youTubeAllow;
	}
}
