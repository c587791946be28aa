/*
 * Spring REST endpoints under /v1/whitelistedapi that start monthly report jobs and
 * post-generation jobs, change a tenant's heartbeat interval, and look up a client by MAC address.
 * Every endpoint except the MAC lookup first checks that the whitelist config status is true and
 * that the caller's address is in the list read through WhitelistedIPServiceImpl; otherwise it
 * throws an access-denied QHEPSException. The MAC lookup instead checks the productKey header
 * against the on-prem tenant's product key. The job endpoints catch and log any exception, so a
 * failed job still returns normally.
 */
package com.bratavio.epscloud.whitelistedIP.controller;

import static com.bratavio.epscloud.whitelistedIP.constant.WhitelistedIPConstant.*;

import com.mongodb.BasicDBObject;
import com.bratavio.epscloud.admin.settings.model.AdminSettingsDTO;
import com.bratavio.epscloud.admin.settings.service.AdminSettingsService;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.dataencryption.model.TenantwiseDataEncryptionDTO;
import com.bratavio.epscloud.dataencryption.service.DataEncryptionService;
import com.bratavio.epscloud.epsquartz.job.EpsMonthlySchReportJob;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.reports.service.SchdReportService;
import com.bratavio.epscloud.whitelistedIP.service.impl.WhitelistedIPServiceImpl;
import com.bratavio.epscloud.whitelistedIPconfig.model.MonthlyJobSpecificTenantDTO;
import com.bratavio.epscloud.whitelistedIPconfig.service.impl.WhitelistedIPConfigServiceImpl;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/v1/whitelistedapi")
public class WhitelistedIPController {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(WhitelistedIPController.class);
	
	@Autowired
	EpsMonthlySchReportJob epsMonthlyJob;
	
	@Autowired
	private WhitelistedIPConfigServiceImpl whitelistedIPConfigService;
	
	@Autowired
	private WhitelistedIPServiceImpl whitelistedIPService;
	
	@Autowired
	private ClientService<ClientDTO> clientService;
	
	@Autowired
	private TenantOnBoardingEpsService tenantService;
	
	@Autowired
	private EpsProperties epsProperties;
	
	@Autowired
	private DataEncryptionService<TenantwiseDataEncryptionDTO> dataEncryptionService;
	
	@Autowired
	private AdminSettingsService<AdminSettingsDTO> adminSettingsService;

	@Autowired
	private SchdReportService schdReportService;
	
	/**
	 * Runs the monthly job for the tenants in the request body.
	 */
	@RequestMapping(value = "/performMonthlyJobForSpecificTenants", method = RequestMethod.POST)
	public void performMonthlyJobForSpecificTenants(@RequestBody List<MonthlyJobSpecificTenantDTO> tenants,HttpServletRequest request) throws QHEPSException {
		if (false == whitelistedIPConfigService.getStatus() || false == whitelistedIPService.getIPAddressList().contains(request.getRemoteAddr())) {
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_ACCESS_IS_DENIED);
		}
		
