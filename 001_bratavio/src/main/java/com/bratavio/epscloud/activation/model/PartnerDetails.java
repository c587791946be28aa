/*
 * Eight text fields, each null until set. Nothing here checks their format or whether they agree
 * with each other.
 */
package com.bratavio.epscloud.activation.model;

/**
 * Partner (reseller) details sent with an activation.
 */
public class PartnerDetails {

	private String partnerName;

	/**
	 * Stored as given, with no address format check.
	 */
	private String partnerEmail;

	private String companyName;

	private String address;

	private String city;

	private String state;

	private String country;

	/**
	 * Kept as text, so leading zeros survive. Nothing here checks its length or whether it holds
	 * only digits.
	 */
	private String pinCode;

	public String getPartnerName() {
		return partnerName;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	public String getPartnerEmail() {
		return partnerEmail;
	}

	public void setPartnerEmail(String partnerEmail) {
		this.partnerEmail = partnerEmail;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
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
