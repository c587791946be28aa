/*
 * Holds the string constants that email-building code shares, in three kinds. Camel-case keys such
 * as "tenantId" or "subject" name data values. Hyphenated keys such as "lbl-date" or
 * "msg-test-mail-body" name label and message entries. Literal fragments (separators, line breaks,
 * HTML snippets) are spliced directly into message bodies. The class has no state and no
 * behaviour. Every member is a public static final String initialised from a literal, so each is a
 * compile-time constant whose value is copied into calling classes, and a changed value takes
 * effect there only after those classes are rebuilt.
 */
package com.bratavio.epscloud.epsemail.constants;

/**
 * Acts purely as a namespace for constants, so callers reference members through the class name
 * and never through an instance.
 */
public class EpsEmailConstants {

	/**
	 * Being the only constructor and private, it stops code outside this class from creating
	 * instances, and it stops any outside class from extending this one, because a subclass
	 * constructor would have to call it.
	 */
	private EpsEmailConstants() { }
	
	/**
	 * Camel-case keys from here on are compared as exact, case-sensitive strings wherever they are
	 * used as map or template keys, so "licenseType" and "LicenseType" would address different
	 * entries.
	 */
	public static final String EPS_EMAIL_CONSTANTS_LICENSE_TYPE  = "licenseType";
	public static final String EPS_EMAIL_CONSTANTS_ACTIVATION_LINK  = "activationLink";
	public static final String EPS_EMAIL_CONSTANTS_SUBJECT  	  = "subject";
	public static final String EPS_EMAIL_CONSTANTS_CONTENT  	  = "content";
	public static final String EPS_EMAIL_CONSTANTS_TEXT_CONTENT   = "textContent";
	public static final String EPS_EMAIL_CONSTANTS_CLIENT_LIST    	= "clientList";
	public static final String EPS_EMAIL_CONSTANTS_CLIENT_LIST_FOR_TEXT_EMAIL = "clientListForTextEmail";
	public static final String EPS_EMAIL_CONSTANTS_TENANT_ID  	  = "tenantId";
	public static final String EPS_EMAIL_CONSTANTS_CONTENT_HEADER = "contentHeader";
	public static final String EPS_EMAIL_CONSTANTS_DISCONNECTED_REASON =  "clientDisconnectedReason";
	public static final String EPS_EMAIL_CONSTANTS_ENDPOINT_NAME  = "endpointName";
	public static final String EPS_EMAIL_CONSTANTS_TAG_NAME       = "tags";
	public static final String EPS_EMAIL_CONSTANTS_GROUP_NAME       = "groupName";
	public static final String EPS_EMAIL_CONSTANTS_DATE  		  = "date";
	public static final String EPS_EMAIL_CONSTANTS_TIME  		  = "time";
	/**
	 * Holds a literal suffix rather than a key, parentheses included; a time string joined as time
	 * + SPACE + TIME_ZONE reads, for example, "10:30 (UTC)".
	 */
	public static final String TIME_ZONE  		  = "(UTC)";
	public static final String SPACE  		  = " ";
	public static final String EPS_EMAIL_CONSTANTS_MODULE_NAME 	  = "moduleName";
	/**
	 * Still a single declaration; the blank lines inside it change nothing, and the value is just
	 * "companyName".
	 */
	public static final String EPS_EMAIL_CONSTANTS_COMPANY_NAME  

																				   
					  = "companyName";
	public static final String EPS_EMAIL_CONSTANTS_NO_OF_DAYS 	  = "noOfDays";
	public static final String EPS_EMAIL_CONSTANTS_TENANT_CODE 	  = "tenantCode";
	public static final String EPS_EMAIL_CONSTANTS_PARTNER_EMAIL_ID = "partnerEmailId";
	public static final String EPS_EMAIL_POINT_OF_CONTACT_EMAIL_ID = "pointOfContactEmailId";
	public static final String EPS_EMAIL_CONSTANTS_EXPIRY_DATE ="expiryDate";
	public static final String EPS_EMAIL_CONSTANTS_DEACTIVATION_DATE = "deactivationDate";
	public static final String EPS_EMAIL_CONSTANTS_USER_NAME  = "userName";
	public static final String EPS_EMAIL_CONSTANTS_CSV_ATTACHMENT = "csvAttachment";
	/**
	 * Has the same value as EPS_EMAIL_CONSTANTS_FILE_NAME further down, so both constants address
	 * one and the same entry in any map keyed by them.
	 */
	public static final String EPS_EMAIL_CONSTANTS_ATTACHMENT_FILENAME = "fileName";
	public static final String EPS_EMAIL_CONSTANTS_SCHEDULER_TEMPORARY_ATTACHMENT_FOLDER = "attachmentFolder";
	public static final String EPS_EMAIL_CONSTANTS_EMAIL_ATTACHMENT_NAME = "attachmentName";
	public static final String EPS_EMAIL_CONSTANTS_HI = "hi";
	public static final String EPS_EMAIL_CONSTANTS_IP_ADDRESS = "ipAddress";
	public static final String EPS_EMAIL_CONSTANTS_VIRUS_NAME = "virusName";
	/**
	 * Equal to EPS_EMAIL_CONSTANTS_ATTACHMENT_FILENAME; writing under either name overwrites a
	 * value stored under the other.
	 */
	public static final String EPS_EMAIL_CONSTANTS_FILE_NAME = "fileName";
	public static final String EPS_EMAIL_CONSTANTS_ACTION_TAKEN = "actionTaken";      

