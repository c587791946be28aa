/*
 * Mongo document recording a client GUID together with its creation time.
 */
package com.bratavio.epscloud.common.model;

import com.bratavio.platform.common.dto.BaseDTO;

import java.util.Date;

import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document
public class ServedClientGuidDTO extends BaseDTO{

	private static final long serialVersionUID = 1865364429300169329L;

	@Field("clientGuid")
	private String clientGuid;
	
	@CreatedDate
	@Field("createdTs")
	private Date createdTs;

	public String getClientGuid() {
		return clientGuid;
	}

	public void setClientGuid(String clientGuid) {
		this.clientGuid = clientGuid;
	}

	public Date getCreatedTs() {
		return createdTs;
	}

	public void setCreatedTs(Date createdTs) {
		this.createdTs = createdTs;
	}
}
