/*
 * Holds internet proxy settings constants: a table name, six field names and six shorter JSON keys
 * paired by constant-name suffix, then four dotted property keys for the proxy user and password,
 * one pair for HTTP and one for SMTP mail.
 */
package com.bratavio.epscloud.onprem.settings.constant;

public class InternetProxySettingsConstant {

//	DTO Table Name :
	public static final String INTERNET_PROXY_SETTINGS_TABLE_NAME = "internetProxySettings";
	
//	DTO Field Names :
	public static final String INTERNET_PROXY_SETTINGS_DTO_FIELD_PROXY_SERVER = "proxyServer";
	public static final String INTERNET_PROXY_SETTINGS_DTO_FIELD_PORT = "port";
	public static final String INTERNET_PROXY_SETTINGS_DTO_FIELD_USERNAME = "userName";
	public static final String INTERNET_PROXY_SETTINGS_DTO_FIELD_PSWD = "password";
	public static final String INTERNET_PROXY_SETTINGS_DTO_FIELD_ENABLE_PROXY_SETTINGS = "enableProxySettings";
	public static final String INTERNET_PROXY_SETTINGS_DTO_FIELD_ENABLE_AUTHENTICATION = "enableAuthentication";
	
//	DTO JSON Keys :
	public static final String INTERNET_PROXY_SETTINGS_JSON_FIELD_PROXY_SERVER = "pxyser";
	public static final String INTERNET_PROXY_SETTINGS_JSON_FIELD_PORT = "pxyprt";
	public static final String INTERNET_PROXY_SETTINGS_JSON_FIELD_USERNAME = "unm";
	/**
	 * The password key is abbreviated as PSWD in both the field and JSON constant names, so look
	 * it up by that suffix.
	 */
	public static final String INTERNET_PROXY_SETTINGS_JSON_FIELD_PSWD = "pwd";
	public static final String INTERNET_PROXY_SETTINGS_JSON_FIELD_ENABLE_PROXY_SETTINGS = "enblpxysett";
	public static final String INTERNET_PROXY_SETTINGS_JSON_FIELD_ENABLE_AUTHENTICATION = "enblauth";
	
	/**
	 * Each of these four holds a user or password key, not a server address, whatever the SERVER
	 * in its name suggests.
	 */
	public static final String HTTP_PROXY_SERVER = "http.proxyUser";
	public static final String HTTP_PROXY_SERVER_PW = "http.proxyPassword";
	public static final String MAIL_SMTP_PROXY_SERVER = "mail.smtp.proxy.user";
	public static final String MAIL_SMTP_PROXY_SERVER_PW = "mail.smtp.proxy.password";
}
