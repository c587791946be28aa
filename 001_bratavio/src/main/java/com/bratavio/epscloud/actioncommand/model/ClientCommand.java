/*
 * Holds one client command: its ClientCmdMeta and an untyped data object. The constructors are
 * package-private, so instances come from this package, as in ClientCommandBuilder.
 */
package com.bratavio.epscloud.actioncommand.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonUnwrapped;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.bratavio.epscloud.common.constant.ClientCmdMeta;

public class ClientCommand {
    private ClientCmdMeta cmdMeta;
    private Object objCmdData = null;
    
    ClientCommand() {
    }
    
    ClientCommand(ClientCmdMeta cmdMeta) {
        this.cmdMeta = cmdMeta;
    }
    
    ClientCommand(ClientCmdMeta cmdMeta, Object objCmdData) {
        this.cmdMeta = cmdMeta;
        this.objCmdData = objCmdData;
    }

    /**
     * Unwrapped, so the metadata's properties sit beside data in the same JSON object rather than
     * under a nested key.
     */
    @JsonUnwrapped
    public ClientCmdMeta getCmdMeta() {
        return cmdMeta;
    }
    
    public void setCmdMeta(ClientCmdMeta cmdMeta) {
        this.cmdMeta = cmdMeta;
    }
    
    /**
     * Unset data is written as an empty object {} rather than null, and id, createdTs and
     * updatedTs are dropped from any data that is written.
     */
    @JsonProperty("data")
    @JsonIgnoreProperties(value = { "id", "createdTs", "updatedTs" })
    public Object getObjCmdData() {
        if(null == objCmdData) {
            JsonNodeFactory factory = JsonNodeFactory.instance;
            return factory.objectNode();
        }
        return objCmdData;
    }
    
    public void setObjCmdData(Object objCmdData) {
        this.objCmdData = objCmdData;
    }
}
