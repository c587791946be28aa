/*
 * Holds the port-scan detection settings of an IDS/IPS policy: a level code, a duration, an attack
 * count and the same IP and port exclusion lists that the DDoS block uses. It is a pure data
 * holder, mapped to short JSON keys and longer MongoDB names, with no logic of its own.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class IdsIpsPortScanSettings {
	/**
	 * The level is held as a Java byte, so only -128 to 127 fits. It travels as pslvl in JSON and
	 * is stored as portScanLevel in MongoDB.
	 */
	@JsonProperty(value = "pslvl")
	@Field("portScanLevel")
	private byte portScanLevel;

	@JsonProperty(value = "psdur")
	@Field("portScanDuration")
	private int portScanDuration;

	@JsonProperty(value = "psatc")
	@Field("portScanAttackCount")
	private int portScanAttackCount;

	/**
	 * Reuses the exips and expts keys and the element types of IdsIpsDDoSSettings. The setters
	 * store the list reference as given, so one list passed to both blocks is shared between them.
	 */
	@JsonProperty(value = "exips")
	@Field("excludedIPs")
	private List<IdsIpsExcludedIP> excludedIPs;

	@JsonProperty(value = "expts")
	@Field("excludedPorts")
	private List<IdsIpsExcludedPort> excludedPorts;

	public byte getPortScanLevel() {
		return portScanLevel;
	}

	public void setPortScanLevel(byte portScanLevel) {
		this.portScanLevel = portScanLevel;
	}

	public int getPortScanDuration() {
		return portScanDuration;
	}

	public void setPortScanDuration(int portScanDuration) {
		this.portScanDuration = portScanDuration;
	}

	public int getPortScanAttackCount() {
		return portScanAttackCount;
	}

	public void setPortScanAttackCount(int portScanAttackCount) {
		this.portScanAttackCount = portScanAttackCount;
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
