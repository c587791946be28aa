package com.bratavio.epscloud.licenceinfo.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Per-feature byte values for node activation. Each field pairs a long Mongo key with a short JSON
 * key, and a key missing from a document or payload leaves its byte at 0.
 */
public class NodeActivationFeaturesDTO {

	
	/**
	 * Renaming a Java field here is harmless because both keys are fixed by the annotations.
	 * Changing either annotation string breaks stored documents or clients that still use the old
	 * key.
	 */
	@Field("antiSpam")
	@JsonProperty("spm")
	private byte antiSpam; 
	
	@Field("idsIpsProtection")
	@JsonProperty("ids")
	private byte idsIpsProtection;
	
	@Field("firewall")
	@JsonProperty("fw")
	private byte firewall;
	
	@Field("webSecurity")
	@JsonProperty("web")
	private byte webSecurity;
	
	@Field("advancedDeviceControl")
	@JsonProperty("adc")
	private byte advancedDeviceControl;
	
	/**
	 * The JSON key "pct" does not follow from the field name, so clients must use "pct" and not
	 * "tuneup".
	 */
	@Field("tuneup")
	@JsonProperty("pct")
	private byte tuneup;
	
	@Field("pcToMobile")
	@JsonProperty("ptm")
	private byte pcToMobile;
	
	@Field("dataLossProtection")
	@JsonProperty("dlp")
	private byte dataLossProtection;
	
	@Field("assetManagement")
	@JsonProperty("am")
	private byte assetManagement;
	
	@Field("applicationControl")
	@JsonProperty("apct")
	private byte applicationControl;
	
	/**
	 * One value has three names: Mongo key "dart", Java field edr and JSON key "edr". Queries
	 * against stored documents must use "dart".
	 */
	@Field("dart")
	@JsonProperty("edr")
	private byte edr;
	
	@Field("vulnerabilityScan")
	@JsonProperty("vs")
	private byte vulnerabilityScan;
	
	@Field("endpointThreatHunting")
	@JsonProperty("eth")
	private byte endpointThreatHunting;
	
	@Field("fileActivityMonitor")
	@JsonProperty("fam")
	private byte fileActivityMonitor;
	
	@Field("endpointQuery")
	@JsonProperty("eq")
	private byte endpointQuery;
	
	@Field("googleAccess")
	@JsonProperty("gac")
	private byte googleAccess;
	
	@Field("youTubeAllow")
	@JsonProperty("yal")
	private byte youTubeAllow;
	
	
	/**
	 * Jackson and Spring Data build instances through this no-arg constructor and fill the fields
	 * afterwards. Keeping it explicit means it survives if another constructor is added.
	 */
	public NodeActivationFeaturesDTO() {
		
		
	}
	
		
	/**
	 * @return the antispam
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
		// No range check is done here; any byte from -128 to 127 is stored exactly as given. The
		// other setters in this class behave the same way.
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


	/**
	 * @return the applicationControl
	 */
	public byte getApplicationControl() {
		return applicationControl;
	}


	/**
	 * @param applicationControl the applicationControl to set
	 */
	public void setApplicationControl(byte applicationControl) {
		this.applicationControl = applicationControl;
	}


	/**
	 * @return the edr
	 */
	public byte getEdr() {
		return edr;
	}


	/**
	 * @param edr the edr to set
	 */
	public void setEdr(byte edr) {
		this.edr = edr;
	}


	/**
	 * @return the vulnerabilityScan
	 */
	public byte getVulnerabilityScan() {
		return vulnerabilityScan;
	}


	/**
	 * @param vulnerabilityScan the vulnerabilityScan to set
	 */
	public void setVulnerabilityScan(byte vulnerabilityScan) {
		this.vulnerabilityScan = vulnerabilityScan;
	}


	/**
	 * @return the endpointThreatHunting
	 */
	public byte getEndpointThreatHunting() {
		return endpointThreatHunting;
	}


	/**
	 * @param endpointThreatHunting the endpointThreatHunting to set
	 */
	public void setEndpointThreatHunting(byte endpointThreatHunting) {
		this.endpointThreatHunting = endpointThreatHunting;
	}


	/**
	 * @return the fileActivityMonitor
	 */
	public byte getFileActivityMonitor() {
		return fileActivityMonitor;
	}


	/**
	 * @param fileActivityMonitor the fileActivityMonitor to set
	 */
	public void setFileActivityMonitor(byte fileActivityMonitor) {
		this.fileActivityMonitor = fileActivityMonitor;
	}


	/**
	 * @return the endpointQuery
	 */
	public byte getEndpointQuery() {
		return endpointQuery;
	}


	/**
	 * @param endpointQuery the endpointQuery to set
	 */
	public void setEndpointQuery(byte endpointQuery) {
		this.endpointQuery = endpointQuery;
	}


	/**
	 * @return the googleAccess
	 */
	public byte getGoogleAccess() {
		return googleAccess;
	}


	/**
	 * @param googleAccess the googleAccess to set
	 */
	public void setGoogleAccess(byte googleAccess) {
		this.googleAccess = googleAccess;
	}


	/**
	 * @return the youTubeAllow
	 */
	public byte getYouTubeAllow() {
		return youTubeAllow;
	}


	/**
	 * @param youTubeAllow the youTubeAllow to set
	 */
	public void setYouTubeAllow(byte youTubeAllow) {
		this.youTubeAllow = youTubeAllow;
	}	
}