	public static final String EPS_EMAIL_CONSTANTS_ATTACKER_IP 		 = "attackerIp";
	public static final String EPS_EMAIL_CONSTANTS_ATTACKER_MAC  = "attackerMac";
	public static final String EPS_EMAIL_CONSTANTS_SCAN_PORTS         = "scanPorts";
	public static final String EPS_EMAIL_CONSTANTS_DOMAIN_NAME   = "domainName";
	public static final String EPS_EMAIL_CONSTANTS_DATE_AND_TIME = "dateAndTime";																																			   
	public static final String EPS_EMAIL_CONSTANTS_CUSTOMER_EMAIL_ID = "customerEmailId";
	public static final String EPS_EMAIL_CONSTANTS_PATCH_SERVER_NAME  	  = "patchServerName";
	public static final String EPS_EMAIL_CONSTANTS_PATCH_SERVER_PORT = "patchServerPort";
	public static final String EPS_EMAIL_CONSTANTS_PATCH_SERVER_IP = "patchServerIP";
	/**
	 * Hyphenated constants from here are label or message keys, not display text, so they must
	 * match the stored key exactly, including "lbl-" versus "label-" and "msg-" prefixes.
	 */
	public static final String LBL_PATCH_SERVER_NAME = "lbl-patch-server-name";
	public static final String LBL_PATCH_SERVER_IP_HOSTNAME = "lbl-patch-server-ip-hostname";
	public static final String LBL_SSL_PORT = "lbl-ssl-port";
	public static final String LBL_NOTE = "lbl-note";
	public static final String MSG_REPORT_DELIVERED_FAILED_PM_OFFLINE = "msg-report-delivered-failed-pm-offline";
	/**
	 * Both slash constants are one character long; the Java escape "\\" in BACKWARD_WARD_SLASH
	 * yields a single backslash.
	 */
	public static final String FORWARD_SLASH = "/";
	public static final String BACKWARD_WARD_SLASH = "\\";
	public static final String COLON = ":";
	/**
	 * Is the HTML non-breaking-space entity, which renders as a space only in an HTML body; in a
	 * plain-text body the six characters appear literally.
	 */
	public static final String HTML_SPACE = "&nbsp;";
	/**
	 * Holds two line feeds, so appending it ends the current line and leaves one blank line;
	 * NEW_LINE_CHAR_SINGLE holds just one.
	 */
	public static final String NEW_LINE_CHAR = "\n\n";
	public static final String NEW_LINE_CHAR_SINGLE = "\n";
	/**
	 * The three hyphen separators differ only in leading tabs (one, two, three), which indents
	 * plain-text rows by nesting level before the "-\t" marker.
	 */
	public static final String SEPARATION_CHAR = "\t-\t";
	public static final String SEPARATION_CHAR_DOUBLE = "\t\t-\t";
	public static final String SEPARATION_CHAR_TRIPLE = "\t\t\t-\t";
	/**
	 * Joins a label to its value in plain-text rows, for example "Status" + this + "Done" gives
	 * "Status\t:\tDone".
	 */
	public static final String SEPARATION_CHAR_FOR_TABLE = "\t:\t"; 
	public static final String LBL_DATE = "lbl-date";
	public static final String LBL_HI ="lbl-hi";
	public static final String LBL_TIME ="lbl-time";
	public static final String LBL_DETAILS = "lbl-details";
	public static final String LBL_EMAIL_COPYRIGHT = "label-email-copyright";
	public static final String LBL_GROUP_NAME = "lbl-group-name";
	public static final String LBL_MODULE_NAME = "lbl-module-name";
	public static final String LBL_COMPANY_NAME = "lbl-company-name";
	public static final String LBL_ATTACKER_IP = "lbl-attacker-ip";
	public static final String LBL_ATTACKER_MAC_ADDRESS = "lbl-attacker-mac-address";
	public static final String LBL_SCANNED_PORTS = "lbl-scanned-ports";
	public static final String LBL_ENDPOINT_NAME ="lbl-endpoint-name";
	public static final String LBL_TAG_NAME ="lbl-tag-name";
	public static final String LBL_EMAIL_LINK_VALID_FOR_HOUR ="label-email-link-valid-for-hour";
	public static final String LBL_EMAIL_SYSTEM_GENERATED_INFO = "label-email-system-generated-info";
	public static final String LBL_MAIL_FROM_SEQRITE = "lbl-mail-from-seqrite";
	public static final String LBL_LIC_EXP_MSG = "lbl-lic-exp-msg";
	public static final String LBL_LIC_EXP_AFTER_MSG = "lbl-lic-exp-after-msg";  
	public static final String LBL_TRIAL_LIC_EXP_MSG = "lbl-trial-lic-exp-msg";
	public static final String LBL_TRIAL_LIC_EXP_AFTER_MSG = "lbl-trial-lic-exp-after-msg";
	public static final String LBL_IP_ADDRESS = "lbl-ip-address";
	public static final String LBL_USERNAME = "lbl-username";
	public static final String LBL_DOMAIN = "lbl-domain";
	public static final String LBL_FILE = "lbl-file";
	public static final String LBL_ACTION_TAKEN = "lbl-action-taken";
	public static final String LBL_REASON = "lbl-reason";
	public static final String LBL_VIRUS_NAME = "lbl-virus-name";
	public static final String LBL_FILE_NAME = "lbl-file-name";
	public static final String LBL_DOMAIN_NAME = "lbl-domain-name";
	public static final String LBL_CLIENT = "lbl-client";
	public static final String LBL_STATUS ="lbl-status";
	/**
	 * The key differs from the constant's name and ends in "-with-comma"; callers must use the
	 * constant, not a key rebuilt from the name.
	 */
	public static final String STAY_SAFE_AND_SECURE ="msg-stay-safe-and-secured-with-comma";
	public static final String SEQRITE_SUPPORT_TEAM = "label-seqrite-support-team";

