package com.bratavio.epscloud.epsquartz.constant;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Constants for quartz jobs
 */
public class EpsQuartzConstant {
	/**
	 * Default Constructor
	 */
	private EpsQuartzConstant() {}

	/**
	 * Constant variable for manage license quartz group name
	 */
	public static final String EPS_QUARTZ_MANAGE_LICENSE_JOB_GROUP_NAME = "EpsLicenseServiceQuartz";

	/**
	 * Constant variable for manage license quartz job name
	 */
	public static final String EPS_QUARTZ_MANAGE_LICENSE_JOB_NAME = "EpsManageLicense";

	/**
	 * Constant variable for manage license quartz job trigger name
	 */
	public static final String EPS_QUARTZ_MANAGE_LICENSE_JOB_TRIGGER_NAME = "EpsManageLicenseTrigger";

	/**
	 * Constant variable for days between deadline for sending mail to users
	 */
	public static final List<Long> DAYS_TO_SEND_EMAIL = Collections.unmodifiableList(Arrays.asList(3L, 7L, 14L, 21L, 28L));
	
	/**
	 * Constant variable for days between deadline for sending about to delete mail to users
	 */
	public static final List<Long> DAYS_ABOUT_TO_DELETE_MAIL = Collections.unmodifiableList(Arrays.asList(-15L, -28L));

	/**
	 * Constant variable for manage reports quartz group name
	 */
	public static final String EPS_QUARTZ_MANAGE_REPORTS_JOB_GROUP_NAME = "EpsReportsServiceQuartz";

	/**
	 * Constant variable for manage reports quartz job name
	 */
	public static final String EPS_QUARTZ_MANAGE_REPORTS_JOB_NAME = "EpsManageReports";

	/**
	 * Constant variable for manage reports quartz job trigger name
	 */
	public static final String EPS_QUARTZ_MANAGE_REPORTS_JOB_TRIGGER_NAME = "EpsManageReportsTrigger";
	
	/**
	 * Constant variable for manage action logs quartz group name
	 */
	public static final String EPS_QUARTZ_MANAGE_ACTION_LOG_JOB_GROUP_NAME = "EpsActionLogsServiceQuartz";

	/**
	 * Constant variable for manage action logs quartz job name
	 */
	public static final String EPS_QUARTZ_MANAGE_ACTION_LOG_JOB_NAME = "EpsManageActionLogs";

	/**
	 * Constant variable for manage action logs quartz job trigger name
	 */
	public static final String EPS_QUARTZ_MANAGE_ACTION_LOG_JOB_TRIGGER_NAME = "EpsManageActionLogsTrigger";
	
	/**
	 * Constant variable for manage notification logs quartz group name
	 */
	public static final String EPS_QUARTZ_MANAGE_NOTIFICATION_LOG_JOB_GROUP_NAME = "EpsNotificationLogsServiceQuartz";

	/**
	 * Constant variable for manage notification logs quartz job name
	 */
	public static final String EPS_QUARTZ_MANAGE_NOTIFICATION_LOG_JOB_NAME = "EpsManageNotificationLogs";

	/**
	 * Constant variable for manage notification logs quartz job trigger name
	 */
	public static final String EPS_QUARTZ_MANAGE_NOTIFICATION_LOG_JOB_TRIGGER_NAME = "EpsManageNotificationLogsTrigger";
	
	/**
	 * Constant variable for agent out of sync duration for 'pc outdated' dashboard alert
	 */
	public static final byte EPS_QUARTZ_MANAGE_NOTIFICATION_UPDATE_AGENT_OUTDATED_DURATION_FOR_DASHBOARD_ALERTS = 3;
	
	/**
	 * Constant variable for manage failure cases quartz group name
	 */
	public static final String EPS_QUARTZ_MANAGE_MSSP_FAILURE_CASES_GROUP_NAME = "EpsManageMsspFailureCasesQuartz";

	/**
	 * Constant variable for manage failure cases quartz job name
	 */
	public static final String EPS_QUARTZ_MANAGE_MSSP_FAILURE_CASES_JOB_NAME = "EpsManageMsspFailureCases";

