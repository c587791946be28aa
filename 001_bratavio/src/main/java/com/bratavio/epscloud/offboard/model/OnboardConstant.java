/*
 * Gathers onboarding and offboarding constants: long field names with matching short JSON keys,
 * Mongo query paths assembled from pieces, status and message texts, Datalake defaults and
 * cryptographic algorithm names. Every member is public static final, and all but the list are
 * compile-time constants. Java therefore inlines them into the classes that use them, so a changed
 * value needs those classes recompiled.
 */
package com.bratavio.epscloud.offboard.model;

import java.util.Arrays;
import java.util.List;

public class OnboardConstant {
	 
	public static final String CURRENT_STATE_ID="currentStateId";
	public static final String TENANT_ID = "tenantId";
	public static final String TENANT_CODE = "tenantCode";
	public static final String MESSAGE_ID = "messageId";
	public static final String IS_CREATE_INDEX = "createIndex";
	/**
	 * The Mongo primary key field name, distinct from the "messageId" key that the message lookups
	 * use.
	 */
	public static final String FIELD_UNDERSCORE_ID = "_id";
	public static final String COMMON_RESPONSE = "commonResponse";
	public static final String DATALAKE_RESPONSE = "datalakeResponse";
	public static final String DATALAKE_TOKEN_REQUEST_FAILURE = "datalakeTokenRequestFailure";
	public static final String DATALAKE_APP_RESPONSE = "datalakeAppResponse";
	public static final String ROLLBACK_RESPONSE = "rollbackResponse";
	public static final String DTO_APP_STATUS = "appStatus";
	public static final String APP_ID = "appId";
	public static final String FIELD_STATUS = "status";
	public static final String RESPONSE = "response";
	
	public static final String POLICY_DTO = "policy";
	public static final String COMPANY_NAME = "companyName";
	public static final String PRODUCT_LIST = "productList";
	public static final String IS_LICENSE_SYNC = "isLicenseSync";
	public static final String TENANT_STATUS = "tenantStatus";
	 /*To set the JSON key*/
	public static final String DL_MSG_DTO_FILED_TENANT_ID = "tenantID";
	public static final String DL_MSG_DTO_FILED_VERTICAL = "vertical";
	public static final String DL_MSG_DTO_FILED_NO_OF_ENDPOINTS = "num_of_lic_endpoints";
	public static final String DL_MSG_DTO_FILED_CUSOTMER_NAME = "customerName";
	public static final String DL_MSG_DTO_FILED_MISC = "misc";
	/**
	 * Datalake keys differ in case from the common ones, for example "messageID" here against
	 * "messageId" above, and key matching is case-sensitive.
	 */
	public static final String DL_MSG_DTO_FILED_MESSAGE_ID = "messageID";
	public static final String DL_MSG_DTO_FILED_APP_ID = "appID";
	public static final String DL_MSG_DTO_FILED_APP_NAME = "appName";
	/**
	 * DL_MSG_DTO_FILED_T_TYPE and DL_MSG_DTO_FILED_TTYPE hold the same key "ttype", so either one
	 * writes the same JSON field.
	 */
	public static final String DL_MSG_DTO_FILED_T_TYPE = "ttype";
	public static final String DL_MSG_DTO_FILED_APP_DATA_DTO = "apps";
	public static final String DL_MSG_DTO_FILED_TTYPE ="ttype";
	public static final String DL_MSG_DTO_FILED_ECP ="ecp";
	public static final String DL_MSG_DTO_FILED_X= "x";
	public static final String DL_MSG_DTO_FILED_Y= "y";
	public static final String DL_MSG_DTO_FILED_STATUS_CODE= "statusCode";
	public static final String DL_MSG_DTO_FILED_STATUS_MESSAGE= "statusMessage";
	public static final String DL_MSG_DTO_FILED_TOKEN= "token";
	
