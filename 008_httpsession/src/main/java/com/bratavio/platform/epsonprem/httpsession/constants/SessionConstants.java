package com.bratavio.platform.epsonprem.httpsession.constants;

/**
 * The Class SessionConstants.
 *
 */
public class SessionConstants {

	/** The Constant XML_HTTP_REQUEST. */
	public static final String XML_HTTP_REQUEST = "XMLHttpRequest";

	/** The Constant X_REQUESTED_WITH_HEADER. */
	public static final String X_REQUESTED_WITH_HEADER = "X-Requested-With";

	/** The Constant LOGIN_PAGE. */
	public static final String LOGIN_PAGE = "/login";

	/** The Constant STRING_LOGIN_PAGE. */
	public static final String STRING_LOGIN_PAGE = "login";
	
	/** The Constant DEPLOYMENT_TYPE_ONPREM. */
	public static final String DEPLOYMENT_TYPE_ONPREM = "onprem";
	
	/** The Constant DEPLOYMENT_TYPE_CLOUD. */
	public static final String DEPLOYMENT_TYPE_CLOUD = "cloud";

	/** The Constant LOGOUT_URI. */
	public static final String LOGOUT_URI = "/logout";

	/** The Constant JSESSION_ID. */
	public static final String JSESSION_ID = "JSESSIONID";

	/** The Constant SESSION_TIMEOUT_CONSTANT. */
	public static final int SESSION_TIMEOUT_CONSTANT = 1800;

	/** The Constant SESSION_GOLBAL_DATA. */
	public static final String SESSION_GOLBAL_DATA = "ParallelSessionIdDetails";

	/** The Constant USER. */
	public static final String USER = "lbl-user";

	/** The Constant LOGGER_ENTRY. */
	public static final String LOGGER_ENTRY = "Entry";

	/** The Constant LOGGER_EXIT. */
	public static final String LOGGER_EXIT = "Exit";
	
	/** The Constant ACTIVATE_PAGE. */
	public static final String ACTIVATE_PAGE = "/activate";
	
	/** The Constant EMAIL_INSTALL_LINK. */
	public static final String EMAIL_INSTALL_LINK = "/v1/notifyinstall/install**";

	/** The Constant SECURITY_AUTH_TYPE. */
	public static final String SECURITY_AUTH_TYPE = "simple";
	
	/** The Constant LDAP_PROTOCOL. */
	public static final String LDAP_PROTOCOL = "ldap://";
	
	/** The Constant REFERRAL_TYPE. */
	public static final String REFERRAL_TYPE = "follow";
	
	/** The Constant AD_READ_TIMEOUT. */
	public static final String AD_READ_TIMEOUT = "10000";
	
	/** The Constant AD_CONNECTION_TIMEOUT. */
	public static final String AD_CONNECTION_TIMEOUT = "10000";
	
	/** The Constant AD_LDAP_READ_TIMEOUT. */
	public static final String AD_LDAP_READ_TIMEOUT = "com.sun.jndi.ldap.read.timeout";
	
	/** The Constant AD_LDAP_CONN_TIMEOUT. */
	public static final String AD_LDAP_CONN_TIMEOUT = "com.sun.jndi.ldap.connect.timeout";
	
	/** The Constant LDAP_CONTEXT_FACTORY. */
	public static final String LDAP_CONTEXT_FACTORY = "com.sun.jndi.ldap.LdapCtxFactory";
	
	/** The Constant DISTINGUISH_NAME. */
	public static final String DISTINGUISH_NAME = "(distinguishedName=DC=";
	
	/** The Constant DC. */
	public static final String DC = "/DC=";
	
	/** The Constant AUTH_DTLS_PENDING_OTP_VERIFY. */
	//MFA related Constants
	public static final String AUTH_DTLS_PENDING_OTP_VERIFY = "authentication-details-pending-otp-verify";
	
	/** The Constant MFA_COLLECTION_NAME. */
	public static final String MFA_COLLECTION_NAME = "adminsettings";
	
	/** The Constant MFA_SETTING_DETECT_COL. */
	public static final String MFA_SETTING_DETECT_COL = "action";
	
	/** The Constant MFA_SETTING_ACTION_VALUE. */
	public static final int MFA_SETTING_ACTION_VALUE = 18;
	
	/** The Constant MFA_ENABLE_COL. */
	public static final String MFA_ENABLE_COL = "mfaEnable";
	
	/** The Constant MFA_ENABLE_VALUE. */
	public static final String MFA_ENABLE_VALUE = "1";
	
	/** The Constant OTP_VIEW_DISPLAYED. */
	public static final String OTP_VIEW_DISPLAYED = "otp-page-displayed";
	
	/** The Constant MFA_USER_LOCKED_VALUE. */
	public static final int MFA_USER_LOCKED_VALUE = 1;
	
	/** The Constant MFA_USER_UNLOCKED_VALUE. */
	public static final int MFA_USER_UNLOCKED_VALUE = 0;
	
	/** The Constant MFA_EMAIL_SEND_FAILURE. */
	public static final String MFA_EMAIL_SEND_FAILURE = "FAILED";
	
	/** The Constant MFA_MAIL_SENT_FAILED_ERROR_KEY. */
	public static final int MFA_MAIL_SENT_FAILED_ERROR_KEY = 3608;
	
	/**
	 * Instantiates a new session constants.
	 */
	SessionConstants() {
	}
}
