/*
 * Nine text fields, each null until set and returned as given. PartnerDetails uses the same
 * address fields, but the two classes share no type, so a change to one is not reflected in the
 * other.
 */
package com.bratavio.epscloud.activation.model;

/**
 * Customer details sent to and returned by the activation server.
 */
public class UserInfo {

	private String companyName;

	private String companyEmail;

	private String adminEmail;

	/**
	 * Kept as text, so a leading zero or plus sign survives. Nothing here checks its format.
	 */
	private String phoneNo;

	private String address;

	private String city;

	private String state;

	private String country;

	/**
	 * Text like the other address parts. Leading zeros are kept and the length is not checked.
	 */
	private String pinCode;

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanyEmail() {
		return companyEmail;
	}

	public void setCompanyEmail(String companyEmail) {
		this.companyEmail = companyEmail;
	}

	public String getAdminEmail() {
		return adminEmail;
	}

	public void setAdminEmail(String adminEmail) {
		this.adminEmail = adminEmail;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getPinCode() {
		return pinCode;
	}

	public void setPinCode(String pinCode) {
		this.pinCode = pinCode;
	}
}
