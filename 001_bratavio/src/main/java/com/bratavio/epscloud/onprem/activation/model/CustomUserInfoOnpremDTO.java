/*
 * Extends the shared activation UserInfo with four customer fields, so inherited user data and
 * these extra values travel together in one object. Every added field is a plain string with no
 * checks.
 */
package com.bratavio.epscloud.onprem.activation.model;

/**
 * Customer details of an on-prem activation: the user info with the customer id, name and mobile number.
 */
public class CustomUserInfoOnpremDTO extends com.bratavio.epscloud.activation.model.UserInfo {

	private String custId;

	private String custFirstName;

	private String custLastName;

	/**
	 * Kept as text, so leading zeros or a leading plus sign stay exactly as given.
	 */
	private String custMobileNumber;

	public String getCustId() {
		return custId;
	}

	public void setCustId(String custId) {
		this.custId = custId;
	}

	public String getCustFirstName() {
		return custFirstName;
	}

	public void setCustFirstName(String custFirstName) {
		this.custFirstName = custFirstName;
	}

	public String getCustLastName() {
		return custLastName;
	}

	public void setCustLastName(String custLastName) {
		this.custLastName = custLastName;
	}

	public String getCustMobileNumber() {
		return custMobileNumber;
	}

	public void setCustMobileNumber(String custMobileNumber) {
		this.custMobileNumber = custMobileNumber;
	}
}
