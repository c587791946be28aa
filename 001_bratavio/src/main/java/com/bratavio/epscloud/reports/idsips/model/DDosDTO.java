package com.bratavio.epscloud.reports.idsips.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.reports.model.CommonReportDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * This is the data transfer object mapped with MongoDB collection - "rptDDos". 
 * Holds the data of DDos report.
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = "rptDDos")
@TenantDb
public class DDosDTO extends CommonReportDTO{

	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 332718616336456457L;

	/**
	 * JSON uses the short key while MongoDB stores the long field name; renaming either one breaks
	 * existing clients or stored documents.
	 */
	@JsonProperty("aip")
	@Field("attackerIp")
	private String attackerIp;

	@JsonProperty("amac")
	@Field("attackerMac")
	private String attackerMac;
	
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
	
	@JsonProperty("mac")
	@Field("macAddress")
	private String macAddress;
	
	/**
	 * The Java property is targetIP, but MongoDB stores it as targetIp and JSON uses tip.
	 */
	@JsonProperty("tip")
	@Field("targetIp")
	private String targetIP;

	/**
	 * @return the attackerIp
	 */
	public String getAttackerIp() {
		return attackerIp;
	}

	/**
	 * @param attackerIp
	 *            the attackerIp to set
	 */
	public void setAttackerIp(String attackerIp) {
		this.attackerIp = attackerIp;
	}

	/**
	 * @return the attackerMac
	 */
	public String getAttackerMac() {
		return attackerMac;
	}

	/**
	 * @param attackerMac
	 *            the attackerMac to set
	 */
	public void setAttackerMac(String attackerMac) {
		this.attackerMac = attackerMac;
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

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @return the macAddress
	 */
	public String getMacAddress() {
		return macAddress;
	}

	/**
	 * @param macAddress
	 *            the macAddress to set
	 */
	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	/**
	 * @return the targetIP
	 */
	public String getTargetIP() {
		return targetIP;
	}

	/**
	 * @param targetIP
	 *            the targetIP to set
	 */
	public void setTargetIP(String targetIP) {
		this.targetIP = targetIP;
	}

	/**
	 * This method will return the payload form of this object
	 */
	@Override
	public String formatPayload() {
		// Fields are joined as key=value pairs separated by '^' in a fixed order, and a null field
		// is written as the text null, for example ...^actionId=null^userName=user1.
		return "incidentOn=" + getIncidentOn() + "^attackerIp=" + this.attackerIp + "^attackerMac=" + this.attackerMac + "^actionId=" + this.actionId
				+ "^userName=" + this.userName + "^macAddress=" + this.macAddress + "^targetIP=" + this.targetIP;
	}
		
}
