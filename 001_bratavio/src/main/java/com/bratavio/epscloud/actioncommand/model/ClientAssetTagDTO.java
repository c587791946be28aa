/*
 * Holds a single text value, which Jackson maps to the JSON key "tags". toString prints it as is,
 * so an unset tag shows as tags=null.
 */
package com.bratavio.epscloud.actioncommand.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Settings of the assign/revoke asset tag actions: the tag text sent to the client. Revoke sends it
 * unset.
 */
public class ClientAssetTagDTO {

	@JsonProperty("tags")
	private String tags;

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	@Override
	public String toString() {
		return "ClientAssetTagDTO [tags=" + tags + "]";
	}

}
