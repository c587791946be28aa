/*
 * Holds one web-security report record: a tenant's endpoint, user and event time, the category id
 * and, when present, the blocked website. @Document binds it to the MongoDB collection
 * "webSecurity", and @Field sets the stored key for each field. @JsonInclude(NON_NULL) makes
 * Jackson leave null fields out of serialized JSON.
 */
package com.bratavio.epscloud.mssp.integration.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.bratavio.platform.validator.annotation.QHRequired;

import java.util.Date;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "webSecurity")
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class MSSPReportsWebSecurityDTO {

	@QHRequired
	@Field("tenantCode")
	private String tenantCode;

	@QHRequired
	@Field("dateTime")
	private Date dateTime;

	@QHRequired
	@Field("endpointName")
	private String endpointName;

	@QHRequired
	@Field("userName")
	private String userName;

	/**
	 * Stored under the key "domain"; when null, it is left out of JSON output like any other null
	 * field of this class.
	 */
	@Field("domain")
	private String domainName;

	@Field("groupName")
	private String groupName;

	@QHRequired
	@Field("categoryId")
	private String categoryId;

	@Field("blockedWebsite")
	private String blockedWebsite;

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public Date getDateTime() {
		return dateTime;
	}

	public void setDateTime(Date dateTime) {
		this.dateTime = dateTime;
	}

	public String getEndpointName() {
		return endpointName;
	}

	public void setEndpointName(String endpointName) {
		this.endpointName = endpointName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getBlockedWebsite() {
		return blockedWebsite;
	}

	public void setBlockedWebsite(String blockedWebsite) {
		this.blockedWebsite = blockedWebsite;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

}
