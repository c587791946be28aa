/*
 * Top-level MongoDB document for one client in the "clients" collection, extending EpsBaseDTO. It
 * ties a clientGuid to four sections embedded in the same document: agent, OS, antivirus and
 * update agent, each under a short JSON key. The agent section is marked with @QHValidateDTO,
 * while the other sections are not.
 */
package com.bratavio.epscloud.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.validator.annotation.QHValidateDTO;

import javax.persistence.Transient;

import org.springframework.data.mongodb.core.index.IndexDirection;
import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "clients")
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@TenantDb
public class ClientDTO extends EpsBaseDTO{

	/**
	 * Fixed serialization id, so serialized forms stay readable across rebuilds as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 9007048684113966858L;
	
	/**
	 * The unique index means MongoDB rejects a second document with the same clientGuid. The
	 * descending direction and background build affect only how the index is created.
	 */
	@Field("clientGuid")
	@Indexed(unique=true, direction = IndexDirection.DESCENDING, background=true)
	private String clientGuid;
	
	@Transient
	@JsonProperty("p2p")
	private int p2p;
	
	@QHValidateDTO
	@Field("clientAgent")
	@JsonProperty("ca")
	private ClientAgentDTO clientAgent;
	
	@Field("clientOs")
	@JsonProperty("os")
	private ClientOsDTO clientOs;
	
	@Field("clientAV")
	@JsonProperty("av")
	private ClientAvDTO clientAV;

	@JsonProperty("ua")
	@Field("updateAgent")
	private UpdateAgentDTO updateAgent;
	
	public String getClientGuid() {
		return clientGuid;
	}

	public void setClientGuid(String clientGuid) {
		this.clientGuid = clientGuid;
	}

	public int getP2p() {
		return p2p;
	}

	public void setP2p(int p2p) {
		this.p2p = p2p;
	}

	public ClientAgentDTO getClientAgent() {
		return clientAgent;
	}

	public void setClientAgent(ClientAgentDTO clientAgent) {
		this.clientAgent = clientAgent;
	}

	public ClientOsDTO getClientOs() {
		return clientOs;
	}

	public void setClientOs(ClientOsDTO clientOs) {
		this.clientOs = clientOs;
	}

	public ClientAvDTO getClientAV() {
		return clientAV;
	}

	public void setClientAV(ClientAvDTO clientAV) {
		this.clientAV = clientAV;
	}

	public UpdateAgentDTO getUpdateAgent() {
		return updateAgent;
	}

	public void setUpdateAgent(UpdateAgentDTO updateAgent) {
		this.updateAgent = updateAgent;
	}
}
