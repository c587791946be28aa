/*
 * A serializable bag of six endpoint strings, each independently nullable and set through plain
 * setters. Nothing here checks the format of a domain, version or IP address.
 */
package com.bratavio.platform.service.notification.bean;

import java.io.Serializable;

/**
 * The endpoint a notification is about.
 */
public class ClientDetails implements Serializable {

	private static final long serialVersionUID = 6902717408573870115L;

	private String endpointName;

	private String domainName;

	private String operatingSystem;

	private String clientVersion;

	/**
	 * A plain string, so any text, including an empty one, is held as given.
	 */
	private String ipAddress;

	/**
	 * Free text; nothing here ties it to a group type or id.
	 */
	private String group;

	public String getEndpointName() {
		return endpointName;
	}

	public void setEndpointName(String endpointName) {
		this.endpointName = endpointName;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public String getOperatingSystem() {
		return operatingSystem;
	}

	public void setOperatingSystem(String operatingSystem) {
		this.operatingSystem = operatingSystem;
	}

	public String getClientVersion() {
		return clientVersion;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	@Override
	public String toString() {
		// Lists all six fields, printing "null" for any field that was never set.
		return "ClientDetails [endpointName=" + endpointName + ", domainName=" + domainName + ", operatingSystem="
				+ operatingSystem + ", clientVersion=" + clientVersion + ", ipAddress=" + ipAddress + ", group="
				+ group + "]";
	}
}
