/*
 * Holder of profile edits. Every field is a reference or wrapper type, so a field the client
 * leaves out stays null rather than taking a default.
 */
package com.bratavio.epscloud.epsuser.model;

/**
 * Profile fields a user may edit.
 */
public class EditUserProfileDTO {

	private String firstName;

	private String lastName;

	/**
	 * Kept apart from mobileNumber, which holds only the digits.
	 */
	private String countryCode;

	/**
	 * Stored as a Long, so leading zeros in the number are lost.
	 */
	private Long mobileNumber;

	/**
	 * Free-text phone number, kept as a String unlike mobileNumber.
	 */
	private String phoneNumber;

	/**
	 * An Integer, so it is null when no time zone is given.
	 */
	private Integer timeZoneId;

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public Long getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(Long mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public Integer getTimeZoneId() {
		return timeZoneId;
	}

	public void setTimeZoneId(Integer timeZoneId) {
		this.timeZoneId = timeZoneId;
	}
}
