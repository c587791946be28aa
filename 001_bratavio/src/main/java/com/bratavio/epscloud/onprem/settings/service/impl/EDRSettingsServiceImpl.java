/*
 * Stores a tenant's EDR settings and pushes them to the systems that depend on them. A save
 * encrypts the ETF auth key when ETF is enabled and updates the stored record. It then reschedules
 * the Quartz trigger and opens a session and environment on the OS query server. Last, it sends
 * the OS query configuration as an action command to the Windows clients that ClientService lists.
 * A read decrypts the key under the same flag. Outbound HTTPS calls that need timeouts use a
 * per-call Apache client, which closeRequestFactory disposes of in a finally block.
 */
package com.bratavio.epscloud.onprem.settings.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.actioncommand.constant.EnumClientOSPlatform;
import com.bratavio.epscloud.actioncommand.model.ActionCommandRequestDTO;
import com.bratavio.epscloud.actioncommand.model.CSPendingClientActionDTO;
import com.bratavio.epscloud.actioncommand.model.ClientActionCommandDTO;
import com.bratavio.epscloud.actioncommand.service.CSPendingClientActionService;
import com.bratavio.epscloud.actioncommand.service.ClientActionService;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.common.constant.CSPerformActionId;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.dataencryption.model.TenantwiseDataEncryptionDTO;
import com.bratavio.epscloud.dataencryption.service.DataEncryptionService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.licenceinfo.model.LicenceInfoDTO;
import com.bratavio.epscloud.licenceinfo.service.LicenceInfoService;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.onprem.settings.dao.EDRSettingsDAO;
import com.bratavio.epscloud.onprem.settings.model.EDRSettingsDTO;
import com.bratavio.epscloud.onprem.settings.model.OsQueryConfigurations;
import com.bratavio.epscloud.onprem.settings.service.EDRSettingsService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.timezone.dto.TimeZoneDTO;
import com.bratavio.platform.service.timezone.service.TimeZoneService;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.json.JSONObject;
import org.quartz.CronExpression;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;
import org.springframework.web.client.RestTemplate;

@Service
public class EDRSettingsServiceImpl extends BaseServiceImpl<EDRSettingsDTO> implements EDRSettingsService<EDRSettingsDTO> {

	/**
	 * Its calls take no tenant argument; saveOrUpdateSettings and getSettings set the tenant on
	 * RequestInfoHolder before using it.
	 */
	@Autowired
	EDRSettingsDAO<EDRSettingsDTO> edrSettingsDAO;

	/**
	 * Supplies the on-prem tenant id. Tenant lookups in save, scheduling and new-client
	 * configuration use it, as does the health-check tid header, even when a different tenantId is
	 * passed in.
	 */
	@Autowired
	EpsProperties epsProperties;

	@Autowired
	private ClientActionService<ClientActionCommandDTO> clientActionService;

	@Autowired
	private CSPendingClientActionService<CSPendingClientActionDTO> csPendingClientActionService;
	
	@Autowired
	private ClientService<ClientDTO> clientService;

	@Autowired
	private LicenceInfoService licenceInfoService;

	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;

	@Autowired
	private TimeZoneService<TimeZoneDTO> timeZoneService;
	
