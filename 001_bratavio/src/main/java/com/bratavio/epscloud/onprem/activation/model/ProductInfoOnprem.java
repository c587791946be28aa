/*
 * Plain holder for descriptive product details, all kept as strings with no annotations. Jackson
 * therefore maps each field under its own bean name, such as epsngVersion and buildLanguage.
 * Nothing is validated or defaulted, and every field is null until set.
 */
package com.bratavio.epscloud.onprem.activation.model;

public class ProductInfoOnprem {

  private String copyType;
  /**
   * productType and licenseType are strings here, while OnpremTenantDTO holds both as int. Moving
   * values between the two classes needs an explicit conversion.
   */
  private String productType;
  private String epsngVersion;
  private String buildLanguage;
  private String purchaseFrom;
  private String licenseType;
  private String productName;

  public String getCopyType() {
    return copyType;
  }

  public void setCopyType(String copyType) {
    this.copyType = copyType;
  }

  public String getProductType() {
    return productType;
  }

  public void setProductType(String productType) {
    this.productType = productType;
  }

  public String getEpsngVersion() {
    return epsngVersion;
  }

  public void setEpsngVersion(String epsngVersion) {
    this.epsngVersion = epsngVersion;
  }

  public String getBuildLanguage() {
    return buildLanguage;
  }

  public void setBuildLanguage(String buildLanguage) {
    this.buildLanguage = buildLanguage;
  }

  public String getPurchaseFrom() {
    return purchaseFrom;
  }

  public void setPurchaseFrom(String purchaseFrom) {
    this.purchaseFrom = purchaseFrom;
  }

  public String getLicenseType() {
    return licenseType;
  }

  public void setLicenseType(String licenseType) {
    this.licenseType = licenseType;
  }

  public String getProductName() {
    return productName;
  }

  public void setProductName(String productName) {
    this.productName = productName;
  }

}
