/*
 * Each field has two external names, both taken from ApplicationControlConstant: @JsonProperty
 * sets the JSON key and @Field the Mongo document key. The JSON, stored and Java names may
 * therefore all differ. Because it is Serializable with a fixed serialVersionUID, it can travel
 * inside other serialized objects.
 */
package com.bratavio.epscloud.configuration.applicationcontrol.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Version information of an application binary, one half of an application signature.
 */
public class VersionDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	@JsonProperty(ApplicationControlConstant.APPCTRL_JSON_BINARY_NAME)
	@Field(ApplicationControlConstant.APPCTRL_FIELD_BINARY_NAME)
	private String binaryName;

	@JsonProperty(ApplicationControlConstant.APPCTRL_JSON_BINARY_VERSION)
	@Field(ApplicationControlConstant.APPCTRL_FIELD_BINARY_VERSION)
	private String binaryVersion;

	@JsonProperty(ApplicationControlConstant.APPCTRL_JSON_COMPANY_NAME)
	@Field(ApplicationControlConstant.APPCTRL_FIELD_COMPANY_NAME)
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

	/**
	 * Lists all three fields by name, so a field added to the class must also be added here to
	 * appear in the output.
	 */
	@Override
	public String toString() {
		return "VersionDTO [binaryName=" + binaryName + ", binaryVersion=" + binaryVersion + ", companyName="
				+ companyName + "]";
	}

}
