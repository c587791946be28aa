package com.bratavio.epscloud.onprem.settings.model;

import com.bratavio.platform.validator.annotation.QHRequired;

import java.io.Serializable;

/**
 * POJO for SMTP Settings with test mail
 * 
 *
 */
public class SMTPTestEmailDTO implements Serializable {

	/**
	 * A plain Serializable object that is not mapped to any collection. Changing this value stops
	 * previously serialized instances from deserializing.
	 */
	private static final long serialVersionUID = -6110204094170985294L;

	@QHRequired
	private String emailId;

	@QHRequired
	private String subject;

	private String body;

	private String smtpServerTest;

	/**
	 * An int, unlike the String port in SMTPSettingsDTO. It stays 0 when never set.
	 */
	private int smtpPortTest;

	private String emailFromTest;

	private byte serverAuthTest;

	private String usernameTest;

	private String passwordTest;

	/**
	 * An int, while SMTPSettingsDTO stores the same setting as a byte.
	 */
	private int smtpAuthType;

	/**
	 * This method returns the smtpServerTest
	 * 
	 * @return the smtpServerTest
	 */
	public String getSmtpServerTest() {
		return smtpServerTest;
	}

	public void setSmtpServerTest(String smtpServerTest) {
		this.smtpServerTest = smtpServerTest;
	}

	public int getSmtpPortTest() {
		return smtpPortTest;
	}

	public void setSmtpPortTest(int smtpPortTest) {
		this.smtpPortTest = smtpPortTest;
	}

	public String getEmailFromTest() {
		return emailFromTest;
	}

	public void setEmailFromTest(String emailFromTest) {
		this.emailFromTest = emailFromTest;
	}

	public byte getServerAuthTest() {
		return serverAuthTest;
	}

	public void setServerAuthTest(byte serverAuthTest) {
		this.serverAuthTest = serverAuthTest;
	}

	public String getUsernameTest() {
		return usernameTest;
	}

	public void setUsernameTest(String usernameTest) {
		this.usernameTest = usernameTest;
	}

	public String getPasswordTest() {
		return passwordTest;
	}

	public void setPasswordTest(String passwordTest) {
		this.passwordTest = passwordTest;
	}

	/**
	 * This is getter method of smtpAuthType.
	 * 
	 * @return the smtpAuthType
	 */
	public int getSmtpAuthType() {
		return smtpAuthType;
	}

	/**
	 * This is setter method of smtpAuthType.
	 * 
	 * @param smtpAuthType the smtpAuthType to set
	 */
	public void setSmtpAuthType(int smtpAuthType) {
		this.smtpAuthType = smtpAuthType;
	}

	/**
	 * This is a default constructor.
	 */
	public SMTPTestEmailDTO() {

	}

	/**
	 * This is a parameterized constructor.
	 * 
	 * @param emailId
	 * @param subject
	 * @param body
	 * @param smtpServerTest
	 * @param smtpPortTest
	 * @param emailFromTest
	 * @param serverAuthTest
	 * @param usernameTest
	 * @param passwordTest
	 * @param smtpAuthType
	 */
	public SMTPTestEmailDTO(String emailId, String subject, String body, String smtpServerTest, int smtpPortTest,
			String emailFromTest, byte serverAuthTest, String usernameTest, String passwordTest, int smtpAuthType) {
		this.emailId = emailId;
		this.subject = subject;
		this.body = body;
		this.smtpServerTest = smtpServerTest;
		this.smtpPortTest = smtpPortTest;
		this.emailFromTest = emailFromTest;
		this.serverAuthTest = serverAuthTest;
		this.usernameTest = usernameTest;
		this.passwordTest = passwordTest;
		this.smtpAuthType = smtpAuthType;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}
}