	public static final String LBL_CHANNEL = "lbl-channel";
	public static final String LBL_SOURCE = "lbl-source";
	public static final String LBL_CONTENT_TYPE = "lbl-content-type";
	public static final String LBL_MATCHED_ITEM = "lbl-matched-item";
	public static final  String LBL_APPLICATION = "lbl-application";
	public static final String EPS_EMAIL_CONSTANTS_DETECTION_DATE ="detectionDate";
	public static final String EPS_EMAIL_CONSTANTS_DETECTION_TIME = "detectionTime";
	public static final String EPS_EMAIL_CONSTANTS_DETECTION_CONTENTS = "detectionContents";
	public static final String EPS_EMAIL_CONSTANTS_DETECTION_PERIOD = "detectionPeriod";
	public static final String EPS_EMAIL_CONSTANTS_NO_OF_INCIDENTS = "noOfIncidents";
	public static final String EPS_EMAIL_CONSTANTS_NO_OF_ENDPOINTS = "noOfEndpoints";
	public static final String EPS_EMAIL_CONSTANTS_OUTBREAK_DESC = "outbreakDesc";
	
	public static final String EPS_EMAIL_CONSTANTS_CAS_LOGIN_URL = "casLoginURL";
	
	public static final String LBL_DETECTION_DATE = "lbl-detection-date";
	public static final String LBL_DETECTION_TIME = "lbl-detection-time";  
	public static final String LBL_DETECTION_CONTENT = "lbl-detection-content";
	public static final String LBL_DETECTION_PERIOD = "lbl-detection-period";
	public static final String LBL_NO_OF_INCIDENTS = "lbl-no-of-incidents";
	public static final String LBL_NO_OF_ENDPOINTS = "lbl-no-of-endpoints";
	public static final String LBL_OUTBREAK_DESC = "lbl-outbreak-desc";
	public static final String LBL_EMAIL_VIRUS_CONTENT_HEADER = "lbl-virus-content-header";
	public static final String LBL_EMAIL_CONTENT_HEADER= "lbl-content-header";
	public static final String LBL_DETECTED_BY = "lbl-detected-by";
	public static final String LBL_NUMBER_OR_MORE = "lbl-no-or-more";
	
