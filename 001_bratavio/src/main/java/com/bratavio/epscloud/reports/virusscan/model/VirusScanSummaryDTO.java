/*
 * Holds an incident count along with the date, endpoint, group, user and MD5 it applies to, stored
 * in the tenant-scoped rptVirusScanSummary collection. Unlike VirusScanDTO it extends EpsBaseDTO
 * and declares its own incidentOn and userName, with JSON keys dt and unm.
 */
package com.bratavio.epscloud.reports.virusscan.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import java.util.Date;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "rptVirusScanSummary")
@TenantDb
public class VirusScanSummaryDTO extends EpsBaseDTO {

	private static final long serialVersionUID = -6794400669239369875L;

	/**
	 * Every field except incidentCount is indexed in the background, so queries can filter on any
	 * of them, and each index adds cost to every write.
	 */
	@Indexed(background = true)
	@JsonProperty(value = "dt")
	@Field(value = "incidentOn")
	private Date incidentOn;

	@Indexed(background = true)
	@JsonProperty(value = "enm")
	@Field(value = "endpointName")
	private String endpointName;

	@Indexed(background = true)
	@JsonProperty(value = "gnm")
	@Field(value = "groupName")
	private String groupName;

	@Indexed(background = true)
	@JsonProperty(value = "unm")
	@Field(value = "userName")
	private String userName;

	@Indexed(background = true)
	@JsonProperty(value = "md5")
	@Field(value = "matchMd5")
	private String matchMd5;

	/**
	 * A primitive int, so it is 0 until set and is never null.
	 */
	@JsonProperty(value = "cnt")
	@Field(value = "incidentCount")
	private int incidentCount;

	public Date getIncidentOn() {
		return incidentOn;
	}

	public void setIncidentOn(Date incidentOn) {
		this.incidentOn = incidentOn;
	}

	public String getEndpointName() {
		return endpointName;
	}

	public void setEndpointName(String endpointName) {
		this.endpointName = endpointName;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getIncidentCount() {
		return incidentCount;
	}

	public void setIncidentCount(int incidentCount) {
		this.incidentCount = incidentCount;
	}

	public String getMatchMd5() {
		return matchMd5;
	}

	public void setMatchMd5(String matchMd5) {
		this.matchMd5 = matchMd5;
	}

	@Override
	public String toString() {
		// The label is printed as MatchMd5 with a capital M, unlike the field name, and the text
		// opens with "VirusScan [" rather than the class name.
		return "VirusScan [" + "incidentOn=" + incidentOn + ", endpointName=" + endpointName + ", groupName="
				+ groupName + ", userName=" + userName + ", MatchMd5=" + matchMd5 + ", incidentCount=" + incidentCount
				+ "]";
	}

}
