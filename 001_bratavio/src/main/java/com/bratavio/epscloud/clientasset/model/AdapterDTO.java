/*
 * One adapter entry. Jackson sends it under short keys, and MongoDB stores only name and type.
 */
package com.bratavio.epscloud.clientasset.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * A video, audio, optical drive or monitor adapter of a client (type from EnumAdapterType).
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class AdapterDTO {

	@Transient @Field("generateReport") @JsonProperty(value = "rpt")
	private byte generateReport;

	@Transient @Field("assetAction") @JsonProperty(value = "act")
	private String assetAction;

	@Field("name") @JsonProperty(value = "name")
	private String name;

	/**
	 * A primitive int, so it is never null, and NON_NULL still writes it. An entry with no type
	 * reads as 0.
	 */
	@Field("type") @JsonProperty(value = "type")
	private int type;

	public byte getGenerateReport() {
		return generateReport;
	}

	public void setGenerateReport(byte generateReport) {
		this.generateReport = generateReport;
	}

	public String getAssetAction() {
		return assetAction;
	}

	public void setAssetAction(String assetAction) {
		this.assetAction = assetAction;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
