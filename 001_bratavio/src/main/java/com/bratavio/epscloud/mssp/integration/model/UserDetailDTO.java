/*
 * Models a consent record. JSON uses snake_case names through @JsonProperty, while MongoDB, in the
 * collection "gdprconsentdata", persists only tenantId and the user info among the fields declared
 * here. The type, consent, date, product and build fields are @Transient, so they exist only in
 * JSON. tenantId carries @JsonIgnore, so it never appears in JSON.
 */
package com.bratavio.epscloud.mssp.integration.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;
import com.bratavio.platform.validator.annotation.QHNull;

import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "gdprconsentdata")
public class UserDetailDTO extends MongoDTO {

    private static final long serialVersionUID = 8233522744187029945L;

    @Field("tenantId")
	@QHNull
	@JsonIgnore
	private String tenantId;
    

	/**
	 * Read and written as "user_info" in JSON but stored under the MongoDB key "email".
	 */
	@JsonProperty("user_info")
	@Field("email")
    private String userInfo;

    /**
     * The int fields default to 0 when the JSON omits them, while the String fields stay null.
     */
    @JsonProperty("user_info_type")
	@Transient
    private int userInfoType;
    
    @JsonProperty("consent")
	@Transient
    private int consent;
    
    @JsonProperty("consent_date")
	@Transient
    private String consentDate;
    
    @JsonProperty("product_type")
	@Transient
    private String productType;
    
    @JsonProperty("build_type")
	@Transient
    private int buildType;
    
    @JsonProperty("product_key")
	@Transient
    private String productKey;

    public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(String userInfo) {
		this.userInfo = userInfo;
	}

	public int getUserInfoType() {
		return userInfoType;
	}

	public void setUserInfoType(int userInfoType) {
		this.userInfoType = userInfoType;
	}

	public int getConsent() {
		return consent;
	}

	public void setConsent(int consent) {
		this.consent = consent;
	}

	public String getConsentDate() {
		return consentDate;
	}

	public void setConsentDate(String consentDate) {
		this.consentDate = consentDate;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public int getBuildType() {
		return buildType;
	}

	public void setBuildType(int buildType) {
		this.buildType = buildType;
	}

	public String getProductKey() {
		return productKey;
	}

	public void setProductKey(String productKey) {
		this.productKey = productKey;
	}

	/**
	 * Omits tenantId; every other declared field is printed, with null Strings shown as "null".
	 */
	@Override
	public String toString() {
		return "UserDetailDTO [userInfo=" + userInfo + ", userInfoType=" + userInfoType + ", consent=" + consent
				+ ", consentDate=" + consentDate + ", productType=" + productType + ", buildType=" + buildType
				+ ", productKey=" + productKey + "]";
	}
}
