/*
 * Carries one tenant's data, mapped by Spring Data to the "customer" Mongo collection and read
 * from JSON with unknown properties ignored. Annotations on the fields declare input rules such as
 * required, length, pattern, phone and range. The setters enforce none of them, so values set
 * directly in code skip these rules unless the object is validated. The two addresses and
 * dbIdentifier are Spring @Transient, so they travel with the object but are not written to the
 * stored document.
 */
package com.bratavio.platform.tenant.onboarding.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.platform.common.dto.BaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.service.tenant.onboarding.constant.TenantStatus;
import com.bratavio.platform.service.user.dto.Address;
import com.bratavio.platform.validator.annotation.QHMaxLength;
import com.bratavio.platform.validator.annotation.QHMinLength;
import com.bratavio.platform.validator.annotation.QHPattern;
import com.bratavio.platform.validator.annotation.QHPhoneNo;
import com.bratavio.platform.validator.annotation.QHRange;
import com.bratavio.platform.validator.annotation.QHRequired;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "customer")
@TenantDb
@JsonIgnoreProperties(ignoreUnknown = true)
public class TenantDTO extends BaseDTO {

	private static final long serialVersionUID = 3479197071486414039L;
	/**
	 * Maps to the document's _id; it stays null on a new tenant until Spring Data generates the
	 * ObjectId on the first save.
	 */
	@Id
	private ObjectId id;

	@QHRequired
	@Field("productKey")
	private String productKey;

	/**
	 * Required, 2 to 260 characters, and no character may be < > ? \ = " * or #; for example "Acme
	 * & Co" passes while "Acme#1" fails.
	 */
	@QHRequired
	@QHPattern(regExp = "^[^<>?\\\\=\"\\*#]+$")
	@QHMinLength(2)
	@QHMaxLength(260)
	@Field("companyName")
	private String companyName;

	/**
	 * Not marked required; 2 to 50 characters. The first character may not be a digit or any of ?
	 * = # [ ] ( ) { } ! $ % ^ + | \ " : ; ' / < > , ~ ` @ & - . _ *, and the rest may not contain
	 * ? = # [ ] ( ) { } < > / \ " or *. So "O'Neil" passes, while "1John" and "Jo(hn" fail with
	 * the user-name error key.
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

	/**
	 * Required, digits only, 6 to 13 of them: "9876543210" passes, while "+91 98765" fails on the
	 * plus sign and the space.
	 */
	@QHRequired
	@Field("contactMobileNumber")
	@QHPattern(regExp = "^\\d{6,13}$", errorKey = "QH-ERROR-TENANT-MOBILE-NUMBER-INVALID")
	private String contactMobileNumber;

