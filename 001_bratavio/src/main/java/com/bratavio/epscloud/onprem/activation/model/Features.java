/*
 * Per-feature values of an activation response, one byte per feature, mapped to JSON keys by
 * @JsonProperty. It sits inside FeaturesInfo, and its key texts are the same strings as the
 * FEATURES_ constants in ActivationOnpremConstant.
 */
package com.bratavio.epscloud.onprem.activation.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Every field is a primitive byte, so a feature missing from the JSON reads as 0 rather than null.
 * A caller cannot tell an absent key from an explicit 0.
 */
public class Features {

    /**
     * Each annotation names the JSON key explicitly. Renaming a Java field leaves the key
     * unchanged, while changing the annotation text breaks its match with the FEATURES_ constant
     * of the same text.
     */
    @JsonProperty("antiSpam")
    private byte antiSpam;

    @JsonProperty("idsIpsProtection")
    private byte idsIpsProtection;

    @JsonProperty("firewall")
    private byte firewall;

    @JsonProperty("antiPhishing")
    private byte antiPhishing;

    @JsonProperty("browsingProtection")
    private byte browsingProtection;

    @JsonProperty("webSecurity")
    private byte webSecurity;

    @JsonProperty("applicationControl")
    private byte applicationControl;

    @JsonProperty("advancedDeviceControl")
    private byte advancedDeviceControl;

    @JsonProperty("smsNotification")
    private byte smsNotification;

    /**
     * The key is all lower case, "tuneup", matching FEATURES_TUNE_UP rather than camel case.
     */
    @JsonProperty("tuneup")
    private byte tuneup;

    @JsonProperty("pcToMobile")
    private byte pcToMobile;

    @JsonProperty("vulnerabilityScan")
    private byte vulnerabilityScan;

    @JsonProperty("fileActivityMonitor")
    private byte fileActivityMonitor;

    @JsonProperty("dataLossProtection")
    private byte dataLossProtection;

    @JsonProperty("assetManagement")
    private byte assetManagement;

    @JsonProperty("roamingClients")
    private byte roamingClients;

    @JsonProperty("patchManagement")
    private byte patchManagement;

    @JsonProperty("mobileDeviceManagement")
    private byte mobileDeviceManagement;

    /**
     * The key antiVirus has a capital V, as FEATURES_ANTIVIRUS does.
     */
    @JsonProperty("antiVirus")
    private byte antiVirus;

    @JsonProperty("emailProtection")
    private byte emailProtection;

    @JsonProperty("ransom")
    private byte ransom;

    @JsonProperty("endpointThreatHunting")
    private byte endpointThreatHunting;

    /**
     * The key "sandBox" matches FEATURES_FILE_SANDBOX. The constant's name differs from the key,
     * so search by the key text when tracing a feature.
     */
    @JsonProperty("sandBox")
    private byte sandBox;

    @JsonProperty("endpointQuery")
    private byte endpointQuery;

    /**
     * The key "extThreatFeed" pairs with FEATURES_FILE_ENDPOINT_THREAT_FEED.
     */
    @JsonProperty("extThreatFeed")
    private byte extThreatFeed;

    /**
     * The keys "googleAccess" and "youTubeAllow" pair with FEATURES_GOOGLE_ACCESS_CONTROLLER and
     * FEATURES_YOUTUBE_ALLOW_LIST, whose names are longer than the keys.
     */
    @JsonProperty("googleAccess")
    private byte googleAccess;

    @JsonProperty("youTubeAllow")
    private byte youTubeAllow;

    /**
     * The accessors below read and write the fields with no check, so any byte from -128 to 127 is
     * stored as given.
     */
    public byte getAntiSpam() {
        return antiSpam;
    }

    public void setAntiSpam(final byte antiSpam) {
        this.antiSpam = antiSpam;
    }

    public byte getIdsIpsProtection() {
        return idsIpsProtection;
    }

    public void setIdsIpsProtection(final byte idsIpsProtection) {
        this.idsIpsProtection = idsIpsProtection;
    }

    public byte getFirewall() {
        return firewall;
    }

    public void setFirewall(final byte firewall) {
        this.firewall = firewall;
    }

    public byte getAntiPhishing() {
        return antiPhishing;
    }

    public void setAntiPhishing(final byte antiPhishing) {
        this.antiPhishing = antiPhishing;
    }

    public byte getBrowsingProtection() {
        return browsingProtection;
    }

    public void setBrowsingProtection(final byte browsingProtection) {
        this.browsingProtection = browsingProtection;
    }

