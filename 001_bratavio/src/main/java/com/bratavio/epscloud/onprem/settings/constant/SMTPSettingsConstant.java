/*
 * Holds SMTP settings constants: a table name, eight field names with their JSON keys, and checks
 * for an email address. Unlike the EDR and proxy constants, every JSON key equals its field name,
 * and the private constructor keeps the class from being instantiated.
 */
package com.bratavio.epscloud.onprem.settings.constant;

public class SMTPSettingsConstant {

	//DTO Table Name:
		public static final String SMTP_SETTINGS_TABLE_NAME = "smtp_setting";

	//DTO  Table Field Names:
	public static final String SMTP_SETTINGS_DTO_FIELD_ENABLE_SMTP_SETTINGS = "enableSMTPSettings";
	public static final String SMTP_SETTINGS_DTO_FIELD_SMTP_SERVER = "smtpServer";
	public static final String SMTP_SETTINGS_DTO_FIELD_PORT = "port";
	public static final String SMTP_SETTINGS_DTO_FIELD_EMAIL = "email";
	public static final String SMTP_SETTINGS_DTO_FIELD_SERVER_AUTH = "serverAuth";	
	public static final String SMTP_SETTINGS_DTO_FIELD_SERVER_USERNAME = "username";
	public static final String SMTP_SETTINGS_DTO_FIELD_SERVER_PASS = "password";
	public static final String SMTP_SETTINGS_DTO_FIELD_SMTP_AUTH_TYPE = "smtpAuthType";

	//DTO JSON Keys:
	public static final String SMTP_SETTINGS_DTO_JSON_ENABLE_SMTP_SETTINGS = "enableSMTPSettings";
	public static final String SMTP_SETTINGS_DTO_JSON_SMTP_SERVER = "smtpServer";
	public static final String SMTP_SETTINGS_DTO_JSON_PORT = "port";
	public static final String SMTP_SETTINGS_DTO_JSON_EMAIL = "email";
	public static final String SMTP_SETTINGS_DTO_JSON_SERVER_AUTH = "serverAuth";
	public static final String SMTP_SETTINGS_DTO_JSON_SERVER_USERNAME = "username";
	public static final String SMTP_SETTINGS_DTO_JSON_SERVER_PASS = "password";
	public static final String SMTP_SETTINGS_DTO_JSON_SMTP_AUTH_TYPE = "smtpAuthType";

	public static final String EMAIL_ID_REG_EXP = "^[A-Za-z0-9_\\-]+(\\.[A-Za-z0-9_\\-]+)*\\@[A-Za-z0-9]([A-Za-z0-9-]+)(\\.[A-Za-z0-9\\-]+)*(\\.[A-Za-z]{2,})$";
	/**
	 * Length bounds are separate from the expression and are checked on their own.
	 */
	public static final int EMAIL_ID_MIN_LENGTH = 6;
	public static final int EMAIL_ID_MAX_LENGTH = 320;

	private SMTPSettingsConstant() {
		super();
	}
}
