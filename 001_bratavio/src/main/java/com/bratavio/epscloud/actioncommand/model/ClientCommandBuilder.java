/*
 * Wraps a ClientCommand and turns it into a JsonNode of the form {"cmd": {metadata fields...,
 * "data": {...}}}. The two setters fill the wrapped command before serialize is called.
 */
package com.bratavio.epscloud.actioncommand.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.common.constant.ClientCmdMeta;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

/**
 * this class will serve purpose of object to be send between 
 * cloud and client
 */
public class ClientCommandBuilder {
    
    private ClientCommand clientCmd = new ClientCommand();
    public static final QHLogger LOGGER = QHLoggerFactory.getLogger(ClientCommandBuilder.class);
    
    @JsonProperty("cmd")
    public ClientCommand getClientCmd() {
        return clientCmd;
    }

    public void setCommandMeta(ClientCmdMeta cmdMeta) {
        this.clientCmd.setCmdMeta(cmdMeta);
    }
 
    public void setCommandData(Object cmdPayload) {
        this.clientCmd.setObjCmdData(cmdPayload);
    }
    
    /**
     * A new ObjectMapper is made on each call. If conversion throws IllegalArgumentException, the
     * exception is logged and null is returned, which CSActionCommand.getJnPayload then passes on
     * as the payload.
     */
    public JsonNode serialize() {
        JsonNode jnLocal = null;
        ObjectMapper objMappper = new ObjectMapper();
        try {
            jnLocal = objMappper.convertValue(this, JsonNode.class);
        }catch (IllegalArgumentException e) {
            LOGGER.error("Exception: ", e);
        }
        return jnLocal;
    }
}
