/*
 * Holds one int value per feature under the same upper-case JSON keys as Features, bound through
 * @JsonProperty on each field so that Jackson uses those keys for the getters and setters too. It
 * mirrors Features field for field except that it has no MIGRATION entry and stores each value as
 * an int, so values beyond the byte range fit here. Keys missing from the JSON leave their fields
 * at 0.
 */
package com.bratavio.epscloud.activation.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FeaturesTns 
{
	/**
	 * An int holds -2147483648 to 2147483647, so a value such as 300 under SPAM is kept as is
	 * here, while the same key in Features is a byte that tops out at 127.
	 */
	@JsonProperty("SPAM")
	private int antiSpam;
	
	@JsonProperty("IDS")
	private int idsIpsProtection;
	
	@JsonProperty("FWP")
	private int firewall;
	
	@JsonProperty("PHISH")
	private int antiPhishing;
	
	@JsonProperty("BRWPRT")
	private int browsingProtection;
	
	/**
	 * PARCNTRL lands in webSecurity and DEVCNTRL below in advancedDeviceControl; match JSON to
	 * fields by the annotation string, not by the field name.
	 */
	@JsonProperty("PARCNTRL")
	private int webSecurity;
	
	@JsonProperty("APPCNTRL")
	private int applicationControl;
	
	@JsonProperty("DEVCNTRL")
	private int advancedDeviceControl;
	
	@JsonProperty("SMSNOTF")
	private int smsNotification;
	
	@JsonProperty("PCTUNE")
	private int tuneup;
	
	@JsonProperty("PCTOMOB")
	private int pcToMobile;
	
	@JsonProperty("VULNSCN")
	private int vulnerabilityScan;
	
	@JsonProperty("FAM")
	private int fileActivityMonitor;
	
	@JsonProperty("DLP")
	private int dataLossProtection;
	
	@JsonProperty("AM")
	private int assetManagement;
	
	@JsonProperty("RC")
	private int roamingClients;
	
	@JsonProperty("PTCHMGNT")
	private int patchManagement;
	
	@JsonProperty("MDM")
	private int mobileDeviceManagement;
	
	@JsonProperty("AV")
	private int antiVirus;
	
	@JsonProperty("EMLPRT")
	private int emailProtection;
	
	@JsonProperty("RANSM")
	private int ransom;
	
	/**
	 * DART is followed directly by SABX; the MIGRATION key that sits between them in Features is
	 * absent, so that key in incoming JSON has no field here.
	 */
	@JsonProperty("DART")
	private int dart;
	
	@JsonProperty("SABX")
	private int sandBox;

	@JsonProperty("EQ")
	private int endpointQuery;
	
	@JsonProperty("ETF")
	private int extThreatFeed;
	
	@JsonProperty("GAC")
	private int googleAccess;
	 

	@JsonProperty("YAL")
	private int youTubeAllow;
	/**
	 * Getters and setters take and return int and are named after the Java fields; Jackson still
	 * reads and writes them under the annotated keys because the accessor names match the field
	 * names.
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
	
	/**
	 * AM, RC and PTCHMGNT follow in the same order as in Features, so the two classes can be
	 * compared entry by entry down to DART.
	 */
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
	
	
	public int getDart() {
		return dart;
	}
	public void setDart(int dart) {
		this.dart = dart;
	}
	
	/**
	 * The sandBox accessors come straight after the dart pair, with no migration pair in between.
	 */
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
	
	public int getGoogleAccess() {
		return googleAccess;
	}
	public void setGoogleAccess(int googleAccess) {
		this.googleAccess = googleAccess;
	}
	   
	/**
	 * A new key needs an annotated field and a getter and setter here; Features holds a parallel
	 * set that does not change along with this one.
	 */
	public int getYouTubeAllow() {
		return youTubeAllow;
	}
	public void setYouTubeAllow(int youTubeAllow) {
		this.youTubeAllow = youTubeAllow;
	}
	
	
	
}