		QHLOGGER.info("Entry");
		try {
			List<List<String>> csvData = new ArrayList<>();
			String subject = "EPS Cloud Monthly Job Stats for specific month";
			String content = "EPS Cloud Monthly Job Started for specific month";
			// A start email goes out with an empty CSV before the job runs; if the email throws,
			// the job is skipped and the error is only logged.
			schdReportService.sendEmailForMonthlyReportsStatus(subject, content, csvData);
			epsMonthlyJob.executeMonthlyJobForTenantForSpecificMonth(tenants);
		} catch (Exception e) {
			QHLOGGER.error("Exception while running monthly job for specific tenants "+e.getMessage());
		}finally {
			// The stats mail is sent whether or not the job threw, and it counts the requested
			// tenants.
			schdReportService.sendMailForStats(tenants.size(), true, false);
		}
		QHLOGGER.info("Exit");
	}
	
	@RequestMapping(value = "/performMonthlyJobForFailedTenants", method = RequestMethod.POST)
	public void performMonthlyJobForFailedTenants(HttpServletRequest request) throws QHEPSException {
		if (false == whitelistedIPConfigService.getStatus() || false == whitelistedIPService.getIPAddressList().contains(request.getRemoteAddr())) {
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_ACCESS_IS_DENIED);
		}
		
		QHLOGGER.info("Entry");
		try {
			// Passes an empty tenant list with the flag set to true, unlike the specific-tenant
			// endpoint.
			epsMonthlyJob.performMonthlyJobForSpecificTenants(new ArrayList<>(),true);
		} catch (Exception e) {
			QHLOGGER.error("Exception while running monthly job for failed tenants "+e.getMessage());
		}
		QHLOGGER.info("Exit");
	}
	
	@RequestMapping(value = "/getClientDataByMACInfo", method = RequestMethod.GET)
	public ResponseEntity<String> getClientDataByMACInfo(@RequestParam String macId,HttpServletRequest request) throws QHPlatformException{

		// Both the header value and the stored product key are encrypted with the on-prem tenant
		// id and the results are compared. A missing header gives 401 at once.
		String productKeyInHeader = request.getHeader(GET_CLIENT_DETAILS_BY_MACID_HEADER_PRODUCT_KEY);
		TenantDTO tenant = tenantService.getTenant(epsProperties.getOnPremTenantId());
		
		if(null != productKeyInHeader && dataEncryptionService.ultraEncryptData(productKeyInHeader, epsProperties.getOnPremTenantId()).equals(dataEncryptionService.ultraEncryptData(tenant.getProductKey(), epsProperties.getOnPremTenantId()))) {
			Map<String, String> clientDetails = new LinkedHashMap<>();
	
			String groupName = "";
			String epName = "";
			String epIPAddress = "";
			String epsVersion = "";
			String osName = "";
			String osVersion = "";
			String errorCode = "";
			String errorMessage = "";
			
			// The MAC is upper-cased before lookup, so "aa:bb" is searched as "AA:BB".
			ClientDTO clientData = clientService.getClientDataByMACID(macId.toUpperCase());
			
			if(null != clientData) {
				// The group is optional and the OS details may be null, so those fields stay ""
				// when missing. The endpoint name, version and IP are read without a null check.
				if(null != clientData.getClientAgent().getGroup()) {
					groupName = clientData.getClientAgent().getGroup().getGroupName();
				}
				epName = clientData.getClientAgent().getEndpointName();
				epsVersion = clientData.getClientAgent().getClientVersion();
				epIPAddress = clientData.getClientAgent().getIpAddressFromClient();
				if(null != clientData.getClientOs()) {
					osName = clientData.getClientOs().getOsName();
					osVersion = clientData.getClientOs().getOsVersion();
				}
			}else {
				// An unknown MAC still returns 200, with errorCode "404", this message, and every
				// other field "".
				errorCode = String.valueOf(HttpStatus.NOT_FOUND.value());
				errorMessage = "Client is not registered with EPSNG server";
			}
			
			// All eight keys are always written, so the response shape is the same for found and
			// unknown clients. LinkedHashMap keeps this key order in the JSON.
			clientDetails.put(GET_CLIENT_DETAILS_BY_MACID_GROUP_JSON_KEY, groupName);
			clientDetails.put(GET_CLIENT_DETAILS_BY_MACID_EPNAME_JSON_KEY, epName);
			clientDetails.put(GET_CLIENT_DETAILS_BY_MACID_EPIPADDRESS_JSON_KEY, epIPAddress);
			clientDetails.put(GET_CLIENT_DETAILS_BY_MACID_VERSION_JSON_KEY, epsVersion);
			clientDetails.put(GET_CLIENT_DETAILS_BY_MACID_OSNAME_JSON_KEY, osName);
			clientDetails.put(GET_CLIENT_DETAILS_BY_MACID_OSVERSION_JSON_KEY, osVersion);
			clientDetails.put(GET_CLIENT_DETAILS_BY_MACID_ERRORCODE_JSON_KEY, errorCode);
			clientDetails.put(GET_CLIENT_DETAILS_BY_MACID_ERRORMESSAGE_JSON_KEY, errorMessage);
			
			// BasicDBObject's toString renders the map as a JSON string.
			BasicDBObject clientJson = new BasicDBObject(clientDetails);
			
			return new ResponseEntity<>(clientJson.toString(),HttpStatus.OK);
			
		}else {
			return ResponseEntity.status(HttpStatus.UNAUTHORIZED).body("Unauthorized request");	
		}
		
	}
	
	/**
	 * Changes one tenant's heartbeat interval after the whitelist check. The interval is passed on
	 * unchecked.
	 */
	@RequestMapping(value = "/setHeartbeatInterval", method = RequestMethod.POST)
	public void setHeartbeatInterval(@RequestParam String tenantId,@RequestParam int heartbeatInterval,  HttpServletRequest request) throws QHPlatformException {
		
		// Entry is logged before the access check, so rejected calls are logged too.
		QHLOGGER.info("Entry");
		if (false == whitelistedIPConfigService.getStatus() || false == whitelistedIPService.getIPAddressList().contains(request.getRemoteAddr())) {
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_ACCESS_IS_DENIED);
		}
		// Exceptions from the settings service propagate to the caller, unlike the job endpoints.
		adminSettingsService.changeHeartbeatInterval(tenantId, heartbeatInterval, true);
		
	}
	
	@PostMapping("/runPostGenForSpecificTenants")
	public void performPostGenForSpecificTenant(@RequestBody List<String> tenantIds, HttpServletRequest request) throws QHEPSException {
		if(false == whitelistedIPConfigService.getStatus() || false == whitelistedIPService.getIPAddressList().contains(request.getRemoteAddr())) {
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_ACCESS_IS_DENIED);
		}

		QHLOGGER.info("Entry");
		try {
			// Runs post-generation for the given tenant ids with the flag set to false; errors are
			// only logged.
			epsMonthlyJob.performPostGenForTenants(tenantIds,false);
		} catch (Exception e) {
			QHLOGGER.error("Exception while running PostGen for specific tenants " + e.getMessage());
		}
		QHLOGGER.info("Exit");
	}
	
	@PostMapping("/runPostGenForAllTenants")
	public void performPostGenForAllTenants(HttpServletRequest request) throws QHEPSException {
		if(false == whitelistedIPConfigService.getStatus() || false == whitelistedIPService.getIPAddressList().contains(request.getRemoteAddr())) {
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_ACCESS_IS_DENIED);
		}

		QHLOGGER.info("Entry");
		try {
			// An empty list with the flag set to true is the all-tenants form of the call made
			// above.
			epsMonthlyJob.performPostGenForTenants(new ArrayList<>(),true);
		} catch (Exception e) {
			QHLOGGER.error("Exception while running PostGen job for All tenants "+e.getMessage());
		}
		QHLOGGER.info("Exit");
	}
}
