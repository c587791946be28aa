/*
 * Describes one port exclusion entry: an exclusion type code, a port-type code and a start/end
 * port pair, named differently in JSON and in MongoDB.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class IdsIpsExcludedPort {
	/**
	 * Uses the same JSON key extp as IdsIpsExcludedIP, so both entry kinds carry their exclusion
	 * type under one key.
	 */
	@JsonProperty(value = "extp")
	@Field("exclusionType")
	private byte exclusionType;

	@JsonProperty(value = "exptp")
	@Field("exclPortType")
	private byte exclPortType;

	/**
	 * Ports are held as long and are neither range-checked nor ordered here. No field in this
	 * class can be null, so NON_NULL never drops anything from it.
	 */
	@JsonProperty(value = "ptst")
	@Field("portStart")
	private long portStart;

	@JsonProperty(value = "pten")
	@Field("portEnd")
	private long portEnd;

	public byte getExclusionType() {
		return exclusionType;
	}

	public void setExclusionType(byte exclusionType) {
		this.exclusionType = exclusionType;
	}

	public byte getExclPortType() {
		return exclPortType;
	}

	public void setExclPortType(byte exclPortType) {
		this.exclPortType = exclPortType;
	}

	public long getPortStart() {
		return portStart;
	}

	public void setPortStart(long portStart) {
		this.portStart = portStart;
	}

	public long getPortEnd() {
		return portEnd;
	}

	public void setPortEnd(long portEnd) {
		this.portEnd = portEnd;
	}
}
