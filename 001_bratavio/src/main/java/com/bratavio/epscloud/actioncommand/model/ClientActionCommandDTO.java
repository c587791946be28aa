/*
 * Stores, in the clientActions collection, a client GUID with the list of ActionCommandDTO entries
 * kept for it. The GUID is indexed, so lookups by client need not scan the whole collection.
 */
package com.bratavio.epscloud.actioncommand.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import java.util.List;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * {@link ClientActionCommandDTO} model class is used to store
 * data in database
 * 
 *
 */

@Document(collection = "clientActions")
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@TenantDb
public class ClientActionCommandDTO extends MongoDTO {
	
	private static final long serialVersionUID = 1L;

	@Field("clientGuid")
	@Indexed
	private String clientGuid;
	
	/**
	 * Each entry keeps its Settings payload as a DBRef, so the settings live in their own
	 * documents and only references sit in this list.
	 */
	@Field(value = "cmd")
	private List<ActionCommandDTO> cmd;
	
	public String getClientGuid() {
		return clientGuid;
	}

	public void setClientGuid(String clientGuid) {
		this.clientGuid = clientGuid;
	}

	public List<ActionCommandDTO> getCmd() {
		return cmd;
	}

	public void setCmd(List<ActionCommandDTO> cmd) {
		this.cmd = cmd;
	}

}
