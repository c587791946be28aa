/*
 * Holds the collection name, stored field names and validation bounds that the user-preferences
 * model and its data access share, so queries and annotations use one spelling of each field.
 */
package com.bratavio.epscloud.epsuserpreferences.constant;

public class EpsUserPreferencesConstant {
	
	private EpsUserPreferencesConstant() {}
	public static final String USER_PREFERENCES_DTO_TABLE_NAME = "UserPreferences";
	public static final String USER_PREFERENCES_DTO_FIELD_USERID = "userId";
	public static final String USER_PREFERENCES_DTO_FIELD_CLIENT_LIST_COLUMNS = "clientListColumns";
	public static final String USER_PREFERENCES_DTO_FIELD_ROWS_PER_PAGE = "rowsPerPage";
	public static final int USER_PREFERENCES_USERID_MINIMUM_LENGTH = 1;
	public static final int USER_PREFERENCES_MAXIMUM_ROWS_PER_PAGE = 1000;
	public static final int USER_PREFERENCES_MINIMUM_ROWS_PER_PAGE = 1;
}
