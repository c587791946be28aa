/*
 * Holds the agent details of one client being migrated, as a plain bean whose fields carry MongoDB
 * field names and short JSON property names. The migration service reads every field except
 * clientSpecialSpVersion through the getters and copies it onto a new client agent. On the way it
 * resolves the group key to a group id and turns the connection time into epoch milliseconds.
 */
package com.bratavio.epscloud.migration.client.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.platform.validator.annotation.QHRequired;

import java.util.Date;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Field;

public class ClientAgentMigrationDTO{
	/**
	 * Marked required with QHRequired, and the request DTO marks this whole object for nested
	 * validation with QHValidateDTO.
	 */
	@Field("endpointName")
	@JsonProperty("enm")
	@QHRequired
	private String endpointName;

	@Field("domainName")
	@JsonProperty("dnm")
	private String domainName;

	@Field("clientSpecialSpVersion")
	@JsonProperty("clssv")
	private String clientSpecialSpVersion;

	@Field("clientType")
	@JsonProperty("clty")
	private int clientType;

	/**
	 * createClientDTO calls getTime() on this value without a null check, so a client with no
	 * connection time makes the whole migration call return its failure code.
	 */
	@Field("connectionTime")
	@JsonProperty("cotm")
	private Date connectionTime;

	/**
	 * Source group key that is looked up in the migration's group id map; the key "1" always falls
	 * back to the tenant's default group.
	 */
	@Field("group")
	@JsonProperty("grp")
	private String group;

	/**
	 * Carries a MongoDB index annotation, unlike the other agent fields.
	 */
	@Field("clientVersion")
	@JsonProperty("clv")
	@Indexed
	private String clientVersion;

	@Field("ipAddressFromClient")
	@JsonProperty("ipfcl")
	private String ipAddressFromClient;

	@Field("macID1")
	@JsonProperty("mid1")
	private String macID1;

	@Field("macID2")
	@JsonProperty("mid2")
	private String macID2;

	@Field("macID3")
	@JsonProperty("mid3")
	private String macID3;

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

	public String getClientSpecialSpVersion() {
		return clientSpecialSpVersion;
	}

	public void setClientSpecialSpVersion(String clientSpecialSpVersion) {
		this.clientSpecialSpVersion = clientSpecialSpVersion;
	}

	public int getClientType() {
		return clientType;
	}

	public void setClientType(int clientType) {
		this.clientType = clientType;
	}

	public Date getConnectionTime() {
		return connectionTime;
	}

	public void setConnectionTime(Date connectionTime) {
		this.connectionTime = connectionTime;
	}

	/**
	 * This overload wraps epoch milliseconds in a new Date, so callers that hold a long do not
	 * need to build one.
	 */
	public void setConnectionTime(long connectionTime) {
		this.connectionTime = new Date(connectionTime);
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getClientVersion() {
		return clientVersion;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public String getIpAddressFromClient() {
		return ipAddressFromClient;
	}

	public void setIpAddressFromClient(String ipAddressFromClient) {
		this.ipAddressFromClient = ipAddressFromClient;
	}

	public String getMacID1() {
		return macID1;
	}

	public void setMacID1(String macID1) {
		this.macID1 = macID1;
	}

	public String getMacID2() {
		return macID2;
	}

	public void setMacID2(String macID2) {
		this.macID2 = macID2;
	}

	public String getMacID3() {
		return macID3;
	}

	public void setMacID3(String macID3) {
		this.macID3 = macID3;
	}

}
