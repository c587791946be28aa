/*
 * Describes an action sent to a tenant's clients, with JSON keys tenantId, type, id, clientGuids,
 * payload, userName, commandAction and loc. The payload is either a JsonNode set directly or, when
 * none is set, one built by a ClientCommandBuilder. That builder takes the metadata that
 * setActionId looks up and the data passed to setClientCmdData, so setActionId must come before
 * setClientCmdData. Java serialization writes the effective payload, since the builder itself is
 * transient.
 */
package com.bratavio.epscloud.actioncommand.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.common.constant.CSPerformActionId;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class CSActionCommand implements Serializable {
	private static final long serialVersionUID = 1L;
    public static final QHLogger LOGGER = QHLoggerFactory.getLogger(CSActionCommand.class);

    @JsonProperty("tenantId")
	private String tenantId;
    
    @JsonProperty("type")
    private String actionType;
    
    @JsonProperty("id")
    private long actionId;
    
    @JsonProperty("clientGuids")
    private List<String> clientGuids;
    
    @JsonProperty("payload")
    private JsonNode jnPayload;
    
    /**
     * Excluded from JSON; its content appears only through getJnPayload when no explicit payload
     * is set. It is not serializable, so Java serialization writes its command as the payload.
     */
    @JsonIgnore
    private transient ClientCommandBuilder clientCommandBuilder;
    
    @JsonProperty("userName")
    private String userName;
    
    @JsonProperty("commandAction")
    private byte commandAction;
    
    @JsonProperty("loc")
    private String localeLanguage;

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getActionType() {
		// An unset type reads as performAction.
		return null == actionType ? "performAction" : actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public long getActionId() {
		return actionId;
	}

	/**
	 * An id that CSPerformActionId.valueOf does not recognise returns false and leaves both the id
	 * and the builder unchanged. A recognised id installs a fresh builder, discarding any data
	 * passed earlier to setClientCmdData.
	 */
	public boolean setActionId(long actionId) {
		CSPerformActionId csPerformActionId = CSPerformActionId.valueOf(actionId);
		if(null == csPerformActionId) {
		    LOGGER.error("invalid action id");
		    return false;
		}
		this.actionId = actionId;
		this.clientCommandBuilder = new ClientCommandBuilder();
		this.clientCommandBuilder.setCommandMeta(csPerformActionId.getClientCmdMeta());
		return true;
	}

	/**
	 * Returns false when no builder exists, which is the case before a successful setActionId and
	 * after Java deserialization.
	 */
	public boolean setClientCmdData(Object object) {
	    if(null == this.clientCommandBuilder) {
	        return false;
	    }
	    this.clientCommandBuilder.setCommandData(object);
	    return true;
	}

	public List<String> getClientGuids() {
		return clientGuids;
	}

	public void setClientGuids(List<String> clientGuids) {
		this.clientGuids = clientGuids;
	}

	/**
	 * An explicit payload wins; otherwise the builder's serialized command is returned, or null
	 * when there is no builder.
	 */
	public JsonNode getJnPayload() {
		if(null == this.jnPayload) {
		    if(null == this.clientCommandBuilder) {
		        return null;
		    }
		    return this.clientCommandBuilder.serialize();
		}
		return jnPayload;
	}

    public void setJnPayload(JsonNode jnPayload) {
		this.jnPayload = jnPayload;
	}
    
    /**
     * Clears only the explicit payload, so getJnPayload falls back to the builder again.
     */
    public void setJnPayload() {
        this.jnPayload = null;
    }

    /**
     * Swaps in the effective payload just for the write, then restores the field, so an object
     * whose payload came from the builder still has no explicit payload afterwards.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        JsonNode jnSetPayload = this.jnPayload;
        this.jnPayload = getJnPayload();
        out.defaultWriteObject();
        this.jnPayload = jnSetPayload;
        LOGGER.info("");
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        LOGGER.info("");
    }
    
    public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Null returns false and keeps the current payload. Any other value is converted to a JsonNode
	 * through a new ObjectMapper, and a failed conversion propagates as an
	 * IllegalArgumentException.
	 */
	public boolean setJnPayload(Object payload) {
		if(null == payload){
			return false;
		} else {
			ObjectMapper objectMapper = new ObjectMapper();
			jnPayload = objectMapper.convertValue(payload, JsonNode.class);
			return true;
		}
	}

	public byte getCommandAction() {
		return commandAction;
	}

	public void setCommandAction(byte commandAction) {
		this.commandAction = commandAction;
	}

	public String getLocaleLanguage() {
		return localeLanguage;
	}

	public void setLocaleLanguage(String localeLanguage) {
		this.localeLanguage = localeLanguage;
	}

}
