/*
 * Holds the fields written around every request: type, a numeric id, the server identity object,
 * per-endpoint maps, loc, the API version and data. Because data is typed Object, Jackson
 * serialises whatever body is set there by its runtime class.
 */
package com.bratavio.rp.core.common.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * Common envelope of every request sent to the roaming server; the request-specific body goes in
 * data.
 */
public class BaseServiceRequestDTO {

    @JsonProperty(value = "type")
    private String type;

    /**
     * An Integer rather than an int, so an unset id stays null and can be told apart from 0.
     */
    @JsonProperty(value = "id")
    private Integer requestId;

    @JsonProperty(value = "sid")
    private BaseRequestServerIdObject serverId;

    /**
     * Endpoint GUIDs are the map keys.
     */
    @JsonProperty(value = "eguids")
    private Map<String, Map<String, String>> endpointGuids;

    @JsonProperty(value = "loc")
    private String loc;

    @JsonProperty(value = "apiv")
    private String apiVersion;

    /**
     * Any request body can go here, such as the verify-OTP DTO, which is passed on unchanged.
     */
    @JsonProperty(value = "data")
    private Object data;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Integer getRequestId() {
		return requestId;
	}

	public void setRequestId(Integer requestId) {
		this.requestId = requestId;
	}

	public BaseRequestServerIdObject getServerId() {
		return serverId;
	}

	public void setServerId(BaseRequestServerIdObject serverId) {
		this.serverId = serverId;
	}

	public Map<String, Map<String, String>> getEndpointGuids() {
		return endpointGuids;
	}

	public void setEndpointGuids(Map<String, Map<String, String>> endpointGuids) {
		this.endpointGuids = endpointGuids;
	}

	public String getLoc() {
		return loc;
	}

	public void setLoc(String loc) {
		this.loc = loc;
	}

	public String getApiVersion() {
		return apiVersion;
	}

	public void setApiVersion(String apiVersion) {
		this.apiVersion = apiVersion;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// serverId is left out of this text, so the product key never appears in it.
		return "BaseServiceRequestDTO [type=" + type + ", requestId=" + requestId + ", endpointGuids="
				+ endpointGuids + ", loc=" + loc + ", apiVersion=" + apiVersion + ", data=" + data + "]";
	}

}
