/*
 * Turns any AuthDetails into JSON by letting Jackson write its bean properties, so a subclass
 * needs only getters for its fields to appear.
 */
package com.bratavio.platform.service.auth.provider;

import com.bratavio.platform.common.exception.QHPlatformRuntimeException;
import com.bratavio.platform.service.auth.error.AuthError;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Gives every AuthDetails its JSON form: its bean properties, as an AuthDetailsProvider parses
 * them back.
 */
public abstract class AbstractAuthDetails implements AuthDetails {

	private static final long serialVersionUID = 3911296452187012377L;

	@Override
	public String toJson() {
		try {
			// A new ObjectMapper with default settings on every call, so no mapper state is shared
			// between callers.
			return new ObjectMapper().writeValueAsString(this);
		} catch (JsonProcessingException e) {
			// Any write failure becomes this unchecked platform error, with the Jackson exception
			// kept as its cause.
			throw new QHPlatformRuntimeException(AuthError.QH_ERROR_AUTH_RS_AUTH_DETAILS_INVALID, e);
		}
	}

}
