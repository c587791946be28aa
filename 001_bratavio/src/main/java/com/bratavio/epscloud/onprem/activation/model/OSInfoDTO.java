/*
 * Stores the three MAC id strings of a machine as a MongoDB document in the osinfo collection, on
 * top of whatever EpsBaseDTO supplies.
 */
package com.bratavio.epscloud.onprem.activation.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * NON_NULL drops unset MAC ids from JSON output instead of writing null.
 */
@Document(collection = "osinfo")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class OSInfoDTO extends EpsBaseDTO {

  /**
   * Stored in MongoDB under MACID1 but named macid1 in JSON, so the two formats use different keys
   * for the same value.
   */
  @Field("MACID1")
  @JsonProperty("macid1")
  private String MACID1;

  @Field("MACID2")
  @JsonProperty("macid2")
  private String MACID2;

  @Field("MACID3")
  @JsonProperty("macid3")
  private String MACID3;

  public String getMACID1() {
    return MACID1;
  }

  public void setMACID1(String macId1) {
    this.MACID1 = macId1;
  }

  public String getMACID2() {
    return MACID2;
  }

  public void setMACID2(String macId2) {
    this.MACID2 = macId2;
  }

  public String getMACID3() {
    return MACID3;
  }

  public void setMACID3(String macId3) {
    this.MACID3 = macId3;
  }

}
