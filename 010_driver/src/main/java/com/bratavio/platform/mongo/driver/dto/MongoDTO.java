/*
 * Gives DTOs stored in MongoDB a string id field that Spring Data maps to the document _id;
 * subclasses add only their own fields.
 */
package com.bratavio.platform.mongo.driver.dto;

import com.bratavio.platform.common.dto.BaseDTO;

import org.springframework.data.annotation.Id;

/**
 * Base for DTOs kept in MongoDB: carries the document id in its string form.
 */
public abstract class MongoDTO extends BaseDTO {

	private static final long serialVersionUID = 4728314536790021857L;

	@Id
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
