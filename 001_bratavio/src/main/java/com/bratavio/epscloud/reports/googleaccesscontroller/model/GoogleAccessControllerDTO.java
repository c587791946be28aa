/*
 * Maps one Google access controller event to a MongoDB document and to JSON, each field with a
 * short JSON key and a long stored key. Only userName is indexed, and NON_NULL omits unset Strings
 * from JSON.
 */
package com.bratavio.epscloud.reports.googleaccesscontroller.model;

import com.bratavio.epscloud.reports.model.CommonReportDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * One Google access controller event reported by a client: the Google account (e-mail), the URL
 * and the action taken at which stage.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = "rptGoogleAccessController")
@TenantDb
public class GoogleAccessControllerDTO extends CommonReportDTO {

	private static final long serialVersionUID = 1L;

	@Indexed(background = true)
	@JsonProperty("unm")
	@Field("userName")
	private String userName;

	/**
	 * The Java field is emailID, but the stored key is emailId with a lowercase d; code that names
	 * the MongoDB key directly must use emailId.
	 */
	@JsonProperty("emlid")
	@Field("emailId")
	private String emailID;

	/**
	 * Kept as text and not parsed.
	 */
	@JsonProperty("url")
	@Field("url")
	private String url;

	/**
	 * actionId and atStage are free Strings; their values are not checked here.
	 */
	@JsonProperty("aid")
	@Field("actionId")
	private String actionId;

	@JsonProperty("atstg")
	@Field("atStage")
	private String atStage;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getEmailID() {
		return emailID;
	}

	public void setEmailID(String emailID) {
		this.emailID = emailID;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getActionId() {
		return actionId;
	}

	public void setActionId(String actionId) {
		this.actionId = actionId;
	}

	public String getAtStage() {
		return atStage;
	}

	public void setAtStage(String atStage) {
		this.atStage = atStage;
	}
}
