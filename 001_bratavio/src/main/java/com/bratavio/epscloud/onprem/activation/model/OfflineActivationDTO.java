/*
 * Groups the data for an offline activation: a product key, product type and edition codes,
 * licence details and the machine's OsInfo. All of it is read and written through plain getters
 * and setters.
 */
package com.bratavio.epscloud.onprem.activation.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.bratavio.epscloud.licenceinfo.model.LicenceInfoDTO;

/**
 * NON_NULL omits a null productKey, licenceInfoDTO or osInfo from JSON. productType and
 * productEdition are primitives, so they are always written, as 0 when never set.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class OfflineActivationDTO {

  String productKey;
  int productType;
  int productEdition;
  LicenceInfoDTO licenceInfoDTO;
  OsInfo osInfo;

  public OsInfo getOsInfo() {
    return osInfo;
  }

  public void setOsInfo(OsInfo osInfo) {
    this.osInfo = osInfo;
  }

  public String getProductKey() {
    return productKey;
  }

  public void setProductKey(String productKey) {
    this.productKey = productKey;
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

  public LicenceInfoDTO getLicenceInfoDTO() {
    return licenceInfoDTO;
  }

  public void setLicenceInfoDTO(LicenceInfoDTO licenceInfoDTO) {
    this.licenceInfoDTO = licenceInfoDTO;
  }

}
