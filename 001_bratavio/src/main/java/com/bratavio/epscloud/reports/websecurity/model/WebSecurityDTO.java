/*
 * Maps one web security report record in the rptWebSecurity collection and is marked TenantDb. It
 * adds URL, category, subcategory, user and type fields to the fields inherited from
 * CommonReportDTO. Each field has a short JSON name, such as ctid or unm, and a longer stored
 * field name, and null fields are left out of JSON output. formatPayload joins the incident time,
 * URL, category and user into one caret-separated key=value string.
 */
package com.bratavio.epscloud.reports.websecurity.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.reports.model.CommonReportDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = "rptWebSecurity")
@TenantDb
public class WebSecurityDTO extends CommonReportDTO {
	

	
	 private static final long serialVersionUID = -1420334282220195924L;
	
	
	@JsonProperty(value = "url")
	@Field("url")
	private String url;
	
	/**
	 * Category and user name are the only indexed fields here. Both indexes are built in the
	 * background, so filters on them are backed by an index without blocking writes while the
	 * index builds.
	 */
	@Indexed(background = true)
	@JsonProperty(value = "ctid")
	@Field("categoryId")
	private String categoryId;
	
	@Indexed(background = true)
	@JsonProperty(value = "unm")
	@Field("userName")
	private String userName;

	/**
	 * Subcategory and type are primitive ints, so a missing value reads as 0 rather than null, and
	 * NON_NULL never drops them from JSON.
	 */
	@JsonProperty(value = "sctid")
	@Field("subCategoryId")
	private int subCategoryId;
	
	@JsonProperty(value = "type")
	@Field("type")
	private int type;

	
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public String formatPayload() {
		// For example, the result is incidentOn=<time>^url=<url>^categoryId=<id>^userName=<name>.
		// A null field prints as the text null, and subcategory and type are not included.
		StringBuilder sb = new StringBuilder();
		sb.append("incidentOn=" + this.getIncidentOn());
		sb.append("^url=" + url);
		sb.append("^categoryId=" + categoryId);
		sb.append("^userName=" + userName);
		return sb.toString();
	}

	public int getSubCategoryId() {
		return subCategoryId;
	}

	public void setSubCategoryId(int subCategoryId) {
		this.subCategoryId = subCategoryId;
	}
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
}
