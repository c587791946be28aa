/*
 * Carries one numeric value per security feature, keyed by the JSON names in the field
 * annotations, so Jackson can turn a payload into this object and back. Most values are int, while
 * endpointThreatHunting, googleAccess and youTubeAllow are byte. There is no logic or range check:
 * setters store whatever they are given. A key missing from the JSON leaves its field at the
 * primitive default of 0, and a reader cannot tell that apart from an explicit 0.
 */
package com.bratavio.epscloud.onprem.activation.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FeaturesTns

{
	@JsonProperty("antiSpam")
	private int antiSpam;
	@JsonProperty("idsIpsProtection")
	private int idsIpsProtection;
	@JsonProperty("firewall")
	private int firewall;
	@JsonProperty("antiPhishing")
	private int antiPhishing;
	@JsonProperty("browsingProtection")
	private int browsingProtection;
	@JsonProperty("webSecurity")
	private int webSecurity;
	@JsonProperty("applicationControl")
	private int applicationControl;
	@JsonProperty("advancedDeviceControl")
	private int advancedDeviceControl;
	@JsonProperty("smsNotification")
	private int smsNotification;
	@JsonProperty("tuneup")
	private int tuneup;
	@JsonProperty("pcToMobile")
	private int pcToMobile;
	@JsonProperty("vulnerabilityScan")
	private int vulnerabilityScan;
	@JsonProperty("fileActivityMonitor")
	private int fileActivityMonitor;
	@JsonProperty("dataLossProtection")
	private int dataLossProtection;
	@JsonProperty("assetManagement")
	private int assetManagement;
	@JsonProperty("roamingClients")
	private int roamingClients;
	@JsonProperty("patchManagement")
	private int patchManagement;
	@JsonProperty("mobileDeviceManagement")
	private int mobileDeviceManagement;
	@JsonProperty("antiVirus")
	private int antiVirus;
	@JsonProperty("emailProtection")
	private int emailProtection;
	
	@JsonProperty("ransom")
	private int ransom;
	
	/**
	 * Declared as byte rather than int, so the JSON number has to fit Java's byte type. Widening
	 * it to int would also change the getter and setter signatures that callers compile against.
	 */
	@JsonProperty("endpointThreatHunting")
    private byte endpointThreatHunting;
    
    @JsonProperty("sandBox")
    private int sandBox;
    
    @JsonProperty("endpointQuery")
    private int endpointQuery;
    
    /**
     * The JSON key is extThreatFeed with a capital F, while the field and its accessors use
     * extThreatfeed. This annotation is what ties the two spellings together, so it must stay if
     * the field is renamed.
     */
    @JsonProperty("extThreatFeed")
    private int extThreatfeed;
    
    /**
     * googleAccess and youTubeAllow are bytes like endpointThreatHunting, so code reading them
     * gets a byte back, not an int.
     */
    @JsonProperty("googleAccess")
    private byte googleAccess;
    
    @JsonProperty("youTubeAllow")
    private byte youTubeAllow;
	
	/**
	 * Accessors copy values in and out unchanged, and any int is accepted, including negatives.
	 * Callers that expect only a small set of values have to check them themselves.
	 */
	public int getAntiSpam() {
		return antiSpam;
	}
	public void setAntiSpam(int antiSpam) {
		this.antiSpam = antiSpam;
	}
	public int getIdsIpsProtection() {
		return this.idsIpsProtection;
	}
	public void setIdsIpsProtection(int idsIpsProtection) {
		this.idsIpsProtection = idsIpsProtection;
	}
	public int getFirewall() {
		return this.firewall;
	}
	public void setFirewall(int firewall) {
		this.firewall = firewall;
	}
	public int getAntiPhishing() {
		return this.antiPhishing;
	}
	public void setAntiPhishing(int antiPhishing) {
		this.antiPhishing = antiPhishing;
	}
	public int getBrowsingProtection() {
		return this.browsingProtection;
	}
	public void setBrowsingProtection(int browsingProtection) {
		this.browsingProtection = browsingProtection;
	}
	public int getWebSecurity() {
		return this.webSecurity;
	}
	public void setWebSecurity(int webSecurity) {
		this.webSecurity = webSecurity;
	}
	public int getApplicationControl() {
		return this.applicationControl;
	}
	public void setApplicationControl(int applicationControl) {
		this.applicationControl = applicationControl;
	}
	public int getAdvancedDeviceControl() {
		return this.advancedDeviceControl;
	}
	public void setAdvancedDeviceControl(int advancedDeviceControl) {
		this.advancedDeviceControl = advancedDeviceControl;
	}
	public int getSmsNotification() {
		return this.smsNotification;
	}
	public void setSmsNotification(int smsNotification) {
		this.smsNotification = smsNotification;
	}
	public int getTuneup() {
		return this.tuneup;
	}
	public void setTuneup(int tuneup) {
		this.tuneup = tuneup;
	}
	public int getPcToMobile() {
		return this.pcToMobile;
	}
	public void setPcToMobile(int pcToMobile) {
		this.pcToMobile = pcToMobile;
	}
	public int getVulnerabilityScan() {
		return this.vulnerabilityScan;
	}
	public void setVulnerabilityScan(int vulnerabilityScan) {
		this.vulnerabilityScan = vulnerabilityScan;
	}
	public int getFileActivityMonitor() {
		return this.fileActivityMonitor;
	}
	public void setFileActivityMonitor(int fileActivityMonitor) {
		this.fileActivityMonitor = fileActivityMonitor;
	}
	public int getDataLossProtection() {
		return this.dataLossProtection;
	}
	public void setDataLossProtection(int dataLossProtection) {
		this.dataLossProtection = dataLossProtection;
	}
	public int getAssetManagement() {
		return this.assetManagement;
	}
	public void setAssetManagement(int assetManagement) {
		this.assetManagement = assetManagement;
	}
	public int getRoamingClients() {
		return this.roamingClients;
	}
	public void setRoamingClients(int roamingClients) {
		this.roamingClients = roamingClients;
	}
	public int getPatchManagement() {
		return this.patchManagement;
	}
	public void setPatchManagement(int patchManagement) {
		this.patchManagement = patchManagement;
	}
	public int getMobileDeviceManagement() {
		return this.mobileDeviceManagement;
	}
	public void setMobileDeviceManagement(int mobileDeviceManagement) {
		this.mobileDeviceManagement = mobileDeviceManagement;
	}
	public int getAntiVirus() {
		return this.antiVirus;
	}
	public void setAntiVirus(int antiVirus) {
		this.antiVirus = antiVirus;
	}
	public int getEmailProtection() {
		return this.emailProtection;
	}
	public void setEmailProtection(int emailProtection) {
		this.emailProtection = emailProtection;
	}
	
	public int getRansom() {
		return this.ransom;
	}
	public void setRansom(int ransom) {
		this.ransom = ransom;
	}
	/**
	 * Returns a byte. When callers compare it with the int-typed features, Java widens it to int
	 * and keeps its sign.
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
    
    /**
     * The accessor name follows the field spelling extThreatfeed, not the JSON key. Java callers
     * and JSON producers therefore use different capitalisation for the same value.
     */
    public int getExtThreatfeed() {
        return extThreatfeed;
    }
    
    public void setExtThreatfeed(int extThreatfeed) {
        this.extThreatfeed = extThreatfeed;
    }
    
    public byte getGoogleAccess() {
        return googleAccess;
    }
    
    public void setGoogleAccess(byte googleAccess) {
        this.googleAccess = googleAccess;
    }
    
    public byte getYouTubeAllow() {
        return youTubeAllow;
    }
    
    public void setYouTubeAllow(byte youTubeAllow) {
        this.youTubeAllow = youTubeAllow;
    }
}
