package com.bratavio.epscloud.onprem.settings.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.validator.annotation.QHMaxLength;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Stored in the "smtp_setting" collection of the tenant database. JSON keys equal the database
 * field names.
 */
@TenantDb
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = "smtp_setting")
@JsonIgnoreProperties(ignoreUnknown = true)
public class SMTPSettingsDTO extends EpsBaseDTO {

	/**
	 * Changing this value stops previously serialized instances from deserializing.
	 */
	private static final long serialVersionUID = 170261512171756141L;
	@JsonProperty("enableSMTPSettings")
	@Field("enableSMTPSettings")
	private byte enableSMTPSettings;

	@JsonProperty("smtpServer")
	@Field("smtpServer")
	@QHMaxLength(255)
	private String smtpServer;

	/**
	 * Kept as a String here, while SMTPTestEmailDTO holds the port as an int, so copying between
	 * them needs a conversion.
	 */
	@JsonProperty("port")
	@Field("port")
	private String port;

	@JsonProperty("email")
	@Field("email")
	private String email;

	/**
	 * Primitive byte, so it is always written and is 0 when never set.
	 */
	@JsonProperty("serverAuth")
	@Field("serverAuth")
	private byte serverAuth;

	@JsonProperty("username")
	@Field("username")
	@QHMaxLength(255)
	private String username;

	/**
	 * Limited to 255 by QHMaxLength and written to JSON as given.
	 */
	@JsonProperty("password")
	@Field("password")
	@QHMaxLength(255)
	private String password;

	/**
	 * A byte here but an int in SMTPTestEmailDTO.
	 */
	@JsonProperty("smtpAuthType")
	@Field("smtpAuthType")
	private byte smtpAuthType;

	public SMTPSettingsDTO() {
		super();
	}

	/**
	 * This is a parameterized constructor.
	 * 
	 * @param enableSMTPSettings
	 * @param smtpServer
	 * @param port
	 * @param email
	 * @param serverAuth
	 * @param username
	 * @param password
	 * @param smtpAuthType
	 */
	public SMTPSettingsDTO(byte enableSMTPSettings, String smtpServer, String port, String email, byte serverAuth,
			String username, String password, byte smtpAuthType) {
		super();
		// The setter only assigns, so this matches the direct assignments that follow.
		this.setEnableSMTPSettings(enableSMTPSettings);
		this.smtpServer = smtpServer;
		this.port = port;
		this.email = email;
		this.serverAuth = serverAuth;
		this.username = username;
		this.password = password;
		this.smtpAuthType = smtpAuthType;
	}

	/**
	 * This is getter method of enableSMTPSettings.
	 * 
	 * @return the enableSMTPSettings
	 */
	public byte getEnableSMTPSettings() {
		return enableSMTPSettings;
	}

	/**
	 * This is setter method of enableSMTPSettings.
	 * 
	 * @param enableSMTPSettings the enableSMTPSettings to set
	 */
	public void setEnableSMTPSettings(byte enableSMTPSettings) {
		this.enableSMTPSettings = enableSMTPSettings;
	}

	/**
	 * This is getter method of smtpServer.
	 * 
	 * @return the smtpServer
	 */
	public String getSmtpServer() {
		return smtpServer;
	}

	/**
	 * This is setter method of smtpServer.
	 * 
	 * @param smtpServer the smtpServer to set
	 */
	public void setSmtpServer(String smtpServer) {
		this.smtpServer = smtpServer;
	}

	/**
	 * This is getter method of port.
	 * 
	 * @return the port
	 */
	public String getPort() {
		return port;
	}

	/**
	 * This is setter method of port.
	 * 
	 * @param port the port to set
	 */
	public void setPort(String port) {
		this.port = port;
	}

	/**
	 * This is getter method of email.
	 * 
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * This is setter method of email.
	 * 
	 * @param email the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * This is getter method of username.
	 * 
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * This is setter method of username.
	 * 
	 * @param username the username to set
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * This is getter method of password.
	 * 
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * This is setter method of password.
	 * 
	 * @param password the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * This is getter method of serverAuth.
	 * 
	 * @return the serverAuth
	 */
	public byte getServerAuth() {
		return serverAuth;
	}

	/**
	 * This is setter method of serverAuth.
	 * 
	 * @param serverAuth the serverAuth to set
	 */
	public void setServerAuth(byte serverAuth) {
		this.serverAuth = serverAuth;
	}

	/**
	 * This is getter method of smtpAuthType.
	 * 
	 * @return the smtpAuthType
	 */
	public byte getSmtpAuthType() {
		return smtpAuthType;
	}

	/**
	 * This is setter method of smtpAuthType.
	 * 
	 * @param smtpAuthType the smtpAuthType to set
	 */
	public void setSmtpAuthType(byte smtpAuthType) {
		this.smtpAuthType = smtpAuthType;
	}

}
