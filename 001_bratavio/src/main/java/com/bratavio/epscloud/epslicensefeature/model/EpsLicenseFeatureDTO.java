package com.bratavio.epscloud.epslicensefeature.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * This is a bean class for Eps License Information.
 */

@Document(collection="epslicensefeatures")
@TenantDb
@JsonInclude(JsonInclude.Include.NON_NULL)

public class EpsLicenseFeatureDTO extends EpsBaseDTO {
	/**
	 * Keep this value fixed so instances serialized by one build of this class stay readable by
	 * another.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Each field has a short JSON key for the API and a long field name in the stored document.
	 * Renaming either side breaks clients or documents already stored. All fields are primitives,
	 * so NON_NULL never drops one: each is always written, as 0 when unset, and a key or stored
	 * field that is absent reads back as 0.
	 */
	@JsonProperty("bp")
	@Field("browsingProtection")
	private int browsingProtection;
	
	@JsonProperty("php")
	@Field("phishingProtection")
	private int phishingProtection;
	
	
	@JsonProperty("sia")
	@Field("scheduledInternetAccess")
	private int scheduledInternetAccess;
	
	
	@JsonProperty("wc")
	@Field("webCategorization")
	private int webCategorization;
	
	
	@JsonProperty("dlp")
	@Field("dataLossPrevention")
	private int dataLossPrevention;
	
	@JsonProperty("sp")
	@Field("spamProtection")
	private int spamProtection;
	
	@JsonProperty("adc")
	@Field("advancedDeviceControl")
	private int advancedDeviceControl;

	@JsonProperty("ast")
	@Field("assetManagement")
	private int assetManagement;	
	
	@JsonProperty("apct")
	@Field("applicationControl")
	private int applicationControl;
	
	/**
	 * This flag is a byte rather than an int, so it holds only -128 to 127; values sent or stored
	 * for it must fit that range.
	 */
	@JsonProperty("arwbkp")
	@Field("bkpForRansomewareReport")
	private byte bkpForRansomewareReport;
	
	@JsonProperty("edr")
	@Field("endpointDetectionAndResponse")
	private int endpointDetectionAndResponse;
	
	@JsonProperty("vs")
	@Field("vulnerabilityScan")
	private int vulnerabilityScan;
	
	@JsonProperty("eth")
	@Field("endpointThreatHunting")
	private int endpointThreatHunting;
	
	@JsonProperty("fam")
	@Field("fileActivityMonitor")
	private int fileActivityMonitor;
	
	@JsonProperty("eq")
	@Field("endpointQuery")
	private int endpointQuery;

	/**
	 * The stored name is extThreatFeed while the Java field is extThreatfeed. The annotation, not
	 * the field name, decides what is stored, and the accessors below use the capital F spelling.
	 */
	@JsonProperty("etf")
	@Field("extThreatFeed")
	private int extThreatfeed;
	
	@JsonProperty("gac")
	@Field("googleAccess")
	private int googleAccess;
	
	@JsonProperty("yal")
	@Field("youTubeAllow")
	private int youTubeAllow;
	
		
	
	
	
	/**
	 * @return the browsingProtection
	 */
	public int getBrowsingProtection() {
		return browsingProtection;
	}

	/**
	 * @param browsingProtection the browsingProtection to set
	 */
	public void setBrowsingProtection(int browsingProtection) {
		this.browsingProtection = browsingProtection;
	}
	

	/**
	 * @return the phishingProtection
	 */
	public int getPhishingProtection() {
		return phishingProtection;
	}

	/**
	 * @param phishingProtection the phishingProtection to set
	 */
	public void setPhishingProtection(int phishingProtection) {
		this.phishingProtection = phishingProtection;
	}
	
	/**
	 * @return the scheduledInternetAccess
	 */
	public int getScheduledInternetAccess() {
		return scheduledInternetAccess;
	}

	/**
	 * @param scheduledInternetAccess the scheduledInternetAccess to set
	 */
	public void setScheduledInternetAccess(int scheduledInternetAccess) {
		this.scheduledInternetAccess = scheduledInternetAccess;
	}
	
	/**
	 * @return the webCategorization
	 */
	public int getWebCategorization() {
		return webCategorization;
	}

	/**
	 * @param webCategorization the webCategorization to set
	 */
	public void setWebCategorization(int webCategorization) {
		this.webCategorization = webCategorization;
	}
	