	@Autowired
	private DataEncryptionService<TenantwiseDataEncryptionDTO> dataEncryptionService;
	
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EDRSettingsServiceImpl.class);

	/**
	 * The passed DTO is changed in place, so after the call its ETF auth key holds the encrypted
	 * form. The response carries only the DTO's updated timestamp, read after the save.
	 */
	@Override
	public UpdateResponseDTO saveOrUpdateSettings(EDRSettingsDTO edrSettings, String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		String encryptDecryptKey = null;
		// Encryption depends on the ETF flag being exactly 1; with ETF off the key is saved as
		// given, and getSettings decrypts under the same condition.
		if(null != edrSettings && 1 == edrSettings.getEnableETFSettings()) {
			encryptDecryptKey = dataEncryptionService.getEncryptionKey(tenantId);
			edrSettings.setEtfServerAuthKey(dataEncryptionService.ultraEncryptDataWithKey(edrSettings.getEtfServerAuthKey(), encryptDecryptKey));
		}
		// Copying the stored record's id makes the save target that record; with nothing stored
		// the DTO keeps its own id.
		EDRSettingsDTO edrSettingFromDB = edrSettingsDAO.getSettings();
		if (edrSettingFromDB != null) {
			edrSettings.setId(edrSettingFromDB.getId());
		}
		edrSettingsDAO.save(edrSettings);
		// Runs after the save and catches its parse and platform exceptions, so a scheduling
		// failure does not stop the rest of the save.
		generateNextFireTime(edrSettings);
		// Looked up by the on-prem tenant id, not the tenantId argument. A missing tenant throws
		// QH_ERROR_EPS_CODE_NO_RECORD_FOUND after the settings are already saved.
		TenantDTO tenant = tenantOnBoardingEpsService.getTenant(epsProperties.getOnPremTenantId());
		if(null == tenant) {
			QHLOGGER.error("Tenant not found");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		
		OsQueryConfigurations oSQueryConfigurations = new OsQueryConfigurations();
		oSQueryConfigurations.setEpsRPProductGUID(tenant.getEpsRPProductGUID());
		String osQueryServerAdd = "https://"+edrSettings.getOsServerIpHostname();
		if(null != edrSettings.getOsServerPort() && !edrSettings.getOsServerPort().isEmpty()) {
			osQueryServerAdd += ":"+edrSettings.getOsServerPort();
		}
		if(null != osQueryServerAdd && !osQueryServerAdd.isEmpty()) {
			oSQueryConfigurations.setserverAdd(osQueryServerAdd);
		}
		oSQueryConfigurations.setIsEnabled(edrSettings.getEnableOsQuerySettings());
		QHLOGGER.info("OSQuery Configuration: " +oSQueryConfigurations.toString());
		// Environment creation catches all its own exceptions, so the command below is sent to
		// clients whether or not the OS query server answered.
		createEnvironmentApi(edrSettings, tenantId);
		sendSettingsToCS(oSQueryConfigurations, (int) CSPerformActionId.CS_PERFORM_ACTION_ID_OS_QUERY_SETTING.getCsActionId(), tenantId);
		UpdateResponseDTO updateResponse = new UpdateResponseDTO();
		updateResponse.setUpdatedTs(edrSettings.getUpdatedTs());
		QHLOGGER.info("Exit");
		return updateResponse;
	}

	/**
	 * Talks to the OS query server in two steps. A GET on the session endpoint returns a token in
	 * its JSON body, and that token then authorises a POST to the environments endpoint. The
	 * session call identifies the tenant by the tenantId argument; the environment call uses the
	 * tenant's RP product GUID. Every failure is only logged, so the caller never sees it.
	 */
	private void createEnvironmentApi(EDRSettingsDTO edrSettings, String tenantId) {
		String url = null;
		HttpHeaders headers = null;
		RestTemplate restTemplate = null;
		ResponseEntity<? extends Object> response = null;
		try {
			restTemplate = new RestTemplate(clientHttpRequestFactory());
			url = "https://" + edrSettings.getOsServerIpHostname() + ":" + edrSettings.getOsServerPort()	+ "/livequery/api/v1/session";

			headers = new HttpHeaders();
			// The session request is identified only by these headers; tid and the email value are
			// both built from the tenantId argument.
			headers.set("tid", tenantId);
			headers.set("firstName", "test");
			headers.set("email", "epsp-" + tenantId + "@mail.example");
			headers.set("product", "epsp");
			response = restTemplate.exchange(url,
					HttpMethod.GET,
					new HttpEntity<Object>(headers),
					String.class);

			// RestTemplate's default error handler throws on 4xx and 5xx statuses, which lands in
			// the catch below; this branch separates 200 from other successful codes.
			if ((null) != response && (HttpStatus.OK == response.getStatusCode())) {
				QHLOGGER.info("Get session api success response:" + response.getStatusCode());
				// Only the token field of the parsed object is used; if it is missing, the Bearer
				// header carries the text null.
				Map<String, String> sessionApiResponse = new ObjectMapper().readValue(response.getBody().toString(), Map.class);
				String token = sessionApiResponse.get("token");
				// A QHEPSException thrown here is caught by this method's own catch and logged, so
				// it never reaches saveOrUpdateSettings.
				TenantDTO tenant = tenantOnBoardingEpsService.getTenant(tenantId);
				if(null == tenant) {
					QHLOGGER.error("Tenant not found");
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
				}
				response = null;
				url = "https://" + edrSettings.getOsServerIpHostname() + ":" + edrSettings.getOsServerPort()	+ "/livequery/api/v1/environments";
				JSONObject tokenReqJson = new JSONObject();
				tokenReqJson.put("loggingInterval", 300);
				tokenReqJson.put("queryInterval", 20);
				tokenReqJson.put("configInterval", 300);
				String tokenRequestPayload = tokenReqJson.toString();

				headers = new HttpHeaders();
				headers.setContentType(MediaType.APPLICATION_JSON);
				headers.set("Authorization", "Bearer " + token);
				headers.set("tid", tenant.getEpsRPProductGUID());
				headers.set("product", "epsp");
				response = restTemplate.exchange(url,
						HttpMethod.POST,
						new HttpEntity<Object>(tokenRequestPayload, headers),
						String.class);

				if ((null) != response && (HttpStatus.OK == response.getStatusCode())) {
					QHLOGGER.info("Environment created successfully. Response code:" + response.getStatusCode());
				} else {
					QHLOGGER.error("Failed to create Environment. Response code:" + response.getStatusCode());
				}
			} else {
				QHLOGGER.info("Get session api failure response:" + response.getStatusCode());
			}
		} catch (Exception e) {
			QHLOGGER.info("Error occured while creating environment:" + e.getMessage());
		} finally {
			// Runs on every path so the client built by clientHttpRequestFactory is released; a
			// null restTemplate, left when the factory failed, is skipped.
			closeRequestFactory(restTemplate);
		}

	}

	/**
	 * Returns null when nothing is stored. The ETF auth key comes back decrypted only when the
	 * stored ETF flag is 1.
	 */
	@Override
	public EDRSettingsDTO getSettings(String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		EDRSettingsDTO edrSettings = null;
		String encryptDecryptKey = null;
		edrSettings = edrSettingsDAO.getSettings();
		if(null != edrSettings && 1 == edrSettings.getEnableETFSettings()) {
			encryptDecryptKey = dataEncryptionService.getEncryptionKey(tenantId);
			edrSettings.setEtfServerAuthKey(dataEncryptionService.ultraDecryptDataWithKey(edrSettings.getEtfServerAuthKey(), encryptDecryptKey));
		}
		return edrSettings;
	}

	/**
	 * Probes each enabled server and reports reachability under its own key: etfResponse or
	 * osQueryResponse. A disabled section adds no key, so a null DTO or both sections off gives an
	 * empty map. A probe error maps to false rather than raising an exception. The auth key is
	 * sent exactly as passed.
	 */
	@Override
	public Map<String, Boolean> testConnection(EDRSettingsDTO edrSettings) throws QHPlatformException {
		QHLOGGER.info("Entry");
		Map<String, Boolean> responseMap = new HashMap<>();
		String url = null;
		HttpHeaders headers = null;
		RestTemplate restTemplate = null;
		String etfResponse = null ;
		String osQueryResponse = null;
		ResponseEntity<? extends Object> response = null;
		if(null != edrSettings) {
			if(1 == edrSettings.getEnableETFSettings()) {
				url = "https://" + edrSettings.getEtfServerIpHostname() + ":" + edrSettings.getEtfServerPort()	+ "/organisations";				
				headers = new HttpHeaders();
				headers.set("Authorization", edrSettings.getEtfServerAuthKey());
				headers.setAccept(Arrays.asList(MediaType.APPLICATION_JSON));

				// This probe uses a plain RestTemplate, so it runs without the 6000 ms timeouts
				// and has no pooled client to close.
				restTemplate = new RestTemplate();
				try {
					response = restTemplate.exchange(url,
							HttpMethod.GET,
							new HttpEntity<Object>(headers),
							List.class);					
				} catch(Exception e) {
					QHLOGGER.error("Test Connection to ETF server failed" + e.getMessage());
				}
				// Any non-null response counts as success, because error statuses throw inside
				// exchange and leave response null.
				if((null) != response) {
					etfResponse = response.getBody().toString();
					QHLOGGER.error("Successfully connected to ETF server");
				}else {
					etfResponse = null;
				}
				responseMap.put("etfResponse", null!=etfResponse ? true : false);

			}
			if(1 == edrSettings.getEnableOsQuerySettings()) {
				// Reset so that a response left over from the ETF probe cannot count as an OS
				// query success.
				response=null;
				url = "https://" + edrSettings.getOsServerIpHostname() + ":" + edrSettings.getOsServerPort()	+ "/livequery/api/v1/healthcheck";				
				headers = new HttpHeaders();
				headers.set("tid", epsProperties.getOnPremTenantId());
				headers.set("product", "epsp");
				try {
					// Building the factory inside try makes a factory failure count as a failed
					// probe; finally closes it either way.
					restTemplate = new RestTemplate(clientHttpRequestFactory());
					response = restTemplate.exchange(url, HttpMethod.GET, new HttpEntity<Object>(headers),String.class);
										
				} catch(Exception e) {
					QHLOGGER.error("Test Connection to TLS server failed" + e.getMessage());
				} finally {
					closeRequestFactory(restTemplate);
				}
				if((null) != response && (HttpStatus.OK == response.getStatusCode())) {
					osQueryResponse = "";
					QHLOGGER.error("Successfully connected to TLS server");
				}else {
					osQueryResponse = null;
				}
				responseMap.put("osQueryResponse", null!=osQueryResponse ? true : false);

			}

		}
		return responseMap;
	}

	/**
	 * Posts the settings as an action command to the tenant's Windows clients and records the
	 * result as a pending admin-setting action. The record goes through the failure handler if
	 * perfromClientAction threw, and through the success handler otherwise. With no clients, the
	 * command is still posted with an empty GUID list, but no record is written.
	 */
	public void sendSettingsToCS(Object settings, int csPerformActionId, String tenantId) {
		QHLOGGER.info("Entry");
		ActionCommandRequestDTO actionCommandRequest = new ActionCommandRequestDTO();
		List<ClientDTO> activeWindowsClients = clientService.getAllWindowOsClientsGuids(tenantId);
		
		List<String> listOfAllGuids = activeWindowsClients.stream()
				.map(client -> client.getClientGuid())
				.collect(Collectors.toList());
		
		boolean isCsPostFailed = false;
		if(null != listOfAllGuids) {
			actionCommandRequest.setCmdId(csPerformActionId);
			actionCommandRequest.setClientGUIDs(listOfAllGuids);
			actionCommandRequest.setSettings(settings);
			try {
				// A failure only sets isCsPostFailed, so the save is not aborted and the pending
				// record below captures the failure.
				clientActionService.perfromClientAction(actionCommandRequest, tenantId);
			} catch (Exception e) {
				QHLOGGER.error("performClientAction failed: configuration"+e.getMessage());
				isCsPostFailed = true;
			}
		}
		if(null != settings) {
			if(!listOfAllGuids.isEmpty()) {
				CSPendingClientActionDTO csPendingCommandAction = new CSPendingClientActionDTO();
				csPendingCommandAction.setClientGuidList(listOfAllGuids);
				// The byte cast keeps the low eight bits, so an action id above 127 would be
				// stored as a negative value.
				csPendingCommandAction.setActionId((byte) csPerformActionId);
				csPendingCommandAction.setAdminSetting(true);
				csPendingCommandAction.setClientGuid(null);
				if(isCsPostFailed) {
					csPendingClientActionService.handleSendActionToCSFailure(csPendingCommandAction, tenantId);
				}else {
					csPendingClientActionService.handleSendActionToCSSuccess(csPendingCommandAction, tenantId);
				}
			}
		}
		QHLOGGER.info("Exit");
	}
	
	/**
	 * Builds a seven-field Quartz cron (seconds, minutes, hours, day of month, month, day of week,
	 * year) from the start time and frequency. It finds the next fire time in the on-prem tenant's
	 * zone, then rebuilds the cron from that time. Both are stored under EpsEtfHashesTrigger.
	 * After a caught exception nothing is stored.
	 */
	public void generateNextFireTime(EDRSettingsDTO  edrSettings) {
		List<Object> cronExpList = new ArrayList<>();
		cronExpList.add(0);
		cronExpList.add(edrSettings.getStartMin());
		cronExpList.add(edrSettings.getStartHrs());
		cronExpList.add("?");
		cronExpList.add("*");//month
		// Example: a start of 2:30 with frequency 1 gives 0 30 2 ? * * * (daily). Any other
		// frequency with weekday 3 gives 0 30 2 ? * 3 *, where Quartz counts Sunday as 1.
		if(1 == edrSettings.getFrequency()) {
			cronExpList.add("*"); //daily
		}else {
			cronExpList.add(edrSettings.getWeekday()); //weekly
		}
		cronExpList.add("*");//year
		String cronExp = cronExpList.stream().map(String::valueOf).collect(Collectors.joining(" "));
		try {
			TenantDTO tenantDTO = tenantOnBoardingEpsService.getTenant(epsProperties.getOnPremTenantId());
			List<TimeZoneDTO> timeZoneList=null;
			if(null !=tenantDTO) {
				timeZoneList=timeZoneService.getTimeZone(tenantDTO.getTimezoneId(), null, null, null);
			}
			// Only the first matching zone is used. Its offset string goes to
			// TimeZone.getTimeZone, which falls back to GMT for a string it cannot parse.
			String timeZoneOffset=timeZoneList.get(0).getOffSet();
			CronExpression cronExpression =new CronExpression(cronExp);
			cronExpression.setTimeZone(TimeZone.getTimeZone(timeZoneOffset)); 
			Date nextFireTime=cronExpression.getNextValidTimeAfter(new Date());
			cronExpList = new ArrayList<>();
			cronExpList.add(0);
			// The deprecated Date getters read the fire time in the JVM default zone, not the
			// tenant zone used to evaluate the cron.
			cronExpList.add(nextFireTime.getMinutes());
			cronExpList.add(nextFireTime.getHours());
			cronExpList.add("?");
			cronExpList.add("*");//month
			if(1 == edrSettings.getFrequency()) {
				cronExpList.add("*"); //daily
			}else {
				// Date.getDay counts Sunday as 0 and Quartz counts it as 1; for a Tuesday fire
				// time, getDay gives 2, so the cron field is 3.
				cronExpList.add(nextFireTime.getDay()+1); //weekly
			}		
			cronExpList.add("*");//year
			cronExp = cronExpList.stream().map(String::valueOf).collect(Collectors.joining(" "));			
			edrSettingsDAO.updateNextFireTime("EpsEtfHashesTrigger", cronExp,nextFireTime);
		}catch(ParseException e){
			QHLOGGER.error("Parsing Exception: "+e.getMessage());
		}catch (QHEPSException e) {
			QHLOGGER.error("QHEPSException Exception: "+e.getMessage());
		}catch (QHPlatformException e) {
			QHLOGGER.error("QHPlatformException Exception: "+e.getMessage());
		}
	}
	
	/**
	 * Returns null when clientGuid or tenantId is null, or when the client or its OS is unknown.
	 * Otherwise a configuration is built only for a Windows client whose licence product edition
	 * equals 5 and whose stored settings enable OS query. Every other case returns null, including
	 * an exception during the checks.
	 */
	@Override
	public OsQueryConfigurations getOsQueryConfigurationForNewlyRegisteredClient(String clientGuid, String tenantId) {
		QHLOGGER.info("Entry");
		if (null != clientGuid && null != tenantId) {
			RequestInfoHolder.setTenantId(tenantId);
			TenantDTO tenant = null;
			try {
				tenant = tenantOnBoardingEpsService.getTenant(epsProperties.getOnPremTenantId());
			} catch (QHPlatformException e1) {
				QHLOGGER.error("Error occured while getting tenant detail");
			}
			// A missing or failed tenant lookup is only logged; the configuration is still built,
			// just without the RP product GUID.
			if (null == tenant) {
				QHLOGGER.error("Tenant not found");
			}
			OsQueryConfigurations oSQueryConfigurations = null;
			ClientDTO clientDTO = clientService.getClientByGuid(clientGuid, tenantId);
			if (null != clientDTO && (null != clientDTO.getClientOs())) {
				try {
					LicenceInfoDTO dbLicenceInfo = licenceInfoService.getLicenceInfo(tenantId);
					if ((EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId() == clientDTO.getClientOs().getPlatformId())
							&& (5 == dbLicenceInfo.getGeneralLicenceInfo().getProductEdition())) {
						EDRSettingsDTO edrSettings = getSettings(tenantId);
						if (!(ObjectUtils.isEmpty(edrSettings)) && (1 == edrSettings.getEnableOsQuerySettings())) {
							String osQueryServerAdd = "https://" + edrSettings.getOsServerIpHostname();
							if (StringUtils.isNotEmpty(edrSettings.getOsServerPort())) {
								osQueryServerAdd += ":" + edrSettings.getOsServerPort();
							}
							oSQueryConfigurations = new OsQueryConfigurations();
							if (StringUtils.isNotEmpty(osQueryServerAdd.trim())) {
								oSQueryConfigurations.setserverAdd(osQueryServerAdd);
							}
							if (null != tenant && StringUtils.isNotEmpty(tenant.getEpsRPProductGUID())) {
								oSQueryConfigurations.setEpsRPProductGUID(tenant.getEpsRPProductGUID());
							}
							oSQueryConfigurations.setIsEnabled(edrSettings.getEnableOsQuerySettings());
						}
					}
				} catch (Exception e) {
					QHLOGGER.error("Error occured while getting EDR settings " + e.getMessage());
				}
			} else {
				QHLOGGER.error("ClientDetails are Not available");
				return null;
			}
			QHLOGGER.info("Exit");
			return oSQueryConfigurations;
		}
		QHLOGGER.error("ClientGuid and tenantId received as empty");
		return null;
	}
	
	/**
	 * Wraps a new Apache CloseableHttpClient with 6000 ms connect and read timeouts. Each call
	 * creates a separate client, so every RestTemplate built from it must be passed to
	 * closeRequestFactory afterwards.
	 */
	private ClientHttpRequestFactory clientHttpRequestFactory() throws KeyManagementException, NoSuchAlgorithmException, KeyStoreException{
		
        CloseableHttpClient httpClient = HttpClients.custom().build();

        HttpComponentsClientHttpRequestFactory factory = new HttpComponentsClientHttpRequestFactory();
        factory.setHttpClient(httpClient);
        factory.setReadTimeout(6000);
        factory.setConnectTimeout(6000);
        return factory;
}

	/**
	 * Closes the Apache client that clientHttpRequestFactory built for one call.
	 */
	private void closeRequestFactory(RestTemplate restTemplate) {
		// HttpComponentsClientHttpRequestFactory implements DisposableBean, and its destroy closes
		// the wrapped client. A plain RestTemplate's default factory does not, so nothing is done
		// for it. A close error is logged, not thrown, so it cannot replace the caller's outcome.
		if (null != restTemplate && restTemplate.getRequestFactory() instanceof DisposableBean) {
			try {
				((DisposableBean) restTemplate.getRequestFactory()).destroy();
			} catch (Exception e) {
				QHLOGGER.error("Error while closing http client : " + e.getMessage());
			}
		}
	}
	


}
