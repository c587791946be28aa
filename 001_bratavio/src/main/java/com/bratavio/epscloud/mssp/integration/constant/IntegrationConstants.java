/*
 * Defines string and int constants for the integration layer: API response codes, message type
 * names, the message queue name and its field keys, sync and onboarding names, service labels,
 * result texts, and rollback and offboarding names. Several constants share one value, which
 * matters wherever these strings serve as switch labels or map keys. The private constructor keeps
 * the class from being instantiated.
 */
package com.bratavio.epscloud.mssp.integration.constant;

public class IntegrationConstants {
	/**
	 * Success is 1 and failure is 2, so a code of 0 matches neither.
	 */
	public static final int API_RESPONSE_CODE_SUCCESS = 1;
	public static final int API_RESPONSE_CODE_FAILED = 2;
	/**
	 * EPS_ONBOARDING, MULE_MESSAGE_TYPE_EPS_TENANT_ON_BOARDING and
	 * MULE_MESSAGE_TYPE_CSM_ONBOARDING all hold EPSTenantOnboarding, so a switch can use only one
	 * of them as a case label and a lookup by value cannot tell them apart.
	 */
	public static final String EPS_ONBOARDING = "EPSTenantOnboarding";
	/**
	 * Same text as EPS_ACTIVATION further down, while MULE_MESSAGE_TYPE_EPS_ACTIVATION holds
	 * epsActivation instead.
	 */
	public static final String CALLBACK = "callback";


	public static final String MULE_MESSAGE_TYPE_TENANT_ON_BOARDING = "TenantOnboarding";
	public static final String MULE_MESSAGE_TYPE_EPS_TENANT_ON_BOARDING = "EPSTenantOnboarding";
	public static final String MULE_MESSAGE_TYPE_EPS_TO_CSM_UPDATE_USER = "EpsToCSMUserUpdate";
	public static final String MULE_MESSAGE_TYPE_EPS_USER_ON_BOARDING = "EPSUserOnboarding";
	public static final String MULE_MESSAGE_TYPE_EPS_USER_UPDATE = "EPSUserUpdate";
	public static final String MULE_MESSAGE_TYPE_EPS_USER_DELETE = "EPSUserDelete";
	public static final String MULE_MESSAGE_TYPE_TENANT_ON_BOARDING_RESEND_LINK = "TenantOnboardingResendLink";
	public static final String MULE_MESSAGE_TYPE_MSSP_POLICY = "MSSPPolicy";
	public static final String MULE_MESSAGE_TYPE_UPDATE_PARTNER = "UpdatePartner";
	public static final String MULE_MESSAGE_TYPE_UPDATE_PARTNER_TENANTWISE = "UpdatePartnerTenantwise";
	public static final String MULE_MESSAGE_TYPE_UPDATE_TENANT = "UpdateTenant";
	public static final String MULE_MESSAGE_TYPE_PRIMARY_EMAIL_CHANGE = "PrimaryEmailChange";
	public static final String MULE_MESSAGE_TYPE_CLIENT_INFO = "ClientInfo";
	public static final String MULE_MESSAGE_TYPE_LICENSE_INFO = "LicenseUsage";
	public static final String MULE_MESSAGE_TYPE_VIRUS_OUTBREAK = "SyncVirusOutbreak";
	public static final String MULE_MESSAGE_TYPE_RPT_WEB_SECURITY = "SyncWebSecurity";
	public static final String MULE_MESSAGE_TYPE_RPT_IDS_IPS = "SyncIdsIps";
	public static final String MULE_MESSAGE_TYPE_RPT_ANTI_MALWARE = "SyncAntiMalware";
	public static final String MULE_MESSAGE_TYPE_RPT_VIRUS_SCAN = "SyncVirusScan";
	public static final String MULE_MESSAGE_TYPE_STOP_SUBSCRIPTION = "StopSubscription";
	public static final String MULE_MESSAGE_TYPE_CHECK_TENANT_STATUS = "CheckTenantStatus";
	public static final String MULE_MESSAGE_TYPE_CSM_ONBOARDING = "EPSTenantOnboarding";
	/**
	 * Starts with a lowercase letter, unlike the other message types; string equality is
	 * case-sensitive, so EPSActivation would not match.
	 */
	public static final String MULE_MESSAGE_TYPE_EPS_ACTIVATION = "epsActivation";
	public static final String MULE_MESSAGE_TYPE_EPS_ROLLBACK = "EPSRollback";
	public static final String MULE_MESSAGE_TYPE_HWH_ACTIVATION = "HWHActivation";
	public static final String MULE_MESSAGE_QUEUE = "MuleMessageQueue";
	public static final String MULE_MESSAGE_FIELD = "MuleMessage";

