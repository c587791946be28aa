/*
 * String names for the appCode table and its id, code and appName fields. DOT is a separator for
 * joining names into dotted paths.
 */
package com.bratavio.platform.service.notification.constant;

public class APPCodeConstant {

	public static final String DOT = ".";
	
	// appCodes DTO
	public static final String APPCODE_DTO_TABLE_NAME = "appCode";
	public static final String APPCODE_DTO_FIELD_ID = "id";
	public static final String APPCODE_DTO_FIELD_CODE = "code";
	public static final String APPCODE_DTO_FIELD_APPNAME = "appName";
	
}
