/*
 * Request body filled in before a call. Each field is bound to a key from PatchManagementConstant,
 * so the wire names follow those constants and not the Java names.
 */
package com.bratavio.epscloud.onprem.pm.req.model;

import com.bratavio.epscloud.onprem.pm.api.constant.PatchManagementConstant;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of the patch management server's SetEPSLicenseInfo API: which EPS server, when its licence
 * expires ("/Date(millis)/") and whether it has expired.
 */
public class SetEPSLicenseInfoReqDTO {

	@JsonProperty(PatchManagementConstant.PM_REQ_EPS_SERVER_ID)
	private String epsServerID;

	/**
	 * Held as a preformatted string; no date conversion happens here, so the caller must build the
	 * text in the expected form.
	 */
	@JsonProperty(PatchManagementConstant.PM_REQ_EXPIRY_DATE)
	private String expiryDate;

	@JsonProperty(PatchManagementConstant.PM_REQ_IS_EXPIRED)
	private boolean isExpired;

	public String getEpsServerID() {
		return epsServerID;
	}

	public void setEpsServerID(String epsServerID) {
		this.epsServerID = epsServerID;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	/**
	 * The accessor stem IsExpired matches the field name, so Jackson ties this getter to the
	 * field's annotated key.
	 */
	public boolean getIsExpired() {
		return isExpired;
	}

	public void setIsExpired(boolean isExpired) {
		this.isExpired = isExpired;
	}
}
