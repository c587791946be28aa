/*
 * Holds one IP address entry of a network adapter, with three numeric descriptors. No field is
 * transient, so every value here is both stored and sent in JSON.
 */
package com.bratavio.epscloud.clientasset.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class NetworkAdapterAddressDTO {

	@Field("ipAddress")
	@JsonProperty("ipa")
	private String ipAddress;
	
	/**
	 * The three int codes default to 0 and, being primitives, always appear in JSON; this class
	 * gives their values no meaning of its own.
	 */
	@Field("addressType")
	@JsonProperty("atp")
	private int addressType;
	
	@Field("addressIndex")
	@JsonProperty("aind")
	private int addressIndex;
	
	@Field("addressQualifier")
	@JsonProperty("aqlfr")
	private int addressQualifier;

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public int getAddressType() {
		return addressType;
	}

	public void setAddressType(int addressType) {
		this.addressType = addressType;
	}

	public int getAddressIndex() {
		return addressIndex;
	}

	public void setAddressIndex(int addressIndex) {
		this.addressIndex = addressIndex;
	}

	public int getAddressQualifier() {
		return addressQualifier;
	}

	public void setAddressQualifier(int addressQualifier) {
		this.addressQualifier = addressQualifier;
	}

	
}
