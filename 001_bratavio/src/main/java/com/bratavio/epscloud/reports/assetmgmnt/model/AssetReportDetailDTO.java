/*
 * Pairs two long values for an asset change. As primitives they default to 0 and are never null,
 * so NON_NULL never drops them and a missing side reads as 0.
 */
package com.bratavio.epscloud.reports.assetmgmnt.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * A size (RAM or disk, in bytes) before and after a change. JSON and MongoDB both use the Java
 * field names.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AssetReportDetailDTO {

	@JsonProperty("oldValue")
	@Field("oldValue")
	private long oldValue;

	/**
	 * Has the same 0 default as oldValue.
	 */
	@JsonProperty("newValue")
	@Field("newValue")
	private long newValue;

	public long getOldValue() {
		return oldValue;
	}

	public void setOldValue(long oldValue) {
		this.oldValue = oldValue;
	}

	public long getNewValue() {
		return newValue;
	}

	public void setNewValue(long newValue) {
		this.newValue = newValue;
	}
}
