/*
 * Lets a single send use a server the caller names; EmailProcessorServiceImpl uses it in place of
 * EmailProperties whenever it is not null.
 */
package com.bratavio.platform.service.email.dto;

/**
 * SMTP server given by the caller for one e-mail, in place of the configured one.
 */
public class SMTPSettings {

	/**
	 * Sender address.
	 */
	private String email;

	/**
	 * Host name or address handed to commons-email as the SMTP host.
	 */
	private String smtpServer;

	/**
	 * Port on that host; 0 if never set.
	 */
	private int port;

	/**
	 * Non-zero when the server needs a login with username and password.
	 */
	private int serverAuth;

	/**
	 * Non-zero for SSL on connect.
	 */
	private int smtpAuthType;

	/**
	 * Used for the SMTP login only when serverAuth is non-zero and ignored otherwise, as is the
	 * password below.
	 */
	private String username;

	private String password;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSmtpServer() {
		return smtpServer;
	}

	public void setSmtpServer(String smtpServer) {
		this.smtpServer = smtpServer;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public int getServerAuth() {
		return serverAuth;
	}

	public void setServerAuth(int serverAuth) {
		this.serverAuth = serverAuth;
	}

	public int getSmtpAuthType() {
		return smtpAuthType;
	}

	public void setSmtpAuthType(int smtpAuthType) {
		this.smtpAuthType = smtpAuthType;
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
