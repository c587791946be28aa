/*
 * Maps one adminsettings document holding an action code, an output file base path and a
 * custom-path flag, each bound to a Mongo field of the same name.
 */
package com.bratavio.platform.service.export.dto;

import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document (collection="adminsettings")
@TenantDb
public class AdminSettings {

	@Field("action")
	private int action;

	@Field("outputFileBasePath")
	private String outputFileBasePath;

	// An Integer, unlike action, so a document without this field reads as null rather than 0.
	@Field("isCustomPath")
	private Integer isCustomPath;

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public String getOutputFileBasePath() {
		return outputFileBasePath;
	}

	public void setOutputFileBasePath(String outputFileBasePath) {
		this.outputFileBasePath = outputFileBasePath;
	}

	public Integer getIsCustomPath() {
		return isCustomPath;
	}

	public void setIsCustomPath(Integer isCustomPath) {
		this.isCustomPath = isCustomPath;
	}

}
