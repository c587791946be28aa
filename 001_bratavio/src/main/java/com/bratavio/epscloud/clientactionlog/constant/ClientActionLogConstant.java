/*
 * Holds the Mongo collection name for client action logs and two parallel sets of key names for
 * the same seven fields. One set holds the keys used when a document is inserted, and the other
 * holds the shorter keys used in the Mongo response JSON.
 */
package com.bratavio.epscloud.clientactionlog.constant;

/**
 * 
 * Constant class for Client action log
 * 
 *
 */
public class ClientActionLogConstant {

	/**
	 * The private constructor keeps this constants holder from being instantiated.
	 */
	private ClientActionLogConstant() {}

	public static final String CLIENT_ACTION_LOG_DTO_TABLE_NAME = "clientActionLogs";
	
	//While inserting Document
	public static final String CLIENT_ACTION_LOG_DTO_FIELD_COMMAND_ACTION_ID = "cmdId";
	public static final String CLIENT_ACTION_LOG_DTO_FIELD_COMMAND_GUID = "cmdGuid";
	public static final String CLIENT_ACTION_LOG_DTO_FIELD_ACT_INITIATED_BY = "userName";
	public static final String CLIENT_ACTION_LOG_DTO_FIELD_ACTION_STATUS = "status";
	public static final String CLIENT_ACTION_LOG_DTO_FIELD_CLIENT_GUID = "clientGuid";
	public static final String CLIENT_ACTION_LOG_DTO_FIELD_MESSAGE = "message";
	public static final String CLIENT_ACTION_LOG_DTO_FIELD_ACTION_DATE = "actionDate";
	
	//Mongo response json
	public static final String CLIENT_ACTION_LOG_DTO_JSON_COMMAND_ACTION_ID = "cmdId";
	public static final String CLIENT_ACTION_LOG_DTO_JSON_COMMAND_GUID = "cmdGuid";
	/**
	 * Some pairs differ. For example, the initiating user is userName on insert but unm in the
	 * response, so code that reads responses must use the JSON constants. The cmdId, cmdGuid and
	 * status keys are identical in both sets.
	 */
	public static final String CLIENT_ACTION_LOG_DTO_JSON_ACT_INITIATED_BY = "unm";
	public static final String CLIENT_ACTION_LOG_DTO_JSON_ACTION_STATUS = "status";
	public static final String CLIENT_ACTION_LOG_DTO_JSON_CLIENT_GUID = "clguid";
	public static final String CLIENT_ACTION_LOG_DTO_JSON_MESSAGE = "msg";
	public static final String CLIENT_ACTION_LOG_DTO_JSON_ACTION_DATE = "actdt";
	
}
