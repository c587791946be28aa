/*
 * Wraps a single enhanced token string as a serializable bean.
 */
package com.bratavio.platform.service.auth.token;

import java.io.Serializable;

public class EnhancedToken implements Serializable {

	private static final long serialVersionUID = -6794127880014168598L;

	private String enhancedToken;

	/**
	 * The no-argument constructor and setter let bean-style frameworks build and fill an instance.
	 */
	public EnhancedToken() {
		// Blank Construction
	}

	public EnhancedToken(String enhancedToken) {
		this.enhancedToken = enhancedToken;
	}

	/**
	 * @return the enhancedToken
	 */
	public String getEnhancedToken() {
		return enhancedToken;
	}

	/**
	 * @param enhancedToken the enhancedToken to set
	 */
	public void setEnhancedToken(String enhancedToken) {
		this.enhancedToken = enhancedToken;
	}

}
