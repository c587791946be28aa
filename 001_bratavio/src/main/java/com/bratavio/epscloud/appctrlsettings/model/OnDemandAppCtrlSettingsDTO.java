package com.bratavio.epscloud.appctrlsettings.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Class for storing On Demand App ctrl settings
 * 
 *
 */
@Document(collection = "onDemandAppCtrlSettings")
@TenantDb
public class OnDemandAppCtrlSettingsDTO extends EpsBaseDTO {

  /**
   * Mongo stores the full names, while JSON uses the short keys appScTyp and scpr. Renaming either
   * annotation breaks stored data or clients.
   */
  private static final long serialVersionUID = 4476118769680201648L;

  /**
   * A value representing the app scan type
   */
  @Field("appScanType")
  @JsonProperty("appScTyp")
  private byte appScanType;

  /**
   * A value representing scan priority
   */
  @Field("scanPriority")
  @JsonProperty("scpr")
  private byte scanPriority;

  /**
   * To get app scan type.
   * 
   * @return scan type
   */
  public byte getAppScanType() {

    return appScanType;
  }

  /**
   * To set app scan type value.
   * 
   * @param appScanType appScanType value
   */
  public void setAppScanType(byte appScanType) {

    this.appScanType = appScanType;
  }

  public byte getScanPriority() {
    return scanPriority;
  }

  /**
   * The value is held as a byte, so only -128 to 127 can be represented.
   */
  public void setScanPriority(byte scanPriority) {
    this.scanPriority = scanPriority;
  }

}
