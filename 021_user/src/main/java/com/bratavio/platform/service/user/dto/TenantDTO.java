/*
 * Maps one tenant record of the Mongo customer collection and carries the validation rules a
 * tenant must pass. Each field is stored under the key named in its @Field annotation.
 * dbIdentifier exists only in memory, and tenantId is kept out of JSON. The validator annotations
 * set the required fields, lengths and allowed characters, while the accessors copy values in and
 * out without checks.
 */
package com.bratavio.platform.service.user.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;
import com.bratavio.platform.validator.annotation.QHMaxLength;
import com.bratavio.platform.validator.annotation.QHMinLength;
import com.bratavio.platform.validator.annotation.QHNull;
import com.bratavio.platform.validator.annotation.QHPattern;
import com.bratavio.platform.validator.annotation.QHPhoneNo;
import com.bratavio.platform.validator.annotation.QHRequired;

import java.io.Serializable;
import java.util.Date;

import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Documents of this type are read from and written to the customer collection.
 */
@Document(collection="customer")
public class TenantDTO extends MongoDTO implements Serializable {

	private static final long serialVersionUID = 3479197071486414039L;
	
	@QHRequired
	@Field("productKey")
	private String productKey;
	
	/**
	 * A company name must be 2 to 260 characters long and may not contain <, >, ?, backslash, =,
	 * double quote, * or #; for example "Acme Ltd" passes and "A#B" fails.
	 */
	@QHRequired
	@QHPattern(regExp = "^[^<>?\\\\=\"\\*#]+$")
	@QHMinLength(2)
	@QHMaxLength(260)
	@Field("companyName")
	private String companyName;
	
	/**
	 * The first character may not be a digit or common punctuation such as -, ., _, @ or &. The
	 * remaining characters may not be ?, =, #, square brackets, braces, parentheses, <, >, /,
	 * backslash, double quote or *, and there must be at least one of them. For example "Ann Lee"
	 * passes, "1Ann" fails on its first character and "Ann<" fails later; failures report
	 * QH-ERROR-USER-USER-NAME-INVALID.
	 */
	@QHPattern(regExp = "^[^?=#\\]\\[\\(\\){}!$%\\^+\\|\\\\\":;'/<>,~`@&\\-._*0-9][^?=#\\]\\[\\(\\){}<>/\\\\\"*]+$", errorKey = "QH-ERROR-USER-USER-NAME-INVALID")
	@QHMinLength(2)
	@QHMaxLength(50)
	@Field("pointOfContactName")
	private String pointOfContactName;
	
	@QHRequired
	@QHPhoneNo
	@Field("phoneNumber")
	private String phoneNumber;
	
	@QHRequired
	@Field("contactMobileNumber")
	private String contactMobileNumber;
	
	/**
	 * Both email fields are optional and capped at 320 characters.
	 */
	@QHMaxLength(320)
	@Field("pointOfContactEmailId")
	private String pointOfContactEmailId;
	
	@QHMaxLength(320)
	@Field("partnerEmailId")
	private String partnerEmailId;
	
	/**
	 * partnerCompanyName is required and capped at 60 characters, much shorter than companyName's
	 * 260.
	 */
	@QHRequired
	@QHMaxLength(60)
	@Field("partnerCompanyName")
	private String partnerCompanyName;
	
	@Field("partnerId")
	private String partnerId;
	
	@Field("partnerLogo")
	private String partnerLogo;
	
	/**
	 * These numeric fields are primitives, so a value never set is stored and serialized as 0 and
	 * cannot be told apart from an explicit 0.
	 */
	@Field("partnerType")
	private int partnerType;
	
	@Field("licenseType")
	private int licenseType;
	
	@Field("productType")
	private int productType;
	
	@Field("durationInDays")
	private int durationInDays;
	
	@Field("totalNoOfEndPoints")
	private int totalNoOfEndPoints;
	
	@Field("totalNoOfFeatureWiseEndPoints")
	private int totalNoOfFeatureWiseEndPoints;
	
	@Field("noOfActiveEndPoints")
	private int noOfActiveEndPoints;
	
	@Field("totalNoOfFeatureWiseActiveEndPoints")
	private int totalNoOfFeatureWiseActiveEndPoints;
	
	@Field("productEdition")
	private int productEdition;
	
	@Field("licenceExpiryDate")
	private Date licenceExpiryDate;
	
	@Field("licenseStatus")
	private int licenseStatus;
	
	@Field("onBoardDate")
	private Date onBoardDate;
	
	/**
	 * Because the accessors are isActiveCustomer and setActiveCustomer, bean-based mappers see a
	 * property named activeCustomer, while Mongo stores it under isActiveCustomer.
	 */
	@Field("isActiveCustomer")
	private boolean isActiveCustomer;
	
