/*
 * Maps one boolean flag to a Mongo document; constants name its collection, its JSON property and
 * its stored field.
 */
package com.bratavio.epscloud.whitelistedIPconfig.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.whitelistedIPconfig.constant.WhitelistedIPConfigConstant;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Whether the whitelisted IP restriction is on, kept as a single document in "wconfig".
 */
@Document(collection = WhitelistedIPConfigConstant.WHITELISTED_IP_CONFIG_DTO_TABLE_NAME)
public class WhitelistedIPConfigDTO extends MongoDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive, so it reads false until it is set, including when a stored document lacks the
	 * field.
	 */
	@JsonProperty(WhitelistedIPConfigConstant.WHITELISTED_IP_CONFIG_DTO_JSON_STATUS)
	@Field(WhitelistedIPConfigConstant.WHITELISTED_IP_CONFIG_DTO_FIELD_STATUS)
	private boolean status;

	public boolean getStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}
}