	/**
	 * Keys for the id, body, type and status fields of a message record.
	 */
	public static final String MULE_MESSAGE_FIELD_MESSAGE_ID = "messageId";
	public static final String MULE_MESSAGE_FIELD_MESSAGE = "message";
	public static final String MULE_MESSAGE_FIELD_MESSAGE_TYPE = "messageType";
	public static final String MULE_MESSAGE_FIELD_MESSAGE_STATUS = "messageStatus";

	/**
	 * Joins key parts; for example, MULE_MESSAGE_FIELD + DOT + MULE_MESSAGE_FIELD_MESSAGE_ID gives
	 * MuleMessage.messageId.
	 */
	public static final String DOT = ".";

	public static final String MULE_MESSAGE_QUEUE_FIELD_API_REPONSE = "ApiResponse";
	/**
	 * Same text as MSSPReportsConstants.REPORTS_TENANT_CODE_STR.
	 */
	public static final String MULE_MESSAGE_QUEUE_FIELD_TENANT_CODE = "tenantCode";

	public static final String MSSP_SYNC_CLIENT_INFO = "msspSyncClientInfo";
	public static final String MSSP_SYNC_LICENSE_USAGE = "msspSyncLicenseUsage";
	public static final String MSSP_SYNC_ANTI_MALWARE = "syncAntiMalware";
	public static final String MSSP_SYNC_ANTI_RANSOMEWARE = "syncAntiRansomeware";
	public static final String MSSP_SYNC_WEB_SECURITY = "syncWebSecurity";
	public static final String MSSP_SYNC_IDS_IPS = "syncIdsIps";
	public static final String MSSP_MESSAGE = "msspMessage";
	public static final String CSM_MESSAGE = "csmMessage";
	public static final String MSSP_TENANT_ONBOARDING = "msspTenantOnboarding";
	public static final String CSM_TENANT_ONBOARDING= "csmTenantOnboarding";
	public static final String MSSP_TENANT_ONBOARDING_RESEND_LINK = "msspTenantOnboardingResendLink";
	public static final String MSSP_SYNC_VIRUS_OUT_BREAK = "msspSyncVirusOutBreak";

	/**
	 * The trailing slash makes this a path prefix: appending onboarding gives
	 * kafkaProducer/onboarding.
	 */
	public static final String KAFKA_PRODUCER = "kafkaProducer/";


	public static final String ONBOARDING = "onboarding";
	public static final String OFFBOARDING = "offboarding";
	public static final String EDR_ONBOARDING_MESSAGE_TYPE = "EDROnboarding";
    public static final String DL_ONBOARDING_MESSAGE_TYPE = "DLOnboarding";
    public static final String DL_APP_REGISTER_MESSAGE_TYPE = "DLAppReg";
	public static final String EDR = "EDR";
	public static final String EPS = "EPS";
	public static final String COMMON_SERVICE = "COMMON_SERVICE";
	public static final String DATALAKE = "DATALAKE";
	public static final String X_API_KEY = "x-api-key";
	/**
	 * SUCCEEDED and SUCCESS differ in text, and FAILURE is all capitals, so each must be compared
	 * with its own constant.
	 */
	public static final String SUCCEEDED = "Succeeded";
	public static final String SUCCESS = "Success";
	public static final String FAILURE = "FAILURE";
	public static final String EDR_OFFBOARDING_MESSAGE_TYPE ="EDROffboarding";
	public static final String EDR_ROLLBACK_MESSAGE_TYPE ="EDRRollback";
	public static final String DL_ROLLBACK_MESSAGE_TYPE="DLRollback";
	/**
	 * ROLLBACK is upper case and ROLLBACK_TOPIC is lower case, so they are not interchangeable
	 * under case-sensitive equality.
	 */
	public static final String ROLLBACK="ROLLBACK";
	public static final String ROLLBACK_TOPIC="rollback";
	public static final String TOKEN="token";
    public static final String DL_OFFBOARDING_MESSAGE_TYPE = "DLOffboarding";
    public static final String DL_APP_OFFBOARD_MESSAGE_TYPE = "DLAppOffboarding";
    public static final String DL_APP_ROLLBACK_MESSAGE_TYPE = "DLAppRollback";
	/**
	 * OFFBOARD differs from OFFBOARDING above in both case and suffix.
	 */
	public static final String OFFBOARD = "OFFBOARD";
	
	public static final String EPS_ACTIVATION = "callback";
	/**
	 * The mixed-case OFF in EPSOFFboarding must be matched exactly as written.
	 */
	public static final String EPS_OFFBOARDING ="EPSOFFboarding";
	/**
	 * Short key tid, which is not the same text as any tenantId or tenantCode key here.
	 */
	public static final String TENANTId = "tid";
	
	private IntegrationConstants() {

	}
}
