/*
 * Schedules the application's Quartz jobs from a fixed set of job names when the application is
 * ready. scheduleJobs finds the names by reflection and passes each one to scheduleJob.
 * scheduleJob gets a QuartzJobDTO from getQuartzJobDTOInstance, which maps each known name to its
 * schedule, group, trigger name and job class. It then either reschedules or newly schedules that
 * job, depending on whether the scheduler already has it. A null name, an unknown name, or an
 * on-prem-only job on another deployment type yields no DTO, so nothing is scheduled.
 * getQuartzJobByName builds the same DTO and uses it to look up the job's trigger from the
 * scheduler.
 */
package com.bratavio.epscloud.epsquartz.service.impl;

import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.epsquartz.constant.EpsQuartzConstant;
import com.bratavio.epscloud.epsquartz.job.EpsCheckServerCloneJob;
import com.bratavio.epscloud.epsquartz.job.EpsCheckServerUpdate;
import com.bratavio.epscloud.epsquartz.job.EpsEtfHashesJob;
import com.bratavio.epscloud.epsquartz.job.EpsManageActionLogJob;
import com.bratavio.epscloud.epsquartz.job.EpsManageActivityLogsJob;
import com.bratavio.epscloud.epsquartz.job.EpsManageBaselineRpFailureCases;
import com.bratavio.epscloud.epsquartz.job.EpsManageBuildsAndToolsUpdateJob;
import com.bratavio.epscloud.epsquartz.job.EpsManageClientActionFailureCases;
import com.bratavio.epscloud.epsquartz.job.EpsManageDashboardAlertsJob;
import com.bratavio.epscloud.epsquartz.job.EpsManageDashboardNotificationsJob;
import com.bratavio.epscloud.epsquartz.job.EpsManageDeactivateLicenseKeysJob;
import com.bratavio.epscloud.epsquartz.job.EpsManageEthSearchesJob;
import com.bratavio.epscloud.epsquartz.job.EpsManageGdprStatusFailureCase;
import com.bratavio.epscloud.epsquartz.job.EpsManageLicenseJob;
import com.bratavio.epscloud.epsquartz.job.EpsManageMsspFailureCases;
import com.bratavio.epscloud.epsquartz.job.EpsManageNotificationJob;
import com.bratavio.epscloud.epsquartz.job.EpsManagePackagersJob;
import com.bratavio.epscloud.epsquartz.job.EpsManageReportsJob;
import com.bratavio.epscloud.epsquartz.job.EpsManageStatisticsJob;
import com.bratavio.epscloud.epsquartz.job.EpsManageUpgradeAndServicePack;
import com.bratavio.epscloud.epsquartz.job.EpsMonthlySchReportJob;
import com.bratavio.epscloud.epsquartz.job.EpsProductRPConfigurationJob;
import com.bratavio.epscloud.epsquartz.job.EpsRoamingServerHeartBeatJob;
import com.bratavio.epscloud.epsquartz.job.EpsTelemetryJob;
import com.bratavio.epscloud.epsquartz.job.EpsWeeklySchReportJob;
import com.bratavio.epscloud.epsquartz.service.EpsQuartzService;
import com.bratavio.epscloud.onprem.rpclient.model.RoamingClientSettingDTO;
import com.bratavio.epscloud.onprem.rpclient.service.RoamingClientService;
import com.bratavio.platform.common.constant.EnumDeploymentType;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.quartz.contant.TriggerType;
import com.bratavio.platform.quartz.dto.QuartzJobDTO;
import com.bratavio.platform.quartz.scheduler.QuartzJobScheduler;
import com.bratavio.platform.service.export.quartz.job.ExportOutputFilesCleanupJob;
import com.bratavio.platform.service.news.quartz.job.GetNewsFromEPSNewsToolJob;

import java.lang.reflect.Field;

import org.quartz.JobDataMap;
import org.quartz.SimpleTrigger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Service;

/**
 * This service implementation use to schedule the Quartz Job.
 */
@Service
public class EpsQuartzServiceImpl implements EpsQuartzService {

	/**
	 * Supplies every cron expression used below, and the deployment type that the three
	 * on-prem-only cases check.
	 */
	@Autowired
	private EpsProperties epsProperties;

