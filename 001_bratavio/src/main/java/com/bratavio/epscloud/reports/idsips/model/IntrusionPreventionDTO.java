package com.bratavio.epscloud.reports.idsips.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.reports.model.CommonReportDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * This is the data transfer object mapped with MongoDB collection - "rptIps".  
 * Holds the data of Intrusion Prevention report.
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = "rptIps")
@TenantDb
public class IntrusionPreventionDTO extends CommonReportDTO{

	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = -3830122183231704663L;

	/**
	 * JSON uses the short key while MongoDB stores the long field name; renaming either one breaks
	 * existing clients or stored documents.
	 */
	@JsonProperty("vul")
	@Field("vulnerability")
	private String vulnerability;
	
	@JsonProperty("rdes")
	@Field("ruleDescription")
	private String ruleDescription;

	@JsonProperty("rref")
	@Field("ruleReferences")
	private String ruleReferences;

	@JsonProperty("aid")
	@Field("actionId")
	private String actionId;
	
	/**
	 * The index on userName is built in the background, so creating it does not block other work
	 * on the collection.
	 */
	@Indexed(background=true)
	@JsonProperty("unm")
	@Field("userName")
	private String userName;

	/**
	 * @return the vulnerability
	 */
	public String getVulnerability() {
		return vulnerability;
	}

	/**
	 * @param vulnerability
	 *            the vulnerability to set
	 */
	public void setVulnerability(String vulnerability) {
		this.vulnerability = vulnerability;
	}

	/**
	 * @return the ruleDescription
	 */
	public String getRuleDescription() {
		return ruleDescription;
	}

	/**
	 * @param ruleDescription
	 *            the ruleDescription to set
	 */
	public void setRuleDescription(String ruleDescription) {
		this.ruleDescription = ruleDescription;
	}

	/**
	 * @return the ruleReferences
	 */
	public String getRuleReferences() {
		return ruleReferences;
	}

	/**
	 * @param ruleReferences
	 *            the ruleReferences to set
	 */
	public void setRuleReferences(String ruleReferences) {
		this.ruleReferences = ruleReferences;
	}

	/**
	 * @return the actionId
	 */
	public String getActionId() {
		return actionId;
	}

	/**
	 * @param actionId
	 *            the actionId to set
	 */
	public void setActionId(String actionId) {
		this.actionId = actionId;
	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userName
	 *            the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @return the serialVersionUID
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * This method will return the payload form of this object
	 */
	@Override
	public String formatPayload() {
		// Fields are joined as key=value pairs separated by '^' in a fixed order, and a null field
		// is written as the text null, for example ...^ruleReferences=null^actionId=2.
		return "incidentOn=" + getIncidentOn() + "^vulnerability=" + this.vulnerability + "^ruleDescription=" + this.ruleDescription + "^ruleReferences="
				+ this.ruleReferences + "^actionId=" + this.actionId + "^userName=" + this.userName;
	}

}