	/**
	 * @return the dataLossPrevention
	 */
	public int getDataLossPrevention() {
		return dataLossPrevention;
	}

	/**
	 * @param dataLossPrevention the dataLossPrevention  to set
	 */
	public void setDataLossPrevention(int dataLossPrevention) {
		this.dataLossPrevention = dataLossPrevention;
	}
	
	/**
	 * @return the spamProtection
	 */
	public int getSpamProtection() {
		return spamProtection;
	}

	/**
	 * @param spamProtection the spamProtection to set
	 */
	public void setSpamProtection(int spamProtection) {
		this.spamProtection = spamProtection;
	}
	
	/**
	 * @return the Advanced Device Control
	 */
	public int getAdvancedDeviceControl() {
		return advancedDeviceControl;
	}

	/**
	 * @param value the advancedDeviceControl to set
	 */
	public void setAdvancedDeviceControl(int value) {
		this.advancedDeviceControl = value;
	}
	
	/**
	 * @return the asset Management
	 */
	public int getAssetManagement() {
		return assetManagement;
	}

	/**
	 * @param value the assetManagement to set
	 */
	public void setAssetManagement(int value) {
		this.assetManagement = value;
	}
	
	/**
	 * @return the applicationControl
	 */
	public int getApplicationControl() {
		return applicationControl;
	}

	/**
	 * @param applicationControl the applicationControl to set
	 */
	public void setApplicationControl(int applicationControl) {
		this.applicationControl = applicationControl;
	}
	
	/**
	 * @return the bkpForRansomewareReport
	 */
	public byte getBkpForRansomewareReport() {
		return bkpForRansomewareReport;
	}

	/**
	 * @param bkpForRansomewareReport the bkpForRansomewareReport to set
	 */
	public void setBkpForRansomewareReport(byte bkpForRansomewareReport) {
		this.bkpForRansomewareReport = bkpForRansomewareReport;
	}
	
	/**
	 * @return the endpointDetectionAndResponse
	 */
	public int getEndpointDetectionAndResponse() {
		return endpointDetectionAndResponse;
	}

	/**
	 * @param value the endpointDetectionAndResponse to set
	 */
	public void setEndpointDetectionAndResponse(int value) {
		this.endpointDetectionAndResponse = value;
	}
	
	/**
	 * @return the vulnerabilityScan
	 */
	public int getVulnerabilityScan() {
		return vulnerabilityScan;
	}

	/**
	 * @param value the vulnerabilityScan to set
	 */
	public void setVulnerabilityScan(int value) {
		this.vulnerabilityScan = value;
	}
	
	/**
	 * @return the endpointThreatHunting
	 */
	public int getEndpointThreatHunting() {
		return endpointThreatHunting;
	}

	/**
	 * @param value the endpointThreatHunting to set
	 */
	public void setEndpointThreatHunting(int value) {
		this.endpointThreatHunting = value;
	}
	
	/**
	 * @return the fileActivityMonitor
	 */
	public int getFileActivityMonitor() {
		return fileActivityMonitor;
	}

	/**
	 * @param value the fileActivityMonitor to set
	 */
	public void setFileActivityMonitor(int value) {
		this.fileActivityMonitor = value;
	}
	
	/**
	 * @return the endpointQuery
	 */
	public int getEndpointQuery() {
		return endpointQuery;
	}

	/**
	 * @param value the endpointQuery to set
	 */
	public void setEndpointQuery(int value) {
		this.endpointQuery = value;
	}

	/**
	 * @return the Ext Threat Feed
	 */
	public int getExtThreatFeed() {
		return extThreatfeed;
	}

	/**
	 * @param value the extThreatfeed to set
	 */
	public void setExtThreatFeed(int value) {
		this.extThreatfeed = value;
	}
	
	/**
	 * @return the googleAccess
	 */
	public int getGoogleAccess() {
		return googleAccess;
	}

	/**
	 * @param value the googleAccess to set
	 */
	public void setGoogleAccess(int value) {
		this.googleAccess = value;
	}
	
	/**
	 * @return the youTubeAllow
	 */
	public int getYouTubeAllow() {
		return youTubeAllow;
	}

	/**
	 * @param value the youTubeAllow to set
	 */
	public void setYouTubeAllow(int value) {
		this.youTubeAllow = value;
	}
	
	
}
