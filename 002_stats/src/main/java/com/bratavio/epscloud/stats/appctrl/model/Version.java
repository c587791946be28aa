/*
 * Carries three optional text fields, the binary's name, its version string and its company, as
 * the ver half of an ApplicationSignature, keyed bnm, bver and cnm in both JSON and the stored
 * document.
 */
package com.bratavio.epscloud.stats.appctrl.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Any of the three fields left null is omitted from JSON output.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Version implements Serializable {

	private static final long serialVersionUID = 1L;

	@JsonProperty("bnm")
	@Field("bnm")
	private String binaryName;

	@JsonProperty("bver")
	@Field("bver")
	private String binaryVersion;

	@JsonProperty("cnm")
	@Field("cnm")
	private String companyName;

	public String getBinaryName() {
		return binaryName;
	}

	public void setBinaryName(String binaryName) {
		this.binaryName = binaryName;
	}

	public String getBinaryVersion() {
		return binaryVersion;
	}

	public void setBinaryVersion(String binaryVersion) {
		this.binaryVersion = binaryVersion;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
}