	public static final String LBL_REBOOT_EMAIL_NOTIFICATION_FOR_LIST = "msg-reboot-email-notification-for-list";
	public static final String LBL_REBOOT_EMAIL_NOTIFICATION_FOR_CSV = "msg-reboot-email-notification-for-csv";
	public static final String LBL_REBOOT_EMAIL_NOTIFICATION_SUBJECT = "msg-reboot-email-notification-subject";
	public static final String LBL_EMAIL_UNABLE_TO_SETUP_PSWD_TEXT_FORMAT = "label-email-unable-to-setup-password-text-format";
	public static final String LBL_SUPPROT_EMAIL_ID = "lbl-support-email-id";
	public static final String LBL_EMAIL_THANKS_FOR_REGISTER_EPS = "label-email-thanks-for-regsiter-eps";
	/**
	 * Opens a p element and an a element and stops just after the opening double quote of href. A
	 * caller has to append the URL, a closing quote and '>', then the link text, and then
	 * EPS_EMAIL_HTML_P_HREF_CLOSING, which closes the a and p elements in that order.
	 */
	public static final String EPS_EMAIL_HTML_P_HREF ="<p style=\"color: #676767 100%; opacity: 100%; font-size: 12px; font-face: OpenSans; character: 0px; line: 18px; margin-bottom: 30px;\"><a style='color:#0000e2' href=\"";  
	public static final String EPS_EMAIL_HTML_P_HREF_CLOSING ="</a></p>" ;
	/**
	 * Opens table, tr, th and b, ending inside the bold header cell. EPS_TABLE_END_HTML begins
	 * with "</td>", so for well-formed markup the text placed between them must carry the header
	 * text, then "</b></th><td>", then the cell value.
	 */
	public static final String EPS_TABLE_HTML_STYLE  =  "<table style=\"text-align:left;border: none;border-collapse: collapse;\"><tr><th style=\"font-weight: normal;width:200px !important;vertical-align: text-top;padding: 5px;text-align: left;border: none;border-collapse: collapse;\"><b>";
	public static final String EPS_TABLE_END_HTML = "</td></tr></table>";
	/**
	 * Inserts an HTML line break; unlike NEW_LINE_CHAR it has effect only in HTML bodies.
	 */
	public static final String BR_TAG = "<br>";
	public static final String EPS_EMAIL_CONSTANTS_SMTP_TEST_EMAIL_BODY="msg-test-mail-body";
	public static final String EPS_EMAIL_CONSTANTS_AD_SYNC_FAIL_EMAIL_BODY="msg-AD-synch-fail-mail-body";
	public static final String LBL_GROUP_NAME_VAL = "lbl-group-name-val";
	public static final String LBL_DATE_AND_TIME = "lbl-date-and-time";
	public static final String LBL_DATE_AND_TIME_VAL = "lbl-date-and-time-val";
	public static final String LBL_ACTIVE_DIRECTORY_HOST = "lbl-active-directory-host";
	public static final String LBL_ACTIVE_DIRECTORY_HOST_VAL = "lbl-active-directory-host-val";
	public static final String LBL_POSSIBLE_RESONS_FAIL = "msg-possible-resons-sync-fail";
	public static final String LBL_RESON_1 = "msg-reson-1";
	public static final String LBL_RESON_2 = "msg-reson-2";
	public static final String LBL_RESON_3 = "msg-reson-3";
	public static final String EMAIL_CONSTANTS_DISABLE_DART_EMAIL_BODY="lbl-disable-dart-email-body";
	public static final String EMAIL_CONSTANTS_DISABLE_DART_EMAIL_SUBJECT="lbl-disable-dart-email-subject";
	public static final String EMAIL_CONSTANTS_IS_DART_ENABLE = "dart";
	/**
	 * Ends with a space so that a name appended directly is separated from the last word, for
	 * example this + "Acme" gives "...from Acme".
	 */
	public static final String DART_DEMO_SUBJECT_LINE ="DART demo request from ";
	public static final String DART_DEMO_EMAIL_BODY ="emailBody";
	/**
	 * The value is the upper-case text "CUSOMTER_NAME" exactly as written, and any lookup or
	 * placeholder replacement must use that same spelling.
	 */
	public static final String DART_DEMO_CUSTOMER_NAME ="CUSOMTER_NAME";
	public static final String DART_DEMO_EMAIL_BODY_TEXT ="emailBodyTEXT";

