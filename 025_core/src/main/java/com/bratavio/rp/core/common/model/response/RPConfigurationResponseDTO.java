/*
 * Returns three interval settings as a Jackson-bound bean that is also Java-serializable. Each
 * accessor only reads or replaces its field.
 */
package com.bratavio.rp.core.common.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class RPConfigurationResponseDTO implements Serializable {

	/**
	 * A fixed serialVersionUID keeps Java deserialization working across builds as long as the
	 * field set stays compatible. Changing it rejects copies serialized earlier.
	 */
	private static final long serialVersionUID = -5786910394695680298L;
	
	/**
	 * Null when the key is absent.
	 */
	@JsonProperty("rphb")
    private Integer rpHeartbeatInterval;
    
	@JsonProperty("rpreg")
    private Integer rpRegistrationInterval;
    
    @JsonProperty("fcfg")
    private Integer fetchConfigInterval;

	public Integer getRpHeartbeatInterval() {
		return rpHeartbeatInterval;
	}

	public void setRpHeartbeatInterval(Integer rpHeartbeatInterval) {
		this.rpHeartbeatInterval = rpHeartbeatInterval;
	}

	public Integer getRpRegistrationInterval() {
		return rpRegistrationInterval;
	}

	public void setRpRegistrationInterval(Integer rpRegistrationInterval) {
		this.rpRegistrationInterval = rpRegistrationInterval;
	}

	public Integer getFetchConfigInterval() {
		return fetchConfigInterval;
	}

	public void setFetchConfigInterval(Integer fetchConfigInterval) {
		this.fetchConfigInterval = fetchConfigInterval;
	}  

}
