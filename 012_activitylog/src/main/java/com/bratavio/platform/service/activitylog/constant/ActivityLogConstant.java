/*
 * Holds string constants for the activity log module: request parameter names, date patterns for
 * reports, localization label keys, and regex-escaped fragments for text substitution. The private
 * constructor makes it a holder of static values only.
 */
package com.bratavio.platform.service.activitylog.constant;

public class ActivityLogConstant {
	
	/**
	 * Private so the class cannot be instantiated.
	 */
	private ActivityLogConstant() {
		
	}
	public static final String ACTIVITY_LOG_DTO_LOGGED_IN_USER_NAME = "loggedInUserName";
	public static final String ACTIVITY_LOG_DTO_GROUP_IDNETIFIER = "groupIdentifier";
	public static final String REPORT_START_END_DATE_FORMAT = "dd-MMM-yyyy";
	public static final String REPORT_DATE_AND_TIME_FORMAT = "dd MMM yyyy (hh:mm:ss)";
	
	public static final String REPORT_API = "/report";
	/**
	 * These match the request parameter names the controller declares as literals, so the two must
	 * be kept in step by hand; note SORT_ON_COLUMNS holds sortColumns.
	 */
	public static final String START_DATE = "startDate";
	public static final String END_DATE = "endDate";
	public static final String SEARCH_TEXT = "searchText";
	
	public static final String SEARCH_ON_COLUMNS = "searchOnColumns";
	public static final String SORT_DIRECTION = "sortDirection";
	public static final String SORT_ON_COLUMNS = "sortColumns";
	public static final String DEFAULT_LOCALE = "English";
	public static final String BACK_SLASH = "/";
	public static final String AMPERSAND = "&";
	public static final String EQUAL_TO = "=";
	public static final String QUESTION_MARK = "?";
	/**
	 * Braces are backslash-escaped so these work as regular expressions, for example with
	 * String.replaceAll, where a bare brace is a quantifier token.
	 */
	public static final String OPENING_CURLY_BRACE = "\\{";
	public static final String CLOSING_CURLY_BRACE = "\\}";
	public static final String LABEL_EXPORT_REPORT_FILE_NAME_ACTIVITY_LOG="label-export-report-file-name-activity-log"; 
	public static final String LABEL_EXPORT_REPORT_NAME_ACTIVITY_LOG="label-export-report-name-activity-log";
	public static final String LABEL_EXPORT_REPORT_ACTIVITY_LOG_HEADERS="label-export-report-activity-log-headers"; 
	public static final String LABEL_CSM_EXPORT_REPORT_ACTIVITY_LOG_HEADERS="label-csm-export-report-activity-log-headers";
	public static final String LABEL_EXPORT_REPORT_NAME="label-export-report-name";
	public static final String LABEL_EXPORT_REPORT_START_DATE="label-export-report-start-date";
	public static final String LABEL_EXPORT_REPORT_END_DATE="label-export-report-end-date";
	/**
	 * Regex matching the literal text <placeholder>; a backslash before a non-letter is allowed in
	 * Java regex.
	 */
	public static final String LOG_PLACEHOLDER = "\\<placeholder\\>";
	public static final String REPORT_MESSAGE_LOCALIZION_KEY_START = "label-activity-log-report-message-";
	public static final String ACTION_TYPE ="actionType";
	public static final String IP_ADDRESS ="ipAddress";

}
