/*
 * Pairs a path string with a byte subfolder setting, sent as path and sbfldr. A null path is left
 * out of the JSON, while subFolders, being primitive, is always written and defaults to 0.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Path and whether to include sub folders
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DlpPath {
    @Field("subFolders")
    @JsonProperty(value="sbfldr")
    private byte subFolders;

    @Field("path")
    @JsonProperty(value="path")
    private String path;

	public byte getSubFolders() {
		return subFolders;
	}

	public void setSubFolders(byte subFolders) {
		this.subFolders = subFolders;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
