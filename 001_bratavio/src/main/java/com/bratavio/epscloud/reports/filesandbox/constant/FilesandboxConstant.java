/*
 * Holds the shared string and number constants for the file sandbox feature, grouped by use: the
 * collection names, stored field names paired with shorter JSON keys, config keys, outbound
 * request fields and headers, status labels, caller kinds and the product identifier. Nothing here
 * is computed, so a renamed value changes every reader at once.
 */
package com.bratavio.epscloud.reports.filesandbox.constant;

public class FilesandboxConstant {

	/*
	 * Productive constants declaration : Constant strings representing json-object
	 * field names and table names related to files and box functionality can be
	 * declared here
	 * 
	 */

	public static final String FILE_SANDBOX_DTO_TABLE_NAME = "rptFilesandbox";
	/**
	 * The report collection and the config settings collection are separate, so report queries and
	 * the config lookup never touch the same store.
	 */
	public static final String FILE_SANDBOX_CONFIG_DTO_COLLECTION_NAME = "filesandboxConfigSettings";

	/**
	 * Stored field names; each one pairs by suffix with the _JSON_ key below it, and completedTS
	 * and threatType are spelled the same in both sets.
	 */
	public static final String FILE_SANDBOX_FIELD_FILE_NAME = "fileName";
	public static final String FILE_SANDBOX_FIELD_DETONATION_STATUS = "status";
	public static final String FILE_SANDBOX_FIELD_COMPLETION_TIME = "completedTS";
	public static final String FILE_SANDBOX_FIELD_THREAT_TYPE = "threatType";
	public static final String FILE_SANDBOX_FIELD_REQUEST_ID = "requestId";
	public static final String FILE_SANDBOX_FIELD_REPORT_URL = "reportURL";

	/**
	 * Short JSON keys; submittedTS has no matching stored field constant in the set above.
	 */
	public static final String FILE_SANDBOX_JSON_FILE_NAME = "fname";
	public static final String FILE_SANDBOX_JSON_DETONATION_STATUS = "sts";
	public static final String FILE_SANDBOX_JSON_COMPLETION_TIME = "completedTS";
	public static final String FILE_SANDBOX_JSON_THREAT_TYPE = "threatType";
	public static final String FILE_SANDBOX_JSON_REQUEST_ID = "reqId";
	public static final String FILE_SANDBOX_JSON_REPORT_URL = "rptURL";
	public static final String FILE_SANDBOX_JSON_SUBMISSION_TIME = "submittedTS";

	/**
	 * Keys of the config settings record; the access token key is also the name of the token field
	 * read from the response below.
	 */
	public static final String FILE_SANDBOX_CONFIG_FIELD_CLIENT_ID = "clientid";
	public static final String FILE_SANDBOX_CONFIG_FIELD_CLIENT_SECRET = "clientsecret";
	public static final String FILE_SANDBOX_CONFIG_FIELD_X_API_KEY = "apikey";
	public static final String FILE_SANDBOX_CONFIG_FIELD_IS_ACTIVE = "isActive";
	public static final String FILE_SANDBOX_CONFIG_FIELD_ACCESS_TOKEN = "access_token";

	/**
	 * Short JSON keys for the config record; apikey is spelled the same as its stored field name.
	 */
	public static final String FILE_SANDBOX_CONFIG_JSON_CLIENT_ID = "clntid";
	public static final String FILE_SANDBOX_CONFIG_JSON_CLIENT_SECRET = "clntscrt";
	public static final String FILE_SANDBOX_CONFIG_JSON_X_API_KEY = "apikey";
	public static final String FILE_SANDBOX_CONFIG_JSON_IS_ACTIVE = "isAct";
	public static final String FILE_SANDBOX_CONFIG_JSON_ACCESS_TOKEN = "ac_tkn";

	/**
	 * Body field names for client registration and token requests, which use snake case unlike the
	 * stored config keys.
	 */
	public static final String FILE_SANDBOX_REQUEST_FIELD_CLIENT_ID = "client_id";
	public static final String FILE_SANDBOX_REQUEST_FIELD_CLIENT_SECRET = "client_secret";
	public static final String FILE_SANDBOX_REQUEST_HEADER_FIELD_TENANT_ID = "tid";
	public static final String FILE_SANDBOX_REQUEST_HEADER_FIELD_PRODUCT_ID = "pid";
	public static final String FILE_SANDBOX_REQUEST_HEADER_FIELD_X_API_KEY = "x-api-key";
	public static final String FILE_SANDBOX_REQUEST_HEADER_FIELD_AUTH_TOKEN = "Authorization";
	/**
	 * The value has a space on each side, so a token can be appended straight after it with no
	 * extra separator.
	 */
	public static final String FILE_SANDBOX_REQUEST_HEADER_FIELD_BEARER = " Bearer ";
	public static final String FILE_SANDBOX_REQUEST_HEADER_FIELD_TOKEN = "token";

	public static final String FILE_SANDBOX_RESPONSE_FIELD_ACCESS_TOKEN = "access_token";

	public static final String FILE_SANDBOX_REQUEST_HEADER_FIELD_ID = "id";

	/**
	 * Sent under the responseFormat request field declared below.
	 */
	public static final String FILE_SANDBOX_RESPONSE_FORMAT = "1";

	public static final String FILE_SANDBOX_REQUEST_FIELD_FILE_SIZE = "fileSize";
	public static final String FILE_SANDBOX_REQUEST_FIELD_FILE_STREAM = "fStream";
	public static final String FILE_SANDBOX_REQUEST_FIELD_SUBSCRIPTION = "subscription";
	public static final String FILE_SANDBOX_REQUEST_FIELD_CALLER = "Caller";
	public static final String FILE_SANDBOX_REQUEST_FIELD_FILE = "file";
	public static final String FILE_SANDBOX_REQUEST_FIELD_RESPONSE_FORMAT = "responseFormat";

	public static final String FILE_SANDBOX_REQUEST_FIELD_USER_ID = "userID";
	public static final String FILE_SANDBOX_REQUEST_FIELD_CALLBACK_URL = "callBackURL";

	/**
	 * Status labels kept as strings; DETONATION_FAILED and SUBMISSION_FAILED have the same text as
	 * the enum constant names in EnumDetonationStatus.
	 */
	public static final String FILE_SANDBOX_DETONATION_FAILED = "DETONATION_FAILED";
	public static final String FILE_SANDBOXING_DETONATION_SUBMITTED = "SUBMITTED";
	public static final String FILE_SANDBOXING_DETONATION_SUBMITION_FAILED = "SUBMISSION_FAILED";
	public static final String FILE_SANDBOXING_DETONATION_PENDING = "PENDING";

	/**
	 * Integer caller kinds, sent under the Caller request field; on-prem is 1 and cloud is 2.
	 */
	public static final Integer FILE_SANDBOX_CALLER_ONPREM = 1;
	public static final Integer FILE_SANDBOX_CALLER_CLOUD = 2;

	public static final String FILE_SANDBOX_REPORT_NAME = "lbl-file-sandbox-report";

	/**
	 * Subscription level sent under the subscription request field.
	 */
	public static final String FILE_SANDBOX_SUBSCRIPTION_PRIORITY = "STANDARD";

	/**
	 * Product identifier, sent with the pid header declared above.
	 */
	public static final String FILE_SANDBOX_PRODUCT_ID_CLOUD = "EPS-Cloud";

}
