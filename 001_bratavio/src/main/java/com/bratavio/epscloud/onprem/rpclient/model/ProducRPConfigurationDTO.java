/*
 * Serializable holder for three RP interval values, embedded in the roaming client setting as
 * rpConfigurations. Each is stored in Mongo and named in JSON under a key ending in "InMin" that
 * differs from its Java field name. Because the fields are primitive int, NON_NULL never drops
 * them, and an interval never set is written as 0.
 */
package com.bratavio.epscloud.onprem.rpclient.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProducRPConfigurationDTO implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Mongo queries must use the annotated key, e.g. rpConfigurations.rpHeartbeatIntervalInMin,
	 * not the Java name.
	 */
	@Field("rpHeartbeatIntervalInMin")
	@JsonProperty("rpHeartbeatIntervalInMin")
	private int rpHeartbeatInterval;
	@Field("rpRegistrationIntervalInMin")
	@JsonProperty("rpRegistrationIntervalInMin")
	private int rpRegistrationInterval;
	/**
	 * Unlike its Java name, the stored and JSON key keeps the "rp" prefix.
	 */
	@Field("rpFetchConfigIntervalInMin")
	@JsonProperty("rpFetchConfigIntervalInMin")
	private int fetchConfigInterval;

	/**
	 * @return the rpHeartbeatInterval
	 */
	public int getRpHeartbeatInterval() {
		return rpHeartbeatInterval;
	}

	/**
	 * @param rpHeartbeatInterval the rpHeartbeatInterval to set
	 */
	public void setRpHeartbeatInterval(int rpHeartbeatInterval) {
		this.rpHeartbeatInterval = rpHeartbeatInterval;
	}

	/**
	 * @return the rpRegistrationInterval
	 */
	public int getRpRegistrationInterval() {
		return rpRegistrationInterval;
	}

	/**
	 * @param rpRegistrationInterval the rpRegistrationInterval to set
	 */
	public void setRpRegistrationInterval(int rpRegistrationInterval) {
		this.rpRegistrationInterval = rpRegistrationInterval;
	}

	/**
	 * @return the fetchConfigInterval
	 */
	public int getFetchConfigInterval() {
		return fetchConfigInterval;
	}

	/**
	 * @param fetchConfigInterval the fetchConfigInterval to set
	 */
	public void setFetchConfigInterval(int fetchConfigInterval) {
		this.fetchConfigInterval = fetchConfigInterval;
	}
	

	
}
