/*
 * Flat holder of one intrusion event row. Every field is a String except dateTime, and no value is
 * validated.
 */
package com.bratavio.epscloud.mssp.integration.model;

import java.util.Date;

/**
 * Intrusion detection and prevention report row sent to the MSSP portal.
 */
public class MSSPReportsIdsIpsDTO {

	/**
	 * Ties the row to its tenant.
	 */
	private String tenantCode;

	/**
	 * The setter keeps the caller's Date instance rather than a copy, so later changes to that
	 * Date show through.
	 */
	private Date dateTime;

	/**
	 * Endpoint, user, domain and group are separate strings, and any of them may be null.
	 */
	private String endpointName;

	private String userName;

	private String domainName;

	private String groupName;

	private String vulnerabilityDetected;

	/**
	 * Kept as a String although named as an id.
	 */
	private String actionTakenId;

	/**
	 * The rule text and its references are held in separate strings.
	 */
	private String ruleDescription;

	private String ruleReferences;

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

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getVulnerabilityDetected() {
		return vulnerabilityDetected;
	}

	public void setVulnerabilityDetected(String vulnerabilityDetected) {
		this.vulnerabilityDetected = vulnerabilityDetected;
	}

	public String getActionTakenId() {
		return actionTakenId;
	}

	public void setActionTakenId(String actionTakenId) {
		this.actionTakenId = actionTakenId;
	}

	public String getRuleDescription() {
		return ruleDescription;
	}

	public void setRuleDescription(String ruleDescription) {
		this.ruleDescription = ruleDescription;
	}

	public String getRuleReferences() {
		return ruleReferences;
	}

	public void setRuleReferences(String ruleReferences) {
		this.ruleReferences = ruleReferences;
	}
}
