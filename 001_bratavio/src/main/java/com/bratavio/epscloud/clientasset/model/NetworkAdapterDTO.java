/*
 * Holds one network adapter's settings, with its addresses nested as a list of
 * NetworkAdapterAddressDTO. In JSON each field uses the short @JsonProperty key, and in MongoDB it
 * uses the longer @Field name. Because of NON_NULL, null strings and a null address list are left
 * out of the JSON. The byte flags are primitives, so they are always written, including 0. The
 * report and action fields are marked transient for Spring Data, so they travel in JSON but are
 * not saved in the document.
 */
package com.bratavio.epscloud.clientasset.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class NetworkAdapterDTO{

	@Transient
	@Field("generateReport")
	@JsonProperty(value = "rpt")
	private byte generateReport;

	@Transient
	@Field("assetAction")
	@JsonProperty(value = "act")
	private String assetAction;
	
	@Field("macAddress")
	@JsonProperty(value = "mac")
	private String macAddress;

	@Field("name")
	@JsonProperty(value = "name")
	private String name;

	@Field("description")
	@JsonProperty(value = "dsc")
	private String description;

	/**
	 * A primitive byte cannot be null, so this flag reads as 0 when the JSON omits dhcpen. It is
	 * always serialized, even when it is 0.
	 */
	@Field("dhcpEnabled")
	@JsonProperty(value = "dhcpen")
	private byte dhcpEnabled;

	@Field("autoConfigure")
	@JsonProperty(value = "atcnf")
	private byte autoConfigure;

	@Field("netBiosOverTcpIp")
	@JsonProperty(value = "nboti")
	private byte netBiosOverTcpIp;

	@Field("tunnelAdapter")
	@JsonProperty(value = "tnla")
	private byte tunnelAdapter;
	
	/**
	 * NON_NULL drops only a null list; an empty list is still written as an empty array under
	 * nwaa.
	 */
	@Field("networkAdapterAddress")
	@JsonProperty(value = "nwaa")
	private List<NetworkAdapterAddressDTO> networkAdapterAddress;
	
	public byte getGenerateReport() {
		return generateReport;
	}

	public void setGenerateReport(byte generateReport) {
		this.generateReport = generateReport;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAssetAction() {
		return assetAction;
	}

	public void setAssetAction(String assetAction) {
		this.assetAction = assetAction;
	}

	public byte getDhcpEnabled() {
		return dhcpEnabled;
	}

	public void setDhcpEnabled(byte dhcpEnabled) {
		this.dhcpEnabled = dhcpEnabled;
	}

	public byte getAutoConfigure() {
		return autoConfigure;
	}

	public void setAutoConfigure(byte autoConfigure) {
		this.autoConfigure = autoConfigure;
	}

	public byte getNetBiosOverTcpIp() {
		return netBiosOverTcpIp;
	}

	public void setNetBiosOverTcpIp(byte netBiosOverTcpIp) {
		this.netBiosOverTcpIp = netBiosOverTcpIp;
	}

	public byte getTunnelAdapter() {
		return tunnelAdapter;
	}

	public void setTunnelAdapter(byte tunnelAdapter) {
		this.tunnelAdapter = tunnelAdapter;
	}

	/**
	 * Returns the stored list reference itself, so a caller's changes to it show up in this
	 * object.
	 */
	public List<NetworkAdapterAddressDTO> getNetworkAdapterAddress() {
		return networkAdapterAddress;
	}

	public void setNetworkAdapterAddress(List<NetworkAdapterAddressDTO> networkAdapterAddress) {
		this.networkAdapterAddress = networkAdapterAddress;
	}

}