    public byte getWebSecurity() {
        return webSecurity;
    }

    public void setWebSecurity(final byte webSecurity) {
        this.webSecurity = webSecurity;
    }

    public byte getApplicationControl() {
        return applicationControl;
    }

    public void setApplicationControl(final byte applicationControl) {
        this.applicationControl = applicationControl;
    }

    public byte getAdvancedDeviceControl() {
        return advancedDeviceControl;
    }

    public void setAdvancedDeviceControl(final byte advancedDeviceControl) {
        this.advancedDeviceControl = advancedDeviceControl;
    }

    public byte getSmsNotification() {
        return smsNotification;
    }

    public void setSmsNotification(final byte smsNotification) {
        this.smsNotification = smsNotification;
    }

    /**
     * The getter and setter keep the lower-case u of the field. Bean tools map getTuneup to the
     * property tuneup, the same name as the annotated key.
     */
    public byte getTuneup() {
        return tuneup;
    }

    public void setTuneup(final byte tuneup) {
        this.tuneup = tuneup;
    }

    public byte getPcToMobile() {
        return pcToMobile;
    }

    public void setPcToMobile(final byte pcToMobile) {
        this.pcToMobile = pcToMobile;
    }

    public byte getVulnerabilityScan() {
        return vulnerabilityScan;
    }

    public void setVulnerabilityScan(final byte vulnerabilityScan) {
        this.vulnerabilityScan = vulnerabilityScan;
    }

    public byte getFileActivityMonitor() {
        return fileActivityMonitor;
    }

    public void setFileActivityMonitor(final byte fileActivityMonitor) {
        this.fileActivityMonitor = fileActivityMonitor;
    }

    public byte getDataLossProtection() {
        return dataLossProtection;
    }

    public void setDataLossProtection(final byte dataLossProtection) {
        this.dataLossProtection = dataLossProtection;
    }

    public byte getAssetManagement() {
        return assetManagement;
    }

    public void setAssetManagement(final byte assetManagement) {
        this.assetManagement = assetManagement;
    }

    public byte getRoamingClients() {
        return roamingClients;
    }

    public void setRoamingClients(final byte roamingClients) {
        this.roamingClients = roamingClients;
    }

    public byte getPatchManagement() {
        return patchManagement;
    }

    public void setPatchManagement(final byte patchManagement) {
        this.patchManagement = patchManagement;
    }

    public byte getMobileDeviceManagement() {
        return mobileDeviceManagement;
    }

    public void setMobileDeviceManagement(final byte mobileDeviceManagement) {
        this.mobileDeviceManagement = mobileDeviceManagement;
    }

    /**
     * getAntiVirus gives the bean property antiVirus, the same name as the annotated key, so
     * Jackson sees one property rather than two.
     */
    public byte getAntiVirus() {
        return antiVirus;
    }

    public void setAntiVirus(final byte antiVirus) {
        this.antiVirus = antiVirus;
    }

    public byte getEmailProtection() {
        return emailProtection;
    }

    public void setEmailProtection(final byte emailProtection) {
        this.emailProtection = emailProtection;
    }

    public byte getRansom() {
        return ransom;
    }

    public void setRansom(final byte ransom) {
        this.ransom = ransom;
    }

    public byte getEndpointThreatHunting() {
        return endpointThreatHunting;
    }

    public void setEndpointThreatHunting(final byte endpointThreatHunting) {
        this.endpointThreatHunting = endpointThreatHunting;
    }

    /**
     * getSandBox likewise gives the property sandBox, which matches its key.
     */
    public byte getSandBox() {
        return sandBox;
    }

    public void setSandBox(final byte sandBox) {
        this.sandBox = sandBox;
    }

    public byte getEndpointQuery() {
        return endpointQuery;
    }

    public void setEndpointQuery(final byte endpointQuery) {
        this.endpointQuery = endpointQuery;
    }

    public byte getExtThreatFeed() {
        return extThreatFeed;
    }

    public void setExtThreatFeed(final byte extThreatFeed) {
        this.extThreatFeed = extThreatFeed;
    }

    public byte getGoogleAccess() {
        return googleAccess;
    }

    public void setGoogleAccess(final byte googleAccess) {
        this.googleAccess = googleAccess;
    }

    public byte getYouTubeAllow() {
        return youTubeAllow;
    }

    public void setYouTubeAllow(final byte youTubeAllow) {
        this.youTubeAllow = youTubeAllow;
    }

}
