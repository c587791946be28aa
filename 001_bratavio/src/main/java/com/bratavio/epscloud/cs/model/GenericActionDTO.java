/*
 * Serves as the base action message that Jackson writes and reads, with enum fields carried as
 * their codes. One ObjectMapper shared by all instances turns the object into JSON and turns JSON
 * trees into any DTO class; subclasses inherit both. The two transient fields let callers attach a
 * decoded form of the data that Java serialization leaves out.
 */
package com.bratavio.epscloud.cs.model;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.cs.constant.ActionType;
import com.bratavio.epscloud.cs.constant.AgentType;

import java.io.Serializable;

public class GenericActionDTO implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private static ObjectMapper objectMapper = new ObjectMapper();
    
    protected ActionType type;
    
    protected long id;
    
    protected String tenantId;
    
    protected String clientGuid;
    
    /**
     * Written as its int code, e.g. EPS_CLIENT becomes 5.
     */
    protected AgentType application;
    
    protected JsonNode payload;
    
    /**
     * Transient, so Java serialization skips this and genericData, and a deserialized copy holds 0
     * and null.
     */
    private transient long genericDataId;
    private transient Object genericData;
    
    protected byte commandAction;
    

    public long getGenericDataId() {
		return genericDataId;
	}

	public void setGenericDataId(long genericDataId) {
		this.genericDataId = genericDataId;
	}

	public Object getGenericData() {
		return genericData;
	}

	public void setGenericData(Object genericData) {
		this.genericData = genericData;
	}

	public ActionType getType() {
        return type;
    }

    public void setType(ActionType type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
    
    public String getClientGuid() {
        return clientGuid;
    }

    public void setClientGuid(String clientGuid) {
        this.clientGuid = clientGuid;
    }
    
    public AgentType getApplication() {
        return application;
    }

    public void setApplication(AgentType application) {
        this.application = application;
    }

    public JsonNode getPayload() {
        return payload;
    }

    public void setPayload(JsonNode payload) {
        this.payload = payload;
    }
    
    /**
     * A null node returns null without checking dtoClass; otherwise a null class throws
     * IllegalArgumentException, and treeToValue throws JsonProcessingException when the tree does
     * not bind to the class.
     */
    public static <T> T convertJsonNodeToDTO(JsonNode jsonNode, Class<T> dtoClass) throws JsonProcessingException {

        if (jsonNode != null) {
            if (dtoClass == null)
                throw new IllegalArgumentException("POJO class cannot be null");

            return objectMapper.treeToValue(jsonNode, dtoClass);
        }

        return null;

    }
    
    /**
     * Serializes the runtime class, so a subclass instance includes its own properties.
     */
    public String toJsonString() throws JsonProcessingException {
        return objectMapper.writeValueAsString(this);
    }

    public byte getCommandAction() {
		return commandAction;
	}

	public void setCommandAction(byte commandAction) {
		this.commandAction = commandAction;
	}
}
