package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * One ICMP entry in FirewallException.ICMPSettings. The name is omitted from the JSON when null;
 * type and statusInOut are always written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FirewallIcmpSettings {

	@JsonProperty("inm")
	@Field("icmpName")
	private String icmpName;

	/**
	 * Held as long and stored as given, with no range check here.
	 */
	@JsonProperty("ity")
	@Field("icmpType")
	private long icmpType;

	@JsonProperty("stio")
	@Field("statusInOut")
	private byte statusInOut;

	/**
	 * @return the icmpName
	 */
	public String getIcmpName() {
		return icmpName;
	}

	/**
	 * @param icmpName
	 *            the icmpName to set
	 */
	public void setIcmpName(String icmpName) {
		this.icmpName = icmpName;
	}

	/**
	 * @return the icmpType
	 */
	public long getIcmpType() {
		return icmpType;
	}

	/**
	 * @param icmpType
	 *            the icmpType to set
	 */
	public void setIcmpType(long icmpType) {
		this.icmpType = icmpType;
	}

	/**
	 * @return the statusInOut
	 */
	public byte getStatusInOut() {
		return statusInOut;
	}

	/**
	 * @param statusInOut
	 *            the statusInOut to set
	 */
	public void setStatusInOut(byte statusInOut) {
		this.statusInOut = statusInOut;
	}

}
