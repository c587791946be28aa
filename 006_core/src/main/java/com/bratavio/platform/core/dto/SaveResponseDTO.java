/*
 * Result of a save: a MongoDTO with the creation timestamp, returned by CrudController for PUT.
 */
package com.bratavio.platform.core.dto;

import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import java.util.Date;

public class SaveResponseDTO extends MongoDTO {
	
	private static final long serialVersionUID = -1851668966405755546L;

	private Date createdTs;
	
	public Date getCreatedTs() {
		return createdTs;
	}

	public void setCreatedTs(Date createdTs) {
		this.createdTs = createdTs;
	}

}
