/*
 * Carries licence details serialised to JSON under short keys: a grace period, a licence type and
 * a map from string keys to integers.
 */
package com.bratavio.epscloud.licenceinfo.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

public class EPSClientLicenseDetailsDTO{

	private static final long serialVersionUID = 1L;
	
	//grace period
	@JsonProperty(value = "gp")
	long gressPeriod;
	
	@JsonProperty(value = "lt")
	int licenseType;
	
	@JsonProperty(value = "ftd")
	private Map<String, Integer> featureTypeData;

	public Map<String, Integer> getFeatureTypeData() {
		return featureTypeData;
	}
	
	public void setFeatureTypeData(Map<String, Integer> featureTypeData) {
		this.featureTypeData = featureTypeData;
	}
	
	public int getLicenseType() {
		return licenseType;
	}

	public void setLicenseType(int licenseType) {
		this.licenseType = licenseType;
	}

	public long getGressPeriod() {
		return gressPeriod;
	}

	public void setGressPeriod(long gressPeriod) {
		this.gressPeriod = gressPeriod;
	}
}
