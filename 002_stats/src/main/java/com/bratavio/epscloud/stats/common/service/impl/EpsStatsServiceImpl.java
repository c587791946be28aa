/*
 * Takes statistics messages as JSON text, reads the numeric statistics id from them, checks that
 * the id's category is switched on in the cached configuration, then parses the same text again
 * into the category's own model and hands it to that domain's service. The shared ObjectMapper and
 * the configuration cache serve every path; the feature check must come before the enum lookup in
 * the dispatcher. The class also posts metadata to a remote statistics URL without blocking the
 * caller, and reads or saves the configuration after setting the tenant on RequestInfoHolder.
 */
package com.bratavio.epscloud.stats.common.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.stats.adminsettings.model.AdminSettingStatistics;
import com.bratavio.epscloud.stats.adminsettings.model.AdminSettingStatsDTO;
import com.bratavio.epscloud.stats.adminsettings.service.AdminSettingStatsService;
import com.bratavio.epscloud.stats.appctrl.model.ApplicationControlStats;
import com.bratavio.epscloud.stats.appctrl.model.ApplicationControlStatsDTO;
import com.bratavio.epscloud.stats.appctrl.service.AppCtrlStatsService;
import com.bratavio.epscloud.stats.cache.service.EpsStatsConfCacheService;
import com.bratavio.epscloud.stats.client.model.ClientStatistics;
import com.bratavio.epscloud.stats.client.model.ClientStatsDTO;
import com.bratavio.epscloud.stats.client.service.ClientStatsService;
import com.bratavio.epscloud.stats.common.constant.EnumStatisticsId;
import com.bratavio.epscloud.stats.common.dao.EpsStatsDAO;
import com.bratavio.epscloud.stats.common.model.EpsStatisticsMetadata;
import com.bratavio.epscloud.stats.common.model.EpsStatsConfigurationDTO;
import com.bratavio.epscloud.stats.common.model.UemStatsActionDTO;
import com.bratavio.epscloud.stats.common.service.EpsStatsService;
import com.bratavio.epscloud.stats.config.EpsStatisticsProperties;
import com.bratavio.epscloud.stats.deployment.model.DeploymentDTO;
import com.bratavio.epscloud.stats.deployment.model.NotifyDeploymentStatistics;
import com.bratavio.epscloud.stats.deployment.service.DeploymentService;
import com.bratavio.epscloud.stats.email.model.EmailStatistics;
import com.bratavio.epscloud.stats.email.model.EmailStatsDTO;
import com.bratavio.epscloud.stats.email.service.EmailStatsService;
import com.bratavio.epscloud.stats.export.model.ExportStatistics;
import com.bratavio.epscloud.stats.export.model.ExportStatsDTO;
import com.bratavio.epscloud.stats.export.service.ExportStatsService;
import com.bratavio.epscloud.stats.license.model.LicenseSyncStatistics;
import com.bratavio.epscloud.stats.license.service.LicenseStatsService;
import com.bratavio.epscloud.stats.mssp.model.MSSPStatistics;
import com.bratavio.epscloud.stats.mssp.service.MSSPStatsService;
import com.bratavio.epscloud.stats.onboarding.model.OnboardingStatistics;
import com.bratavio.epscloud.stats.onboarding.service.OnboardingStatsService;
import com.bratavio.epscloud.stats.policy.model.PolicyCreateStatistics;
import com.bratavio.epscloud.stats.policy.model.PolicyUpdateStatistics;
import com.bratavio.epscloud.stats.policy.service.PolicyStatsService;
import com.bratavio.epscloud.stats.reports.model.NotifyReportsStatistics;
import com.bratavio.epscloud.stats.reports.model.ReportsStatsDTO;
import com.bratavio.epscloud.stats.reports.service.ReportsStatsService;
import com.bratavio.epscloud.stats.tools.model.ToolsStatistics;
import com.bratavio.epscloud.stats.tools.service.ToolsStatsService;
import com.bratavio.epscloud.stats.user.model.CommonUserStatistics;
import com.bratavio.epscloud.stats.user.service.UserStatsService;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.concurrent.CompletableFuture;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class EpsStatsServiceImpl implements EpsStatsService{
	
	/**
	 * Static logger shared by every instance. Each method writes its entry, failure and skip
	 * messages here instead of throwing to its caller.
	 */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EpsStatsServiceImpl.class);

	@Autowired
	DeploymentService<DeploymentDTO> deploymentService;
	
	@Autowired
	EpsStatisticsProperties epsStatisticsProperties;
	
	@Autowired
	ExportStatsService<ExportStatsDTO> exportService;
	
	@Autowired
	EmailStatsService<EmailStatsDTO> emailStatsService;
	
	@Autowired
    EpsStatsDAO<EpsStatsConfigurationDTO> epsStatsDAO;
	
	@Autowired
	UserStatsService userStatsService;
	
	@Autowired
	ClientStatsService<ClientStatsDTO> clientStatsService;
	
	@Autowired
	ReportsStatsService<ReportsStatsDTO> reportsStatsService;
	
	@Autowired
	AdminSettingStatsService<AdminSettingStatsDTO> adminSettingStatsService;
	
	@Autowired
	PolicyStatsService policyStatsService;
	
	@Autowired
	LicenseStatsService licenseStatsService;
	
	@Autowired
	MSSPStatsService msspStatsService;
	
	@Autowired
	ToolsStatsService toolsStatsService;
	
	@Autowired
	OnboardingStatsService onboardingStatsService;
	
	@Autowired
	EpsStatsConfCacheService epsStatsConfCache;
	
	@Autowired
	AppCtrlStatsService<ApplicationControlStatsDTO> appCtrlStatsService;
	
	/**
	 * One mapper for all parsing and logging. It is only used for readValue and writeValueAsString
	 * and is never reconfigured, so sharing it across the async task in sendStatistics and
	 * incoming calls needs no locking.
	 */
	ObjectMapper objectMapper = new ObjectMapper();
	
	@Override
	public void handleEpsStatistics(String statisticsPayload) {

		QHLOGGER.info("handleEpsStatistics entry.");
		// The whole raw payload is logged at info level, so every message appears in full in the
		// logs.
		QHLOGGER.info(statisticsPayload);

		try {

			// The first parse reads only the metadata, chiefly the statistics id; each case below
			// parses the same text again into its specific model. Jackson returns null here only
			// when the text is the JSON literal null, and malformed text throws into the outer
			// catch.
			EpsStatisticsMetadata epsStatisticsMetadata = objectMapper.readValue(statisticsPayload,
					EpsStatisticsMetadata.class);

			if (null == epsStatisticsMetadata) {
				QHLOGGER.info("Invalid EpsStatistics Metadata");
				return;
			}

			// Each typed holder starts as null and is filled by at most one case of the switch
			// below.
			NotifyDeploymentStatistics notifyDeploymentStatistics = null;
			ExportStatistics exportStatistics = null;
			EmailStatistics emailStatistics = null;
			CommonUserStatistics userStatistics = null;	
			ClientStatistics clientStatistics = null;
			NotifyReportsStatistics notifyReportsStatistics = null;
			AdminSettingStatistics adminSettingStatistics = null;
			PolicyCreateStatistics policyCreateStatistics = null;
			PolicyUpdateStatistics policyUpdateStatistics = null;
			LicenseSyncStatistics licenseStatistics = null;
			ToolsStatistics toolsStatistics = null;
			MSSPStatistics msspStatistics = null;
			OnboardingStatistics onboardingStatistics=null;
			ApplicationControlStats applicationControlStats =null;
			// The same cached lookup the feature check makes; only the REPORTS_COUNT_PER_CLIENT
			// case passes this value on.
			EpsStatsConfigurationDTO epsStatsConfiguration = getEpsStatsProperties(epsStatisticsProperties.getStatisticsDB());
			// This runs before the enum lookup on purpose. A negative or too-large id throws
			// inside the check, which catches it and returns false. The method then returns here
			// and never reaches the unguarded array index below.
			if (!checkWhetherFeatureIsOn(epsStatisticsMetadata.getStatisticsId())) {
				QHLOGGER.info("As Feature is off for statistics " + epsStatisticsMetadata.getStatisticsId() + " skipping statistics");
				return;
			}

			// The id is treated as the enum's ordinal, so it depends on the declaration order: an
			// id of 2 selects the third declared constant. Reordering or inserting constants
			// changes which handler every sender's id reaches.
			EnumStatisticsId enumStatisticsId = EnumStatisticsId.values()[epsStatisticsMetadata.getStatisticsId()];

			switch (enumStatisticsId) {

				case PACKAGER_COUNT_PER_TENANT:

					// The deployment helper rethrows parse errors, so a malformed body goes to the
					// outer catch and never reaches the null check.
					notifyDeploymentStatistics = handleNotifyEpsStatisticsForDeployment(statisticsPayload);

					if (null == notifyDeploymentStatistics) {
						QHLOGGER.info("PACKAGER_COUNT_PER_TENANT: payload is invalid");
						return;
					}

					// All four deployment cases parse the same model and differ only in which
					// deploymentService insert they call.
					deploymentService.insertPackagerCountStatistics(notifyDeploymentStatistics);
					
					break;

				case NOTIFY_INSTALL_COUNT_PER_DAY_PER_TENANT:

					notifyDeploymentStatistics = handleNotifyEpsStatisticsForDeployment(statisticsPayload);

					if (null == notifyDeploymentStatistics) {
						QHLOGGER.info("NOTIFY_INSTALL_COUNT_PER_DAY_PER_TENANT: payload is invalid");
						return;
					}

					deploymentService.insertNotifyInstallStatistics(notifyDeploymentStatistics);
					
					break;

				case REMOTE_INSTALL_COUNT_PER_DAY_PER_TENANT:

					notifyDeploymentStatistics = handleNotifyEpsStatisticsForDeployment(statisticsPayload);

					if (null == notifyDeploymentStatistics) {
						QHLOGGER.info("REMOTE_INSTALL_COUNT_PER_DAY_PER_TENANT: payload is invalid");
						return;
					}

					deploymentService.insertRemoteInstallationToolStatistics(notifyDeploymentStatistics);
					
					break;

				case DOWNLOADS_COUNT_PER_HOUR_PER_TENANT:

					notifyDeploymentStatistics = handleNotifyEpsStatisticsForDeployment(statisticsPayload);

					if (null == notifyDeploymentStatistics) {
						QHLOGGER.info("DOWNLOADS_COUNT_PER_HOUR_PER_TENANT: payload is invalid");
						return;
					}

					deploymentService.insertDownloadCountStatistics(notifyDeploymentStatistics);
					
					break;

				case EXPORT_PER_DAY_PER_MODULE_PER_TENANT:
					
					 // Unlike the deployment helper, this helper swallows parse errors and returns
					 // null, so the null check below is the path for bad input. That path exits
					 // without the exit log line.
					 exportStatistics = handleEPSExportStatistics(statisticsPayload);

					if (null == exportStatistics) {
						QHLOGGER.error("EXPORT_PER_DAY_PER_MODULE_PER_TENANT: payload is invalid.");
						return;
					}

					exportService.writeStatsForExport(exportStatistics);
					
					break;

				case EMAIL_SENT_PER_HOUR_PER_TENANT:
					
					QHLOGGER.info("EMAIL_SENT_PER_HOUR_PER_TENANT case:");

					// There is no null check here. A parse failure throws to the outer catch, and
					// the service is not called.
					emailStatistics = objectMapper.readValue(statisticsPayload, EmailStatistics.class);

					emailStatsService.updateEmailStats(emailStatistics);
					
					break;

				case USER_COUNT_PER_TENANT:
					
					// This helper returns null on any parse failure. All five user cases share
					// that contract and differ only in the userStatsService method they call.
					userStatistics = handleEPSUserStatistics(statisticsPayload);
					
					if (null == userStatistics) {
						QHLOGGER.error("User count statistics payload is invalid.");
						return;
					}
					
					userStatsService.userCountStats(userStatistics);
					
					break;
					
					
				case USER_ROLES_COUNT_PER_TENANT:
					
					userStatistics = handleEPSUserStatistics(statisticsPayload);
					
					if (null == userStatistics) {
						QHLOGGER.error("User roles count statistics payload is invalid.");
						return;
					}
					
					userStatsService.userRolesCountStats(userStatistics);
					
					break;
					
				case IMPORT_USER_COUNT_PER_TENANT:
					
					userStatistics = handleEPSUserStatistics(statisticsPayload);
					
					if (null == userStatistics) {
						QHLOGGER.error("Import user count statistics payload is invalid.");
						return;
					}
					
					userStatsService.importUserCountStats(userStatistics);
					
					break;

				case USER_ROLE_MODIFY_COUNT_PER_HOUR_PER_TENANT:
					
					userStatistics = handleEPSUserStatistics(statisticsPayload);
					
					if (null == userStatistics) {
						QHLOGGER.error("User roles modify per hour count statistics payload is invalid.");
						return;
					}
					
					userStatsService.userRolesModificationPerHourCountStats(userStatistics);
					
					break;
				case USER_MODIFY_COUNT_PER_HOUR_PER_TENANT:
					
					userStatistics = handleEPSUserStatistics(statisticsPayload);
					
					if (null == userStatistics) {
						QHLOGGER.error("User modify per hour count statistics payload is invalid.");
						return;
					}
					
					userStatsService.usersModificationPerHourCountStats(userStatistics);
					
					break;
					
				case REPORTS_COUNT_PER_CLIENT:
					
					QHLOGGER.info("REPORTS_COUNT_PER_CLIENT case:");

					notifyReportsStatistics = objectMapper.readValue(statisticsPayload, NotifyReportsStatistics.class);

					// This is the only handler that also receives the statistics configuration. It
					// could be null only if the cache returned null here but not during the
					// feature check.
					reportsStatsService.insertReportsCountPerClient(notifyReportsStatistics, epsStatsConfiguration);
					
					break;
					
				case REPORTS_COUNT_PER_TENANT:
					
					QHLOGGER.info("REPORTS_COUNT_PER_TENANT case:");

					notifyReportsStatistics = objectMapper.readValue(statisticsPayload, NotifyReportsStatistics.class);

					reportsStatsService.insertReportCountPerTenant(notifyReportsStatistics);
					
					break;
					
				case REPORTS_QUERIES_COUNT:
					
					QHLOGGER.info("REPORTS_QUERIES_COUNT case:");

					notifyReportsStatistics = objectMapper.readValue(statisticsPayload, NotifyReportsStatistics.class);

					reportsStatsService.insertReportQueriesCount(notifyReportsStatistics);
					
					break;	
						

					
				case CLIENT_COMMON_STATS_PER_TENANT:
					 // The five client cases parse into the same ClientStatistics model. A JSON
					 // error in any of them is logged by the outer catch and the message is
					 // dropped.
					 clientStatistics = objectMapper.readValue(statisticsPayload, ClientStatistics.class);
					 clientStatsService.writeStatsForClientCommonStatsPerTenant(clientStatistics);
					
					break;
					
				case CLIENT_LAST_CONNECTED_PER_TENANT:
					 clientStatistics = objectMapper.readValue(statisticsPayload, ClientStatistics.class);
					 clientStatsService.writeStatsForClientLastConnected(clientStatistics);
					
					break;
					
				case CLIENT_ACTION_COMMAND_PER_TENANT_PER_HOUR:
					 clientStatistics = objectMapper.readValue(statisticsPayload, ClientStatistics.class);
					 clientStatsService.writeStatsForClientActionCommandPerTenant(clientStatistics);					
					
					break;
					
				case CLIENT_REGISTRATION_PER_HOUR:
					 clientStatistics = objectMapper.readValue(statisticsPayload, ClientStatistics.class);
					 clientStatsService.writeStatsForClientRegistration(clientStatistics);
					
					break;
					
				case CLIENT_HB_COUNT_PER_TENANT_PER_FIFTEEN_MINUTE:
					 clientStatistics = objectMapper.readValue(statisticsPayload, ClientStatistics.class);
					 clientStatsService.writeStasForClientHBPerTenant(clientStatistics);					
					
					break;
				
				case ADMIN_SETTINGS_PER_TENANT:	
					
					QHLOGGER.info("ADMIN_SETTINGS_PER_TENANT case:");

					// Admin settings, policy, license, MSSP, tools, onboarding and application
					// control below follow one pattern: parse with the shared mapper, then pass
					// the result straight to the service, with no null check.
					adminSettingStatistics = objectMapper.readValue(statisticsPayload, AdminSettingStatistics.class);

					adminSettingStatsService.updateAdminSettingStats(adminSettingStatistics);
					
					break;
					
				case POLICIES_CREATED_COUNT_PER_TENANT:
					
					QHLOGGER.info("POLICIES_CREATED_COUNT_PER_TENANT case:");
					
					policyCreateStatistics = objectMapper.readValue(statisticsPayload, PolicyCreateStatistics.class);
					
					policyStatsService.writePolicyCreateStats(policyCreateStatistics);
					
					break;
					
				case POLICIES_UPDATED_COUNT_PER_HOUR_PER_TENANT:			
					
					QHLOGGER.info("POLICIES_UPDATED_COUNT_PER_HOUR_PER_TENANT case:");
					
					policyUpdateStatistics = objectMapper.readValue(statisticsPayload, PolicyUpdateStatistics.class);
					
					policyStatsService.writePolicyUpdateStats(policyUpdateStatistics);
					
					break;
					
					
				case LICENSE_SYNC_COUNT_PER_TENANT:
					
					QHLOGGER.info("LICENSE_SYNC_COUNT_PER_TENANT case:");

					licenseStatistics = objectMapper.readValue(statisticsPayload, LicenseSyncStatistics.class);

					licenseStatsService.licenseSyncCountStats(licenseStatistics);
					
					break;

					
				case MSSP_STATS_PER_DAY:
					
					QHLOGGER.info("MSSP_STATS_PER_DAY case:");
					
					msspStatistics =objectMapper.readValue(statisticsPayload, MSSPStatistics.class);
					
					msspStatsService.updateMSSPStats(msspStatistics);
					
					break;
					
				case TOOLS_DOWNLOAD_STATS_PER_TENANT:
					
					QHLOGGER.info("TOOLS_DOWNLOAD_STATS_PER_TENANT case:");
					
					toolsStatistics = objectMapper.readValue(statisticsPayload, ToolsStatistics.class);
					toolsStatsService.insertToolsStatistics(toolsStatistics);	
					
					break;
					
				case ONBOARDING_STATS:
					
					QHLOGGER.info("ONBOARDING_STATS case:");
					onboardingStatistics = objectMapper.readValue(statisticsPayload, OnboardingStatistics.class);
					onboardingStatsService.saveOnboardingStats(onboardingStatistics);
					
					break;
				case APPCTRL_CUSTOM_SIGNATURES_PER_TENANT:
					
					QHLOGGER.info("APPCTRL_CUSTOM_SIGNATURES_PER_TENANT case:");
				
					applicationControlStats = objectMapper.readValue(statisticsPayload, ApplicationControlStats.class);
					appCtrlStatsService.insertCustomAppSignatureStats(applicationControlStats);
					break;
										
				// A constant can reach this branch only if the feature check returned true for it.
				// That check's own default branch returns false, so any constant here must also be
				// listed in the feature check's switch.
				default:
					QHLOGGER.info("Invalid Eps statistics Id");
					break;
			}
			

		} 
		catch(Exception e)
		{
			// Every exception, including those from the service calls, ends here. It is logged and
			// not rethrown, so the caller cannot tell a dropped message from a stored one.
			QHLOGGER.error("Exception "+e);
		}

		// Reached after a normal break or a caught exception, but skipped by each early return
		// above.
		QHLOGGER.info("handleEpsStatistics exit.");
	}

	/**
	 * Maps a statistics id to one boolean flag of the cached configuration, with several ids
	 * grouped under one flag; for example, all five client ids read isClients. It returns false
	 * when there is no configuration, when the id has no matching case, or when anything throws,
	 * including an id outside the enum's range.
	 */
	private boolean checkWhetherFeatureIsOn(int statisticsId) {

		boolean retVal = false;
		try {
			EpsStatsConfigurationDTO epsStatsConfiguration = null;
			epsStatsConfiguration = getEpsStatsProperties(epsStatisticsProperties.getStatisticsDB());
			if (null == epsStatsConfiguration) {
				QHLOGGER.info("No eps stats configuration data found");
				return retVal;
			}

			// An out-of-range id throws ArrayIndexOutOfBoundsException here; the catch below turns
			// that into false.
			EnumStatisticsId enumStatisticsId = EnumStatisticsId.values()[statisticsId];

			switch (enumStatisticsId) {

			case PACKAGER_COUNT_PER_TENANT:
			case NOTIFY_INSTALL_COUNT_PER_DAY_PER_TENANT:
			case REMOTE_INSTALL_COUNT_PER_DAY_PER_TENANT:
			case DOWNLOADS_COUNT_PER_HOUR_PER_TENANT:

				// The four deployment ids share one flag, so switching it off skips packager,
				// notify, remote-install and download counts together.
				retVal = epsStatsConfiguration.isDeployment();
				break;

			case EXPORT_PER_DAY_PER_MODULE_PER_TENANT:
				retVal = epsStatsConfiguration.isExport();
				break;

			case EMAIL_SENT_PER_HOUR_PER_TENANT:
				retVal = epsStatsConfiguration.isNotifications();
				break;

			case USER_COUNT_PER_TENANT:
			case USER_ROLES_COUNT_PER_TENANT:
			case IMPORT_USER_COUNT_PER_TENANT:
			case USER_ROLE_MODIFY_COUNT_PER_HOUR_PER_TENANT:
			case USER_MODIFY_COUNT_PER_HOUR_PER_TENANT:
				retVal = epsStatsConfiguration.isUsers();
				break;
				
			case REPORTS_COUNT_PER_CLIENT:
			case REPORTS_COUNT_PER_TENANT:
			case REPORTS_QUERIES_COUNT:
				retVal = epsStatsConfiguration.isReports();
				break;
				
			case CLIENT_COMMON_STATS_PER_TENANT:
			case CLIENT_LAST_CONNECTED_PER_TENANT:
			case CLIENT_ACTION_COMMAND_PER_TENANT_PER_HOUR:
			case CLIENT_REGISTRATION_PER_HOUR:
			case CLIENT_HB_COUNT_PER_TENANT_PER_FIFTEEN_MINUTE:
				retVal = epsStatsConfiguration.isClients();
				break;
				
			case ADMIN_SETTINGS_PER_TENANT:	
				retVal = epsStatsConfiguration.isSettings();
				break;
			
			case POLICIES_CREATED_COUNT_PER_TENANT:			
			case POLICIES_UPDATED_COUNT_PER_HOUR_PER_TENANT:			
					
				retVal = epsStatsConfiguration.isPolicy();
				break;
				
			case LICENSE_SYNC_COUNT_PER_TENANT:
				retVal = epsStatsConfiguration.isLicenseSync();
				break;
				
			case MSSP_STATS_PER_DAY:
				retVal = epsStatsConfiguration.isMssp();
				break;
			case TOOLS_DOWNLOAD_STATS_PER_TENANT:
				retVal = epsStatsConfiguration.isDownloads();
				break;
			case ONBOARDING_STATS:
				retVal=epsStatsConfiguration.isOnBoarding();
				break;
			case APPCTRL_CUSTOM_SIGNATURES_PER_TENANT:
				retVal=epsStatsConfiguration.isAppCtrl();
				break;
				
			default:
				QHLOGGER.error("Invalid statisticsId");
				break;
			}
		} catch (Exception e) {
			QHLOGGER.error("Exception occurred " + e);
		}
		return retVal;

	}

	/**
	 * Parses the payload as deployment statistics and lets any parse exception propagate to
	 * handleEpsStatistics. The null it can return is only logged here; the caller handles it.
	 */
	private NotifyDeploymentStatistics handleNotifyEpsStatisticsForDeployment(String statisticsPayload)
			throws Exception {

		NotifyDeploymentStatistics notifyDeploymentStatistics = null;

		notifyDeploymentStatistics = objectMapper.readValue(statisticsPayload, NotifyDeploymentStatistics.class);

		if (null == notifyDeploymentStatistics) {
			QHLOGGER.info("payload can't be casted deployment kafka payload");
		}

		return notifyDeploymentStatistics;
	}

	/**
	 * Returns the parsed export statistics, or null if parsing throws. Callers treat null as an
	 * invalid payload.
	 */
	private ExportStatistics handleEPSExportStatistics(String statisticsPayload) {
		
	ExportStatistics exportStatistics = null;
		try {
			exportStatistics = objectMapper.readValue(statisticsPayload, ExportStatistics.class);
		} catch (Exception e) {
			QHLOGGER.error("Payload casting failed in exportStatistics "+e);
		}
		return exportStatistics;
	}
	
	/**
	 * Returns at once. The post runs later on the pool CompletableFuture.supplyAsync uses by
	 * default, and the returned future is discarded, so callers never see whether it succeeded.
	 */
	@Override
	public void sendStatistics(EpsStatisticsMetadata epsStatisticsMetadata) {
		
		UemStatsActionDTO uemStatsAction = new UemStatsActionDTO();
		// The payload is wrapped before the async task starts, so the task only reads the wrapper
		// and does not touch the metadata object again.
		uemStatsAction.setPayloadFromObject(epsStatisticsMetadata);
		CompletableFuture.supplyAsync(() -> {
						
			try {
				QHLOGGER.debug("Payload for statistics "+objectMapper.writeValueAsString(uemStatsAction));				
				// A new RestTemplate is built for every send and posts the wrapper to the
				// configured stats URL. The response body is ignored.
				RestTemplate restTemplate = new RestTemplate();
				restTemplate.postForObject(epsStatisticsProperties.getStatsApiUrl(), uemStatsAction, String.class);
				
			} catch (Exception e) {
				// Serializing the wrapper for the error message can itself throw. This inner try
				// keeps that failure from escaping the task as well.
				try {
					QHLOGGER.error("Sending Eps Statistics "+objectMapper.writeValueAsString(uemStatsAction)+"to server is failed "+e);
				}
				catch(Exception e1)
				{
					QHLOGGER.error("Exception: " + e1);
				}
			}			
			
			// The task always completes with true, whether or not the post succeeded.
			return true;
						
		});
	
	}
	
	/**
	 * Every configuration read goes through the cache service, keyed by the statistics database
	 * name from properties.
	 */
	private EpsStatsConfigurationDTO getEpsStatsProperties(String statsDB) {
		return epsStatsConfCache.getEpsStatsProperties(statsDB);
	}
	
	
	/* (non-Javadoc)
	 * @see com.bratavio.epscloud.stats.common.service.EpsStatsService#getEpsStatsConfiguration(java.lang.String)
	 */
	@Override
	public EpsStatsConfigurationDTO getEpsStatsConfiguration(String tenantId) {
	    
	     EpsStatsConfigurationDTO epsStatsConfiguration = null;
	        
	        // The lookup happens before the tenant is set on RequestInfoHolder, so the tenantId
	        // argument can only affect code that runs after this call, not this lookup.
	        epsStatsConfiguration = getEpsStatsProperties(epsStatisticsProperties.getStatisticsDB());
	        RequestInfoHolder.setTenantId(tenantId);
	        return epsStatsConfiguration; 
	     
	}
	
	@Override
	public void saveEpsStatisticsConfiguration(EpsStatsConfigurationDTO epsStatsConfiguration, String tenantId) {
		// The tenant is set first so the DAO read and save below run after it is in place.
		RequestInfoHolder.setTenantId(tenantId);
		EpsStatsConfigurationDTO epsStatsConfInDB = epsStatsDAO.getEpsStatsConfiguration();
		if (null != epsStatsConfInDB){
			// Copies the stored record's id onto the caller's object, so the save carries that id
			// instead of the incoming one. When nothing is stored, the incoming id is kept
			// unchanged.
			epsStatsConfiguration.setId(epsStatsConfInDB.getId());
		}
		epsStatsDAO.saveEpsStatsConfiguration(epsStatsConfiguration);
	}
	
	/**
	 * Same contract as the export helper: any parse failure is logged and becomes a null return,
	 * which each user case checks before calling userStatsService.
	 */
	private CommonUserStatistics handleEPSUserStatistics(String statisticsPayload) {
		
		CommonUserStatistics userStatistics = null;
		try {
			userStatistics = objectMapper.readValue(statisticsPayload, CommonUserStatistics.class);
		} catch (Exception e) {
			QHLOGGER.error("Payload casting failed in userStatistics "+e);
		}
		return userStatistics;
	}



}
