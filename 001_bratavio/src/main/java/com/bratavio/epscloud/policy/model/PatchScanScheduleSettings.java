/*
 * Holds the patch-scan options of a policy: priority, mode, auto-install, severity and
 * auto-restart as byte codes, plus a nested ScheduleConfiguration and a scheduleScan byte. It is a
 * data holder mapped to short JSON keys and longer MongoDB names.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Only scheduleConfiguration can be null and dropped from the JSON. Every byte field, scheduleScan
 * included, is always written.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class PatchScanScheduleSettings {

	@JsonProperty(value = "scpr")
	@Field("scanPriority")
	private byte scanPriority;

	@JsonProperty(value = "scm")
	@Field("scanMode")
	private byte scanMode;

	@JsonProperty(value = "autint")
	@Field("autoInstallPatch")
	private byte autoInstallPatch;

	/**
	 * The Java name patchInstallSeverity is stored as patchSeverity and sent as psev, so queries
	 * must use patchSeverity.
	 */
	@JsonProperty(value = "psev")
	@Field("patchSeverity")
	private byte patchInstallSeverity;

	@JsonProperty(value = "autrest")
	@Field("autoRestart")
	private byte autoRestart;
	
	@Field("scheduleConfiguration")
	@JsonProperty(value = "shcfg")
	private ScheduleConfiguration scheduleConfiguration;
	
	@Field("scheduleScan")
	@JsonProperty(value = "shscn")
	private byte scheduleScan;

	public byte getScanPriority() {
		return scanPriority;
	}

	public void setScanPriority(byte scanPriority) {
		this.scanPriority = scanPriority;
	}

	public byte getScanMode() {
		return scanMode;
	}

	public void setScanMode(byte scanMode) {
		this.scanMode = scanMode;
	}

	public byte getAutoInstallPatch() {
		return autoInstallPatch;
	}

	public void setAutoInstallPatch(byte autoInstallPatch) {
		this.autoInstallPatch = autoInstallPatch;
	}

	public byte getPatchInstallSeverity() {
		return patchInstallSeverity;
	}

	public void setPatchInstallSeverity(byte patchInstallSeverity) {
		this.patchInstallSeverity = patchInstallSeverity;
	}

	public byte getAutoRestart() {
		return autoRestart;
	}

	public void setAutoRestart(byte autoRestart) {
		this.autoRestart = autoRestart;
	}
	
	public ScheduleConfiguration getScheduleConfiguration() {
		return scheduleConfiguration;
	}

	public void setScheduleConfiguration(ScheduleConfiguration scheduleConfiguration) {
		this.scheduleConfiguration = scheduleConfiguration;
	}
	
}
