/*
 * Collects string keys for report data sync messages: the message type name and its type key, the
 * four report kinds, and the field names of each report record. Only static constants are held,
 * and the private constructor keeps the class from being instantiated.
 */
package com.bratavio.epscloud.mssp.integration.constant;

public class MSSPReportsConstants {
	
	private MSSPReportsConstants()
	{
		
	}  	

	public static final String REPORTS_MESSAGE_TYPE_NAME = "SyncReportData";
	/**
	 * Same text as IntegrationConstants.MULE_MESSAGE_FIELD_MESSAGE_TYPE, so a field read with
	 * either key finds the same value.
	 */
	public static final String REPORTS_MESSAGE_TYPE_STR = "messageType";
	/**
	 * Report kind keys are bare names, unlike the sync-prefixed values in IntegrationConstants, so
	 * the two sets do not match as strings.
	 */
	public static final String REPORTS_WEBSECURITY_NAME_STR = "webSecurity";
	public static final String REPORTS_IDSIPS_NAME_STR = "idsIps";
	public static final String REPORTS_ANTIMALWARE_NAME_STR = "antiMalware";
	public static final String REPORTS_ANTIRAMSOMEWARE_NAME_STR = "antiRansomeware";
	
	/**
	 * Same text as TenantOnBoardingEpsConstant.TENANT_DTO_TENANT_CODE.
	 */
	public static final String REPORTS_TENANT_CODE_STR = "tenantCode";
	public static final String REPORTS_DATE_TIME_NAME_STR = "dateTime";
	public static final String REPORTS_ENDPOINT_NAME_STR = "endpointName";
	public static final String REPORTS_USER_NAME_STR = "userName";
	public static final String REPORTS_DOMAIN_NAME_STR = "domain";
	public static final String REPORTS_CATEGORY_ID_STR = "categoryId";
	public static final String REPORTS_BLOCKED_WEBSITE_STR = "blockedWebsite";
	public static final String REPORTS_VULNETABLILTY_DETECTED_STR = "vulnerabilityDetected";
	public static final String REPORTS_ACTION_ID_STR = "actionTakenId";
	public static final String REPORTS_MALWARE_NAME_STR = "malwareName";
	public static final String REPORTS_GROUP_NAME_STR = "groupName";
	public static final String REPORT_RULE_DESCRIPTION_STR = "ruleDescription";
	public static final String REPORT_RULE_REFERENCE_STR = "ruleReferences";
	public static final String REPORT_MODULE_ID_STR = "moduleId";
	public static final String REPORT_VERSION_STR = "version";
	public static final String REPORT_SOURCE_OF_INFECTION_STR = "sourceOfInfection";
	public static final String REPORTS_MALWARE_ID_STR = "malwareTypeId";
	public static final String REPORTS_VIRUS_NAME_STR = "virusName";
	public static final String REPORTS_FILE_NAME_STR = "fileName";
	public static final String REPORTS_TAG_NAMES_STR = "tagNames";
	

	
	
}
