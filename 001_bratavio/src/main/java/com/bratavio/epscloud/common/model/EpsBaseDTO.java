/*
 * Abstract, so only subclasses are stored. It extends MongoDTO with two Date fields that Spring
 * Data auditing manages.
 */
package com.bratavio.epscloud.common.model;

import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import java.util.Date;

import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.LastModifiedDate;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Base of the EPS documents: the id and the creation and update times, which Spring Data
 * auditing fills on save.
 */
public abstract class EpsBaseDTO extends MongoDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Set when an entity is saved as new. Later saves keep this first value.
	 */
	@CreatedDate
	@Field("createdTs")
	private Date createdTs;

	/**
	 * Set again on every save. After the first save it equals createdTs, and afterwards it moves
	 * forward with each update.
	 */
	@LastModifiedDate
	@Field("updatedTs")
	private Date updatedTs;

	public Date getCreatedTs() {
		return createdTs;
	}

	public void setCreatedTs(Date createdTs) {
		this.createdTs = createdTs;
	}

	public Date getUpdatedTs() {
		return updatedTs;
	}

	public void setUpdatedTs(Date updatedTs) {
		this.updatedTs = updatedTs;
	}
}
