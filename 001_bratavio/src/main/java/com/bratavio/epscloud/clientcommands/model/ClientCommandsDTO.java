/*
 * Maps one per-client command to the clientSpecificCommands MongoDB collection, marked @TenantDb,
 * with client GUID, meta and command GUID indexed to serve the DAO's equality lookups and deletes.
 * JSON output leaves out null fields.
 */
package com.bratavio.epscloud.clientcommands.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;

@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = "clientSpecificCommands")
@TenantDb
public class ClientCommandsDTO extends EpsBaseDTO {

	private static final long serialVersionUID = 1L;

	private String tenantId;

	@Indexed
	private String clientGuid;

	@Indexed
	private String clientCmdMeta;

	@Indexed
	private String cmdGuid;

	/**
	 * Typed Object so any payload shape can be held; the DAO writes a String here and reads it
	 * back with toString.
	 */
	private Object payload;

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

	public String getClientCmdMeta() {
		return clientCmdMeta;
	}

	public void setClientCmdMeta(String clinetCmdMeta) {
		this.clientCmdMeta = clinetCmdMeta;
	}

	public String getCmdGuid() {
		return cmdGuid;
	}

	public void setCmdGuid(String cmdGuid) {
		this.cmdGuid = cmdGuid;
	}

	public Object getPayload() {
		return payload;
	}

	public void setPayload(Object object) {
		this.payload = object;
	}

	@Override
	public String toString() {
		// Includes the payload, so debug logging of a command prints its full content.
		return "ClientCommandsDTO [tenantId=" + tenantId + ", clientGuid=" + clientGuid + ", clientCmdMeta="
				+ clientCmdMeta + ", cmdGuid=" + cmdGuid + ", payload=" + payload + "]";
	}

}
