package com.bratavio.epscloud.reports.fileactivitymonitor.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import java.util.Date;
import java.util.List;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * The Class FileActivityMonitorTopUserDTO.
 */
@Document
@TenantDb
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FileActivityMonitorTopUserDTO {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** The count. */
	@JsonProperty("cnt")
	public int count;

	/** The user name. */
	@JsonProperty("unm")
	private String userName;

	/** The incident on. */
	@JsonProperty("dt")
	private Date incidentOn;

	/** The endpoint guid. */
	@JsonProperty("egid")
	private String endpointGuid;

	/** The endpoint name. */
	@JsonProperty("enm")
	private String endpointName;

	/** The group id. */
	@JsonProperty("gid")
	private String groupId;

	/** The group name. */
	@JsonProperty("gnm")
	private String groupName;

	/** The domain name. */
	@JsonProperty("dnm")
	private String domainName;

	/** The tags. */
	@JsonProperty("tags")
	private List<String> tags;

	/** The ip address. */
	@JsonProperty("ip")
	private String ipAddress;

	/** The event type. */
	@JsonProperty("etyp")
	private byte eventType;

	/** The drive type. */
	@JsonProperty("dtyp")
	private byte driveType;

	/**
	 * Gets the count.
	 *
	 * @return the count
	 */
	public int getCount() {
		// count is primitive, so a row without it maps to 0. NON_NULL never drops primitives, so
		// "cnt" is always written, as are "etyp" and "dtyp".
		return count;
	}

	/**
	 * Sets the count.
	 *
	 * @param count the new count
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Gets the user name.
	 *
	 * @return the user name
	 */
	public String getUserName() {
		// JSON uses "unm", but reading from Mongo uses the Java name userName. Renaming the field
		// changes what an aggregation must project.
		return userName;
	}

	/**
	 * Sets the user name.
	 *
	 * @param userName the new user name
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Gets the endpoint guid.
	 *
	 * @return the endpoint guid
	 */
	public String getEndpointGuid() {
		return endpointGuid;
	}

	/**
	 * Sets the endpoint guid.
	 *
	 * @param endpointGuid the new endpoint guid
	 */
	public void setEndpointGuid(String endpointGuid) {
		this.endpointGuid = endpointGuid;
	}

	/**
	 * Gets the endpoint name.
	 *
	 * @return the endpoint name
	 */
	public String getEndpointName() {
		return endpointName;
	}

	/**
	 * Sets the endpoint name.
	 *
	 * @param endpointName the new endpoint name
	 */
	public void setEndpointName(String endpointName) {
		this.endpointName = endpointName;
	}

	/**
	 * Gets the group id.
	 *
	 * @return the group id
	 */
	public String getGroupId() {
		return groupId;
	}

	/**
	 * Sets the group id.
	 *
	 * @param groupId the new group id
	 */
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	/**
	 * Gets the group name.
	 *
	 * @return the group name
	 */
	public String getGroupName() {
		return groupName;
	}

	/**
	 * Sets the group name.
	 *
	 * @param groupName the new group name
	 */
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * Gets the domain name.
	 *
	 * @return the domain name
	 */
	public String getDomainName() {
		return domainName;
	}

	/**
	 * Sets the domain name.
	 *
	 * @param domainName the new domain name
	 */
	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	/**
	 * Gets the tags.
	 *
	 * @return the tags
	 */
	public List<String> getTags() {
		// NON_NULL drops "tags" only when the list is null; an empty list is still written as [].
		return tags;
	}

	/**
	 * Sets the tags.
	 *
	 * @param tags the new tags
	 */
	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	/**
	 * Gets the ip address.
	 *
	 * @return the ip address
	 */
	public String getIpAddress() {
		return ipAddress;
	}

	/**
	 * Sets the ip address.
	 *
	 * @param ipAddress the new ip address
	 */
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	/**
	 * Gets the incident on.
	 *
	 * @return the incident on
	 */
	public Date getIncidentOn() {
		// "dt" is left out of the JSON whenever incidentOn is null, as are all other null
		// reference fields.
		return incidentOn;
	}

	/**
	 * Sets the incident on.
	 *
	 * @param incidentOn the new incident on
	 */
	public void setIncidentOn(Date incidentOn) {
		this.incidentOn = incidentOn;
	}

	/**
	 * Gets the event type.
	 *
	 * @return the event type
	 */
	public byte getEventType() {
		// eventType and driveType stay 0 when the aggregation does not supply them. A 0 cannot be
		// told apart from a real 0 value.
		return eventType;
	}

	/**
	 * Sets the event type.
	 *
	 * @param eventType the new event type
	 */
	public void setEventType(byte eventType) {
		this.eventType = eventType;
	}

	/**
	 * Gets the drive type.
	 *
	 * @return the drive type
	 */
	public byte getDriveType() {
		return driveType;
	}

	/**
	 * Sets the drive type.
	 *
	 * @param driveType the new drive type
	 */
	public void setDriveType(byte driveType) {
		this.driveType = driveType;
	}

	/**
	 * To string.
	 *
	 * @return the string
	 */
	@Override
	public String toString() {
		// Every field is printed here, including userName, ipAddress and domainName, so any log
		// line built from this string carries them.
		return "FileActivityMonitorTopUserDTO [count=" + count + ", userName=" + userName + ", incidentOn="
				+ incidentOn + ", endpointGuid=" + endpointGuid + ", endpointName=" + endpointName + ", groupId="
				+ groupId + ", groupName=" + groupName + ", domainName=" + domainName + ", tags=" + tags
				+ ", ipAddress=" + ipAddress + ", eventType=" + eventType + ", driveType=" + driveType + "]";
	}

}
