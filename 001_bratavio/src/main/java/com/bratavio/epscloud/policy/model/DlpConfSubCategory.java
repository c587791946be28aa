/*
 * Holds one confidential-data subcategory with its status byte and an embedded list of DlpCountry
 * entries; it is nested inside DlpConfCategory.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class DlpConfSubCategory {

	@JsonProperty("isnv")
	@Field("isNotVisible")
	private byte isNotVisible;

	@Field("subCategoryId")
	@JsonProperty("sctid")
	private int subCategoryId;

	/**
	 * A primitive byte, so it reads as 0 when JSON or Mongo lacks it and is never dropped by
	 * NON_NULL.
	 */
	@Field("status")
	@JsonProperty("sts")
	private byte status;

	/**
	 * A null country list is left out of JSON, while toString renders it as the text null.
	 */
	@Field("dlpCountries")
	@JsonProperty("cntry")
	private List<DlpCountry> dlpCountries;

	public int getSubCategoryId() {
		return subCategoryId;
	}

	public void setSubCategoryId(int subCategoryId) {
		this.subCategoryId = subCategoryId;
	}

	public byte getStatus() {
		return status;
	}

	public void setStatus(byte status) {
		this.status = status;
	}

	public List<DlpCountry> getDlpCountries() {
		return dlpCountries;
	}

	public void setDlpCountries(List<DlpCountry> dlpCountries) {
		this.dlpCountries = dlpCountries;
	}

	/**
	 * Prints subCategoryId, status and the countries list through the list's own toString;
	 * isNotVisible does not appear.
	 */
	@Override
	public String toString() {
		return "DlpConfSubCategory [subCategoryId=" + subCategoryId + ", status=" + status + ", dlpCountries="
				+ dlpCountries + "]";
	}

	public byte getIsNotVisible() {
		return isNotVisible;
	}

	public void setIsNotVisible(byte isNotVisible) {
		this.isNotVisible = isNotVisible;
	}

}
