/*
 * Two text fields with short JSON keys, mnfctr and mdl, and full stored field names. Because of
 * NON_NULL, a null value is left out of the JSON rather than written as null.
 */
package com.bratavio.epscloud.clientasset.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Maker and model of a client machine, as the client reports them.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ClientSystemInfoDTO {

	@Field("systemManufacturer") @JsonProperty(value = "mnfctr")
	private String systemManufacturer;

	/**
	 * May be null even when the maker is set. Nothing here requires both values.
	 */
	@Field("systemModel") @JsonProperty(value = "mdl")
	private String systemModel;

	public String getSystemManufacturer() {
		return systemManufacturer;
	}

	public void setSystemManufacturer(String systemManufacturer) {
		this.systemManufacturer = systemManufacturer;
	}

	public String getSystemModel() {
		return systemModel;
	}

	public void setSystemModel(String systemModel) {
		this.systemModel = systemModel;
	}

}
