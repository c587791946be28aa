/*
 * Scheduled job that pulls threat hashes from an external server set in the on-prem tenant's EDR
 * settings and turns them into an automated bulk search. performJob posts a JSON filter built from
 * those settings, splits the reply into one hash per line and caps the count. It then saves the
 * search through EthSearchService, stores it as scan settings via the controller and pushes those
 * settings to CS. If the server cannot be reached, the job's trigger moves one hour ahead and a
 * dashboard alert is raised. If hashes were cut off, an activity log entry is written under the
 * first Super Admin user.
 */
package com.bratavio.epscloud.epsquartz.job;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.common.constant.CSPerformActionId;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.configuration.ethsearch.model.EthSearchDTO;
import com.bratavio.epscloud.configuration.ethsearch.service.EthSearchService;
import com.bratavio.epscloud.dashboard.service.DashboardNotificationService;
import com.bratavio.epscloud.dataencryption.model.TenantwiseDataEncryptionDTO;
import com.bratavio.epscloud.dataencryption.service.DataEncryptionService;
import com.bratavio.epscloud.epsquartz.dao.EpsQuartzDAO;
import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.epscloud.epsuser.role.model.EPSUserRoleDTO;
import com.bratavio.epscloud.epsuser.role.service.EPSUserRoleService;
import com.bratavio.epscloud.epsuser.service.EPSUserService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.ethssettings.controller.OnDemandEthScanSettingsControllerV1;
import com.bratavio.epscloud.ethssettings.model.BulkEthSettingsDTO;
import com.bratavio.epscloud.ethssettings.model.OnDemandEthScanSettingsDTO;
import com.bratavio.epscloud.ethssettings.model.QueryDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.onprem.settings.model.EDRSettingsDTO;
import com.bratavio.epscloud.onprem.settings.service.impl.EDRSettingsServiceImpl;
import com.bratavio.epscloud.reports.ethscan.constant.EnumEthHashType;
import com.bratavio.epscloud.reports.ethscan.constant.EnumEthSearchMode;
import com.bratavio.epscloud.reports.ethscan.constant.EnumEthSearchType;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.quartz.job.AbstractQuartzJob;
import com.bratavio.platform.service.activitylog.dto.ActivityLogDTO;
import com.bratavio.platform.service.activitylog.service.ActivityLogService;
import com.bratavio.platform.service.notification.constant.NotificationType;
import com.bratavio.platform.service.timezone.dto.TimeZoneDTO;
import com.bratavio.platform.service.timezone.service.TimeZoneService;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.quartz.JobDataMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

