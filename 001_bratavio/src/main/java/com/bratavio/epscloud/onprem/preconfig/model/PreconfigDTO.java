/*
 * Gathers the install-time values in one object: the first user's name, password, phone details,
 * country code and platform Address, followed by the client path and client password. All fields
 * are plain values set through accessors and none is checked here. The Address is stored by
 * reference, so changes the caller makes to it show up in this object.
 */
package com.bratavio.epscloud.onprem.preconfig.model;

import com.bratavio.platform.service.user.dto.Address;

/**
 * Settings given when the on-prem server is installed: the first user, the client installation path
 * and the client password.
 */
public class PreconfigDTO {

	private String username;

	private String firstName;

	private String lastName;

	/**
	 * Held as plain text in this object; no hashing or encoding happens here.
	 */
	private String userPassword;

	private String mobileNumber;

	/**
	 * Separate from mobileNumber; both are free text with no format check.
	 */
	private String phoneNumber;

	private String countryCode;

	private Address address;

	private String clientInstallationPath;

	/**
	 * Separate from userPassword: this one goes with the client installation settings, not with
	 * the first user.
	 */
	private String clientPassword;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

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

	public String getUserPassword() {
		return userPassword;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	public String getClientInstallationPath() {
		return clientInstallationPath;
	}

	public void setClientInstallationPath(String clientInstallationPath) {
		this.clientInstallationPath = clientInstallationPath;
	}

	public String getClientPassword() {
		return clientPassword;
	}

	public void setClientPassword(String clientPassword) {
		this.clientPassword = clientPassword;
	}
}
