/*
 * Describes one user account found on an endpoint. ClientAssetDTO stores a list of these under
 * users, and those entries are what the DAO's users total counts. Stored keys are long names and
 * JSON keys are short ones.
 */
package com.bratavio.epscloud.clientasset.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ClientUserDTO {
	
	/**
	 * generateReport and assetAction carry JSON data only: Spring Data leaves transient fields out
	 * of the stored document, so both are lost on a save and absent after a read.
	 */
	@Field("generateReport")
	@JsonProperty("rpt")
	@Transient
	private byte generateReport;
	
	@Field("assetAction")
	@JsonProperty("act")
	@Transient
	private String assetAction;

	@Field("userName")
	@JsonProperty("unm")
	private String userName;
	
	@Field("userType")
	@JsonProperty("utp")
	private String userType;
	
	@Field("lastLoggedOnDate")
	@JsonProperty("llod")
	private Date lastLoggedOnDate;
	
	/**
	 * A primitive, so a missing value reads as 0, and JSON always includes it despite the non-null
	 * rule.
	 */
	@Field("accountStatus")
	@JsonProperty("asts")
	private int accountStatus;

	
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


	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Date getLastLoggedOnDate() {
		return lastLoggedOnDate;
	}

	public void setLastLoggedOnDate(Date lastLoggedOnDate) {
		this.lastLoggedOnDate = lastLoggedOnDate;
	}

	public int getAccountStatus() {
		return accountStatus;
	}

	public void setAccountStatus(int accountStatus) {
		this.accountStatus = accountStatus;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}
	
}