	/**
	 * Constant variable for manage failure cases quartz job trigger name
	 */
	public static final String EPS_QUARTZ_MANAGE_MSSP_FAILURE_CASES_TRIGGER_NAME = "EpsManageMsspFailureCasesTrigger";
	
	/**
	 * Constant variable for manage client action failure cases quartz group name
	 */
	public static final String EPS_QUARTZ_MANAGE_CLIENT_ACTION_FAILURE_CASES_GROUP_NAME = "EpsManageClientActionFailureCasesQuartz";

	/**
	 * Constant variable for manage client action failure cases quartz job name
	 */
	public static final String EPS_QUARTZ_MANAGE_CLIENT_ACTION_FAILURE_CASES_JOB_NAME = "EpsManageClientActionFailureCases";

	/**
	 * Constant variable for manage client action failure cases quartz job trigger name
	 */
	public static final String EPS_QUARTZ_MANAGE_CLIENT_ACTION_FAILURE_CASES_TRIGGER_NAME = "EpsManageClientActionFailureCasesTrigger";
	
	/**
	 * Constant variable for manage eps statistics quartz group name
	 */
	public static final String EPS_QUARTZ_MANAGE_EPS_STATISTICS_GROUP_NAME = "EpsStatisticsQuartz";

	/**
	 * Constant variable for manage eps statistics quartz job name
	 */
	public static final String EPS_QUARTZ_MANAGE_EPS_STATISTICS_JOB_NAME = "EpsManageEpsStatistics";

	/**
	 * Constant variable for manage eps statistics quartz job trigger name
	 */
	public static final String EPS_QUARTZ_MANAGE_EPS_STATISTICS_TRIGGER_NAME = "EpsManageEpsStatisticsTrigger";
	
	/**
	 * Constant variable for manage activity logs quartz group name
	 */
	public static final String EPS_QUARTZ_MANAGE_ACTIVITY_LOGS_GROUP_NAME = "EpsManageActivityLogsQuartz";

	/**
	 * Constant variable for manage activity logs quartz job name
	 */
	public static final String EPS_QUARTZ_MANAGE_ACTIVITY_LOGS_JOB_NAME = "EpsManageActivityLogs";

	/**
	 * Constant variable for manage activity logs quartz job trigger name
	 */
	public static final String EPS_QUARTZ_MANAGE_ACTIVITY_LOGS_TRIGGER_NAME = "EpsManageActivityLogsTrigger";
	
	/**
	 * Constant variable for manage dashboard notifications quartz group name
	 */
	public static final String EPS_QUARTZ_MANAGE_DASHBOARD_NOTIFICATIONS_GROUP_NAME = "EpsManageDashboardNotificationsQuartz";

	/**
	 * Constant variable for manage dashboard notifications quartz job name
	 */
	public static final String EPS_QUARTZ_MANAGE_DASHBOARD_NOTIFICATIONS_JOB_NAME = "EpsManageDashboardNotifications";

	/**
	 * Constant variable for manage dashboard notifications quartz job trigger name
	 */
	public static final String EPS_QUARTZ_MANAGE_DASHBOARD_NOTIFICATIONS_TRIGGER_NAME = "EpsManageDashboardNotificationsTrigger";
	
	/**
	 * Constant variable for manage dashboard alerts quartz group name
	 */
	public static final String EPS_QUARTZ_MANAGE_DASHBOARD_ALERTS_GROUP_NAME = "EpsManageDashboardAlertsQuartz";

	/**
	 * Constant variable for manage dashboard alerts quartz job name
	 */
	public static final String EPS_QUARTZ_MANAGE_DASHBOARD_ALERTS_JOB_NAME = "EpsManageDashboardAlerts";

	/**
	 * Constant variable for manage dashboard alerts quartz job trigger name
	 */
	public static final String EPS_QUARTZ_MANAGE_DASHBOARD_ALERTS_TRIGGER_NAME = "EpsManageDashboardAlertsTrigger";
	
