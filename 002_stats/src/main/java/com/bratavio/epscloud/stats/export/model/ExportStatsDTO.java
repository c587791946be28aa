/*
 * Mongo document stored in the eps_export collection, holding tenant id, date, export count and
 * module id under the short keys tid, dt, cnt and mid for both the database and JSON. JSON output
 * omits null fields, which here can only be the tenant id or the date, since the two int fields
 * always have a value (zero by default).
 */
package com.bratavio.epscloud.stats.export.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import java.util.Date;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Model class of export statitics to be stored in
 * Mongo DB.
 */
@JsonInclude(value=JsonInclude.Include.NON_NULL)
@Document(collection="eps_export")
public class ExportStatsDTO extends MongoDTO{
	
	private static final long serialVersionUID = 7866622724637681954L;
	
	@JsonProperty("tid")
	@Field(value = "tid")
	private String tenantId;
	
	@JsonProperty("dt")
	@Field(value = "dt")
	private Date date;

	@JsonProperty("cnt")
	@Field(value = "cnt")
	private int exportCount;
	
	@JsonProperty("mid")
	@Field(value = "mid")
	private int moduleId;

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tentantId) {
		this.tenantId = tentantId;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public int getExportCount() {
		return exportCount;
	}

	public void setExportCount(int exportCount) {
		this.exportCount = exportCount;
	}

	public int getModuleId() {
		return moduleId;
	}

	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}

}
