package com.bratavio.epscloud.licenceinfo.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * <p>
 * Represents the pojo for DlpInfo
 * 
 * </p>
 * 
 * 
 */

public class DlpLicenceInfoDTO {
	
	/**
	 * updateLicenseInfo overwrites only dlpLicenceCount, so the consumed count survives a licence
	 * update. Both counts read as 0 when absent.
	 */
	@Field(value = "dlpLicenceCount")
	@JsonProperty(value = "dLcCt")
	private int dlpLicenceCount;
	
	@Field(value = "dlpConsumedLicenceCount")
	@JsonProperty(value = "dCLcCt")
	private int dlpConsumedLicenceCount;

	/**
	 * @return the dlpLicenceCount
	 */
	public int getDlpLicenceCount() {
		return dlpLicenceCount;
	}

	/**
	 * @param dlpLicenceCount the dlpLicenceCount to set
	 */
	public void setDlpLicenceCount(int dlpLicenceCount) {
		this.dlpLicenceCount = dlpLicenceCount;
	}

	/**
	 * @return the dlpConsumedLicenceCount
	 */
	public int getDlpConsumedLicenceCount() {
		return dlpConsumedLicenceCount;
	}

	/**
	 * @param dlpConsumedLicenceCount the dlpConsumedLicenceCount to set
	 */
	public void setDlpConsumedLicenceCount(int dlpConsumedLicenceCount) {
		this.dlpConsumedLicenceCount = dlpConsumedLicenceCount;
	}
	
}
