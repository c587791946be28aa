/*
 * Describes an on-premises customer as a MongoDB document in the customer_onprem collection.
 * Persisted company, contact, partner and product fields sit beside three transient values that
 * live only in memory. Validation annotations declare lengths, patterns and ranges for input
 * fields, and the getters and setters do no checking of their own. Spring Data maps each @Field
 * name to a document key, while Jackson uses the accessor names, so the two formats can differ.
 */
package com.bratavio.epscloud.onprem.activation.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.service.tenant.onboarding.constant.TenantStatus;
import com.bratavio.platform.service.user.dto.Address;
import com.bratavio.platform.validator.annotation.QHMaxLength;
import com.bratavio.platform.validator.annotation.QHMinLength;
import com.bratavio.platform.validator.annotation.QHNull;
import com.bratavio.platform.validator.annotation.QHPattern;
import com.bratavio.platform.validator.annotation.QHPhoneNo;
import com.bratavio.platform.validator.annotation.QHRange;
import com.bratavio.platform.validator.annotation.QHRequired;

import java.io.Serializable;
import java.util.Locale;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "customer_onprem")
@TenantDb
public class OnpremTenantDTO implements Serializable {
  /**
   * serial version ID
   */
  private static final long serialVersionUID = 3479197071486414039L;

  /**
   * Left null on a new instance; Spring Data fills it in when the document is first inserted.
   */
  @Id
  private ObjectId id;

  @QHRequired
  @Field("productKey")
  private String productKey;

  /**
   * Rejects any of < > ? \ = " * # anywhere in the name and requires 2 to 260 characters. For
   * example, Ab & Co passes while A<B fails.
   */
  @QHRequired
  @QHPattern(regExp = "^[^<>?\\\\=\"\\*#]+$")
  @QHMinLength(2)
  @QHMaxLength(260)
  @Field("companyName")
  private String companyName;

  /**
   * The first character may not be a digit or any of a long list of symbols, including - . _ and
   * @. Later characters only exclude brackets, braces, quotes, slashes, < > ? = # and *. Because
   * of the +, the pattern needs at least two characters. So Jo passes, 1Jo fails on its first
   * character, and J.Smith passes because the dot is not first.
   */
  @QHPattern(
      regExp = "^[^?=#\\]\\[\\(\\){}!$%\\^+\\|\\\\\":;'/<>,~`@&\\-._*0-9][^?=#\\]\\[\\(\\){}<>/\\\\\"*]+$",
      errorKey = "QH-ERROR-USER-USER-NAME-INVALID")
  @QHMinLength(2)
  @QHMaxLength(50)
  @Field("pointOfContactName")
  private String pointOfContactName;

  @QHRequired
  @QHPhoneNo
  @Field("phoneNumber")
  private String phoneNumber;

  /**
   * Accepts 6 to 13 digits and nothing else, so 1234567 passes while a leading + or any space
   * fails.
   */
  @QHRequired
  @Field("contactMobileNumber")
  @QHPattern(regExp = "^\\d{6,13}$",
      errorKey = "QH-ERROR-TENANT-MOBILE-NUMBER-INVALID")
  private String contactMobileNumber;

  @QHMaxLength(320)
  @Field("pointOfContactEmailId")
  @QHPattern(
      regExp = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$",
      errorKey = "QH-ERROR-TENANT-EMAIL-PATTERN-INVALID")
  private String pointOfContactEmailId;

  @Field("partnerEmailId")
  @QHMinLength(6)
  @QHMaxLength(320)
  @QHPattern(
      regExp = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$",
      errorKey = "QH-ERROR-TENANT-EMAIL-PATTERN-INVALID")
  private String partnerEmailId;

  /**
   * Applies the same character rule as companyName but reports failures under its own error key.
   */
  @QHRequired
  @Field("partnerCompanyName")
  @QHMinLength(2)
  @QHMaxLength(260)
  @QHPattern(regExp = "^[^<>?\\\\=\"\\*#]+$",
      errorKey = "QH-ERROR-COMPANY-NAME-INVALID")
  private String partnerCompanyName;

  @Field("partnerId")
  private String partnerId;

  @Field("partnerLogo")
  private String partnerLogo;

  @Field("partnerType")
  private int partnerType;

  @Field("licenseType")
  private int licenseType;

  @Field("productType")
  private int productType;

  @Field("productEdition")
  private int productEdition;

  @Field("tenantStatus")
  private TenantStatus tenantStatus;

  @Field("activationLink")
  private String activationLink;

  @Field("tenantCode")
  private String tenantCode;

  @Field("tenantId")
  @QHNull
  @JsonIgnore
  private String tenantId;

  @Field("showPartnerLogo")
  private boolean showPartnerLogo;

  /**
   * An Integer rather than int, so it can be null when a stored document lacks the key, unlike the
   * primitive partnerType.
   */
  @Field("partnerStatus")
  private Integer partnerStatus;

  /**
   * The Mongo key keeps the is prefix, but the accessors isLicenseAgreementAccepted and
   * setLicenseAgreementAccepted give Jackson the property name licenseAgreementAccepted.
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
   * Starts as the JVM default locale when the object is created. A tenant built on a server with a
   * different default therefore stores a different locale unless one is set explicitly.
   */
  @Field("locale")
  private Locale locale = Locale.getDefault();

  /**
   * The declared range is 1 through 74 inclusive, so 0 and 75 fall outside it. Being an Integer,
   * it can also be null.
   */
  @Field("timezoneId")
  @QHRange(min = 1,
      max = 74)
  private Integer timezoneId;

  @QHRequired
  @Transient
  private String dbIdentifier;

  @Field
  private int gdprStatus = 0;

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

  public TenantStatus getTenantStatus() {
    return tenantStatus;
  }

  public void setTenantStatus(TenantStatus tenantStatus) {
    this.tenantStatus = tenantStatus;
  }

  public String getActivationLink() {
    return activationLink;
  }

  public void setActivationLink(String activationLink) {
    this.activationLink = activationLink;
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

  public Integer getPartnerStatus() {
    return partnerStatus;
  }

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

  public void setLocale(Locale locale) {
    this.locale = locale;
  }

  public Integer getTimezoneId() {
    return timezoneId;
  }

  public void setTimezoneId(Integer timezoneId) {
    this.timezoneId = timezoneId;
  }

  public Address getPartnerAddress() {
    return partnerAddress;
  }

  public void setPartnerAddress(Address partnerAddress) {
    this.partnerAddress = partnerAddress;
  }

  public Address getCompanyAddress() {
    return companyAddress;
  }

  public void setCompanyAddress(Address companyAddress) {
    this.companyAddress = companyAddress;
  }
}
