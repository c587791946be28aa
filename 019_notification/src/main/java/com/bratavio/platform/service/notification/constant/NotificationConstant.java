/*
 * Names used to address notification data by string: the table name, top-level field names, and
 * dotted paths into nested objects such as clientDetails and params. It also holds separators, a
 * GMT zone id, and paired message header and key codes for two fixed cases. Keeping these names in
 * one place means a field rename must be made here as well as on the data object.
 */
package com.bratavio.platform.service.notification.constant;

public class NotificationConstant {

	public static final String DOT = ".";	
	
	public static final String DOLLAR_SIGN = "$";

	public static final String GMT = "GMT";

	// Notification DTO
	public static final String NOTIFICAITON_DTO_FIELD_ID = "id";
	public static final String NOTIFICAITON_DTO_TABLE_NAME = "notification";
	public static final String NOTIFICAITON_DTO_FIELD_TYPE = "type";
	public static final String NOTIFICAITON_DTO_FIELD_APP_CODE = "appCode";
	public static final String NOTIFICAITON_DTO_FIELD_FOR_USERS = "forUsers";
	public static final String NOTIFICAITON_DTO_FIELD_READ_BY = "readBy";
	public static final String NOTIFICAITON_DTO_FIELD_SUB_TYPE = "subType";
	public static final String NOTIFICAITON_DTO_FIELD_CREATED_BY_USER_ID = "createdByUserId";
	public static final String NOTIFICAITON_DTO_FIELD_EVENT_DATE_TIME = "eventDateTime";

	/**
	 * Matches the viewDateTime property name on User.
	 */
	public static final String NOTIFICAITON_DTO_FIELD_VIEW_TIME = "viewDateTime";
	
	public static final String NOTIFICAITON_DTO_FIELD_IS_DELETED = "isDeleted";
	/**
	 * Matches the userId property name on User.
	 */
	public static final String NOTIFICAITON_DTO_FIELD_USER_ID = "userId";
	public static final String NOTIFICAITON_DTO_FIELD_IS_UNREAD = "isUnread";

	public static final String NOTIFICAITON_DTO_FIELD_MESSAGE_HEADER = "messageHeader";
	// clientDetails
	public static final String NOTIFICAITON_DTO_FIELD_CLIENT_DETAILS_ENDPOINT_NAME= "clientDetails.endpointName";
	/**
	 * The clientDetails paths use dot notation to reach fields inside the nested clientDetails
	 * object rather than top-level fields.
	 */
	public static final String NOTIFICAITON_DTO_FIELD_CLIENT_DETAILS_IP_ADDRESS = "clientDetails.ipAddress";
	public static final String NOTIFICAITON_DTO_FIELD_CLIENT_DETAILS_DOMAIN_NAME = "clientDetails.domainName";
	public static final String NOTIFICAITON_DTO_FIELD_CLIENT_DETAILS_CLIENT_VERSION = "clientDetails.clientVersion";
	public static final String NOTIFICAITON_DTO_FIELD_CLIENT_DETAILS_GROUP = "clientDetails.group";
	public static final String NOTIFICAITON_DTO_FIELD_CLIENT_DETAILS_OPERATING_SYSTEM = "clientDetails.operatingSystem";
		
	/**
	 * Header and key codes are kept as opaque codes in header/key pairs, one pair for
	 * reboot-required and one for installation-failed. They must stay in step with whatever
	 * resolves them.
	 */
	public static final String MSG_HEADER_FOR_REBOOT_REQUIRED = "avishr2";

	public static final String MSG_KEY_FOR_REBOOT_REQUIRED = "avisdtl12";
	public static final String MSG_HEADER_FOR_AV_INSTALLATION_FAILED = "avishr1";
	
	public static final String MSG_KEY_FOR_AV_INSTALLATION_FAILED = "avisdtl6";
	
	public static final String NOTIFICAITON_DTO_FIELD_MESSAGE_KEY = "messageKey";
	/**
	 * A dotted path to the osId entry inside the notification's params.
	 */
	public static final String NOTIFICAITON_DTO_FIELD_PARAMS_OSID_FIELD_QUERY = "params.osId";
	
	/**
	 * The numeric os id value treated as Linux.
	 */
	public static final int OS_ID_FOR_LINUX = 1;
	
	public static final String NOTIFICAITON_DTO_FIELD_NOTIFICATION_COUNT = "notificationCount";
	/**
	 * A dotted path into params, while endpointGUID below is the bare field name.
	 */
	public static final String NOTIFICAITON_DTO_FIELD_PARAMS_ENDPOINT_GUID_QUERY = "params.endpointGUID";
	
	public static final String NOTIFICATION_DTO_FIELD_ENDPOINT_GUID = "endpointGUID";
	
	/**
	 * A snake_case JSON name that sits beside the camelCase isDeleted field name, so both
	 * spellings exist.
	 */
	public static final String NOTIFICAITON_DTO_JSON_FIELD_IS_DELETED="is_deleted";

}
