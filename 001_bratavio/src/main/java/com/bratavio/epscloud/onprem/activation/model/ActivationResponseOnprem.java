/*
 * Response model for an on-prem activation, carrying a string response code along with license,
 * product, feature and user details.
 */
package com.bratavio.epscloud.onprem.activation.model;

import com.bratavio.epscloud.activation.model.LicenseInfo;

/**
 * This class has no NON_NULL rule, unlike ActivationOnprem, so under Jackson's default settings
 * unset members are written out as null.
 */
public class ActivationResponseOnprem {
    /**
     * A text code, such as the "200" activated value in ActivationOnpremConstant.
     */
    private String responseCode;
    private LicenseInfo licenseInfo;
    private ResponseProductInfoOnprem productInfo;
    private FeaturesInfo featuresInfo;
    private CustomUserInfoOnpremDTO userInfo;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(final String responseCode) {
        this.responseCode = responseCode;
    }

    public LicenseInfo getLicenseInfo() {
        return licenseInfo;
    }

    public void setLicenseInfo(final LicenseInfo licenseInfo) {
        this.licenseInfo = licenseInfo;
    }

    public ResponseProductInfoOnprem getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(final ResponseProductInfoOnprem productInfo) {
        this.productInfo = productInfo;
    }

    public FeaturesInfo getFeaturesInfo() {
        return featuresInfo;
    }

    public void setFeaturesInfo(final FeaturesInfo featuresInfo) {
        this.featuresInfo = featuresInfo;
    }

    public CustomUserInfoOnpremDTO getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(CustomUserInfoOnpremDTO userInfo) {
        this.userInfo = userInfo;
    }

}
