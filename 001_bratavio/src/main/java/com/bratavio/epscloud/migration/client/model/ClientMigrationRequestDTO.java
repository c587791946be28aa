/*
 * One client record in a migration request, pairing the client GUID with its agent details and
 * optional OS data.
 */
package com.bratavio.epscloud.migration.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.client.model.ClientOsDTO;
import com.bratavio.platform.validator.annotation.QHValidateDTO;

import org.springframework.data.mongodb.core.index.IndexDirection;
import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Null fields are left out when Jackson serializes this object.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ClientMigrationRequestDTO {

	/**
	 * A unique descending index built in the background rejects a second stored record with the
	 * same GUID; with no JsonProperty, the JSON name stays clientGuid.
	 */
	@Field("clientGuid")
	@Indexed(unique = true, direction = IndexDirection.DESCENDING, background = true)
	private String clientGuid;

	@QHValidateDTO
	@Field("clientAgent")
	@JsonProperty("ca")
	private ClientAgentMigrationDTO clientAgent;

	/**
	 * May be null; createClientDTO then stores an empty ClientOsDTO instead.
	 */
	@Field("clientOs")
	@JsonProperty("os")
	private ClientOsDTO clientOs;

	public String getClientGuid() {
		return clientGuid;
	}

	public void setClientGuid(String clientGuid) {
		this.clientGuid = clientGuid;
	}

	public ClientAgentMigrationDTO getClientAgent() {
		return clientAgent;
	}

	public void setClientAgent(ClientAgentMigrationDTO clientAgent) {
		this.clientAgent = clientAgent;
	}

	public ClientOsDTO getClientOs() {
		return clientOs;
	}

	public void setClientOs(ClientOsDTO clientOs) {
		this.clientOs = clientOs;
	}

}
