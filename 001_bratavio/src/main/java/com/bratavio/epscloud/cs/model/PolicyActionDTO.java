package com.bratavio.epscloud.cs.model;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.IOException;
import java.util.List;

/**
* This class is a POJO class for a policy action message.
*
*/

public class PolicyActionDTO {
  private String tenantId;
  private String type;
  private int id;
  private JsonNode payload;

  public static final QHLogger LOGGER = QHLoggerFactory.getLogger(PolicyActionDTO.class);

  /**
   *
   * @return tenantId of tenant
   */
  public String getTenantId() {
    return this.tenantId;
  }

  /**
   *
   * @param tenantId value for tenant id
   */
  public void setTenantId(String tenantId) {
    this.tenantId = tenantId;
  }

  /**
   *
   * @return type of message
   */
  public String getType() {
    return this.type;
  }

  /**
   *
   * @param type value for the type of the message
   */
  public void setType(String type) {
    this.type = type;
  }

  /**
   *
   * @return id of message
   */
  public int getId() {
    return this.id;
  }

  /**
   *
   * @param id value for the id of the message
   */
  public void setId(int id) {
    this.id = id;
  }

  /**
   *
   * @return payload of type JsonNode
   */
  public JsonNode getPayload() {
    return this.payload;
  }

  /**
   *
   * @param clientGuids client GUIDs placed as action meta of the payload
   */
  public void setPayload(List<String> clientGuids) {
    ObjectMapper mapper = new ObjectMapper();
    JsonNode jNode = null;
    String strData = "{\"actionMeta\":";

    // If the list cannot be serialized, strData stays incomplete, readTree then fails too, and
    // payload becomes null.
    try {
      strData += mapper.writeValueAsString(clientGuids);
      strData += ",\"actionPayload\":{}}";
    } catch (JsonProcessingException e) {
      LOGGER.error("Error" + e);
    }

    try {
      jNode = mapper.readTree(strData);
    } catch (JsonProcessingException jpe) {
      LOGGER.error("Error while json mapping " + jpe);
    } catch (IOException ioe) {
      LOGGER.error("Error in I/O operation " + ioe);
    }

    // Errors are only logged, so callers get a null payload rather than an exception.
    this.payload = jNode;
  }
}