	/**
	 * Shared scheduler: scheduleJob registers jobs with it, and getQuartzJobByName reads trigger
	 * details back from it.
	 */
	@Autowired
	private QuartzJobScheduler quartzJobScheduler;

	/**
	 * Supplies the fixed intervals for the only two INTERVAL jobs, RoamingServerHeartBeat and
	 * ProductRPConfiguration; no other case uses it.
	 */
	@Autowired
	private RoamingClientService<RoamingClientSettingDTO> roamingClientService;

	/** Logger for logging the log statements */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EpsQuartzServiceImpl.class);


	/**
	 * At start every job named in EpsQuartzConstant is handed to the scheduler.
	 */
	@EventListener(ApplicationReadyEvent.class)
	public void scheduleJobs() throws QHPlatformException, IllegalAccessException {
		// getFields returns only public fields, including inherited ones, and in no guaranteed
		// order, so jobs are scheduled in no fixed sequence.
		for (Field field : EpsQuartzConstant.class.getFields()) {
			// Only fields whose names end in _JOB_NAME are used. Each one's static value is read
			// with a null receiver and cast to String. The value must match a case label in
			// getQuartzJobDTOInstance exactly, or the default branch logs an error and the job is
			// skipped.
			if (field.getName().endsWith("_JOB_NAME")) {
				// Startup passes no data map, so jobs scheduled here carry no extra job data.
				scheduleJob((String) field.get(null), null);
			}
		}
	}

	@Override
	public void scheduleJob(String jobName, JobDataMap dataMap) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// A null DTO means the name was null, unknown or on-prem-only on another deployment type;
		// the scheduler is then not called at all.
		QuartzJobDTO quartzJob = getQuartzJobDTOInstance(jobName);
		if (quartzJob != null) {
			// The existence check is by name alone. A name already registered, for example from an
			// earlier run, goes through rescheduleJob; any other name goes through scheduleJob.
			// The same DTO and data map are passed either way.
			if (quartzJobScheduler.isJobExists(jobName)) {
				quartzJobScheduler.rescheduleJob(quartzJob, dataMap);
			} else {
				quartzJobScheduler.scheduleJob(quartzJob, dataMap);
			}
		}
		QHLOGGER.info("Exit");

	}

	/**
	 * Method to get the Quartz Job Details based on Job Name
	 * 
	 * @param jobName
	 */
	private QuartzJobDTO getQuartzJobDTOInstance(String jobName) {
		QHLOGGER.info("Entry");
		QuartzJobDTO cronJob = null;
		// This guard must come before the switch, because switching on a null String throws
		// NullPointerException.
		if (null == jobName) {
			QHLOGGER.error("JOB name is null");
			return cronJob;
		}
		cronJob = new QuartzJobDTO();
		// CRON is the default trigger type; only the two interval cases replace it with INTERVAL
		// later.
		cronJob.setTriggerType(TriggerType.CRON);
		cronJob.setJobName(jobName);
		// The description is simply the job name, so it tells nothing more than the name does.
		cronJob.setDescription(jobName);
		QHLOGGER.info("Case:" + jobName);
		// String cases match exactly and case-sensitively; for example, "epsmanagelicense" falls
		// to default and returns null.
		switch (jobName) {
			case "EpsManageLicense":
				// Each cron case reads its expression from epsProperties at call time, so a later
				// call to scheduleJob picks up the current property value.
				cronJob.setCronExpression(epsProperties.getQuartzLicenseCronExpression());
				cronJob.setGroupName("EpsLicenseServiceQuartz");
				cronJob.setTriggerName("EpsManageLicenseTrigger");
				cronJob.setJobClass(EpsManageLicenseJob.class.getName());
				break;
			case "EpsManageReports":
				cronJob.setCronExpression(epsProperties.getQuartzReportsCronExpression());
				cronJob.setGroupName("EpsReportsServiceQuartz");
				cronJob.setTriggerName("EpsManageReportsTrigger");
				cronJob.setJobClass(EpsManageReportsJob.class.getName());
				break;
			case "EpsManageActionLogs":
				cronJob.setCronExpression(epsProperties.getQuartzActionLogsCronExpression());
				cronJob.setGroupName("EpsActionLogsServiceQuartz");
				cronJob.setTriggerName("EpsManageActionLogsTrigger");
				cronJob.setJobClass(EpsManageActionLogJob.class.getName());
				break;
			// The case label, trigger name and job class differ here: "EpsManageNotificationLogs"
			// runs EpsManageNotificationJob, so searching by one name may not find the others.
			case "EpsManageNotificationLogs":
				cronJob.setCronExpression(epsProperties.getQuartzNotificationCronExpression());
				cronJob.setGroupName("EpsNotificationLogsServiceQuartz");
				cronJob.setTriggerName("EpsManageNotificationLogsTrigger");
				cronJob.setJobClass(EpsManageNotificationJob.class.getName());
				break;
			case "EpsManageMsspFailureCases":
				cronJob.setCronExpression(epsProperties.getQuartzMsspFailCasesCronExpression());
				cronJob.setGroupName("EpsManageMsspFailureCasesQuartz");
				cronJob.setTriggerName("EpsManageMsspFailureCasesTrigger");
				cronJob.setJobClass(EpsManageMsspFailureCases.class.getName());
				break;
			case "EpsManageClientActionFailureCases":
				cronJob.setCronExpression(epsProperties.getQuartzClientActionFailCasesCronExpression());
				cronJob.setGroupName("EpsManageClientActionFailureCasesQuartz");
				cronJob.setTriggerName("EpsManageClientActionFailureCasesTrigger");
				cronJob.setJobClass(EpsManageClientActionFailureCases.class.getName());
				break;
			// The case label says EpsStatistics, but the group drops the "Manage" prefix
			// ("EpsStatisticsQuartz"). Group names are not derived from labels, so check each case
			// separately when renaming.
			case "EpsManageEpsStatistics":
				cronJob.setCronExpression(epsProperties.getQuartzEpsStatisticsCronExpression());
				cronJob.setGroupName("EpsStatisticsQuartz");
				cronJob.setTriggerName("EpsManageEpsStatisticsTrigger");
				cronJob.setJobClass(EpsManageStatisticsJob.class.getName());
				break;
			case "EpsManageActivityLogs":
				cronJob.setCronExpression(epsProperties.getQuartzEpsActivityLogsCronExpression());
				cronJob.setGroupName("EpsManageActivityLogsQuartz");
				cronJob.setTriggerName("EpsManageActivityLogsTrigger");
				cronJob.setJobClass(EpsManageActivityLogsJob.class.getName());
				break;
			case "EpsManageDashboardNotifications":
				cronJob.setCronExpression(epsProperties.getQuartzEpsDashboardNotificationsCronExpression());
				cronJob.setGroupName("EpsManageDashboardNotificationsQuartz");
				cronJob.setTriggerName("EpsManageDashboardNotificationsTrigger");
				cronJob.setJobClass(EpsManageDashboardNotificationsJob.class.getName());
				break;
			case "EpsManageDashboardAlerts":
				cronJob.setCronExpression(epsProperties.getQuartzEpsDashboardAlertsCronExpression());
				cronJob.setGroupName("EpsManageDashboardAlertsQuartz");
				cronJob.setTriggerName("EpsManageDashboardAlertsTrigger");
				cronJob.setJobClass(EpsManageDashboardAlertsJob.class.getName());
				break;
			// Here the case label is the job class's simple name, unlike most cases, where the
			// label drops the "Job" suffix.
			case "GetNewsFromEPSNewsToolJob":
				cronJob.setCronExpression(epsProperties.getQuartzEpsGetNewsFromToolCronExpression());
				cronJob.setGroupName("GetNewsFromEPSNewsToolQuartz");
				cronJob.setTriggerName("GetNewsFromEPSNewsToolTrigger");
				cronJob.setJobClass(GetNewsFromEPSNewsToolJob.class.getName());
				break;
			// This and the news case above use job classes from the platform packages rather than
			// the epsquartz job package.
			case "ExportOutputFilesCleanup":
				cronJob.setCronExpression(epsProperties.getQuartzEpsDeleteExportOutputFilesCronExpression());
				cronJob.setGroupName("ExportServiceQuartz");
				cronJob.setTriggerName("ExportOutputFilesCleanupTrigger");
				cronJob.setJobClass(ExportOutputFilesCleanupJob.class.getName());
				break;
			case "EpsManagePackagers":
				cronJob.setCronExpression(epsProperties.getQuartzEpsDeletePackagersOlderThanMinutesCronExpression());
				cronJob.setGroupName("EpsManagePackagersQuartz");
				cronJob.setTriggerName("EpsManagePackagersTrigger");
				cronJob.setJobClass(EpsManagePackagersJob.class.getName());
				break;
			// The label says GdprStatus, while the class handles GDPR status failure cases; the
			// trigger and group keep the label's wording.
			case "ManageGdprStatus":
				cronJob.setCronExpression(epsProperties.getQuartzGdprCronExpression());
				cronJob.setGroupName("ManageGdprStatusQuartz");
				cronJob.setTriggerName("ManageGdprStatusTrigger");
				cronJob.setJobClass(EpsManageGdprStatusFailureCase.class.getName());
				break;
			case "ManageDeactivateLicenseKeys":
				cronJob.setCronExpression(epsProperties.getQuartzDeactivateLicenseKeysCronExpression());
				cronJob.setGroupName("ManageDeactivateLicenseKeysQuartz");
				cronJob.setTriggerName("ManageDeactivateLicenseKeysTrigger");
				cronJob.setJobClass(EpsManageDeactivateLicenseKeysJob.class.getName());
				break;
			// The label "CheckUpdate" is shared by the group and trigger names, but the job class
			// is EpsCheckServerUpdate, which has no Job suffix.
			case "CheckUpdate":
				cronJob.setCronExpression(epsProperties.getQuartzCheckServerUpdatesCronExpression());
				cronJob.setGroupName("CheckUpdateQuartz");
				cronJob.setTriggerName("CheckUpdateTrigger");
				cronJob.setJobClass(EpsCheckServerUpdate.class.getName());
				break;
			case "RoamingServerHeartBeat":
				// No cron expression is set in this case; the trigger is driven only by the fixed
				// interval, whose unit is decided by roamingClientService and the scheduler.
				cronJob.setFixedInterval(roamingClientService.getRoamingHeartBeatInterval());
				cronJob.setGroupName("RoamingServerHeartBeatQuartz");
				cronJob.setTriggerName("RoamingServerHeartBeatTrigger");
				// Setting the type after the interval is harmless, because the DTO only holds
				// fields until the scheduler reads it.
				cronJob.setTriggerType(TriggerType.INTERVAL);
				cronJob.setJobClass(EpsRoamingServerHeartBeatJob.class.getName());
				break;
			case "ProductRPConfiguration":
				// This is the second interval job; its interval also comes from
				// roamingClientService, through a different getter.
				cronJob.setFixedInterval(roamingClientService.getFetchConfigInterval());
				cronJob.setGroupName("ProductRPConfigurationQuartz");
				cronJob.setTriggerName("ProductRPConfigurationTrigger");
				cronJob.setTriggerType(TriggerType.INTERVAL);
				cronJob.setJobClass(EpsProductRPConfigurationJob.class.getName());
				break;
			case "EpsCheckServerClone":
				cronJob.setCronExpression(epsProperties.getQuartzCheckServerCloneCronExpression());
				cronJob.setGroupName("EpsCheckServerCloneQuartz");
				cronJob.setTriggerName("EpsCheckServerCloneTrigger");
				cronJob.setJobClass(EpsCheckServerCloneJob.class.getName());
				break;
			case "EpsTelemetry":
				// The deployment type is compared case-insensitively against ONPREM, and a null
				// deployment type compares false. On any other deployment type the DTO is dropped
				// and null is returned, so nothing is scheduled.
				if (EnumDeploymentType.ONPREM.toString()
				    .equalsIgnoreCase(epsProperties.getDeploymentType())) {
					cronJob.setCronExpression(epsProperties.getQuartzTelemetryCronExpression());
					cronJob.setGroupName("EpsTelemetryQuartz");
					cronJob.setTriggerName("EpsTelemetryTrigger");
					cronJob.setJobClass(EpsTelemetryJob.class.getName());
				} else {
					cronJob = null;
				}
				break;
			// The monthly and weekly report cases differ only in their property, names and job
			// class; each has its own group, so the two are scheduled separately.
			case "EpsMonthlyReport":
				cronJob.setCronExpression(epsProperties.getQuartzMonthlyReportCronExpression());
				cronJob.setGroupName("EpsMonthlyReportQuartz");
				cronJob.setTriggerName("EpsMonthlyReportTrigger");
				cronJob.setJobClass(EpsMonthlySchReportJob.class.getName());
				break;
			case "EpsWeeklyReport":
				cronJob.setCronExpression(epsProperties.getQuartzWeeklyReportCronExpression());
				cronJob.setGroupName("EpsWeeklyReportQuartz");
				cronJob.setTriggerName("EpsWeeklyReportTrigger");
				cronJob.setJobClass(EpsWeeklySchReportJob.class.getName());
				break;
			case "EpsUpgradeAndServicePack":
				cronJob.setCronExpression(epsProperties.getQuartzUpgradeAndServicePackCronJobExpression());
				cronJob.setGroupName("EpsUpgradeAndServicePackQuartz");
				cronJob.setTriggerName("EpsUpgradeAndServicePackTrigger");
				cronJob.setJobClass(EpsManageUpgradeAndServicePack.class.getName());
				break;
			// This property getter has no "CronExpression" suffix, but its value is still stored
			// as the cron expression, so it must hold a cron string.
			case "DynamicBuildsAndToolsUpdate":
				cronJob.setCronExpression(epsProperties.getQuartzDynamicBuildsAndToolsUpdate());
				cronJob.setGroupName("DynamicBuildsAndToolsUpdateQuartz");
				cronJob.setTriggerName("DynamicBuildsAndToolsUpdateTrigger");
				cronJob.setJobClass(EpsManageBuildsAndToolsUpdateJob.class.getName());
				break;
			case "EpsEtfHashes":
				// This uses the same ONPREM check as EpsTelemetry, and it has the same result on
				// other deployment types: null is returned.
				if (EnumDeploymentType.ONPREM.toString()
				    .equalsIgnoreCase(epsProperties.getDeploymentType())) {
					cronJob.setCronExpression(epsProperties.getQuartzEtfHashesCronExpression());
					cronJob.setGroupName("EpsEtfHashesQuartz");
					cronJob.setTriggerName("EpsEtfHashesTrigger");
					cronJob.setJobClass(EpsEtfHashesJob.class.getName());
				} else {
					cronJob = null;
				}
				break;
			// Unlike the on-prem-only cases just above and below, this baseline failure job is
			// scheduled on every deployment type.
			case "EpsManageBaselineRpFailureCases":
				cronJob.setCronExpression(epsProperties.getQuartzFailedBaselineCronExpression());
				cronJob.setGroupName("EpsManageBaselineRpFailureCasesQuartz");
				cronJob.setTriggerName("EpsManageBaselineRpFailureCasesTrigger");
				cronJob.setJobClass(EpsManageBaselineRpFailureCases.class.getName());
				break;
			case "EpsManageEthSearches":
				// This uses the same ONPREM check as EpsTelemetry, and it has the same result on
				// other deployment types: null is returned.
				if (EnumDeploymentType.ONPREM.toString()
				    .equalsIgnoreCase(epsProperties.getDeploymentType())) {
					cronJob.setCronExpression(epsProperties.getQuartzEthSearchesCronExpression());
					cronJob.setGroupName("EpsManageEthSearchesQuartz");
					cronJob.setTriggerName("EpsManageEthSearchesTrigger");
					cronJob.setJobClass(EpsManageEthSearchesJob.class.getName());
				} else {
					cronJob = null;
				}
				break;
			// Returning null here, rather than throwing, lets scheduleJobs go on to the remaining
			// names when one constant has no case.
			default:
				QHLOGGER.error("default (invalid job name): " + jobName);
				cronJob = null;
				break;
		}
		QHLOGGER.info("Exit");
		// The result is either a fully populated DTO or null.
		return cronJob;
	}

	@Override
	public SimpleTrigger getQuartzJobByName(String jobName) {
		// The DTO is rebuilt from the name, so the lookup uses the same group and trigger names
		// that scheduling used, and any null case from getQuartzJobDTOInstance flows straight into
		// getQuartzJobDetails. The result is cast to SimpleTrigger.
		return (SimpleTrigger) quartzJobScheduler.getQuartzJobDetails(getQuartzJobDTOInstance(jobName));
	}

}
