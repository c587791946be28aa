/*
 * Embedded bean of six proxy values, sent under short JSON keys and stored under full field names.
 * The two bytes and the port are primitives and always present in JSON, 0 when unset, while a null
 * server, user name or password is omitted.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Proxy settings clients use to reach the internet; the password is kept encrypted.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class InternetSettings {

	@JsonProperty("pxyst")
	@Field("proxyStatus")
	private byte proxyStatus;

	@JsonProperty("pxytyp")
	@Field("proxyType")
	private byte proxyType;

	@JsonProperty("pxyser")
	@Field("proxyServer")
	private String proxyServer;

	/**
	 * Held as an int with no range check here, so values outside the TCP port range are accepted
	 * as given.
	 */
	@JsonProperty("pxyprt")
	@Field("proxyPort")
	private int proxyPort;

	@JsonProperty("unm")
	@Field("username")
	private String username;

	/**
	 * The setter stores the value as given; the class itself neither encrypts nor decrypts it.
	 */
	@JsonProperty("pwd")
	@Field("password")
	private String password;

	public byte getProxyStatus() {
		return proxyStatus;
	}

	public void setProxyStatus(byte proxyStatus) {
		this.proxyStatus = proxyStatus;
	}

	public byte getProxyType() {
		return proxyType;
	}

	public void setProxyType(byte proxyType) {
		this.proxyType = proxyType;
	}

	public String getProxyServer() {
		return proxyServer;
	}

	public void setProxyServer(String proxyServer) {
		this.proxyServer = proxyServer;
	}

	public int getProxyPort() {
		return proxyPort;
	}

	public void setProxyPort(int proxyPort) {
		this.proxyPort = proxyPort;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
