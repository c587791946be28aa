package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Embedded under FirewallSettingsDTO.settings. Every byte flag is always serialized and reads back
 * as 0 when missing from the JSON or from the stored document.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FirewallSettings {

	@JsonProperty("fwst")
	@Field("firewallStatus")
	private byte firewallStatus;

	@JsonProperty("fwlvl")
	@Field("firewallLevel")
	private byte firewallLevel;

	@JsonProperty("nuov")
	@Field("notifyUserOnViolation")
	private byte notifyUserOnViolation;

	@JsonProperty("fwrpt")
	@Field("firewallReport")
	private byte firewallReport;
	
	@JsonProperty("monwf")
	@Field("monitorWiFi")
	private byte monitorWiFi;

	/**
	 * Public, so callers can read or replace it directly as well as through the accessors. A null
	 * list is omitted from the JSON; an empty one is written as [].
	 */
	@JsonProperty("expt")
	@Field("exceptions")
	public List<FirewallException> exceptions;

	/**
	 * @return the firewallStatus
	 */
	public byte getFirewallStatus() {
		return firewallStatus;
	}

	/**
	 * @param firewallStatus
	 *            the firewallStatus to set
	 */
	public void setFirewallStatus(byte firewallStatus) {
		this.firewallStatus = firewallStatus;
	}

	/**
	 * @return the firewallLevel
	 */
	public byte getFirewallLevel() {
		return firewallLevel;
	}

	/**
	 * @param firewallLevel
	 *            the firewallLevel to set
	 */
	public void setFirewallLevel(byte firewallLevel) {
		this.firewallLevel = firewallLevel;
	}

	/**
	 * @return the notifyUserOnViolation
	 */
	public byte getNotifyUserOnViolation() {
		return notifyUserOnViolation;
	}

	/**
	 * @param notifyUserOnViolation
	 *            the notifyUserOnViolation to set
	 */
	public void setNotifyUserOnViolation(byte notifyUserOnViolation) {
		this.notifyUserOnViolation = notifyUserOnViolation;
	}

	/**
	 * @return the firewallReport
	 */
	public byte getFirewallReport() {
		return firewallReport;
	}

	/**
	 * @param firewallReport
	 *            the firewallReport to set
	 */
	public void setFirewallReport(byte firewallReport) {
		this.firewallReport = firewallReport;
	}
	
		/**
	 * @return the monitorWiFi
	 */
	public byte getMonitorWiFi() {
		return monitorWiFi;
	}

	/**
	 * @param monitorWiFi
	 *            the monitorWiFi to set
	 */
	public void setMonitorWiFi(byte monitorWiFi) {
		this.monitorWiFi = monitorWiFi;
	}

	/**
	 * @return the exceptions
	 */
	public List<FirewallException> getExceptions() {
		return exceptions;
	}

	/**
	 * @param exceptions
	 *            the exceptions to set
	 */
	public void setExceptions(List<FirewallException> exceptions) {
		this.exceptions = exceptions;
	}

}
