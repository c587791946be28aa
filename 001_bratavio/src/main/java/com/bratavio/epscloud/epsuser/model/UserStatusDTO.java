/*
 * Document of the summaryStatus collection, marked @TenantDb. It holds one flag, and its id comes
 * from MongoDTO.
 */
package com.bratavio.epscloud.epsuser.model;

import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Summary status of a user, stored under the user's id.
 */
@Document(collection = "summaryStatus")
@TenantDb
public class UserStatusDTO extends MongoDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive, so a document without the field maps to false.
	 */
	private boolean status;

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}
}