	/**
	 * Constant variable for manage packagers quartz group name
	 */
	public static final String EPS_QUARTZ_MANAGE_PACKAGERS_GROUP_NAME = "EpsManagePackagersQuartz";

	/**
	 * Constant variable for manage packagers quartz job name
	 */
	public static final String EPS_QUARTZ_MANAGE_PACKAGERS_JOB_NAME = "EpsManagePackagers";

	/**
	 * Constant variable for manage packagers quartz job trigger name
	 */
	public static final String EPS_QUARTZ_MANAGE_PACKAGERS_TRIGGER_NAME = "EpsManagePackagersTrigger";

	/**
	 * Constant variable for news from EPS News tool quartz group name
	 */
	public static final String EPS_QUARTZ_GET_NEWS_FROM_NEWS_TOOL_GROUP_NAME = "GetNewsFromEPSNewsToolQuartz";

	/**
	 * Constant variable for news from EPS News tool quartz job name
	 */
	public static final String EPS_QUARTZ_GET_NEWS_FROM_NEWS_TOOL_JOB_NAME = "GetNewsFromEPSNewsToolJob";

	/**
	 * Constant variable for news from EPS News tool quartz job trigger name
	 */
	public static final String EPS_QUARTZ_GET_NEWS_FROM_NEWS_TOOL_TRIGGER_NAME = "GetNewsFromEPSNewsToolTrigger";
	
	/**
	 * Constant variable for export output files quartz group name
	 */
	public static final String EPS_QUARTZ_MANAGE_EXPORT_OUTPUT_FILES_GROUP_NAME= "ExportServiceQuartz";

	/**
	 * Constant variable for export output files quartz job name
	 */
	public static final String EPS_QUARTZ_MANAGE_EXPORT_OUTPUT_FILES_JOB_NAME = "ExportOutputFilesCleanup";

	/**
	 * Constant variable for export output files quartz job trigger name
	 */
	public static final String EPS_QUARTZ_MANAGE_EXPORT_OUTPUT_FILES_TRIGGER_NAME = "ExportOutputFilesCleanupTrigger";
	
	/**
	 * Constant variable for manage GDPR status quartz group name
	 */
	public static final String EPS_QUARTZ_MANAGE_GDPR_STATUS_GROUP_NAME = "ManageGdprStatusQuartz";

	/**
	 * Constant variable for manage GDPR status quartz job name
	 */
	public static final String EPS_QUARTZ_MANAGE_GDPR_STATUS_JOB_NAME = "ManageGdprStatus";

	/**
	 * Constant variable for manage GDPR status quartz job trigger name
	 */
	public static final String EPS_QUARTZ_MANAGE_GDPR_STATUS_TRIGGER_NAME = "ManageGdprStatusTrigger";

	/**
	 * Constant variable for manage deactivate license keys quartz group name
	 */
	public static final String EPS_QUARTZ_MANAGE_DEACTIVATE_LICENSE_KEYS_GROUP_NAME = "ManageDeactivateLicenseKeysQuartz";

	/**
	 * Constant variable for manage deactivate license keys quartz job name
	 */
	public static final String EPS_QUARTZ_MANAGE_DEACTIVATE_LICENSE_KEYS_JOB_NAME = "ManageDeactivateLicenseKeys";

	/**
	 * Constant variable for manage deactivate license keys quartz job trigger name
	 */
	public static final String EPS_QUARTZ_MANAGE_DEACTIVATE_LICENSE_KEYS_TRIGGER_NAME = "ManageDeactivateLicenseKeysTrigger";

	/**
	 * Constant for check update quartz job and trigger name
	 */
	public static final String EPS_QUARTZ_CHECK_UPDATE_GROUP_NAME = "CheckUpdateQuartz";
	/**
	 * These are compile-time constants, so each class that uses them gets the text copied in when
	 * it is compiled. After changing a value, rebuild every class that refers to it, or that class
	 * keeps the old text.
	 */
	public static final String EPS_QUARTZ_CHECK_UPDATE_JOB_NAME = "CheckUpdate";
	/**
	 * Quartz keys triggers by name and group separately from jobs, so a trigger may share its
	 * job's group string. Only the name and group pair has to be unique among triggers.
	 */
	public static final String EPS_QUARTZ_CHECK_UPDATE_TRIGGER_NAME = "CheckUpdateTrigger";

