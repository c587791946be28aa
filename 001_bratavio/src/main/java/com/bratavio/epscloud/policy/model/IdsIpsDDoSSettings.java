/*
 * Holds the DDoS detection settings of an IDS/IPS policy: a level code, a duration, an attack
 * count and lists of IP and port exclusions. Jackson reads and writes it under the short JSON keys
 * in @JsonProperty, and Spring Data stores it in MongoDB under the longer @Field names. Values
 * pass through plain getters and setters with no checks.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * NON_NULL can drop only the two list fields. The byte and int fields are primitives, so they are
 * always written, with 0 when they were never set.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class IdsIpsDDoSSettings {
	@JsonProperty(value = "dlvl")
	@Field("dDoSLevel")
	private byte dDoSLevel;

	@JsonProperty(value = "ddur")
	@Field("dDoSDuration")
	private int dDoSDuration;

	@JsonProperty(value = "datc")
	@Field("dDoSAttackCount")
	private int dDoSAttackCount;

	/**
	 * The keys exips and expts and their element types are the same ones IdsIpsPortScanSettings
	 * uses, so both blocks share one exclusion format.
	 */
	@JsonProperty(value = "exips")
	@Field("excludedIPs")
	private List<IdsIpsExcludedIP> excludedIPs;

	@JsonProperty(value = "expts")
	@Field("excludedPorts")
	private List<IdsIpsExcludedPort> excludedPorts;

	public byte getdDoSLevel() {
		return dDoSLevel;
	}

	public void setdDoSLevel(byte dDoSLevel) {
		this.dDoSLevel = dDoSLevel;
	}

	public int getdDoSDuration() {
		return dDoSDuration;
	}

	public void setdDoSDuration(int dDoSDuration) {
		this.dDoSDuration = dDoSDuration;
	}

	public int getdDoSAttackCount() {
		return dDoSAttackCount;
	}

	public void setdDoSAttackCount(int dDoSAttackCount) {
		this.dDoSAttackCount = dDoSAttackCount;
	}

	public List<IdsIpsExcludedIP> getExcludedIPs() {
		return excludedIPs;
	}

	public void setExcludedIPs(List<IdsIpsExcludedIP> excludedIPs) {
		this.excludedIPs = excludedIPs;
	}

	public List<IdsIpsExcludedPort> getExcludedPorts() {
		return excludedPorts;
	}

	public void setExcludedPorts(List<IdsIpsExcludedPort> excludedPorts) {
		this.excludedPorts = excludedPorts;
	}
}
