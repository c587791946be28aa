/*
 * MongoDB document in a tenant database for one anti-ransomware backup event. It adds user, error
 * code and details to the common report fields, and null fields are left out of its JSON.
 */
package com.bratavio.epscloud.reports.ransomeware.model;

import com.bratavio.epscloud.reports.model.CommonReportDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * One anti-ransomware backup event reported by a client: its error code and details.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = "rptRansomeware")
@TenantDb
public class RansomewareReportDTO extends CommonReportDTO {

	/**
	 * Fixed so that the serialized form of this class keeps one version id.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Indexed in the background. In JSON it is "unm"; in the database it is stored as "userName".
	 */
	@Indexed(background = true)
	@JsonProperty("unm")
	@Field("userName")
	private String userName;

	/**
	 * Kept as text under the JSON name "errcd". The report export shows it as its localized label
	 * rather than the raw code.
	 */
	@JsonProperty("errcd")
	@Field("errorCode")
	private String errorCode;

	/**
	 * Free text, JSON name "dtls", exported as written.
	 */
	@JsonProperty("dtls")
	@Field("details")
	private String details;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}
}
