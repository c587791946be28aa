/*
 * Path fragments for the notification REST API. VERSION_1 plus NOTIFICATION forms the controller
 * base path /v1/notification. Each operation constant already begins with a slash and is appended
 * to that base, for example /v1/notification/getAll or /v1/notification/get/{id}.
 */
package com.bratavio.platform.service.notification.constant;

public class APIConstant {

	public static final String SLASH = "/";

	public static final String NOTIFICATION = "notification";

	public static final String GET = "/get";

	public static final String GET_ALL = "/getAll";
	
	public static final String CREATE = "/create";

	public static final String UPDATE = "/update";

	public static final String VIEWED = "/viewed";

	public static final String DELETE = "/delete";

	public static final String DELETE_BY_CRITERIA = "/deleteByCriteria";

	public static final String SEARCH = "/search";

	public static final String LIST = "/list";
	
	public static final String VERSION_1 = "/v1/";

}