	/**
	 * Constant for roaming server heart beat quartz job and trigger name
	 */
	public static final String EPS_QUARTZ_ROAMING_SERVER_HEART_BEAT_GROUP_NAME = "RoamingServerHeartBeatQuartz";
	/**
	 * Quartz finds a job by its name and group together. Renaming either string means a lookup
	 * with the new pair finds nothing that was scheduled under the old pair.
	 */
	public static final String EPS_QUARTZ_ROAMING_SERVER_HEART_BEAT_JOB_NAME = "RoamingServerHeartBeat";
	/**
	 * Every trigger name in this class is its job name with Trigger appended. Keeping that pattern
	 * makes each trigger easy to match with its job.
	 */
	public static final String EPS_QUARTZ_ROAMING_SERVER_HEART_BEAT_TRIGGER_NAME = "RoamingServerHeartBeatTrigger";

	/**
	 * Constant for RP configuration file for a particular product
	 */
	public static final String EPS_QUARTZ_PRODUCT_RP_CONFIGURATION_JOB_NAME = "ProductRPConfiguration";
	/**
	 * This block declares the group after the job name, unlike the other blocks. Field order in
	 * this class has no effect on the values.
	 */
	public static final String EPS_QUARTZ_PRODUCT_RP_CONFIGURATION_GROUP_NAME = "ProductRPConfigurationQuartz";
	public static final String EPS_QUARTZ_PRODUCT_RP_CONFIGURATION_TRIGGER_NAME = "ProductRPConfigurationTrigger";
	
	/**
	 * Constants for EPS Check Server Clone 
	 */
	public static final String EPS_QUARTZ_CHECK_SERVER_CLONE_GROUP_NAME = "EpsCheckServerCloneQuartz";
	/**
	 * Every group value in this class ends in Quartz. Here the group differs from the job name
	 * only by that suffix.
	 */
	public static final String EPS_QUARTZ_CHECK_SERVER_CLONE_JOB_NAME = "EpsCheckServerClone";
	public static final String EPS_QUARTZ_CHECK_SERVER_CLONE_JOB_TRIGGER_NAME = "EpsCheckServerCloneTrigger";

	/**
	 * Constants for EPS Telemetry Job
	 */
	public static final String EPS_QUARTZ_TELEMETRY_GROUP_NAME = "EpsTelemetryQuartz";
	/**
	 * Each job here has a group of its own, so pausing or resuming by group in Quartz affects only
	 * that one job.
	 */
	public static final String EPS_QUARTZ_TELEMETRY_JOB_NAME = "EpsTelemetry";
	public static final String EPS_QUARTZ_TELEMETRY_JOB_TRIGGER_NAME = "EpsTelemetryTrigger";
	
	/**
	 * Constants for EPS Monthly Reports Job
	 */
	public static final String EPS_QUARTZ_MONTHLY_REPORT_GROUP_NAME = "EpsMonthlyReportQuartz";
	/**
	 * Keep these three strings distinct from the weekly block below. Quartz rejects a second job
	 * or trigger stored under a key it already holds unless told to replace it, and with replace
	 * set one schedule would overwrite the other.
	 */
	public static final String EPS_QUARTZ_MONTHLY_REPORT_JOB_NAME = "EpsMonthlyReport";
	public static final String EPS_QUARTZ_MONTHLY_REPORT_JOB_TRIGGER_NAME = "EpsMonthlyReportTrigger";

