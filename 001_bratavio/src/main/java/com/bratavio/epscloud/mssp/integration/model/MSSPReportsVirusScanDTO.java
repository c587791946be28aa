/*
 * Holds one virus-scan report record for a tenant. It records when and on which endpoint a
 * detection happened, the file and virus names, and the action taken. It also holds optional user,
 * domain, group, module, version and infection-source details. Spring Data's @Field maps each
 * field to a MongoDB key. The class carries no @Document, so it names no collection of its own.
 */
package com.bratavio.epscloud.mssp.integration.model;

import com.bratavio.platform.validator.annotation.QHRequired;

import java.util.Date;

import org.springframework.data.mongodb.core.mapping.Field;

public class MSSPReportsVirusScanDTO {

	@QHRequired
	@Field("tenantCode")
	private String tenantCode;

	@QHRequired
	@Field("dateTime")
	private Date dateTime;

	@QHRequired
	@Field("endpointName")
	private String endpointName;

	@Field("userName")
	private String userName;

	/**
	 * Stored under the key "domain" rather than "domainName", so any query against the stored data
	 * has to use "domain".
	 */
	@Field("domain")
	private String domainName;

	@Field("groupName")
	private String groupName;

	@Field("moduleId")
	private String moduleId;

	@Field("version")
	private String version;

	/**
	 * Optional free text with no pattern or length check here, so whatever the caller sets is kept
	 * as given.
	 */
	@Field("sourceOfInfection")
	private String sourceOfInfection;

	@QHRequired
	@Field("fileName")
	private String fileName;

	@QHRequired
	@Field("virusName")
	private String virusName;

	/**
	 * Held as a String; the class does no lookup or conversion of the id, so its meaning depends
	 * on whoever reads it.
	 */
	@QHRequired
	@Field("actionTakenId")
	private String actionTakenId;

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

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getVirusName() {
		return virusName;
	}

	public void setVirusName(String virusName) {
		this.virusName = virusName;
	}

	public String getActionTakenId() {
		return actionTakenId;
	}

	public void setActionTakenId(String actionTakenId) {
		this.actionTakenId = actionTakenId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getSourceOfInfection() {
		return sourceOfInfection;
	}

	public void setSourceOfInfection(String sourceOfInfection) {
		this.sourceOfInfection = sourceOfInfection;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

}
