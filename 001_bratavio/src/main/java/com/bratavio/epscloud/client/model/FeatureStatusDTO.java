/*
 * Carries fourteen on/off flags for a client's protection features. Each flag has two names:
 * Jackson reads and writes a short JSON key such as vpt, while Spring Data MongoDB stores the long
 * @Field name such as virusProtection. The same object therefore moves from a compact payload into
 * a readable stored document without any copying code. Every flag is a primitive boolean, so a key
 * missing from the JSON or the document leaves it false rather than null. The is-getters and
 * setters only read and assign the fields; there is no validation or derived state.
 */
package com.bratavio.epscloud.client.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

public class FeatureStatusDTO {
	
	@Field("virusProtection")
	@JsonProperty("vpt")
	private boolean virusProtection;
	
	@Field("dnaScan")	
	@JsonProperty("dna")
	private boolean dnaScan;
	
	@Field("deviceControlStatus")
	@JsonProperty("dc")
	private boolean deviceControlStatus;
	
	@Field("firewallStatus")
	@JsonProperty("fw")
	private boolean firewallStatus;
	
	@Field("behaviorDetectionSystem")
	@JsonProperty("bds")
	private boolean behaviorDetectionSystem;
	
	@Field("emailProtection")
	@JsonProperty("empt")
	private boolean emailProtection;
	
	@Field("spamProtection")
	@JsonProperty("sppt")
	private boolean spamProtection;
	
	@Field("phishingProtection")
	@JsonProperty("phpt")
	private boolean phishingProtection;

	@Field("mobileScan")
	@JsonProperty("mbl")
	private boolean mobileScan;
	
	@Field("automaticUpdate")
	@JsonProperty("aut")
	private boolean automaticUpdate;
	
	@Field("browsingProtection")
	@JsonProperty("bpt")
	private boolean browsingProtection;
	
	@Field("idsIps")
	@JsonProperty("ids")
	private boolean idsIps;
	
	/**
	 * pcTuner and updateAgent use the same dual mapping as the flags above. Their accessors sit
	 * after toString at the end of the class.
	 */
	@Field("pcTuner")
	@JsonProperty("pct")
	private boolean pcTuner;	
	
	@Field("updateAgent")
	@JsonProperty("ua")
	private boolean updateAgent;

	public boolean isVirusProtection() {
		return virusProtection;
	}
	public void setVirusProtection(boolean virusProtection) {
		this.virusProtection = virusProtection;
	}
	
	public boolean isDnaScan() {
		return dnaScan;
	}
	public void setDnaScan(boolean dnaScan) {
		this.dnaScan = dnaScan;
	}
	
	public boolean isBehaviorDetectionSystem() {
		return behaviorDetectionSystem;
	}
	public void setBehaviorDetectionSystem(boolean behaviorDetectionSystem) {
		this.behaviorDetectionSystem = behaviorDetectionSystem;
	}
	
	public boolean isEmailProtection() {
		return emailProtection;
	}
	public void setEmailProtection(boolean emailProtection) {
		this.emailProtection = emailProtection;
	}
	
	public boolean isSpamProtection() {
		return spamProtection;
	}
	public void setSpamProtection(boolean spamProtection) {
		this.spamProtection = spamProtection;
	}
	
	public boolean isPhishingProtection() {
		return phishingProtection;
	}
	public void setPhishingProtection(boolean phishingProtection) {
		this.phishingProtection = phishingProtection;
	}
	
	public boolean isMobileScan() {
		return mobileScan;
	}
	public void setMobileScan(boolean mobileScan) {
		this.mobileScan = mobileScan;
	}
	
	public boolean isAutomaticUpdate() {
		return automaticUpdate;
	}
	public void setAutomaticUpdate(boolean automaticUpdate) {
		this.automaticUpdate = automaticUpdate;
	}
	
	public boolean isBrowsingProtection() {
		return browsingProtection;
	}
	public void setBrowsingProtection(boolean browsingProtection) {
		this.browsingProtection = browsingProtection;
	}
	
	public boolean isIdsIps() {
		return idsIps;
	}
	public void setIdsIps(boolean idsIps) {
		this.idsIps = idsIps;
	}
	
	public boolean isDeviceControlStatus() {
		return deviceControlStatus;
	}
	public void setDeviceControlStatus(boolean deviceControlStatus) {
		this.deviceControlStatus = deviceControlStatus;
	}
	
	public boolean isFirewallStatus() {
		return firewallStatus;
	}
	public void setFirewallStatus(boolean firewallStatus) {
		this.firewallStatus = firewallStatus;
	}
	
	/**
	 * Builds the text by plain concatenation in declaration order from virusProtection through
	 * idsIps, for example FeatureStatusDTO [virusProtection=true, dnaScan=false, ...]. A flag
	 * appears in the output only if it is named in this expression.
	 */
	@Override
	public String toString() {
		return "FeatureStatusDTO [virusProtection=" + virusProtection + ", dnaScan=" + dnaScan
				 + ", deviceControlStatus=" + deviceControlStatus + ", firewallStatus=" + firewallStatus
				+ ", behaviorDetectionSystem=" + behaviorDetectionSystem + ", emailProtection=" + emailProtection
				+ ", spamProtection=" + spamProtection + ", phishingProtection=" + phishingProtection + ", mobileScan="
				+ mobileScan + ", automaticUpdate=" + automaticUpdate + ", browsingProtection=" + browsingProtection
				+ ", idsIps=" + idsIps + "]";
	}
	public boolean isPcTuner() {
		return pcTuner;
	}
	public void setPcTuner(boolean pcTuner) {
		this.pcTuner = pcTuner;
	}
	public boolean isUpdateAgent() {
		return updateAgent;
	}
	public void setUpdateAgent(boolean updateAgent) {
		this.updateAgent = updateAgent;
	}
}