	/**
	 * Short JSON keys, each paired by name with a long-form constant above; for example, TENANT_ID
	 * "tenantId" becomes JSON_FIELD_TENANT_ID "tid".
	 */
	public static final String JSON_FIELD_POLICY_DTO = "plcy";
	public static final String JSON_FIELD_CURRENT_STATE_ID = "csid";
	public static final String JSON_FIELD_TENANT_ID = "tid";
	public static final String JSON_FIELD_TENANT_CODE = "tc";
	public static final String JSON_FIELD_MESSAGE_ID = "msgid";
	public static final String JSON_FIELD_MESSAGE = "msg";
	public static final String JSON_FIELD_COMMON_RESPONSE = "cmnres";
	public static final String JSON_FIELD_DATALAKE_RESPONSE = "dlres";
	public static final String JSON_FIELD_ROLLBACK_RESPONSE = "rlbkres";
	public static final String JSON_FIELD_APP_STATUS = "appst";
	public static final String JSON_FIELD_APP_ID = "aid";
	public static final String JSON_FIELD_STATUS = "st";
	public static final String JSON_FIELD_RESPONSE = "res";
	public static final String JSON_FIELD_IS_CREATE_INDEX = "cidx";
	public static final String JSON_FIELD_COMPANY_NAME = "cnm";
	public static final String JSON_FIELD_IS_LICENSE_SYNC = "licsync";
	
	 /* Prefix use for query */
	 public static final String DOT = ".";
	 public static final String DOLLAR = "$";
	 /**
	  * The name says the URL was not generated, but the value is "USER_EXISTS", so code that
	  * compares responses must match on the value.
	  */
	 public static final String MESSAGE_URL_NOT_GENERATED = "USER_EXISTS";
	 public static final String MESSAGE_URL_GENERATED = "URL_GENERATED";
	 public static final String MESSAGE_NO_RESPONSE = "NA";
	 public static final String MSSP_POLICY_PRESENT = "MSSP_POLICY_PRESENT";
	 /**
	  * Both prefixes end in a space so that text can be appended directly after them.
	  */
	 public static final String MESSAGE = "Message: ";
	 public static final String MULE_MESSAGE = "Mule Message: ";
	 public static final String DATALAKE_TOKEN_GEN_FAILED_FOR_TENANT_OFFBOARD = "DATALAKE_TOKEN_GEN_FAILED_FOR_TENANT_OFFBOARD";
	 public static final String DATALAKE_TOKEN_GEN_FAILED_FOR_APP_OFFBOARD ="DATALAKE_TOKEN_GEN_FAILED_FOR_APP_OFFBOARD";
	 public static final String DATALAKE_TOKEN_GEN_FAILED_FOR_TENANT_ROLLBACK = "DATALAKE_TOKEN_GEN_FAILED_FOR_TENANT_ROLLBACK";
	 public static final String DATALAKE_TOKEN_GEN_FAILED_FOR_APP_ROLLBACK = "DATALAKE_TOKEN_GEN_FAILED_FOR_APP_ROLLBACK";
	 /**
	  * Groups the four Datalake token-failure request names above in declaration order;
	  * Arrays.asList gives a fixed-size list, so add or remove throws
	  * UnsupportedOperationException.
	  */
	 public static final List<String> DATALAKE_TOKEN_GEN_FAILED_REQUESTS_LIST = Arrays.asList(DATALAKE_TOKEN_GEN_FAILED_FOR_TENANT_OFFBOARD,DATALAKE_TOKEN_GEN_FAILED_FOR_APP_OFFBOARD,DATALAKE_TOKEN_GEN_FAILED_FOR_TENANT_ROLLBACK,DATALAKE_TOKEN_GEN_FAILED_FOR_APP_ROLLBACK);
	 //Retry time in seconds
	 public static final int RETRY_TIME_IN_SECONDS=5;
	 
