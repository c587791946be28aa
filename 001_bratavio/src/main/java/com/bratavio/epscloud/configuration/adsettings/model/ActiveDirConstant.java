/*
 * String keys shared by the AD settings code. They include the short JSON property names for HTTP
 * bodies, the Mongo field names used both in @Field mappings and in DAO criteria, the collection
 * name, JNDI LDAP values and activity-log label keys. The JSON and field constants pair up one to
 * one: AD_DIR_JSON_USER_NAME "adunm" and AD_DIR_FIELD_USER_NAME "userName" annotate the same
 * ActiveDirDTO field.
 */
package com.bratavio.epscloud.configuration.adsettings.model;

public class ActiveDirConstant {

	/**
	 * Private, so the class cannot be instantiated and serves only as a holder of constants.
	 */
	private ActiveDirConstant() {
		super();
	}

	public static final String AD_DIR_JSON_USER_ID = "id";
	public static final String AD_DIR_JSON_USER_NAME = "adunm";
	public static final String AD_DIR_JSON_PASS = "adpwd";
	public static final String AD_DIR_JSON_DOMAIN_NAME = "domainnm";
	public static final String AD_DIR_JSON_ENABLE_AD_CONFIG = "enadcnf";

	public static final String AD_DIR_FIELD_USER_ID = "id";
	public static final String AD_DIR_FIELD_USER_NAME = "userName";
	public static final String AD_DIR_FIELD_PASS = "password";
	public static final String AD_DIR_FIELD_DOMAIN_NAME = "domainName";
	public static final String AD_DIR_FIELD_ENABLE_AD_CONFIG = "enableADConfig";

	public static final String TABLE_NAME_ACTIVE_DIRECTORY = "activedirectoryUsers";
	public static final String SECURITY_AUTH_TYPE = "simple";
	public static final String LDAP_PROTOCOL = "ldap://";
	/**
	 * Declared as Object but holds an autoboxed Integer 1, which Criteria.is compares against the
	 * int enableADConfig field.
	 */
	public static final Object AD_DIR_ENABLED_FLAG = 1;

	
	/**
	 * Given as strings, the form JNDI environment properties take; the LDAP provider reads the two
	 * timeout keys below as milliseconds.
	 */
	public static final String AD_READ_TIMEOUT = "10000";
	public static final String AD_CONNECTION_TIMEOUT = "10000";
	public static final String AD_LDAP_READ_TIMEOUT = "com.sun.jndi.ldap.read.timeout";
	public static final String AD_LDAP_CONN_TIMEOUT = "com.sun.jndi.ldap.connect.timeout";
	public static final String LDAP_CONTEXT_FACTORY = "com.sun.jndi.ldap.LdapCtxFactory";
	public static final String REFERRAL_TYPE = "follow";
	public static final String DISTINGUISH_NAME = "(distinguishedName=DC=";
	public static final String DC = "/DC=";
	
	public static final String AD_UPDATE_LABEL = "lbl_ad_setting";
	
	public static final String AD_SETTINGS_DISABLE_LABEL = "lbl-ad-setting-disable";
	public static final String AD_SETTINGS_USERNAME_LABEL = "_username";
	public static final String AD_SETTINGS_DOMAINNAME_LABEL = "_domainname";
	public static final String AD_SETTINGS_PASS_LABEL = "_password";
	public static final String AD_SETTINGS_UN_PASS_DNM_LABEL = "lbl_ad_setting_username_password_domainname";

	public static final String AD_SETTINGS_SAVE_LABEL = "lbl-configuration-activedirectory-setting-saved";

}
