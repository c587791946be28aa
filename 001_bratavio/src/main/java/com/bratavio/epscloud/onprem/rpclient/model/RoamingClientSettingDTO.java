package com.bratavio.epscloud.onprem.rpclient.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.rp.core.common.constants.RoamingModeEnum;

import java.util.Date;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * One settings document per tenant store in roamingClientsSettings. Under NON_NULL, only
 * generateOtpTs, roamingMode and rpConfigurations are left out when null. The int and boolean
 * fields are always written, with 0 or false as defaults.
 */
@TenantDb
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = "roamingClientsSettings")
public class RoamingClientSettingDTO extends EpsBaseDTO {
	private static final long	serialVersionUID	= 1L;
	
	@Field("roamingStatus")
	@JsonProperty("roamingStatus")
	private int roamingStatus;
	
	@Field("isEnabled")
	@JsonProperty("isEnabled")
	private boolean isEnabled;
	
	@Field("roamingMode")
	@JsonProperty("roamingMode")
	private RoamingModeEnum roamingMode;
	
	@Field("remainingOtpAttempts")
	@JsonProperty("remainingOtpAttempts")
	private int remainingOtpAttempts;
	
	/**
	 * Cleared to null by a partial update when the incoming DTO has no timestamp.
	 */
	@Field("generateOtpTs")
	@JsonProperty("generateOtpTs")
	private Date generateOtpTs;
	
	@Field("rpConfigurations")
	@JsonProperty("rpConfigurations")
	private ProducRPConfigurationDTO rpConfigurations;

	/**
	 * @return the isEnabled
	 */
	public boolean isEnabled() {
		return isEnabled;
	}

	/**
	 * @return the roamingStatus
	 */
	public int getRoamingStatus() {
		return roamingStatus;
	}

	/**
	 * @param roamingStatus the roamingStatus to set
	 */
	public void setRoamingStatus(int roamingStatus) {
		this.roamingStatus = roamingStatus;
	}

	/**
	 * @param isEnabled the isEnabled to set
	 */
	public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	/**
	 * @return the roamingMode
	 */
	public RoamingModeEnum getRoamingMode() {
		return roamingMode;
	}

	/**
	 * @param roamingMode the roamingMode to set
	 */
	public void setRoamingMode(RoamingModeEnum roamingMode) {
		this.roamingMode = roamingMode;
	}


	/**
	 * @return the remainingOtpAttempts
	 */
	public int getRemainingOtpAttempts() {
		return remainingOtpAttempts;
	}

	/**
	 * @param remainingOtpAttempts the remainingOtpAttempts to set
	 */
	public void setRemainingOtpAttempts(int remainingOtpAttempts) {
		this.remainingOtpAttempts = remainingOtpAttempts;
	}

	/**
	 * @return the generateOtpTs
	 */
	public Date getGenerateOtpTs() {
		return generateOtpTs;
	}

	/**
	 * @param generateOtpTs the generateOtpTs to set
	 */
	public void setGenerateOtpTs(Date generateOtpTs) {
		this.generateOtpTs = generateOtpTs;
	}

	/**
	 * @return the rpConfigurations
	 */
	public ProducRPConfigurationDTO getRpConfigurations() {
		return rpConfigurations;
	}

	/**
	 * @param rpConfigurations the rpConfigurations to set
	 */
	public void setRpConfigurations(ProducRPConfigurationDTO rpConfigurations) {
		this.rpConfigurations = rpConfigurations;
	}
	
}
