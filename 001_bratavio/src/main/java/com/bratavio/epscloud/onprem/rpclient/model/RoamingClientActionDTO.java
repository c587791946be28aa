package com.bratavio.epscloud.onprem.rpclient.model;

import java.util.Map;

/**
 * Carries no Jackson or Mongo annotations, so its JSON names follow the Java property names and
 * null fields are still written.
 */
public class RoamingClientActionDTO {
	
	private String tenantId;
	/**
	 * Nested map keyed by client guid.
	 */
	private Map<String,Map<String,String>> clientGuids;
	private Object data;
	
	/**
	 * @return the tenantId
	 */
	public String getTenantId() {
		return tenantId;
	}
	/**
	 * @param tenantId the tenantId to set
	 */
	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}
	/**
	 * @return the clientGuids
	 */
	public Map<String,Map<String,String>> getClientGuids() {
		return clientGuids;
	}
	/**
	 * @param clientGuids the clientGuids to set
	 */
	public void setClientGuids(Map<String,Map<String,String>> clientGuids) {
		this.clientGuids = clientGuids;
	}
	/**
	 * @return the data
	 */
	public Object getData() {
		return data;
	}
	/**
	 * @param data the data to set
	 */
	public void setData(Object data) {
		this.data = data;
	}
}
