/*
 * Holds a client GUID, a type string and a JSON command tree that setCmd builds from a fixed
 * template; the command values are constant and only the command GUID differs between calls.
 */
package com.bratavio.epscloud.cs.model;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.IOException;

public class StopScanDTO {

  private String clientGuid;
  private String type;
  private JsonNode cmd;

  public static final QHLogger LOGGER = QHLoggerFactory.getLogger(StopScanDTO.class);

  public String getClientGuid() {
    return clientGuid;
  }

  public void setClientGuid(String clientGuid) {
    this.clientGuid = clientGuid;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public JsonNode getCmd() {
    return cmd;
  }

  /**
   * Takes no argument: each call replaces cmd with a fresh tree carrying a new GUID from
   * CommonUtils.generateGuid, so two calls give two different cmdGuid values.
   */
  public void setCmd() {
    ObjectMapper mapper = new ObjectMapper();
    JsonNode jNode = null;
    String commandGuid = CommonUtils.generateGuid();

    String temp = "{\"cmdGuid\" : \"";
    temp += commandGuid;
    temp += "\",\"cmdPayload\":{\"cmd\":{\"id\":25,\"context\":2,\"type\":2,\"data\":{}}}}}";

    // If readTree throws, the error is logged and cmd becomes null instead of the exception
    // reaching the caller.
    try {
      jNode = mapper.readTree(temp);
    } catch (JsonProcessingException e) {
      LOGGER.error("Error while json processing" + e);
    } catch (IOException e) {
      LOGGER.error("Error while I/O operation" + e);
    }

    this.cmd = jNode;
  }

  @Override
  public String toString() {
    return "StopScanDTO [clientGuid=" + clientGuid + ", type=" + type + ", cmd=" + cmd + "]";
  }

}
