/*
 * Holds an arbitrary payload as a Jackson JsonNode tree, filled either directly or by converting
 * any object.
 */
package com.bratavio.epscloud.stats.common.model;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.Serializable;

public class UemStatsActionDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private JsonNode payload;

	/**
	 * @return the payload
	 */
	public JsonNode getPayload() {
		return payload;
	}

	/**
	 * @param payload the payload to set
	 */
	public void setPayload(JsonNode payload) {
		this.payload = payload;
	}

	/**
	 * Converts the object through a new ObjectMapper each call; a null argument returns false and
	 * leaves the current payload unchanged.
	 */
	public boolean setPayloadFromObject(Object payload) {
		if (null == payload) {
			return false;
		}

		ObjectMapper objectMapper = new ObjectMapper();
		// convertValue throws IllegalArgumentException when the object cannot be mapped, and then
		// the field is not assigned.
		this.payload = objectMapper.convertValue(payload, JsonNode.class);

		return true;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
