/*
 * Maps one file entry to two formats at once. Each field carries a JsonProperty name for JSON and
 * a separate Mongo Field name for storage, both taken from BuildsAndToolsConstant, so the JSON key
 * and the stored key can differ. Under NON_NULL, null string fields are left out when the object
 * is written as JSON. packagerId is a primitive int and is never left out. toString prints every
 * field for logging.
 */
package com.bratavio.epscloud.onprem.buildsandtools.model;

import static com.bratavio.epscloud.onprem.buildsandtools.model.BuildsAndToolsConstant.BUILDS_AND_TOOLS_DTO_FIELD_CDN_URL;
import static com.bratavio.epscloud.onprem.buildsandtools.model.BuildsAndToolsConstant.BUILDS_AND_TOOLS_DTO_FIELD_LOCAL_PATH;
import static com.bratavio.epscloud.onprem.buildsandtools.model.BuildsAndToolsConstant.BUILDS_AND_TOOLS_DTO_FIELD_MD5;
import static com.bratavio.epscloud.onprem.buildsandtools.model.BuildsAndToolsConstant.BUILDS_AND_TOOLS_DTO_FIELD_NAME;
import static com.bratavio.epscloud.onprem.buildsandtools.model.BuildsAndToolsConstant.BUILDS_AND_TOOLS_DTO_FIELD_PACKGAER_ID;
import static com.bratavio.epscloud.onprem.buildsandtools.model.BuildsAndToolsConstant.BUILDS_AND_TOOLS_DTO_JSON_CDN_URL;
import static com.bratavio.epscloud.onprem.buildsandtools.model.BuildsAndToolsConstant.BUILDS_AND_TOOLS_DTO_JSON_LOCAL_PATH;
import static com.bratavio.epscloud.onprem.buildsandtools.model.BuildsAndToolsConstant.BUILDS_AND_TOOLS_DTO_JSON_MD5;
import static com.bratavio.epscloud.onprem.buildsandtools.model.BuildsAndToolsConstant.BUILDS_AND_TOOLS_DTO_JSON_NAME;
import static com.bratavio.epscloud.onprem.buildsandtools.model.BuildsAndToolsConstant.BUILDS_AND_TOOLS_DTO_JSON_PACKGAER_ID;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * One build or tool file: its name, where it lies (CDN url, local path) and its md5, embedded in
 * BuildsAndToolsDTO.details and read from the CDN's builds.json.
 */
@JsonInclude(Include.NON_NULL)
public class BuildsAndToolsDetails {

	/**
	 * Primitive int, so an entry without a packager id reads back as 0 rather than null, and
	 * NON_NULL never drops it.
	 */
	@JsonProperty(value = BUILDS_AND_TOOLS_DTO_JSON_PACKGAER_ID)
	@Field(value = BUILDS_AND_TOOLS_DTO_FIELD_PACKGAER_ID)
	private int packagerId;

	@JsonProperty(value = BUILDS_AND_TOOLS_DTO_JSON_NAME)
	@Field(value = BUILDS_AND_TOOLS_DTO_FIELD_NAME)
	private String name;

	/**
	 * Named url in Java but bound to the CDN url constants, so renaming the Java field changes
	 * neither the JSON key nor the stored key.
	 */
	@JsonProperty(value = BUILDS_AND_TOOLS_DTO_JSON_CDN_URL)
	@Field(value = BUILDS_AND_TOOLS_DTO_FIELD_CDN_URL)
	private String url;

	/**
	 * Checksum text is kept exactly as given; it is not computed or compared here.
	 */
	@JsonProperty(value = BUILDS_AND_TOOLS_DTO_JSON_MD5)
	@Field(value = BUILDS_AND_TOOLS_DTO_FIELD_MD5)
	private String md5;

	@JsonProperty(value = BUILDS_AND_TOOLS_DTO_JSON_LOCAL_PATH)
	@Field(value = BUILDS_AND_TOOLS_DTO_FIELD_LOCAL_PATH)
	private String localPath;

	public int getPackagerId() {
		return packagerId;
	}

	public void setPackagerId(int packagerId) {
		this.packagerId = packagerId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	@Override
	public String toString() {
		// Lists every field; extend it when a field is added so logs stay complete.
		return "BuildsAndToolsDetails [packagerId=" + packagerId + ", name=" + name + ", url=" + url + ", md5=" + md5
				+ ", localPath=" + localPath + "]";
	}

}
