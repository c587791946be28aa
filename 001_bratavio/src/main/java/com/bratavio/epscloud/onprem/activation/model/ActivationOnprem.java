/*
 * Request model for an on-prem activation that groups the product key with user, partner, product
 * and OS details as plain get/set properties.
 */
package com.bratavio.epscloud.onprem.activation.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.bratavio.epscloud.activation.model.PartnerDetails;

/**
 * Null members are left out of the JSON this class is written to, so an unset section such as
 * osInfo does not appear at all.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ActivationOnprem {
    private String productKey;
    private CustomUserInfoOnpremDTO userInfo;
    private PartnerDetails partnerDetails;
    private ProductInfoOnprem productInfo;
    private OsInfo osInfo;

    public OsInfo getOsInfo() {
        return osInfo;
    }

    public void setOsInfo(final OsInfo osInfo) {
        this.osInfo = osInfo;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(final String productKey) {
        this.productKey = productKey;
    }

    public PartnerDetails getPartnerDetails() {
        return partnerDetails;
    }

    public void setPartnerDetails(final PartnerDetails partnerDetails) {
        this.partnerDetails = partnerDetails;
    }

    public ProductInfoOnprem getProductInfo() {
        return productInfo;
    }

    public CustomUserInfoOnpremDTO getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(CustomUserInfoOnpremDTO userInfo) {
        this.userInfo = userInfo;
    }

    public void setProductInfo(final ProductInfoOnprem productInfo) {
        this.productInfo = productInfo;
    }

}