	 /**
	  * Paths are built by concatenation; for example, DTO_APP_STATUS + DOT + APP_ID gives
	  * "appStatus.appId", which matches an appId inside appStatus.
	  */
	 public static final String QUERY_STRING_APP_STATUS_DOT_APP_ID = DTO_APP_STATUS + DOT + APP_ID;
	 /**
	  * Gives "appStatus.$.status", where $ is Mongo's positional operator, so an update using it
	  * changes the first appStatus array element that the query matched.
	  */
	 public static final String QUERY_STRING_APP_STATUS_DOLLAR_FIELD_STATUS = DTO_APP_STATUS + DOT + DOLLAR + DOT + FIELD_STATUS;
	 public static final String QUERY_STRING_APP_STATUS_DOLLAR_RESPONSE = DTO_APP_STATUS + DOT + DOLLAR + DOT + RESPONSE;
	 /**
	  * Without the $ these give "appStatus.status" and "appStatus.response", plain dotted paths
	  * for filtering on array elements.
	  */
	 public static final String QUERY_STRING_APP_STATUS_DOT_FIELD_STATUS = DTO_APP_STATUS + DOT + FIELD_STATUS;
	 public static final String QUERY_STRING_APP_STATUS_DOT_RESPONSE = DTO_APP_STATUS + DOT + RESPONSE;
	 
	/* Datalake Application configuration default value*/
	 public static final String BUILD_LANGUAGE_ENGLISH="English";
	 public static final String COPY_TYPE="1";
	 public static final String INSTALLATION_NUMBER="1111-1111-1111";
     public static final String DB_SYSTEM = "system";
     public static final String COLLECTION_TEMP = "temp";
     
	 public static final String SUCCEEDED = "SUCCEEDED";
	 /**
	  * The charset name "UTF-8", which standard Java charset lookups such as Charset.forName
	  * accept.
	  */
	 public static final String ENCODING_UTF_8 = "UTF-8";
	 
	 public static final String MESSAGE_TYPE_DL_ONBOARDING = "DLOnboarding";
	 public static final String MESSAGE_TYPE_DL_APP_REGISTER = "DLAppReg";
	 /**
	  * Differs from ROLLBACK_SUCCESS below by its "EPS " prefix, so an equality check against one
	  * never matches the other.
	  */
	 public static final String EPS_ROLLBACK_SUCCESS = "EPS ROLLBACK SUCCESSFUL";
	 
	 /**
	  * These give the app onboarding direction as int 1 or 0, and APP_STATUS_ENABLE and
	  * APP_STATUS_DISABLE below reuse the same numbers as byte. Comparisons between the two sets
	  * therefore rely on numeric widening.
	  */
	 public static final int ON_BOARD_APP=1;
	 public static final int OFF_BOARD_APP=0;
	 public static final String ROLLBACK_SUCCESS="ROLLBACK SUCCESSFUL";
	 
	/* Endpoint Encryption */
	 public static final String EC = "EC";
	 /**
	  * Standard Java Cryptography Architecture names: the "EC" key algorithm, the "secp521r1"
	  * named curve, "ECDH" key agreement, the "SHA-256" digest and the "AES/GCM/NoPadding" cipher
	  * transformation in algorithm/mode/padding form.
	  */
	 public static final String SECP = "secp521r1";
	 public static final String ECDH = "ECDH";
	 public static final String SHA256 = "SHA-256";
	 public static final String ALGORITHM = "AES/GCM/NoPadding";
	 public static final String AES = "AES";
	 public static final byte APP_STATUS_ENABLE= 1;
	 public static final byte APP_STATUS_DISABLE= 0;
	 public static final String DL_OFFBOARD_DTO_FIELD_REASON = "reason";
	 
	/* Email Subject */
	 public static final String EPSCLOUD = "EPS Cloud - ";
	 /**
	  * A String "1", like COPY_TYPE, so compare it with equals and not against an int.
	  */
	 public static final String CSM_PRODUCT_TYPE= "1";
	 public static final String IS_ONBOARD= "isOnboard";
}
