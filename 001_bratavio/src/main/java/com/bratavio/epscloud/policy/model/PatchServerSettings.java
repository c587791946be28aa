/*
 * Holds patch server connection settings: status and roaming codes, an address string and a port,
 * an SSL flag, a server identifier and a repeat interval in hours. Each value is sent under a
 * short JSON key and stored under a fuller MongoDB name. There is no logic beyond plain getters
 * and setters.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * pmServerIp and patchServerGruid are the only fields that can be null and left out of the JSON.
 * The primitives are always written.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class PatchServerSettings {

	@JsonProperty(value = "pmsts")
	@Field("pmServerStatus")
	private byte pmServerStatus;

	@JsonProperty(value = "pmroam")
	@Field("pmServerRoaming")
	private byte pmServerRoaming;

	/**
	 * The address is a raw string sent under the short key srv. Nothing here validates its format.
	 */
	@JsonProperty(value = "srv")
	@Field("pmServerIp")
	private String pmServerIp;

	/**
	 * The port is held as a long and is sent as prt. Nothing here limits it to a port range.
	 */
	@JsonProperty(value = "prt")
	@Field("pmServerPort")
	private long pmServerPort;

	@JsonProperty(value = "ssl")
	@Field("sslEnabled")
	private byte sslEnabled;

	/**
	 * Stored as patchServerGruid but sent as pguid, so each side needs its own name.
	 */
	@JsonProperty(value = "pguid")
	@Field("patchServerGruid")
	private String patchServerGruid;

	/**
	 * An int stored as repeatHours and sent as hrs. An unset value reads as 0.
	 */
	@JsonProperty(value = "hrs")
	@Field("repeatHours")
	private int repeatHours;

	public byte getPmServerStatus() {
		return pmServerStatus;
	}

	public void setPmServerStatus(byte pmServerStatus) {
		this.pmServerStatus = pmServerStatus;
	}

	public byte getPmServerRoaming() {
		return pmServerRoaming;
	}

	public void setPmServerRoaming(byte pmServerRoaming) {
		this.pmServerRoaming = pmServerRoaming;
	}

	public String getPmServerIp() {
		return pmServerIp;
	}

	public void setPmServerIp(String pmServerIp) {
		this.pmServerIp = pmServerIp;
	}

	public long getPmServerPort() {
		return pmServerPort;
	}

	public void setPmServerPort(long pmServerPort) {
		this.pmServerPort = pmServerPort;
	}

	public byte getSslEnabled() {
		return sslEnabled;
	}

	public void setSslEnabled(byte sslEnabled) {
		this.sslEnabled = sslEnabled;
	}

	public String getPatchServerGruid() {
		return patchServerGruid;
	}

	public void setPatchServerGruid(String patchServerGruid) {
		this.patchServerGruid = patchServerGruid;
	}

	public int getRepeatHours() {
		return repeatHours;
	}

	public void setRepeatHours(int repeatHours) {
		this.repeatHours = repeatHours;
	}

}
