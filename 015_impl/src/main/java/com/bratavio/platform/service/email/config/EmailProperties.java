/*
 * Binds the qh.platform.email.* properties into one shared Spring bean. EmailProcessorServiceImpl
 * reads it on every send whose caller gave no SMTP settings. Relaxed binding maps dashed keys to
 * fields, so qh.platform.email.from-email sets fromEmail. The processor reads the getters on each
 * send and keeps no copy, so a setter call changes the server for every later e-mail.
 */
package com.bratavio.platform.service.email.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Settings of the SMTP server that e-mails are sent through when the caller passes no SMTP
 * settings of its own. The on-premise SMTP settings page updates this bean at run time.
 */
@Component
@ConfigurationProperties("qh.platform.email")
public class EmailProperties {

	private String host;

	/**
	 * Stays 0 when the property is absent.
	 */
	private int port;

	private String fromEmail;

	/**
	 * Display name placed beside fromEmail in the From header.
	 */
	private String fromName;

	/**
	 * Text part sent to mail clients that do not show HTML, when the e-mail has no text body.
	 */
	private String notSupportedText;

	/**
	 * Turns on SSL when connecting to the configured server; false unless set.
	 */
	private boolean sslOnConnect;

	/**
	 * Login of the sender at the SMTP server; no login is made when its e-mail is empty.
	 */
	private Sender sender = new Sender();

	/**
	 * CLOUD or ONPREM.
	 */
	private String deploymentType;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getFromEmail() {
		return fromEmail;
	}

	public void setFromEmail(String fromEmail) {
		this.fromEmail = fromEmail;
	}

	public String getFromName() {
		return fromName;
	}

	public void setFromName(String fromName) {
		this.fromName = fromName;
	}

	public String getNotSupportedText() {
		return notSupportedText;
	}

	public void setNotSupportedText(String notSupportedText) {
		this.notSupportedText = notSupportedText;
	}

	public boolean isSslOnConnect() {
		return sslOnConnect;
	}

	public void setSslOnConnect(boolean sslOnConnect) {
		this.sslOnConnect = sslOnConnect;
	}

	public Sender getSender() {
		return sender;
	}

	public void setSender(Sender sender) {
		this.sender = sender;
	}

	public String getDeploymentType() {
		return deploymentType;
	}

	public void setDeploymentType(String deploymentType) {
		this.deploymentType = deploymentType;
	}

	/**
	 * Nested under sender, so its keys are qh.platform.email.sender.email and
	 * qh.platform.email.sender.password; the processor uses the e-mail as the login name.
	 */
	public static class Sender {

		private String email;

		private String password;

		public String getEmail() {
			return email;
		}

		public void setEmail(String email) {
			this.email = email;
		}

		public String getPassword() {
			return password;
		}

		public void setPassword(String password) {
			this.password = password;
		}
	}
}