	@Field("tenantCode")
	private String tenantCode;
	
	@Field("tenantId")
	@QHNull
	@JsonIgnore
	private String tenantId;
	
	/**
	 * Like isActiveCustomer, this is false unless set.
	 */
	@Field("showPartnerLogo")
	private boolean showPartnerLogo;

	@QHRequired
	@Transient
	private String dbIdentifier;
	
	public String getDbIdentifier() {
		return dbIdentifier;
	}

	public void setDbIdentifier(String dbIdentifier) {
		this.dbIdentifier = dbIdentifier;
	}

	public boolean isShowPartnerLogo() {
		return showPartnerLogo;
	}

	public void setShowPartnerLogo(boolean showPartnerLogo) {
		this.showPartnerLogo = showPartnerLogo;
	}

	public String getPartnerEmailId() {
		return partnerEmailId;
	}

	public void setPartnerEmailId(String partnerEmailId) {
		this.partnerEmailId = partnerEmailId;
	}

	public String getPartnerCompanyName() {
		return partnerCompanyName;
	}

	public void setPartnerCompanyName(String partnerCompanyName) {
		this.partnerCompanyName = partnerCompanyName;
	}

	public String getProductKey() {
		return productKey;
	}

	public void setProductKey(String productKey) {
		this.productKey = productKey;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getPointOfContactName() {
		return pointOfContactName;
	}

	public void setPointOfContactName(String pointOfContactName) {
		this.pointOfContactName = pointOfContactName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getContactMobileNumber() {
		return contactMobileNumber;
	}

	public void setContactMobileNumber(String contactMobileNumber) {
		this.contactMobileNumber = contactMobileNumber;
	}

	public String getPointOfContactEmailId() {
		return pointOfContactEmailId;
	}

	public void setPointOfContactEmailId(String pointOfContactEmailId) {
		this.pointOfContactEmailId = pointOfContactEmailId;
	}

	public int getLicenseType() {
		return licenseType;
	}

	public void setLicenseType(int licenseType) {
		this.licenseType = licenseType;
	}

	public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public int getDurationInDays() {
		return durationInDays;
	}

	public void setDurationInDays(int durationInDays) {
		this.durationInDays = durationInDays;
	}

	public int getTotalNoOfEndPoints() {
		return totalNoOfEndPoints;
	}

	public void setTotalNoOfEndPoints(int totalNoOfEndPoints) {
		this.totalNoOfEndPoints = totalNoOfEndPoints;
	}

	public int getTotalNoOfFeatureWiseEndPoints() {
		return totalNoOfFeatureWiseEndPoints;
	}

	public void setTotalNoOfFeatureWiseEndPoints(int totalNoOfFeatureWiseEndPoints) {
		this.totalNoOfFeatureWiseEndPoints = totalNoOfFeatureWiseEndPoints;
	}

	public int getNoOfActiveEndPoints() {
		return noOfActiveEndPoints;
	}

	public void setNoOfActiveEndPoints(int noOfActiveEndPoints) {
		this.noOfActiveEndPoints = noOfActiveEndPoints;
	}

	public int getTotalNoOfFeatureWiseActiveEndPoints() {
		return totalNoOfFeatureWiseActiveEndPoints;
	}

	public void setTotalNoOfFeatureWiseActiveEndPoints(int totalNoOfFeatureWiseActiveEndPoints) {
		this.totalNoOfFeatureWiseActiveEndPoints = totalNoOfFeatureWiseActiveEndPoints;
	}

	public int getProductEdition() {
		return productEdition;
	}

	public void setProductEdition(int productEdition) {
		this.productEdition = productEdition;
	}

	public Date getLicenceExpiryDate() {
		return licenceExpiryDate;
	}

	public void setLicenceExpiryDate(Date licenceExpiryDate) {
		this.licenceExpiryDate = licenceExpiryDate;
	}

	public int getLicenseStatus() {
		return licenseStatus;
	}

	public void setLicenseStatus(int licenseStatus) {
		this.licenseStatus = licenseStatus;
	}

	public Date getOnBoardDate() {
		return onBoardDate;
	}

	public void setOnBoardDate(Date onBoardDate) {
		this.onBoardDate = onBoardDate;
	}

	public boolean isActiveCustomer() {
		return isActiveCustomer;
	}

	public void setActiveCustomer(boolean isActiveCustomer) {
		this.isActiveCustomer = isActiveCustomer;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId){
		this.partnerId=partnerId;
	}
	
	public String getPartnerLogo() {
		return partnerLogo;
	}

	public void setPartnerLogo(String partnerLogo){
		this.partnerLogo=partnerLogo;
	}

	public int getPartnerType() {
		return partnerType;
	}

	public void setPartnerType(int partnerType){
		this.partnerType=partnerType;
	}
}
