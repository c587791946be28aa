/*
 * Holds the storage names and JSON keys for proxy settings in pairs: each FIELD constant is a
 * MongoDB field name, and the matching JSON constant is its short wire key.
 */
package com.bratavio.epscloud.onprem.proxysettings.constant;

public class ProxySettingsConstant {
	/**
	 * Private constructor, so the class only holds constants and cannot be instantiated.
	 */
	private ProxySettingsConstant(){}
	public static final String PROXY_SETTINGS_DTO_TABLE_NAME ="proxysettings";
    public static final String PROXY_SETTINGS_DTO_FIELD_PROXY_STATUS ="proxystatus";
    public static final String PROXY_SETTINGS_DTO_JSON_PROXY_STATUS ="st";
    public static final String PROXY_SETTINGS_DTO_FIELD_PROXY_TYPE ="proxytype";
    public static final String PROXY_SETTINGS_DTO_JSON_PROXY_TYPE ="pt";
    public static final String PROXY_SETTINGS_DTO_FIELD_PROXY_SERVER ="proxyserver";
    public static final String PROXY_SETTINGS_DTO_JSON_PROXY_SERVER ="ps";
    public static final String PROXY_SETTINGS_DTO_FIELD_PROXY_PORT ="proxyport";
    public static final String PROXY_SETTINGS_DTO_JSON_PROXY_PORT ="pp";
    public static final String PROXY_SETTINGS_DTO_FIELD_PROXY_PSWD ="proxypassword";
    public static final String PROXY_SETTINGS_DTO_JSON_PROXY_PSWD ="ppwd";
    public static final String PROXY_SETTINGS_DTO_FIELD_PROXY_UNAME ="proxyuname";
    public static final String PROXY_SETTINGS_DTO_JSON_PROXY_UNAME ="pusr";
}
