/*
 * Stores a pending client action in the pendingClientActionsDTO collection, marked with TenantDb,
 * using the same key names in Mongo and JSON. It can address one client through clientGuid or
 * several through clientGuidList. It also holds untyped data, an admin-setting flag and an action
 * id, and null fields are left out of JSON output.
 */
package com.bratavio.epscloud.actioncommand.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "pendingClientActionsDTO")
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@TenantDb
public class CSPendingClientActionDTO extends EpsBaseDTO{
	
	  private static final long serialVersionUID = 1L;
	  
	  @JsonProperty("clientGuid")
	  @Field("clientGuid")
	  private String clientGuid;
	  
	  @JsonProperty("clientGuidList")
	  @Field("clientGuidList")
	  private List<String> clientGuidList;
	  
	  /**
	   * Declared transient, so Java serialization of this object skips the data.
	   */
	  @JsonProperty("data")
	  @Field("data")
	  private transient Object data;
	
	  /**
	   * Wrapper types let adminSetting and actionId stay null when unset, and so be absent from
	   * JSON, where a primitive would default to false or 0.
	   */
	  @JsonProperty("adminSetting")
	  @Field("adminSetting")
	  private Boolean adminSetting;
	  
	  @JsonProperty("actionId")
	  @Field("actionId")
	  private Byte actionId;
	  
	public String getClientGuid() {
		return this.clientGuid;
	}
	public void setClientGuidList(List<String> clientGuidList) {
		this.clientGuidList = clientGuidList;
	}

	public Object getData() {
		return this.data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public Boolean getAdminSetting() {
		return this.adminSetting;
	}

	public void setAdminSetting(Boolean adminSetting) {
		this.adminSetting = adminSetting;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public List<String> getClientGuidList() {
		return clientGuidList;
	}
	public void setClientGuid(String clientGuid) {
		this.clientGuid = clientGuid;
	}
	public Byte getActionId() {
		return actionId;
	}
	public void setActionId(Byte actionId) {
		this.actionId = actionId;
	}
	  
}
