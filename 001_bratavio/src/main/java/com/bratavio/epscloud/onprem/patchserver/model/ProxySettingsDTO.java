/*
 * Holds proxy connection settings embedded under proxySettings in a PatchServerDTO record, with
 * PascalCase JSON keys and separate MongoDB field names.
 */
package com.bratavio.epscloud.onprem.patchserver.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

public class ProxySettingsDTO {

	/**
	 * The JSON key is spelled IsProxyAuthEnabed and is matched exactly, so changing the spelling
	 * changes which payloads bind.
	 */
	@JsonProperty("IsProxyAuthEnabed")
	@Field("proxyAuthentication")
	private boolean isProxyAuthEnabed;

	@JsonProperty("Password")
	@Field("proxyPassword")
	private String proxyPassword;

	@JsonProperty("Port")
	@Field("proxyPort")
	private long proxyPort = 80l;

	@JsonProperty("ProxyServer")
	@Field("proxyServer")
	private String proxyServer;

	@JsonProperty("UserName")
	@Field("proxyUsername")
	private String userName;

	public boolean isProxyAuthEnabed() {
		return isProxyAuthEnabed;
	}

	public void setProxyAuthEnabed(boolean isProxyAuthEnabed) {
		this.isProxyAuthEnabed = isProxyAuthEnabed;
	}

	public String getProxyPassword() {
		return proxyPassword;
	}

	public void setProxyPassword(String proxyPassword) {
		this.proxyPassword = proxyPassword;
	}

	public long getProxyPort() {
		return proxyPort;
	}

	public void setProxyPort(long proxyPort) {
		this.proxyPort = proxyPort;
	}

	public String getProxyServer() {
		return proxyServer;
	}

	public void setProxyServer(String proxyServer) {
		this.proxyServer = proxyServer;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
