/*
 * Adds a single url string to MongoDTO's id; toString prints both.
 */
package com.bratavio.platform.service.user.dto;

import com.bratavio.platform.mongo.driver.dto.MongoDTO;

/**
 * A request the IM server opened for a user (set or forgot password); url is the link mailed to
 * the user.
 */
public class IMRequestDTO extends MongoDTO {

	private static final long serialVersionUID = 8546370191207934471L;

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return "IMRequestDTO [id=" + getId() + ", url=" + url + "]";
	}
}
