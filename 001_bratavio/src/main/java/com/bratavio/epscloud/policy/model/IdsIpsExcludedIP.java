/*
 * Describes one IP exclusion entry: a type code, an address-kind code and a start/end pair of
 * address strings, each under a short JSON key and a fuller MongoDB field name.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Both byte codes are primitives and are always serialized. A null start or end address is left
 * out of the JSON.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class IdsIpsExcludedIP {
	@JsonProperty(value = "extp")
	@Field("exclusionType")
	private byte exclusionType;

	@JsonProperty(value = "iptp")
	@Field("ipAddressType")
	private byte ipAddressType;

	/**
	 * Addresses are kept as raw strings. Nothing in this class parses them or checks that the
	 * start comes before the end.
	 */
	@JsonProperty(value = "ipst")
	@Field("ipAddressStart")
	private String ipAddressStart;

	@JsonProperty(value = "ipen")
	@Field("ipAddressEnd")
	private String ipAddressEnd;

	public byte getExclusionType() {
		return exclusionType;
	}

	public void setExclusionType(byte exclusionType) {
		this.exclusionType = exclusionType;
	}

	public byte getIpAddressType() {
		return ipAddressType;
	}

	public void setIpAddressType(byte ipAddressType) {
		this.ipAddressType = ipAddressType;
	}

	public String getIpAddressStart() {
		return ipAddressStart;
	}

	public void setIpAddressStart(String ipAddressStart) {
		this.ipAddressStart = ipAddressStart;
	}

	public String getIpAddressEnd() {
		return ipAddressEnd;
	}

	public void setIpAddressEnd(String ipAddressEnd) {
		this.ipAddressEnd = ipAddressEnd;
	}

}
