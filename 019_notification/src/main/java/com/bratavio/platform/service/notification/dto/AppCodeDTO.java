/*
 * Stores an app code in the tenant database's appCode collection as the numeric code and appName
 * fields beside MongoDTO's id. The notification tests find one app both by code 7 and by name EPS.
 */
package com.bratavio.platform.service.notification.dto;

import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * An application that notifications belong to, found by id, code or name.
 */
@Document(collection = "appCode")
@TenantDb
public class AppCodeDTO extends MongoDTO {

	private static final long serialVersionUID = -5177372805471634561L;

	/**
	 * An Integer rather than an int, so a document without a code maps to null instead of 0.
	 */
	@Field("code")
	private Integer code;

	@Field("appName")
	private String appName;

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	@Override
	public String toString() {
		// Prints getId() from MongoDTO together with the two fields of this class.
		return "AppCodeDTO [id=" + getId() + ", code=" + code + ", appName=" + appName + "]";
	}
}
