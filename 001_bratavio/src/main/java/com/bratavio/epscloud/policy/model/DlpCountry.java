/*
 * Embedded bean whose two values are keyed cntid and cntcd in JSON and by their full names in
 * storage.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * A country whose confidential data a DLP confidential sub-category covers.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DlpCountry {

	/**
	 * A primitive int, so it is never null: JSON always carries it, 0 when never set, while a null
	 * country code is left out.
	 */
	@JsonProperty("cntid")
	@Field("countryId")
	private int countryId;

	@JsonProperty("cntcd")
	@Field("countryCode")
	private String countryCode;

	public int getCountryId() {
		return countryId;
	}

	public void setCountryId(int countryId) {
		this.countryId = countryId;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
}
