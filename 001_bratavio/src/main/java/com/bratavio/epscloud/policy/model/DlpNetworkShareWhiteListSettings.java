/*
 * Describes one network share entry for the DLP white list: a path string plus a byte named
 * includeSubFolder.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class DlpNetworkShareWhiteListSettings 
{
	@JsonProperty(value="path")
    @Field("path")
    private String path;

    /**
     * Stored as subFolderFlag, yet sent under the same JSON key sbfldr that DlpPath uses, where
     * the stored name is subFolders instead.
     */
    @JsonProperty(value="sbfldr")
    @Field("subFolderFlag")
    private byte includeSubFolder;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public byte getIncludeSubFolder() {
		return includeSubFolder;
	}

	public void setIncludeSubFolder(byte includeSubFolder) {
		this.includeSubFolder = includeSubFolder;
	}
}