	/**
	 * Constants for EPS Weekly Reports Job
	 */
	public static final String EPS_QUARTZ_WEEKLY_REPORT_GROUP_NAME = "EpsWeeklyReportQuartz";
	public static final String EPS_QUARTZ_WEEKLY_REPORT_JOB_NAME = "EpsWeeklyReport";
	public static final String EPS_QUARTZ_WEEKLY_REPORT_JOB_TRIGGER_NAME = "EpsWeeklyReportTrigger";
	
	/**
	 * Constants for EPS Upgrade And Service Pack Job
	 */
	public static final String EPS_QUARTZ_MANAGE_UPGRADE_AND_SERVICE_PACK_GROUP_NAME = "EpsUpgradeAndServicePackQuartz";
	public static final String EPS_QUARTZ_MANAGE_UPGRADE_AND_SERVICE_PACK_JOB_NAME = "EpsUpgradeAndServicePack";
	public static final String EPS_QUARTZ_MANAGE_UPGRADE_AND_SERVICE_PACK_JOB_TRIGGER_NAME = "EpsUpgradeAndServicePackTrigger";
	
	/**
	 * Constants for Manage Dynamically Update Builds and Tools Job
	 */
	public static final String EPS_QUARTZ_MANAGE_DYNAMICALLY_UPDATE_BUILDS_AND_TOOLS_NAME = "DynamicBuildsAndToolsUpdateQuartz";
	/**
	 * The constant above ending in _NAME holds this job's group string, as its Quartz suffix
	 * shows. Use it wherever a group is expected.
	 */
	public static final String EPS_QUARTZ_MANAGE_DYNAMICALLY_UPDATE_BUILDS_AND_TOOLS_JOB_NAME = "DynamicBuildsAndToolsUpdate";
	public static final String EPS_QUARTZ_MANAGE_DYNAMICALLY_UPDATE_BUILDS_AND_TOOLS_JOB_TRIGGER_NAME = "DynamicBuildsAndToolsUpdateTrigger";

	/**
	 * Constants for EPS ETF Hashes Job
	 */
	public static final String EPS_QUARTZ_ETF_HASHES_GROUP_NAME = "EpsEtfHashesQuartz";
	public static final String EPS_QUARTZ_ETF_HASHES_JOB_NAME = "EpsEtfHashes";
	public static final String EPS_QUARTZ_ETF_HASHES_JOB_TRIGGER_NAME = "EpsEtfHashesTrigger";
	
	/**
	 * Constants for quartz fields
	 */
	public static final String EPS_QUARTZ_FIELD_KEY_NAME = "keyName";
	/**
	 * These are plain string keys, not job, group or trigger names. String matching is
	 * case-sensitive, so any code reading them must use exactly this spelling and case.
	 */
	public static final String EPS_QUARTZ_FIELD_CRON_EXPRESSION = "cronExpression";
	public static final String EPS_QUARTZ_FIELD_NEXT_FIRE_TIME = "nextFireTime";
	public static final String EPS_QUARTZ_FIELD_TRIGGERS = "triggers";
	
	/**
	 * Constant for manage baseline rp failure cases quartz job and trigger name
	 */
	public static final String EPS_QUARTZ_MANAGE_BASEELINE_RP_FAILURE_CASES_GROUP_NAME = "EpsManageBaselineRpFailureCasesQuartz";
	public static final String EPS_QUARTZ_MANAGE_BASEELINE_RP_FAILURE_CASES_JOB_NAME = "EpsManageBaselineRpFailureCases";
	public static final String EPS_QUARTZ_MANAGE_BASEELINE_RP_FAILURE_CASES_JOB_TRIGGER_NAME = "EpsManageBaselineRpFailureCasesTrigger";
	

	/**
	 * Constant for manage eth search quartz job and trigger name
	 */
	public static final String EPS_QUARTZ_MANAGE_ETH_SEARCH_GROUP_NAME = "EpsManageEthSearchesQuartz";
	public static final String EPS_QUARTZ_MANAGE_ETH_SEARCH_JOB_NAME = "EpsManageEthSearches";
	public static final String EPS_QUARTZ_MANAGE_ETH_SEARCH_JOB_TRIGGER_NAME = "EpsManageEthSearchesTrigger";
	
}
