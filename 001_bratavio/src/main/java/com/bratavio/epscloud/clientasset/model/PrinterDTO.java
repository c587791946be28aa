/*
 * Holds a printer's name and location, stored in MongoDB under name and location and sent in JSON
 * as prnm and loc. The report flag and action string are kept out of the stored document. Null
 * strings are omitted from the JSON, while the byte flag is always written.
 */
package com.bratavio.epscloud.clientasset.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class PrinterDTO{

	/**
	 * Putting the annotations on one line changes nothing: as in the sibling DTOs, this field
	 * appears in JSON but is not persisted.
	 */
	@Transient @Field("generateReport") @JsonProperty(value = "rpt")
	private byte generateReport;

	@Transient @Field("assetAction") @JsonProperty(value = "act")
	private String assetAction;
	
	@Field("name") @JsonProperty(value = "prnm")
	private String name;

	@Field("location") @JsonProperty(value = "loc")
	private String location;

	public byte getGenerateReport() {
		return generateReport;
	}

	public void setGenerateReport(byte generateReport) {
		this.generateReport = generateReport;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getAssetAction() {
		return assetAction;
	}

	public void setAssetAction(String assetAction) {
		this.assetAction = assetAction;
	}

}
