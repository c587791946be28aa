/*
 * Carries one DART demo request as a MongoDB-mapped object: contact and organisation details,
 * location, endpoint and license figures, and request source, IP address and time. Validation
 * annotations make the contact name, email, country code, mobile number and country required, and
 * the contact name also has length and character rules. The getters and setters only read and
 * assign their fields, with no conversion.
 */
package com.bratavio.epscloud.dart.model;

import com.bratavio.platform.common.dto.BaseDTO;
import com.bratavio.platform.validator.annotation.QHMaxLength;
import com.bratavio.platform.validator.annotation.QHMinLength;
import com.bratavio.platform.validator.annotation.QHPattern;
import com.bratavio.platform.validator.annotation.QHRequired;

import java.util.Date;

import org.springframework.data.mongodb.core.mapping.Field;

public class DARTDemoRequestDTO extends BaseDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Has no validation annotation, so it may be null or empty.
	 */
	private String nameOfOrganization;
	
	/**
	 * The first character may not be a digit or any listed symbol; each later character excludes a
	 * smaller set that allows digits and apostrophes. "O'Neil" passes, "1Jo" fails on its first
	 * character, "Jo<" fails on its last, and "J" fails because at least two characters are
	 * needed.
	 */
	@QHRequired
	@QHPattern(regExp = "^[^?=#\\]\\[\\(\\){}!$%\\^+\\|\\\\\":;'/<>,~`@&\\-._*0-9][^?=#\\]\\[\\(\\){}<>/\\\\\"*]+$", 
			errorKey = "QH-ERROR-NAME-OF-CONTACT-PERSON-INVALID")
	@QHMinLength(2L)
	@QHMaxLength(50L)
	@Field("customerName")
	private String customerName;
	
	/**
	 * Only presence is enforced here; no format pattern is applied to the address.
	 */
	@QHRequired
	@Field("email")
	private String email;

	@QHRequired
	@Field("countryCode")
	private String countryCode;

	/**
	 * Stored as a String with no pattern, so leading zeros and symbols stay as entered.
	 */
	@QHRequired
	@Field("mobileNumber")
	private String mobileNumber;

	@QHRequired
	private String country;

	private String state;
	private String city;
	private String Dept;
	private String designation;
	
	/**
	 * Held as a String, so the endpoint count is never checked as a number here.
	 */
	@Field("totalEndpoints")
	private String totalEndpoints;
	
	private Date licExpiryDate;
	private String requestRasiedFrom;
	private String productKey;
	/**
	 * A primitive long, so an unset count reads as 0 rather than null.
	 */
	private long epsLicenseCount;
	private String ipAddress;
	private Date requestDateTime;

	public String getNameOfOrganization() {
		return nameOfOrganization;
	}

	public void setNameOfOrganization(String nameOfOrganization) {
		this.nameOfOrganization = nameOfOrganization;
	}

	public String getCustomerName() {
		return customerName;
	}

	/**
	 * The parameter name differs, but the value goes into customerName, the validated field.
	 */
	public void setCustomerName(String contactPerson) {
		this.customerName = contactPerson;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String emailId) {
		this.email = emailId;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String phoneNum) {
		this.mobileNumber = phoneNum;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDept() {
		return Dept;
	}

	public void setDept(String dept) {
		this.Dept = dept;
	}

	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public String getTotalEndpoints() {
		return totalEndpoints;
	}

	public void setTotalEndpoints(String numOfEndpoins) {
		this.totalEndpoints = numOfEndpoins;
	}

	public Date getLicExpiryDate() {
		return licExpiryDate;
	}

	public void setLicExpiryDate(Date licExpiryDate) {
		this.licExpiryDate = licExpiryDate;
	}

	public String getRequestRasiedFrom() {
		return requestRasiedFrom;
	}

	public void setRequestRasiedFrom(String requestRasiedFrom) {
		this.requestRasiedFrom = requestRasiedFrom;
	}

	public String getProductKey() {
		return productKey;
	}

	public void setProductKey(String productKey) {
		this.productKey = productKey;
	}

	public long getEpsLicenseCount() {
		return epsLicenseCount;
	}

	public void setEpsLicenseCount(long epsLicenseCount) {
		this.epsLicenseCount = epsLicenseCount;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public Date getRequestDateTime() {
		return requestDateTime;
	}

	public void setRequestDateTime(Date requestDateTime) {
		this.requestDateTime = requestDateTime;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
}