	public static final String EPS_EMAIL_CONSTANTS_SOURCE = "source";
	public static final String EPS_EMAIL_CONSTANTS_CHANNEL = "channel";
	public static final String EPS_EMAIL_CONSTANTS_CHANNEL_DETAIL = "channelDetail";
	public static final String EPS_EMAIL_CONSTANTS_CONTENT_TYPE = "contentType";
	public static final String EPS_EMAIL_CONSTANTS_MATCHED_ITEM = "matchedItem";
	/**
	 * Holds display text rather than a key, and the slash is part of the text.
	 */
	public static final String EPS_EMAIL_CONSTANTS_APPLICATION_ONLINE_SERVICES = "Applications/Online Services";
	/**
	 * Holds only the "lbl-" prefix common to the label keys above; appending a suffix forms a full
	 * key, as "lbl-" + "reason" gives "lbl-reason".
	 */
	public static final String EPS_EMAIL_CONSTANTS_EMPTY_MATCHED_ITEM_LBL = "lbl-";
	/**
	 * COMMA and AND carry spaces on both sides, so "a" + COMMA + "b" gives "a , b" and "a" + AND +
	 * "b" gives "a & b".
	 */
	public static final String COMMA =" , ";
	public static final String AND =" & ";
	public static final String CLIENT_INSTALL_SUCCESSFUL_TITLE ="msg-client-install-successful-title";
	public static final String CLIENT_UNINSTALL_SUCCESSFUL_TITLE ="msg-client-uninstall-successful-title";
	public static final String CLIENT_INSTALL_SUCCESSFUL_CONTENT ="msg-client-install-successful-content";
	public static final String CLIENT_UNINSTALL_SUCCESSFUL_CONTENT ="msg-client-uninstall-successful-content";
	/**
	 * These content keys mix hyphens and underscores (for example "msg-content-endpoint_name"),
	 * and each must be matched character for character, misspellings included.
	 */
	public static final String CLIENT_CONTENT_ENDPOINT_NAME ="msg-content-endpoint_name";
	public static final String CLIENT_CONTENT_IP_ADDRESS ="msg-content-ip-iddress";
	public static final String CLIENT_CONTENT_DOMAIN_NAME ="msg-content-domain_name";
	public static final String CLIENT_CONTENT_DATE ="msg-content-date";
	public static final String CLIENT_CONTENT_TIME ="msg-content-time";
	/**
	 * The unprotected-endpoint keys are separate entries numbered 1 to 3, plus server and CSV
	 * variants, each fetched on its own, so a caller combining them controls their order.
	 */
	public static final String CLIENT_UNPROTECTED_CONTENT_1 ="msg-unprotected-endpoint-content-1";
	public static final String CLIENT_UNPROTECTED_CONTENT_SERVER ="msg-content-server";
	public static final String CLIENT_UNPROTECTED_CONTENT_2 ="msg-unprotected-endpoint-content-2";
	public static final String CLIENT_UNPROTECTED_CONTENT_3 ="msg-unprotected-endpoint-content-3";
	public static final String CLIENT_UNPROTECTED_CONTENT_CSV ="msg-content-csv-of-unprotected-clients";
	public static final String CLIENT_UNPROTECTED_TITLE ="msg-unprotected-endpoint-title";
}
