/*
 * Carries a tenant's editable contact details together with its tenant code. Each field is marked
 * @QHRequired, and further checks are declared through the platform validator annotations.
 * @JsonIgnoreProperties(ignoreUnknown = true) lets Jackson skip JSON properties that have no
 * matching field instead of failing. toString lists every field.
 */
package com.bratavio.epscloud.mssp.integration.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.bratavio.platform.validator.annotation.QHCompanyName;
import com.bratavio.platform.validator.annotation.QHEmail;
import com.bratavio.platform.validator.annotation.QHMaxLength;
import com.bratavio.platform.validator.annotation.QHMinLength;
import com.bratavio.platform.validator.annotation.QHPattern;
import com.bratavio.platform.validator.annotation.QHPhoneNo;
import com.bratavio.platform.validator.annotation.QHRequired;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateTenantDTO implements Serializable{

	private static final long serialVersionUID = 6255666952706952808L;
	
	@QHRequired
	@QHMinLength(2)
	@QHMaxLength(260)
	@QHCompanyName
	private String companyName;

	@QHRequired
	@QHPhoneNo
	private String phoneNumber;

	/**
	 * The first character may not be a digit or any of the listed punctuation, and each later
	 * character may not be ? = # [ ] ( ) { } < > / \ " or *, giving at least two characters in
	 * all. For example, "J.Smith" passes, "1John" fails on its first character and "Jo<hn" fails
	 * on a later one.
	 */
	@QHRequired
	@QHMinLength(2)
	@QHMaxLength(50)
	@QHPattern(regExp = "^[^?=#\\]\\[\\(\\){}!$%\\^+\\|\\\\\":;'/<>,~`@&\\-._*0-9][^?=#\\]\\[\\(\\){}<>/\\\\\"*]+$")
	private String pointOfContactName;

	/**
	 * Digits only, between 6 and 13 of them: "9876543210" passes, while "98765" is too short and
	 * "+919876543210" fails on the plus sign.
	 */
	@QHRequired
	@QHPattern(regExp ="^\\d{6,13}$", errorKey = "QH-ERROR-TENANT-MOBILE-NUMBER-INVALID")
	private String contactMobileNumber;
	@QHRequired
	@QHEmail
	private String pointOfContactEmailId;
	@QHRequired
	private String tenantCode;

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getPointOfContactName() {
		return pointOfContactName;
	}

	public void setPointOfContactName(String pointOfContactName) {
		this.pointOfContactName = pointOfContactName;
	}

	public String getPointOfContactEmailId() {
		return pointOfContactEmailId;
	}

	public void setPointOfContactEmailId(String pointOfContactEmailId) {
		this.pointOfContactEmailId = pointOfContactEmailId;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public String getContactMobileNumber() {
		return contactMobileNumber;
	}

	public void setContactMobileNumber(String contactMobileNumber) {
		this.contactMobileNumber = contactMobileNumber;
	}
	
	@Override
	public String toString() {
		return "UpdateTenantDTO [companyName=" + companyName + ", phoneNumber=" + phoneNumber + ", pointOfContactName="
				+ pointOfContactName + ", contactMobileNumber=" + contactMobileNumber + ", pointOfContactEmailId="
				+ pointOfContactEmailId + ", tenantCode=" + tenantCode + "]";
	}
	
}
