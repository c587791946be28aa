package com.bratavio.rp.core.common.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ProductServerClientActionsCommandRequestDTO {

	@JsonProperty(value = "cmdGuid")
    private String cmdGuid;
    
	/**
	 * Declared as Object, so Jackson fills it with whatever shape the JSON holds, such as a map,
	 * list or scalar.
	 */
	@JsonProperty(value = "cmdPayload")
    private Object cmdPayload;
    
	@JsonProperty(value = "userName")
    private String userName;
    
	@JsonProperty(value = "cmdTenantId")
    private String cmdTenantId;
	
	/**
	 * The JSON key "cmdLogActn" differs from the field name. A primitive byte holds -128..127, and
	 * it stays 0 when the key is absent.
	 */
	@JsonProperty(value = "cmdLogActn")
    private byte cmdLogAction;

	
	
	/**
	 * @return the cmdPayload
	 */
	public Object getCmdPayload() {
		return cmdPayload;
	}

	/**
	 * @param cmdPayload the cmdPayload to set
	 */
	public void setCmdPayload(Object cmdPayload) {
		this.cmdPayload = cmdPayload;
	}

	/**
	 * @return the cmdGuid
	 */
	public String getCmdGuid() {
		return cmdGuid;
	}

	/**
	 * @param cmdGuid the cmdGuid to set
	 */
	public void setCmdGuid(String cmdGuid) {
		this.cmdGuid = cmdGuid;
	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userName the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @return the cmdTenantId
	 */
	public String getCmdTenantId() {
		return cmdTenantId;
	}

	/**
	 * @param cmdTenantId the cmdTenantId to set
	 */
	public void setCmdTenantId(String cmdTenantId) {
		this.cmdTenantId = cmdTenantId;
	}

	/**
	 * @return the cmdLogAction
	 */
	public byte getCmdLogAction() {
		return cmdLogAction;
	}

	/**
	 * @param cmdLogAction the cmdLogAction to set
	 */
	public void setCmdLogAction(byte cmdLogAction) {
		this.cmdLogAction = cmdLogAction;
	}



	
	

}
