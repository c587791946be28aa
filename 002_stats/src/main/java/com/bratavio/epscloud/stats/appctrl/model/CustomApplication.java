/*
 * Holds one custom application's descriptive fields and its list of ApplicationSignature entries,
 * each nesting a Version and a Signature. It is the custapp payload of both
 * ApplicationControlStats and CustomAppSignatureStatsDTO. Each field shares one short key between
 * JSON and the stored document, except fc, which travels only in JSON.
 */
package com.bratavio.epscloud.stats.appctrl.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Null strings and a null signature list are left out of JSON; the primitive aptyp and subapp are
 * always written, as 0 when unset.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomApplication implements Serializable {

	private static final long serialVersionUID = 1L;

	@JsonProperty("nm")
	@Field("nm")
	private String applicationName;

	@JsonProperty("ctid")
	@Field("ctid")
	private String categoryId;

	/**
	 * Declared int here, while Signature uses the same key aptyp as a byte.
	 */
	@JsonProperty("aptyp")
	@Field("aptyp")
	private int applicationType;

	@JsonProperty("procnm")
	@Field("procnm")
	private String processName;

	@JsonProperty("subapp")
	@Field("subapp")
	private byte submitApp;

	@JsonProperty("desc")
	@Field("desc")
	private String description;

	@JsonProperty("appath")
	@Field("appath")
	private String applicationPath;

	/**
	 * A null list omits apsig from JSON, while an empty list is written as [].
	 */
	@JsonProperty("apsig")
	@Field("apsig")
	private List<ApplicationSignature> applicationSignatures;

	@Transient
	@JsonProperty("fc")
	@Field("fc")
	private String fileContents;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public int getApplicationType() {
		return applicationType;
	}

	public void setApplicationType(int applicationType) {
		this.applicationType = applicationType;
	}

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public byte getSubmitApp() {
		return submitApp;
	}

	public void setSubmitApp(byte submitApp) {
		this.submitApp = submitApp;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getApplicationPath() {
		return applicationPath;
	}

	public void setApplicationPath(String applicationPath) {
		this.applicationPath = applicationPath;
	}

	public List<ApplicationSignature> getApplicationSignatures() {
		return applicationSignatures;
	}

	public void setApplicationSignatures(List<ApplicationSignature> applicationSignatures) {
		this.applicationSignatures = applicationSignatures;
	}

	public String getFileContents() {
		return fileContents;
	}

	public void setFileContents(String fileContents) {
		this.fileContents = fileContents;
	}
}