	@QHMaxLength(320)
	@Field("pointOfContactEmailId")
	@QHPattern(regExp = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$", errorKey = "QH-ERROR-TENANT-EMAIL-PATTERN-INVALID")
	private String pointOfContactEmailId;

	@Field("partnerEmailId")
	@QHMinLength(6)
	@QHMaxLength(320)
	@QHPattern(regExp = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$", errorKey = "QH-ERROR-TENANT-EMAIL-PATTERN-INVALID")
	private String partnerEmailId;

	/**
	 * Required, with the same length and character rules as companyName, but a pattern failure
	 * reports the company-name error key.
	 */
	@QHRequired
	@Field("partnerCompanyName")
	@QHMinLength(2)
	@QHMaxLength(260)
	@QHPattern(regExp = "^[^<>?\\\\=\"\\*#]+$", errorKey = "QH-ERROR-COMPANY-NAME-INVALID")
	private String partnerCompanyName;

	@Field("partnerId")
	private String partnerId;

	@Field("partnerLogo")
	private String partnerLogo;

	/**
	 * These int fields default to 0, so an unset value can't be told apart from an explicit 0.
	 * partnerStatus and timezoneId are Integer and can stay null instead.
	 */
	@Field("partnerType")
	private int partnerType;

	@Field("licenseType")
	private int licenseType;

	@Field("productType")
	private int productType;

	/**
	 * Null unless set; the setter keeps the caller's list reference as given.
	 */
	@Field("productList")
	private List<Integer> productList;

	@Field("productEdition")
	private int productEdition;

	@Field("tenantStatus")
	private TenantStatus tenantStatus;

	@Field("activationLink")
	private String activationLink;

	@Field("tenantCode")
	private String tenantCode;

	@Field("tenantId")
	private String tenantId;

	@Field("showPartnerLogo")
	private boolean showPartnerLogo;

	@Field("partnerStatus")
	private Integer partnerStatus;

	/**
	 * Stored under the key isLicenseAgreementAccepted, but the accessors drop the is prefix, so
	 * Jackson's default naming exposes it in JSON as licenseAgreementAccepted.
	 */
	@Field("isLicenseAgreementAccepted")
	private boolean isLicenseAgreementAccepted;

	@Field("agreedToGdpr")
	private boolean agreedToGdpr;

	@Transient
	private Address partnerAddress;

	@Transient
	private Address companyAddress;

	/**
	 * Set to the JVM default locale when the object is built, so a tenant saved without an
	 * explicit locale records the server's default.
	 */
	@Field("locale")
	private Locale locale = Locale.getDefault();

	@Field("timezoneId")
	@QHRange(min = 1, max = 74)
	private Integer timezoneId;

	@QHRequired
	@Transient
	private String dbIdentifier;

	@Field
	private int gdprStatus = 0;

	@Field("epsServerActivationId")
	private String epsServerActivationId;

	@Field("epsServerHardwareId")
	private String epsServerHardwareId;

	@Field("isOnboardedFromCsm")
	@JsonProperty("isOnboardedFromCsm")
	private boolean isOnboardedFromCsm;

	@Field("isEDRLicenseAgreementAccepted")
	private boolean isEDRLicenseAgreementAccepted;

	/**
	 * java.util.Date is mutable, and the accessors pass the same instance in and out, so changing
	 * it after a get or set changes this tenant's value.
	 */
	@Field("dartDemoFormSubmitDate")
	private Date dartDemoFormSubmitDate;

	@Field("rolloutPhase")
	private String rolloutPhase;

	@Field("rolloutPhaseSP")
	private String rolloutPhaseSP;

	@Field("epsRPProductGUID")
	private String epsRPProductGUID;

	public String getRolloutPhase() {
		return rolloutPhase;
	}

	public void setRolloutPhase(String rolloutPhase) {
		this.rolloutPhase = rolloutPhase;
	}

	public int getGdprStatus() {
		return gdprStatus;
	}

	public void setGdprStatus(int gdprStatus) {
		this.gdprStatus = gdprStatus;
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

	public int getProductEdition() {
		return productEdition;
	}

	public void setProductEdition(int productEdition) {
		this.productEdition = productEdition;
	}

	/**
	 * @return the tenantStatus
	 */
	public TenantStatus getTenantStatus() {
		return this.tenantStatus;
	}

	/**
	 * @param tenantStatus
	 *            the tenantStatus to set
	 */
	public void setTenantStatus(TenantStatus tenantStatus) {
		this.tenantStatus = tenantStatus;
	}

	/**
	 * @return the activationLink
	 */
	public String getActivationLink() {
		return this.activationLink;
	}

	/**
	 * @param activationLink
	 *            the activationLink to set
	 */
	public void setActivationLink(String activationLink) {
		this.activationLink = activationLink;
	}

	/**
	 * @return the tenantCode
	 */
	public String getTenantCode() {
		return this.tenantCode;
	}

	/**
	 * @param tenantCode
	 *            the tenantCode to set
	 */
	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	/**
	 * @return the tenantId
	 */
	public String getTenantId() {
		return tenantId;
	}

	/**
	 * @param tenantId
	 *            the tenantId to set
	 */
	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public ObjectId getId() {
		return id;
	}

	public void setId(ObjectId id) {
		this.id = id;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public String getPartnerLogo() {
		return partnerLogo;
	}

	public void setPartnerLogo(String partnerLogo) {
		this.partnerLogo = partnerLogo;
	}

	public int getPartnerType() {
		return partnerType;
	}

	public void setPartnerType(int partnerType) {
		this.partnerType = partnerType;
	}

	/**
	 * @return the partnerStatus
	 */
	public Integer getPartnerStatus() {
		return partnerStatus;
	}

	/**
	 * @param partnerStatus
	 *            the partnerStatus to set
	 */
	public void setPartnerStatus(Integer partnerStatus) {
		this.partnerStatus = partnerStatus;
	}

	public boolean isLicenseAgreementAccepted() {
		return isLicenseAgreementAccepted;
	}

	public void setLicenseAgreementAccepted(boolean isLicenseAgreementAccepted) {
		this.isLicenseAgreementAccepted = isLicenseAgreementAccepted;
	}

	public boolean isAgreedToGdpr() {
		return agreedToGdpr;
	}

	public void setAgreedToGdpr(boolean agreedToGdpr) {
		this.agreedToGdpr = agreedToGdpr;
	}

	public String getDbIdentifier() {
		return dbIdentifier;
	}

	public void setDbIdentifier(String dbIdentifier) {
		this.dbIdentifier = dbIdentifier;
	}

	public Locale getLocale() {
		return locale;
	}

	/**
	 * Accepts null, which replaces the JVM default set at construction.
	 */
	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public Integer getTimezoneId() {
		return timezoneId;
	}

	public void setTimezoneId(Integer timezoneId) {
		this.timezoneId = timezoneId;
	}

	/**
	 * @return the partnerAddress
	 */
	public Address getPartnerAddress() {
		return partnerAddress;
	}

	/**
	 * @param partnerAddress
	 *            the partnerAddress to set
	 */
	public void setPartnerAddress(Address partnerAddress) {
		this.partnerAddress = partnerAddress;
	}

	/**
	 * @return the companyAddress
	 */
	public Address getCompanyAddress() {
		return companyAddress;
	}

	/**
	 * @param companyAddress
	 *            the companyAddress to set
	 */
	public void setCompanyAddress(Address companyAddress) {
		this.companyAddress = companyAddress;
	}

	public String getEpsServerHardwareId() {
		return epsServerHardwareId;
	}

	public void setEpsServerHardwareId(String epsServerHardwareId) {
		this.epsServerHardwareId = epsServerHardwareId;
	}

	public String getEpsServerActivationId() {
		return epsServerActivationId;
	}

	public void setEpsServerActivationId(String epsServerActivationId) {
		this.epsServerActivationId = epsServerActivationId;
	}

	public boolean isOnboardedFromCsm() {
		return isOnboardedFromCsm;
	}

	public void setOnboardedFromCsm(boolean isOnboardedFromCsm) {
		this.isOnboardedFromCsm = isOnboardedFromCsm;
	}

	public List<Integer> getProductList() {
		return productList;
	}

	public void setProductList(List<Integer> productList) {
		this.productList = productList;
	}

	public boolean isEDRLicenseAgreementAccepted() {
		return isEDRLicenseAgreementAccepted;
	}

	public void setEDRLicenseAgreementAccepted(boolean isEDRLicenseAgreementAccepted) {
		this.isEDRLicenseAgreementAccepted = isEDRLicenseAgreementAccepted;
	}

	public Date getDartDemoFormSubmitDate() {
		return dartDemoFormSubmitDate;
	}

	public void setDartDemoFormSubmitDate(Date dartDemoFormSubmitDate) {
		this.dartDemoFormSubmitDate = dartDemoFormSubmitDate;
	}

	public String getRolloutPhaseSP() {
		return rolloutPhaseSP;
	}

	public void setRolloutPhaseSP(String rolloutPhaseSP) {
		this.rolloutPhaseSP = rolloutPhaseSP;
	}

	public String getEpsRPProductGUID() {
		return epsRPProductGUID;
	}

	public void setEpsRPProductGUID(String epsRPProductGUID) {
		this.epsRPProductGUID = epsRPProductGUID;
	}
}
