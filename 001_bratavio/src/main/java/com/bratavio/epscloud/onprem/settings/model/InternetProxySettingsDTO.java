/*
 * Holds the tenant's internet proxy settings in the internetProxySettings collection, with short
 * JSON keys and full MongoDB field names. Unknown JSON properties are ignored on read and nulls
 * are omitted on write. QHMaxLength marks put length limits on the server, user name and password.
 */
package com.bratavio.epscloud.onprem.settings.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.validator.annotation.QHMaxLength;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@TenantDb
@Document(collection = "internetProxySettings")
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class InternetProxySettingsDTO extends EpsBaseDTO {

	private static final long serialVersionUID = 1L;

	@QHMaxLength(50)
	@JsonProperty("pxyser")
	@Field("proxyServer")
	private String proxyServer;

	/**
	 * The port has no length annotation, unlike the server and user name fields around it.
	 */
	@JsonProperty("pxyprt")
	@Field("port")
	private String port;

	@QHMaxLength(50)
	@JsonProperty("unm")
	@Field("userName")
	private String userName;

	/**
	 * The password limit of 19 characters is well below the limit of 50 on the server and user
	 * name.
	 */
	@QHMaxLength(19)
	@JsonProperty("pwd")
	@Field("password")
	private String password;

	/**
	 * Both enable flags are primitive bytes, so the NON_NULL rule never drops them from JSON.
	 */
	@JsonProperty("enblpxysett")
	@Field("enableProxySettings")
	private byte enableProxySettings;

	@JsonProperty("enblauth")
	@Field("enableAuthentication")
	private byte enableAuthentication;

	/**
	 * @return proxyServer
	 */
	public String getProxyServer() {
		return proxyServer;
	}

	/**
	 * @param proxyServer
	 */
	public void setProxyServer(final String proxyServer) {
		this.proxyServer = proxyServer;
	}

	/**
	 * @return port
	 */
	public String getPort() {
		return port;
	}

	/**
	 * @param port
	 */
	public void setPort(final String port) {
		this.port = port;
	}

	/**
	 * @return userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userName
	 */
	public void setUserName(final String userName) {
		this.userName = userName;
	}

	/**
	 * @return password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param password
	 */
	public void setPassword(final String password) {
		this.password = password;
	}

	/**
	 * @return enableProxySettings
	 */
	public byte getEnableProxySettings() {
		return enableProxySettings;
	}

	/**
	 * @param enableProxySettings
	 */
	public void setEnableProxySettings(final byte enableProxySettings) {
		this.enableProxySettings = enableProxySettings;
	}

	/**
	 * @return enableAuthentication
	 */
	public byte getEnableAuthentication() {
		return enableAuthentication;
	}

	/**
	 * A non-null password prints as ****, and a null one prints as null, so the text shows only
	 * whether a password is set. For example, "abc" appears as password=****.
	 */
	@Override
	public String toString() {
		// password is masked so it never ends up in logs
		return "InternetProxySettingsDTO [proxyServer=" + proxyServer + ", port=" + port + ", userName=" + userName
				+ ", password=" + (password == null ? null : "****") + ", enableProxySettings=" + enableProxySettings
				+ ", enableAuthentication=" + enableAuthentication + "]";
	}

	/**
	 * @param enableAuthentication
	 */
	public void setEnableAuthentication(final byte enableAuthentication) {
		this.enableAuthentication = enableAuthentication;
	}

}