@Service
public class EpsEtfHashesJob extends AbstractQuartzJob {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EpsEtfHashesJob.class);

	@Autowired
	EDRSettingsServiceImpl edrSettingsServiceImpl;

	@Autowired
	private EpsProperties epsProperties;

	@Autowired
	private EthSearchService<EthSearchDTO> ethSearchService;

	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;

	@Autowired
	private TimeZoneService<TimeZoneDTO> timeZoneService;

	@Autowired
	private EpsQuartzDAO epsQuartzDAO;

	@Autowired
	private DashboardNotificationService dashboardNotificationService;

	@Autowired
	private OnDemandEthScanSettingsControllerV1 onDemandEthScanSettingsController;

	@Autowired
	private ActivityLogService<ActivityLogDTO> activityLogService;

	@Autowired
	private EPSUserRoleService<EPSUserRoleDTO> epsUserRoleService;

	@Autowired
	EPSUserService<EPSUserDTO> epsUserService;

	@Autowired
	private DataEncryptionService<TenantwiseDataEncryptionDTO> dataEncryptionService;

	ObjectMapper objectMapper = new ObjectMapper();

	@SuppressWarnings("unchecked")
	@Override
	public void performJob(JobDataMap dataMap) throws Exception {
		QHLOGGER.info("Entry");
		String tenantId = epsProperties.getOnPremTenantId();
		EDRSettingsDTO edrSettings = edrSettingsServiceImpl.getSettings(tenantId);
		// Without settings or a host name no request can be built, so the run ends quietly.
		if (null == edrSettings || null == edrSettings.getEtfServerIpHostname()) {
			QHLOGGER.info("Kindly configure EDR settings first");
			return;
		}
		// Only a flag value of exactly 1 enables the fetch; any other value skips straight to the
		// exit log.
		if (1 == edrSettings.getEnableETFSettings()) {
			String apiUrl = "https://" + edrSettings.getEtfServerIpHostname() + ":"
					+ edrSettings.getEtfServerPort() + "/attributes/restSearch";
			// Configured hash-type codes become names joined under an OR filter, so only those
			// hash kinds are requested.
			List<String> hashTypeList = getTypeList(edrSettings.getHashType());
			JSONObject typeObj = new JSONObject();
			typeObj.put("OR", hashTypeList);
			JSONObject json = new JSONObject();
			// Sends "last" as "1d", the configured threat level and the type filter, and asks for
			// the "hashes" return format; the reply is read as plain text.
			json.put("returnFormat", "hashes");
			json.put("last", "1d");
			json.put("threat_level_id", edrSettings.getThreatLevel());
			json.put("type", typeObj);
			String body = json.toString();
			HttpHeaders headers_authentication = new HttpHeaders();
			// The stored key is sent unchanged as the Authorization header value.
			headers_authentication.set("Authorization", edrSettings.getEtfServerAuthKey());
			headers_authentication.setAccept(Arrays.asList(MediaType.APPLICATION_JSON));
			headers_authentication.setContentType(MediaType.APPLICATION_JSON);
			HttpEntity<String> entity = new HttpEntity<String>(body, headers_authentication);
			RestTemplate restTemplateAuth = new RestTemplate();
			try {
				// A null reply body would make trim() throw, and the generic catch below only logs
				// that.
				String response = restTemplateAuth.postForObject(apiUrl, entity, String.class);
				QHLOGGER.info("ETF Hashes response is empty: " + response.trim().isEmpty());
				if (!response.trim().isEmpty()) {
					QHLOGGER.info("ETF Hashes found");
					TenantDTO tenantDTO = tenantOnBoardingEpsService.getTenant(tenantId);
					// If no tenant is found, the list stays null and get(0) throws, which ends the
					// run in the generic catch without saving a search.
					List<TimeZoneDTO> timeZoneList = null;
					if (null != tenantDTO) {
						timeZoneList = timeZoneService.getTimeZone(tenantDTO.getTimezoneId(), null, null, null);
					}
					String offSet = timeZoneList.get(0).getOffSet();
					// The tenant's offset goes to CommonUtils.getDate. Its result becomes a suffix
					// of an underscore and fourteen digits, from year down to second, which is
					// appended to the search name.
					long time = CommonUtils.getDate(offSet);
					String version = new SimpleDateFormat("_yyyyMMddHHmmss").format(time);
					// One hash per line. With a limit of 1000 and 1200 lines, the first 1000 are
					// kept while eventSize stays 1200 for the later check.
					String[] hashList = response.split("\n");
					int eventSize = hashList.length;
					if (eventSize > epsProperties.getMaxLimitAutomatedEthSearch()) {
						hashList = Arrays.copyOfRange(hashList, 0, (int) epsProperties.getMaxLimitAutomatedEthSearch());
					}
					BulkEthSettingsDTO bulkEthSettings = new BulkEthSettingsDTO();
					Map<String, String[]> queryMap = new HashMap<>();
					// The whole capped array goes under the single key "hashcode" with search type
					// 2, and then formQueryDTO turns the map into query objects.
					queryMap.put("hashcode", hashList);
					bulkEthSettings.setQuery(queryMap);
					bulkEthSettings.setSearchType((byte) 2);
					List<QueryDTO> query = ethSearchService.formQueryDTO(epsProperties.getOnPremTenantId(),
							bulkEthSettings);
					// The saved search is marked bulk and automated and carries the action type
					// from the EDR settings.
					EthSearchDTO bulkScanConfig = new EthSearchDTO();
					bulkScanConfig.setSearchName("Automated_Search" + version);
					bulkScanConfig.setDescription("Automated Search");
					bulkScanConfig.setQuery(query);
					bulkScanConfig.setActionType(edrSettings.getActionType());
					bulkScanConfig.setSearchMode(EnumEthSearchMode.BULK.getSearchMode());
					bulkScanConfig.setSearchType(EnumEthSearchType.AUTOMATED.getSearchType());
					SaveResponseDTO savedResponseDTO =  ethSearchService.saveEthSearch(bulkScanConfig, epsProperties.getOnPremTenantId());
					// The saved response goes to the controller, its scan settings are read back,
					// and those are sent to CS with the ETH scan action id.
					onDemandEthScanSettingsController.saveEthScanSettings(savedResponseDTO);
					OnDemandEthScanSettingsDTO ethCsSearch =  onDemandEthScanSettingsController.getEthScanSettings();
					edrSettingsServiceImpl.sendSettingsToCS(ethCsSearch,
							(int) CSPerformActionId.CS_PERFORM_ACTION_ID_ETH_SCAN.getCsActionId(), tenantId);
					// Compares the untruncated count, so the log entry is written only when hashes
					// were dropped above.
					if (eventSize > epsProperties.getMaxLimitAutomatedEthSearch()) {
						EPSUserDTO userInfo = getUserInfo();
						// tenantDTO is non-null here, because a null tenant already failed at
						// get(0). The Super Admin's email is decrypted with the tenant id to name
						// the user in the log.
						String userName = dataEncryptionService.ultraDecryptData(userInfo.getEmail(), tenantDTO.getTenantId());
						activityLogService.log(userInfo.getId(), userName,
								"lbl-configuration", "lbl-hashcode-limit-exceeded-for-search",
								Arrays.asList(bulkScanConfig.getSearchName()));
					}
				}
			} catch (ResourceAccessException resourceAccessException) {
				QHLOGGER.error("ResourceAccessException:" + resourceAccessException.getMessage());
				// Sets the next fire time one hour from now, so a failure at 10:15 retries at
				// 11:15. Passing null keeps the stored cron expression.
				Date nextFireTime = Date.from(new Date().toInstant().plus(Duration.ofHours(1)));
				epsQuartzDAO.updateNextFireTime("EpsEtfHashesTrigger", null, nextFireTime);
				QHLOGGER.info("Retry job after 1 hr at " + nextFireTime);
				// Raises an alert on the on-prem tenant's dashboard so the unreachable server is
				// visible.
				dashboardNotificationService.sendNotification(tenantId, NotificationType.ALERT,
						"msg-notif-misp-unreachable", "lbl-go-to-edr", "N");
			}catch(Exception exception) {
				QHLOGGER.error("Exception:" + exception.getMessage());
			}
		}
		QHLOGGER.info("Exit");
	}

	/**
	 * Maps each code through EnumEthHashType to a lower-case name, dropping unknown codes and
	 * keeping duplicates. The MD5 and SHA256 codes give ["md5", "sha256"]. A null list or a null
	 * element throws.
	 */
	private List<String> getTypeList(final List<Integer> hashTypeList) {
		List<String> hashType = new ArrayList<>();
		for (int type : hashTypeList) {
			if (EnumEthHashType.MD5.getEthHashType() == type) {
				hashType.add("md5");
			} else if (EnumEthHashType.SHA1.getEthHashType() == type) {
				hashType.add("sha1");
			} else if (EnumEthHashType.SHA256.getEthHashType() == type) {
				hashType.add("sha256");
			}
		}
		return hashType;
	}

	/**
	 * Finds the "Super Admin" role in the on-prem tenant and throws QHEPSException if it is
	 * missing. It returns the first user holding that role; an empty user list makes get(0) throw.
	 */
	private EPSUserDTO getUserInfo() throws QHPlatformException {
		QHUserRoleDTO qhUserRoleDTO = epsUserRoleService.getUserRoleByName("Super Admin",
				epsProperties.getOnPremTenantId());
		if (qhUserRoleDTO == null) {
			QHLOGGER.error("qh user role not found");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		List<EPSUserDTO> userDTO = epsUserService.getUsersByUserRoleId(qhUserRoleDTO.getId());
		return userDTO.get(0);
	}
}
