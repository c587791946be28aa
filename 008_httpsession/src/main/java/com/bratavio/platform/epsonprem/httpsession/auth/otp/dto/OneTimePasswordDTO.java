/*
 * Maps one OTP record to the oneTimePassword collection through Spring Data. Besides the issued
 * OTP, it keeps the value the user entered, timestamps and a counter, all as plain getter and
 * setter pairs with no checks.
 */
package com.bratavio.platform.epsonprem.httpsession.auth.otp.dto;

import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import java.util.Date;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * One user's current OTP: user name and OTP are kept encrypted; maxLimit counts the wrong entries.
 */
@Document(collection = "oneTimePassword")
public class OneTimePasswordDTO extends MongoDTO {

	/**
	 * A fixed serialVersionUID keeps serialized copies readable after compatible field changes.
	 */
	private static final long serialVersionUID = -1857215706432219741L;

	private String userName;
	private String otp;
	/**
	 * Spring Data stores the Date fields as BSON dates.
	 */
	private Date validTillTs;
	/**
	 * otpFromUser is separate from otp, so the issued value and the entered value can both sit on
	 * the same record.
	 */
	private String otpFromUser;
	private Date receivedTs;
	/**
	 * As an int, maxLimit reads as 0 on a record where it was never set.
	 */
	private int maxLimit;
	private String firstName;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getOtp() {
		return otp;
	}

	public void setOtp(String otp) {
		this.otp = otp;
	}

	public Date getValidTillTs() {
		return validTillTs;
	}

	public void setValidTillTs(Date validTillTs) {
		this.validTillTs = validTillTs;
	}

	public String getOtpFromUser() {
		return otpFromUser;
	}

	public void setOtpFromUser(String otpFromUser) {
		this.otpFromUser = otpFromUser;
	}

	public Date getReceivedTs() {
		return receivedTs;
	}

	public void setReceivedTs(Date receivedTs) {
		this.receivedTs = receivedTs;
	}

	public int getMaxLimit() {
		return maxLimit;
	}

	public void setMaxLimit(int maxLimit) {
		this.maxLimit = maxLimit;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
}
