/*
 * Holds an ssid and a MAC id; the MAC id is keyed macaddr in JSON but macId in MongoDB, while ssid
 * uses one name for both.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class AdcWifiNetworkData {
	@Field("ssid")
	@JsonProperty("ssid")
	private String ssid;
	
	@Field("macId")
	@JsonProperty("macaddr")
	private String macId;
	
	public String getSsid() {
		return ssid;
	}
	
	public void setSsid(String ssid) {
		this.ssid = ssid;
	}
	
	public String getMacId() {
		return macId;
	}
	
	public void setMacId(String macId) {
		this.macId = macId;
	}
}
