/*
 * Runs the on-premises licence lifecycle: activation, reactivation, periodic synchronisation with
 * a remote licensing endpoint, and licence-related emails. Each remote call serialises a request
 * object to JSON, converts it with PhpOp and the configured crypt key, posts it through a
 * RestTemplate with configured timeouts, converts the reply back and maps it onto a response type.
 * Synchronisation compares the returned licence with the stored LicenceInfoDTO field by field,
 * writes back what differs, and passes a bit mask of change kinds to HandleLicenceService before
 * pushing the licence to patch servers. checkLicenseExpiry turns days-to-expiry into tenant status
 * updates and emails built by sendEmailOnLicenseChange.
 */
package com.bratavio.epscloud.onprem.activation.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.actioncommand.model.ClientActionCommandDTO;
import com.bratavio.epscloud.actioncommand.service.ClientActionService;
import com.bratavio.epscloud.activation.helper.PhpOp;
import com.bratavio.epscloud.activation.service.LicenseSyncService;
import com.bratavio.epscloud.activation.service.impl.ActivationServiceImpl;
import com.bratavio.epscloud.common.model.FieldValueDTO;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.dashboard.service.DashboardNotificationService;
import com.bratavio.epscloud.epsemail.constants.EnumEmailFor;
import com.bratavio.epscloud.epsemail.service.EpsEmailService;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.epsquartz.constant.EpsQuartzConstant;
import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.epscloud.epsuser.service.EPSUserService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.licenceinfo.model.FilesandboxLicenceInfoDTO;
import com.bratavio.epscloud.licenceinfo.model.GeneralLicenceInfoDTO;
import com.bratavio.epscloud.licenceinfo.model.LicenceInfoDTO;
import com.bratavio.epscloud.licenceinfo.service.HandleLicenceService;
import com.bratavio.epscloud.licenceinfo.service.LicenceInfoService;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.onprem.activation.model.ActivationOnprem;
import com.bratavio.epscloud.onprem.activation.model.ActivationResponseOnprem;
import com.bratavio.epscloud.onprem.activation.model.LicenseSynch;
import com.bratavio.epscloud.onprem.activation.model.OSInfoDTO;
import com.bratavio.epscloud.onprem.activation.model.ReActivationOnprem;
import com.bratavio.epscloud.onprem.activation.model.SynchResponse;
import com.bratavio.epscloud.onprem.activation.service.ActivationOnpremService;
import com.bratavio.epscloud.onprem.osinfo.service.OsInfoSevice;
import com.bratavio.epscloud.onprem.patchserver.model.PatchServerDTO;
import com.bratavio.epscloud.onprem.patchserver.service.PatchServerService;
import com.bratavio.epscloud.onprem.pm.api.service.PatchManagementApiService;
import com.bratavio.epscloud.onprem.pm.resp.model.SetEPSLicenseInfoRespDTO;
import com.bratavio.epscloud.onprem.rpclient.model.RoamingClientSettingDTO;
import com.bratavio.epscloud.onprem.rpclient.service.RoamingClientService;
import com.bratavio.epscloud.reports.filesandbox.service.FilesandboxService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.constant.LicenseType;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.notification.constant.Icons;
import com.bratavio.platform.service.notification.constant.NotificationType;
import com.bratavio.platform.service.tenant.onboarding.constant.TenantStatus;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.preferences.dto.UserPreferencesDTO;
import com.bratavio.platform.service.user.preferences.service.UserPreferencesService;
import com.bratavio.platform.service.user.service.UserService;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.io.IOException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.lang.WordUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

/**
 * One Spring bean serves every caller, so the injected services and the objectMapper field below
 * are shared by all concurrent activation, sync and email calls.
 */
@Service
public class ActivationOnpremServiceImpl implements ActivationOnpremService {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ActivationServiceImpl.class);

	/**
	 * Localisation keys whose resolved patterns form the main paragraph in
	 * sendEmailOnLicenseOrder: additional endpoints for order type 2, additional features for type
	 * 3 and renewal for type 1.
	 */
	public static final String LBL_REQUEST_LICENSE_ADDITIONAL_ENDPOINTS = "lbl-request-license-additional-endpts-onprem";
	public static final String LBL_REQUEST_LICENSE_ADDITIONAL_FEATURES = "lbl-request-license-additional-features-onprem";
	public static final String LBL_REQUEST_RENEW_LICENSE = "lbl-request-renew-license-onprem";

	/**
	 * Converts request JSON to the secure string form before posting, and converts replies back to
	 * plain JSON, always with EpsProperties.getCryptActKey().
	 */
	@Autowired
	private PhpOp phpOp;

	@Autowired
	private EpsProperties epsProperties;

	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;

	@Autowired
	private LicenceInfoService licenceInfoService;

	@Autowired
	private HandleLicenceService handleLicenceService;

	@Autowired
	private DashboardNotificationService dashboardNotificationService;

	/**
	 * Injected lazily, so Spring supplies a proxy here and resolves the real email service bean
	 * only when sendMail is first called.
	 */
	@Lazy
	@Autowired
	private EpsEmailService epsEmailService;

	@Autowired
	private UserService<UserDTO> userService;

	@Autowired
	private UserPreferencesService userPreferencesService;

	@Autowired
	private EPSUserService<EPSUserDTO> epsUserService;

	/**
	 * Used only when a changed licence has roaming clients enabled, to refresh the product server
	 * data.
	 */
	@Autowired
	private RoamingClientService<RoamingClientSettingDTO> roamignClientService;

	@Autowired
	private EPSLocalizationService epsLocalizationService;

	@Autowired
	private PatchManagementApiService patchManagementApiService;

	@Autowired
	private PatchServerService<PatchServerDTO> patchServerService;

	@Autowired
	private OsInfoSevice<OSInfoDTO> osInfoSevice;

	/**
	 * Used only to drop the whole LicenceInfoDTO collection when the licensing service reports
	 * response code 118.
	 */
	@Autowired
	private MongoTemplate mongoTemplate;

	/**
	 * Called whenever a licence reply carries migration flag 1, after activation or after
	 * synchronisation.
	 */
	@Autowired
	private LicenseSyncService licenseSychService;

	@Autowired
	private FilesandboxService fileSandboxService;

	/**
	 * Receives a node activation command when the synchronised endpoint threat hunting status
	 * differs from the stored one.
	 */
	@Autowired
	private ClientActionService<ClientActionCommandDTO> clientActionService;

	/**
	 * Shared mapper; every read path enables empty-string-as-null and disables unknown-property
	 * failures on it just before reading, and those settings stay on the field for all later
	 * calls.
	 */
	ObjectMapper objectMapper = new ObjectMapper();

	/**
	 * Serialises the activation request, converts it to the secure form, posts it, converts the
	 * reply back and maps it to ActivationResponseOnprem. JSON serialisation failure becomes
	 * QH_ERROR_EPS_CODE_FAILED; reply parsing failure becomes the activation internal server
	 * error, as do transport failures raised by activateLiscense.
	 */
	@Override
	public ActivationResponseOnprem activateLicense(ActivationOnprem activation) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The configured on-prem tenant id is needed only to set the migration retention limit
		// after a successful parse.
		String tenantId = epsProperties.getOnPremTenantId();
		ActivationResponseOnprem activationResponse = null;
		String encryptedRequestPayload = null;

		try {
			encryptedRequestPayload = phpOp.convertToSecureString(objectMapper.writeValueAsString(activation),
					epsProperties.getCryptActKey());
		} catch (JsonProcessingException e1) {
			QHLOGGER.error("Error while parsing json " + e1);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		}

		// activateLiscense already wraps every transport failure in a QHEPSException, so no
		// further handling is needed around this call.
		String responseOfOkgCall = activateLiscense(encryptedRequestPayload);

		// Sits outside the try block, so whatever convertToPlainString throws reaches the caller
		// unchanged.
		String response = phpOp.convertToPlainString(responseOfOkgCall, epsProperties.getCryptActKey());
		try {
			// Empty strings in the reply map to null objects and fields unknown to
			// ActivationResponseOnprem are skipped instead of failing the whole read.
			objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT);
			objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			activationResponse = objectMapper.readValue(response, ActivationResponseOnprem.class);
			QHLOGGER.info("Activation response code: " + activationResponse.getResponseCode());
			QHLOGGER.info(activationResponse);
			// Migration flag 1 in the returned licence info triggers the tenant's migration
			// retention limit.
			if (activationResponse.getLicenseInfo().getMigration() == 1) {
				licenseSychService.setMigrationRetentionLimit(tenantId);
			}
		} catch (IOException e) {
			QHLOGGER.error("activateLicense: ", e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_ACTIVATION_INTERNAL_SERVER_ERROR);
		}

		return activationResponse;
	}

	/**
	 * Same encrypt, post, decrypt and parse sequence as activateLicense, but against the
	 * reactivation endpoint, with no tenant lookup and no migration handling.
	 */
	@Override
	public ActivationResponseOnprem reActivateLicense(ReActivationOnprem reActivation) throws QHPlatformException {
		QHLOGGER.info("Entry");
		ActivationResponseOnprem reActivationResponse = null;
		String encryptedRequestPayload = null;
		try {
			encryptedRequestPayload = phpOp.convertToSecureString(objectMapper.writeValueAsString(reActivation),
					epsProperties.getCryptActKey());
		} catch (JsonProcessingException e1) {
			QHLOGGER.error("Error while parsing json ", e1);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		}
		String responseOfOkgCall = reActivateLiscense(encryptedRequestPayload);

		// As in activateLicense, the conversion back to plain text runs before the try block, so
		// its failures are not mapped to an EPS error code.
		String response = phpOp.convertToPlainString(responseOfOkgCall, epsProperties.getCryptActKey());
		try {
			objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT);
			objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			reActivationResponse = objectMapper.readValue(response, ActivationResponseOnprem.class);
			QHLOGGER.info("ReActivation response code: " + reActivationResponse.getResponseCode());
		} catch (IOException e) {
			QHLOGGER.error("ReAactivateLicense: ", e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_ACTIVATION_INTERNAL_SERVER_ERROR);
		}

		return reActivationResponse;
	}

	/**
	 * Posts the already encrypted payload as a plain string body to the configured activation
	 * endpoint and returns the raw reply. A new RestTemplate and request factory are built for
	 * each call; any exception, including timeouts and HTTP errors, is logged and turned into the
	 * activation internal server error.
	 */
	public String activateLiscense(String requestPayload) throws QHEPSException {
		QHLOGGER.info("Entry");
		RestTemplate restTemplate = new RestTemplate(this.clientHttpRequestFactory());
		try {

			String response = restTemplate.postForObject(epsProperties.getOkgActivationOnpremApi(), requestPayload,
					String.class);
			return response;
		} catch (Exception e) {
			QHLOGGER.error("activateLiscense: ", e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_ACTIVATION_INTERNAL_SERVER_ERROR);
		}
	}

	/**
	 * Same as activateLiscense but posts to the configured reactivation endpoint; every failure
	 * likewise becomes the activation internal server error.
	 */
	public String reActivateLiscense(String requestPayload) throws QHEPSException {
		QHLOGGER.info("Entry");
		RestTemplate restTemplate = new RestTemplate(this.clientHttpRequestFactory());
		try {

			String response = restTemplate.postForObject(epsProperties.getOkgReactivationOnpremApi(), requestPayload,
					String.class);
			return response;
		} catch (Exception e) {

			QHLOGGER.error("activateLiscense: ", e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_ACTIVATION_INTERNAL_SERVER_ERROR);

		}
	}

	/**
	 * Synchronises the stored licence of the tenant found by id and marks the call as coming from
	 * the UI, so compareLicenseAndupdateData also runs checkLicenseExpiry. Returns false when the
	 * stored licence or the OS info is missing, true after a completed sync. Timeouts and other
	 * I/O errors or HTTP 4xx replies become QH_ERROR_REQUEST_TIMEOUT_ERROR, other unexpected
	 * exceptions QH_ERROR_EPS_LICENSE_SYNC_FAILED.
	 */
	@Override
	public boolean licenseSynch(String tenantId) throws QHPlatformException {
		LicenceInfoDTO licenceInfoDTO = null;
		OSInfoDTO osInfoDTO = null;
		try {
			// The tenant is fetched first because compareLicenseAndupdateData reads and changes
			// its status, licence type and product edition.
			TenantDTO tenantDTO = tenantOnBoardingEpsService.getTenant(tenantId);
			QHLOGGER.info("Entry");
			licenceInfoDTO = licenceInfoService.getLicenceInfo(tenantId);
			osInfoDTO = osInfoSevice.getOsInfo();
			// The finally block still runs on this early return: handleGenLicenceChanged is always
			// called, and handleDLPCountDecreased too when only the OS info was missing.
			if ((licenceInfoDTO == null) || (osInfoDTO == null)) {
				QHLOGGER.error("LicenseSynch: License info not found");
				return false;
			}

			// The MAC ids, installation number and product key identify this installation to the
			// licensing service.
			LicenseSynch licenseSynch = createSynchPayload(licenceInfoDTO, osInfoDTO);
			String encryptedRequestPayload = phpOp.convertToSecureString(objectMapper.writeValueAsString(licenseSynch),
					epsProperties.getCryptActKey());
			String responseOfOkgCall = callSynchLiscenseApi(encryptedRequestPayload);
			String response = phpOp.convertToPlainString(responseOfOkgCall, epsProperties.getCryptActKey());
			objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT);
			objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			SynchResponse synchResponse = objectMapper.readValue(response, SynchResponse.class);
			// Throws for every reply code except 200 and 120, so the migration check below is
			// reached only for those two codes.
			compareLicenseAndupdateData(synchResponse, licenceInfoDTO, tenantDTO, true);
			// The licence info block can be absent in a reply, hence the null check before reading
			// the migration flag.
			if (synchResponse.getLicenseInfo() != null) {
				QHLOGGER.info(synchResponse.getLicenseInfo().getMigration());
				if (synchResponse.getLicenseInfo().getMigration() == 1) {
					licenseSychService.setMigrationRetentionLimit(tenantId);
				}
			}
		} catch (QHPlatformException qHPlatformException) {
			throw qHPlatformException;
		} catch (ResourceAccessException | HttpClientErrorException e) {
			QHLOGGER.error("LicenseSynch: ", e);
			throw new QHEPSException(EPSError.QH_ERROR_REQUEST_TIMEOUT_ERROR);
		} catch (Exception ex) {
			QHLOGGER.error("LicenseSynch: ", ex);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_LICENSE_SYNC_FAILED);
		} finally {
			handleLicenceService.handleGenLicenceChanged(tenantId);
			// licenceInfoDTO is the object compareLicenseAndupdateData changed in place, so the
			// DLP handler sees the synchronised DLP count when the sync got that far.
			if (licenceInfoDTO != null) {
				handleLicenceService.handleDLPCountDecreased(licenceInfoDTO, tenantId);
			}
		}

		return true;
	}

	/**
	 * Same flow as the tenant-id overload, but the caller supplies the tenant and the UI flag is
	 * false, so checkLicenseExpiry is skipped. tenantDTO must not be null, since its id is read
	 * both in the try block and in the finally block.
	 */
	@Override
	public boolean licenseSynch(TenantDTO tenantDTO) throws QHPlatformException {
		LicenceInfoDTO licenceInfoDTO = null;
		OSInfoDTO osInfoDTO = null;
		try {

			QHLOGGER.info("Entry");
			licenceInfoDTO = licenceInfoService.getLicenceInfo(tenantDTO.getTenantId());
			osInfoDTO = osInfoSevice.getOsInfo();
			if ((licenceInfoDTO == null) || (osInfoDTO == null)) {
				QHLOGGER.error("LicenseSynch: License info not found");
				return false;
			}

			LicenseSynch licenseSynch = createSynchPayload(licenceInfoDTO, osInfoDTO);
			String encryptedRequestPayload = phpOp.convertToSecureString(objectMapper.writeValueAsString(licenseSynch),
					epsProperties.getCryptActKey());
			String responseOfOkgCall = callSynchLiscenseApi(encryptedRequestPayload);
			String response = phpOp.convertToPlainString(responseOfOkgCall, epsProperties.getCryptActKey());
			objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT);
			objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			SynchResponse synchResponse = objectMapper.readValue(response, SynchResponse.class);
			// false marks a non-UI call; only the tenant-id overload passes true.
			compareLicenseAndupdateData(synchResponse, licenceInfoDTO, tenantDTO, false);
			if (synchResponse.getLicenseInfo() != null) {
				QHLOGGER.info(synchResponse.getLicenseInfo().getMigration());
				if (synchResponse.getLicenseInfo().getMigration() == 1) {
					licenseSychService.setMigrationRetentionLimit(tenantDTO.getTenantId());
				}
			}
		} catch (QHPlatformException qHPlatformException) {
			throw qHPlatformException;
		} catch (ResourceAccessException | HttpClientErrorException e) {
			QHLOGGER.error("LicenseSynch: ", e);
			throw new QHEPSException(EPSError.QH_ERROR_REQUEST_TIMEOUT_ERROR);
		} catch (Exception ex) {
			QHLOGGER.error("LicenseSynch: ", ex);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_LICENSE_SYNC_FAILED);
		} finally {
			handleLicenceService.handleGenLicenceChanged(tenantDTO.getTenantId());
			if (licenceInfoDTO != null) {
				handleLicenceService.handleDLPCountDecreased(licenceInfoDTO, tenantDTO.getTenantId());
			}
		}

		return true;
	}

	/**
	 * Applies one configured value to both the read and the connect timeout;
	 * HttpComponentsClientHttpRequestFactory takes both in milliseconds.
	 */
	private ClientHttpRequestFactory clientHttpRequestFactory() {
		HttpComponentsClientHttpRequestFactory factory = new HttpComponentsClientHttpRequestFactory();
		factory.setReadTimeout(epsProperties.getRequestConnectionTimeout());
		factory.setConnectTimeout(epsProperties.getRequestConnectionTimeout());
		return factory;
	}

	/**
	 * Posts the encrypted sync payload to the configured sync endpoint and returns the raw reply.
	 * Nothing is caught here, so RestTemplate exceptions reach the handlers in licenseSynch, which
	 * map timeouts and HTTP 4xx errors separately from other failures.
	 */
	public String callSynchLiscenseApi(String requestPayload) {
		QHLOGGER.info("Entry");
		RestTemplate restTemplate = new RestTemplate(this.clientHttpRequestFactory());
		String response = restTemplate.postForObject(epsProperties.getLicenseSynchOnpremApi(), requestPayload,
				String.class);
		return response;
	}

	/**
	 * Builds the sync request from the stored serial number and installation number, the
	 * configured EPS NG version and whichever of the three MAC ids are non-null. The stored
	 * licence must carry general licence info, or this fails with a NullPointerException that
	 * licenseSynch reports as a sync failure.
	 */
	private LicenseSynch createSynchPayload(LicenceInfoDTO licenceInfoDTO, OSInfoDTO osInfoDTO)
			throws QHPlatformException {
		LicenseSynch licenseSynch = new LicenseSynch();
		licenseSynch.setProductKey(licenceInfoDTO.getGeneralLicenceInfo().getSerialNum());
		if (osInfoDTO != null) {
			if (osInfoDTO.getMACID1() != null) {
				licenseSynch.setMACID1(osInfoDTO.getMACID1());
			}
			if (osInfoDTO.getMACID2() != null) {
				licenseSynch.setMACID2(osInfoDTO.getMACID2());
			}
			if (osInfoDTO.getMACID3() != null) {
				licenseSynch.setMACID3(osInfoDTO.getMACID3());
			}
		}

		licenseSynch.setINSTNO(licenceInfoDTO.getGeneralLicenceInfo().getInstallationNum());
		licenseSynch.setEPSNG_VER(epsProperties.getEpsngVersion());
		return licenseSynch;
	}

	/**
	 * Maps the sync reply code to an outcome: error codes throw their matching QHEPSException, 118
	 * also drops the stored licence collection and ends user sessions before throwing, 120 changes
	 * nothing, and any unlisted code throws the internal server error. Code 200 reconciles the
	 * stored licence and tenant with the reply, persists what changed and notifies clients, patch
	 * servers and, on the UI path, the expiry checks. Number or date parse failures become
	 * QH_ERROR_EPS_CODE_FAILED.
	 */
	@Async
	private void compareLicenseAndupdateData(SynchResponse synchResponse, LicenceInfoDTO dbLicenceInfo,
			TenantDTO tenantDTO, boolean isCalledFromUi) throws QHPlatformException {
		// Non-lenient parsing makes an out-of-range month or day in a reply date raise
		// ParseException instead of rolling over into the next month.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		simpleDateFormat.setLenient(false);
		// Becomes true when validateLicenseExpiredDateAndNotify reports that node activation
		// already reached all clients; while false, the out-of-sync clients receive it near the
		// end of case 200.
		boolean bIsNodeActivationSentToAllClients = false;
		// One field update is prepared and used only when a lapsed tenant is reactivated by a
		// later expiry date.
		FieldValueDTO fieldValueDTO = new FieldValueDTO();
		List<FieldValueDTO> listFieldValue = new ArrayList<>();
		try {
			switch (synchResponse.getResponseCode()) {
			case "99":
				// Missing parameters.
				QHLOGGER.debug(synchResponse.getResponseCode());
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_ACTIVATION_MISSING_PARAMETER);

			case "100":
				// Invalid Product key.
				QHLOGGER.debug(synchResponse.getResponseCode());
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_PRODUCT_KEY);

			case "104":
				// INVALID PRODUCTKEY; Required PRODUCTKEY is not Activated.
				QHLOGGER.debug(synchResponse.getResponseCode());
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_PRODUCT_KEY_IS_NOT_ACTIVATED);

			case "103":
				// INVALID PRODUCTKEY; Required PRODUCTKEY is not registered.
				QHLOGGER.debug(synchResponse.getResponseCode());
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_PRODUCT_KEY_IS_NOT_REGISTERED);

			case "114":
				// Invalid product type.
				QHLOGGER.debug(synchResponse.getResponseCode());
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_PRODUCT_TYPE);

			// Code 120 leaves the stored licence and tenant untouched but, unlike the error codes,
			// lets the caller go on to the migration check.
			case "120":
				QHLOGGER.debug(synchResponse.getResponseCode());
				break;

			case "118":
				// Deactivated: drop the stored licence info and end user sessions.
				QHLOGGER.debug(synchResponse.getResponseCode());
				// The tenant id is put on RequestInfoHolder first, so the collection drop and
				// session invalidation that follow run with this tenant as the current request
				// tenant.
				RequestInfoHolder.setTenantId(tenantDTO.getTenantId());
				mongoTemplate.dropCollection(LicenceInfoDTO.class);
				epsUserService.invalidateUserSession(tenantDTO.getTenantId());
				QHLOGGER.info("Deactivated");
				// Clean-up is done, but the call still ends in an exception so the caller reports
				// the sync as failed.
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);

			case "119":
				QHLOGGER.debug(synchResponse.getResponseCode());
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);

			case "116":
				// Re-Activation counts exceeded.
				QHLOGGER.debug(synchResponse.getResponseCode());
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_REACTIVATION_COUNTS_EXCEED);

			case "200":

				// licenseChangeStatus is a bit mask for handleLicenceChanged: 0x01 expiry changed,
				// 0x02 endpoint count reduced, 0x04 DLP feature flag changed, 0x08 DLP count
				// reduced, 0x10 one of several other features changed, 0x20 tenant reactivated,
				// 0x40 licence type changed. For example, a new expiry date plus a toggled
				// firewall gives 0x01 | 0x10 = 0x11, logged as 17.
				boolean bIsLicenseExpired = false;
				boolean isLicenseChanged = false;
				boolean isLicenseActivated = false;
				long licenseChangeStatus = 0L;
				boolean isLicenseTypeChanged = false;
				boolean isAddOnFeatureStatusChanged = false;

				// Any difference counts, whether the reply moves the expiry earlier or later; the
				// stored expiry is replaced with the reply string.
				if (0 != dbLicenceInfo.getGeneralLicenceInfo().getExpiryDate()
						.compareTo(simpleDateFormat.parse(synchResponse.getLicenseInfo().getExpiryDate()))) {
					isLicenseChanged = true;
					licenseChangeStatus = licenseChangeStatus | 0x01L;
					dbLicenceInfo.getGeneralLicenceInfo().setExpiryDate(synchResponse.getLicenseInfo().getExpiryDate());
					// A positive day difference for the new expiry reactivates a non-active tenant
					// in memory; the status is persisted further down through updateTenantbyField.
					if (0L < CommonUtils.getDifferenceInDays(dbLicenceInfo.getGeneralLicenceInfo().getExpiryDate())
							&& !tenantDTO.getTenantStatus().equals(TenantStatus.ACTIVE)) {
						isLicenseActivated = true;
						tenantDTO.setTenantStatus(TenantStatus.ACTIVE);
						licenseChangeStatus = licenseChangeStatus | 0x20L;
					}
				}
				// Feature, count and type reconciliation runs only for active tenants; a tenant
				// reactivated just above already has ACTIVE status here.
				if ((tenantDTO.getTenantStatus() == TenantStatus.ACTIVE) || isLicenseActivated) {
					// Decides whether the tenant record itself is written; set by a licence type
					// change or a product edition change.
					boolean isTenantChanged = false;

					// The reply carries the licence type as a string; a non-numeric value throws
					// NumberFormatException and ends in QH_ERROR_EPS_CODE_FAILED.
					if (Integer.parseInt(synchResponse.getProductInfo().getLicenseType()) != tenantDTO
							.getLicenseType()) {
						tenantDTO.setLicenseType(Integer.parseInt(synchResponse.getProductInfo().getLicenseType()));
						GeneralLicenceInfoDTO generalLicenceInfo = dbLicenceInfo.getGeneralLicenceInfo();
						generalLicenceInfo.setLicenseType(Integer.parseInt(synchResponse.getProductInfo().getLicenseType()));
						dbLicenceInfo.setGeneralLicenceInfo(generalLicenceInfo);
						isLicenseChanged = true;
						isTenantChanged = true;
						isLicenseTypeChanged = true;
					}

					// Each block from here copies one differing feature flag from the reply into
					// the stored features and marks the licence as changed; only some features
					// also set a bit in licenseChangeStatus, while anti-phishing and several
					// others set none.
					if (synchResponse.getFeaturesInfo().getFeatures()
							.getAntiPhishing() != dbLicenceInfo.getEpsFeatures().getAntiPhishing()) {
						isLicenseChanged = true;

						dbLicenceInfo.getEpsFeatures()
								.setAntiPhishing(synchResponse.getFeaturesInfo().getFeatures().getAntiPhishing());
					}

					if (synchResponse.getFeaturesInfo().getFeatures().getAntiSpam() != dbLicenceInfo.getEpsFeatures()
							.getAntiSpam()) {
						isLicenseChanged = true;
						licenseChangeStatus = licenseChangeStatus | 0x10L;
						dbLicenceInfo.getEpsFeatures()
								.setAntiSpam(synchResponse.getFeaturesInfo().getFeatures().getAntiSpam());
					}

					if (synchResponse.getFeaturesInfo().getFeatures()
							.getIdsIpsProtection() != dbLicenceInfo.getEpsFeatures().getIdsIpsProtection()) {
						isLicenseChanged = true;
						licenseChangeStatus = licenseChangeStatus | 0x10L;
						dbLicenceInfo.getEpsFeatures().setIdsIpsProtection(
								synchResponse.getFeaturesInfo().getFeatures().getIdsIpsProtection());
					}

					if (synchResponse.getFeaturesInfo().getFeatures().getFirewall() != dbLicenceInfo.getEpsFeatures()
							.getFirewall()) {
						isLicenseChanged = true;
						licenseChangeStatus = licenseChangeStatus | 0x10L;
						dbLicenceInfo.getEpsFeatures()
								.setFirewall(synchResponse.getFeaturesInfo().getFeatures().getFirewall());
					}

					if (synchResponse.getFeaturesInfo().getFeatures()
							.getWebSecurity() != dbLicenceInfo.getEpsFeatures().getWebSecurity()) {
						isLicenseChanged = true;
						licenseChangeStatus = licenseChangeStatus | 0x10L;
						dbLicenceInfo.getEpsFeatures()
								.setWebSecurity(synchResponse.getFeaturesInfo().getFeatures().getWebSecurity());
					}

					if (synchResponse.getFeaturesInfo().getFeatures()
							.getAdvancedDeviceControl() != dbLicenceInfo.getEpsFeatures().getAdvancedDeviceControl()) {
						isLicenseChanged = true;
						licenseChangeStatus = licenseChangeStatus | 0x10L;
						dbLicenceInfo.getEpsFeatures().setAdvancedDeviceControl(
								synchResponse.getFeaturesInfo().getFeatures().getAdvancedDeviceControl());
					}

					if (synchResponse.getFeaturesInfo().getFeatures()
							.getAdvancedDeviceControl() != dbLicenceInfo.getEpsFeatures().getAdvancedDeviceControl()) {
						isLicenseChanged = true;
						licenseChangeStatus = licenseChangeStatus | 0x10L;
						dbLicenceInfo.getEpsFeatures().setAdvancedDeviceControl(
								synchResponse.getFeaturesInfo().getFeatures().getAdvancedDeviceControl());
					}

					if (synchResponse.getFeaturesInfo().getFeatures()
							.getPcToMobile() != dbLicenceInfo.getEpsFeatures().getPcToMobile()) {
						isLicenseChanged = true;
						licenseChangeStatus = licenseChangeStatus | 0x10L;
						dbLicenceInfo.getEpsFeatures()
								.setPcToMobile(synchResponse.getFeaturesInfo().getFeatures().getPcToMobile());
					}

					if (synchResponse.getFeaturesInfo().getFeatures()
							.getVulnerabilityScan() != dbLicenceInfo.getEpsFeatures().getVulnerabilityScan()) {
						isLicenseChanged = true;
						dbLicenceInfo.getEpsFeatures().setVulnerabilityScan(
								synchResponse.getFeaturesInfo().getFeatures().getVulnerabilityScan());
					}
					// A threat hunting change also sets the add-on flag, which later triggers
					// callNodeActivationCommand once the changed licence is saved.
					if (synchResponse.getFeaturesInfo().getFeatures()
							.getEndpointThreatHunting() != dbLicenceInfo.getEpsFeatures().getEndpointThreatHunting()) {
						isLicenseChanged = true;
						isAddOnFeatureStatusChanged = true;
						dbLicenceInfo.getEpsFeatures().setEndpointThreatHunting(
								synchResponse.getFeaturesInfo().getFeatures().getEndpointThreatHunting());
					}

					// The DLP feature flag has its own bit, 0x04, separate from the shared 0x10
					// feature bit.
					if (synchResponse.getFeaturesInfo().getFeatures()
							.getDataLossProtection() != dbLicenceInfo.getEpsFeatures().getDataLossProtection()) {
						isLicenseChanged = true;
						licenseChangeStatus = licenseChangeStatus | 0x04L;
						dbLicenceInfo.getEpsFeatures().setDataLossProtection(
								synchResponse.getFeaturesInfo().getFeatures().getDataLossProtection());
					}
					if (synchResponse.getFeaturesInfo().getFeatures()
							.getAssetManagement() != dbLicenceInfo.getEpsFeatures().getAssetManagement()) {
						isLicenseChanged = true;
						licenseChangeStatus = licenseChangeStatus | 0x10L;
						dbLicenceInfo.getEpsFeatures().setAssetManagement(
								synchResponse.getFeaturesInfo().getFeatures().getAssetManagement());
					}
					if (synchResponse.getFeaturesInfo().getFeatures()
							.getAntiVirus() != dbLicenceInfo.getEpsFeatures().getAntiVirus()) {
						isLicenseChanged = true;
						dbLicenceInfo.getEpsFeatures()
								.setAntiVirus(synchResponse.getFeaturesInfo().getFeatures().getAntiVirus());
					}
					if (synchResponse.getFeaturesInfo().getFeatures()
							.getApplicationControl() != dbLicenceInfo.getEpsFeatures().getApplicationControl()) {
						isLicenseChanged = true;
						dbLicenceInfo.getEpsFeatures().setApplicationControl(
								synchResponse.getFeaturesInfo().getFeatures().getApplicationControl());
					}
					if (synchResponse.getFeaturesInfo().getFeatures()
							.getBrowsingProtection() != dbLicenceInfo.getEpsFeatures().getBrowsingProtection()) {
						isLicenseChanged = true;
						dbLicenceInfo.getEpsFeatures().setBrowsingProtection(
								synchResponse.getFeaturesInfo().getFeatures().getBrowsingProtection());
					}
					if (synchResponse.getFeaturesInfo().getFeatures()
							.getEmailProtection() != dbLicenceInfo.getEpsFeatures().getEmailProtection()) {
						isLicenseChanged = true;
						dbLicenceInfo.getEpsFeatures().setEmailProtection(
								synchResponse.getFeaturesInfo().getFeatures().getEmailProtection());
					}
					if (synchResponse.getFeaturesInfo().getFeatures()
							.getFileActivityMonitor() != dbLicenceInfo.getEpsFeatures().getFileActivityMonitor()) {
						isLicenseChanged = true;
						dbLicenceInfo.getEpsFeatures().setFileActivityMonitor(
								synchResponse.getFeaturesInfo().getFeatures().getFileActivityMonitor());
					}
					if (synchResponse.getFeaturesInfo().getFeatures()
							.getEndpointQuery() != dbLicenceInfo.getEpsFeatures().getEndpointQuery()) {
						isLicenseChanged = true;
						dbLicenceInfo.getEpsFeatures()
								.setEndpointQuery(synchResponse.getFeaturesInfo().getFeatures().getEndpointQuery());
					}
					if (synchResponse.getFeaturesInfo().getFeatures()
							.getExtThreatFeed() != dbLicenceInfo.getEpsFeatures().getExtThreatFeed()) {
						isLicenseChanged = true;
						dbLicenceInfo.getEpsFeatures()
								.setExtThreatFeed(synchResponse.getFeaturesInfo().getFeatures().getExtThreatFeed());
					}
					if (synchResponse.getFeaturesInfo().getFeatures()
							.getGoogleAccess() != dbLicenceInfo.getEpsFeatures().getGoogleAccess()) {
						isLicenseChanged = true;
						dbLicenceInfo.getEpsFeatures()
								.setGoogleAccess(synchResponse.getFeaturesInfo().getFeatures().getGoogleAccess());
					}
					if (synchResponse.getFeaturesInfo().getFeatures()
							.getYouTubeAllow() != dbLicenceInfo.getEpsFeatures().getYouTubeAllow()) {
						isLicenseChanged = true;
						dbLicenceInfo.getEpsFeatures()
								.setYouTubeAllow(synchResponse.getFeaturesInfo().getFeatures().getYouTubeAllow());
					}
					if (synchResponse.getFeaturesInfo().getFeatures()
							.getMobileDeviceManagement() != dbLicenceInfo.getEpsFeatures().getMobileDeviceManagement()) {
						isLicenseChanged = true;
						dbLicenceInfo.getEpsFeatures().setMobileDeviceManagement(
								synchResponse.getFeaturesInfo().getFeatures().getMobileDeviceManagement());
					}
					if (synchResponse.getFeaturesInfo().getFeatures()
							.getPatchManagement() != dbLicenceInfo.getEpsFeatures().getPatchManagement()) {
						isLicenseChanged = true;
						dbLicenceInfo.getEpsFeatures().setPatchManagement(
								synchResponse.getFeaturesInfo().getFeatures().getPatchManagement());
					}
					if (synchResponse.getFeaturesInfo().getFeatures().getRansom() != dbLicenceInfo.getEpsFeatures()
							.getRansom()) {
						isLicenseChanged = true;
						dbLicenceInfo.getEpsFeatures().setRansom(synchResponse.getFeaturesInfo().getFeatures().getRansom());
					}
					if (synchResponse.getFeaturesInfo().getFeatures()
							.getRoamingClients() != dbLicenceInfo.getEpsFeatures().getRoamingClients()) {
						isLicenseChanged = true;
						dbLicenceInfo.getEpsFeatures()
								.setRoamingClients(synchResponse.getFeaturesInfo().getFeatures().getRoamingClients());
					}

					if (synchResponse.getFeaturesInfo().getFeatures()
							.getSmsNotification() != dbLicenceInfo.getEpsFeatures().getSmsNotification()) {
						isLicenseChanged = true;
						dbLicenceInfo.getEpsFeatures()
								.setSmsNotification(synchResponse.getFeaturesInfo().getFeatures().getSmsNotification());
					}

					if (synchResponse.getFeaturesInfo().getFeatures()
							.getTuneup() != dbLicenceInfo.getEpsFeatures().getTuneup()) {
						isLicenseChanged = true;
						dbLicenceInfo.getEpsFeatures().setTuneup(synchResponse.getFeaturesInfo().getFeatures().getTuneup());

					}

					// The DLP licence count comes from the separate featuresTns block, compared
					// only when that block is present. Any change adds a dashboard alert, but bit
					// 0x08 marks only a decrease: a stored count of 50 against a reply of 30 sets
					// it, while 30 against 50 only notifies.
					if (synchResponse.getFeaturesInfo().getFeaturesTns() != null
							&& dbLicenceInfo.getDlpLicenceInfo().getDlpLicenceCount() != synchResponse
									.getFeaturesInfo().getFeaturesTns().getDataLossProtection()) {
						dashboardNotificationService.addNotification(tenantDTO.getTenantId(), null,
								NotificationType.ALERT, Icons.NOTIFY, "msg-dlp-lic-count-updated", "", "", null, null,
								null, 0);
						isLicenseChanged = true;
						if (dbLicenceInfo.getDlpLicenceInfo().getDlpLicenceCount() > synchResponse.getFeaturesInfo()
								.getFeaturesTns().getDataLossProtection()) {
							licenseChangeStatus = licenseChangeStatus | 0x08L;
						}
						dbLicenceInfo.getDlpLicenceInfo().setDlpLicenceCount(
								synchResponse.getFeaturesInfo().getFeaturesTns().getDataLossProtection());

					}

					// Registering customer with first sandbox entry
					if (null == fileSandboxService.getFilesandboxConfigSettings()
							&& 1 == synchResponse.getFeaturesInfo().getFeatures().getSandBox()) {
						QHLOGGER.info("Registering customer for file sandbox");
						fileSandboxService.registerCustomerForFileSandbox();
					}

					// The registration check above reads the reply's sandbox flag before the
					// stored flag is updated here, so registration depends only on whether sandbox
					// config settings exist yet.
					if (synchResponse.getFeaturesInfo().getFeatures()
							.getSandBox() != dbLicenceInfo.getEpsFeatures().getSandBox()) {
						isLicenseChanged = true;
						dbLicenceInfo.getEpsFeatures()
								.setSandBox(synchResponse.getFeaturesInfo().getFeatures().getSandBox());
					}

					// Parsed the same strict way as the expiry date; a changed activation date
					// marks the licence changed without setting any status bit.
					if (0 != dbLicenceInfo.getGeneralLicenceInfo().getActivationDate()
							.compareTo(simpleDateFormat.parse(synchResponse.getLicenseInfo().getActivationDate()))) {
						isLicenseChanged = true;
						dbLicenceInfo.getGeneralLicenceInfo()
								.setActivationDate(synchResponse.getLicenseInfo().getActivationDate());
					}
					// totalSystems holds the endpoint licence count; bit 0x02 is set only when it
					// shrinks, so 100 stored and 80 in the reply sets it, while 120 in the reply
					// just updates the count.
					if (Integer.parseInt(synchResponse.getProductInfo().getTotalSystems()) != dbLicenceInfo
							.getGeneralLicenceInfo().getLicenceCount()) {
						isLicenseChanged = true;
						if (Integer
								.parseInt(synchResponse.getProductInfo().getTotalSystems()) < dbLicenceInfo
										.getGeneralLicenceInfo().getLicenceCount()) {
							licenseChangeStatus = licenseChangeStatus | 0x02L;
						}
						dbLicenceInfo.getGeneralLicenceInfo()
								.setLicenceCount(Integer.parseInt(synchResponse.getProductInfo().getTotalSystems()));

					}

					// A non-empty SMS count is parsed and copied when it differs. A missing or
					// empty count resets a non-zero stored count to 0; for example a stored 25
					// with an empty reply value becomes 0. A stored 0 stays as it is.
					if (null != synchResponse.getProductInfo().getSmsCount()
							&& !"".equals(synchResponse.getProductInfo().getSmsCount())) {
						if (Integer
								.parseInt(synchResponse.getProductInfo().getSmsCount()) != dbLicenceInfo
										.getGeneralLicenceInfo().getSmsCount()) {
							isLicenseChanged = true;
							dbLicenceInfo.getGeneralLicenceInfo()
									.setSmsCount(Integer.parseInt(synchResponse.getProductInfo().getSmsCount()));
						}
					} else if (dbLicenceInfo.getGeneralLicenceInfo().getSmsCount() != 0
							&& !String.valueOf(dbLicenceInfo.getGeneralLicenceInfo().getSmsCount())
									.equals(synchResponse.getProductInfo().getSmsCount())) {
						isLicenseChanged = true;
						dbLicenceInfo.getGeneralLicenceInfo().setSmsCount(0);
					}

					if (synchResponse.getLicenseInfo().getMigration() != dbLicenceInfo.getGeneralLicenceInfo()
							.getMigration()) {
						isLicenseChanged = true;
						dbLicenceInfo.getGeneralLicenceInfo().setMigration(synchResponse.getLicenseInfo().getMigration());
					}

					// Creates the sandbox licence info with a consumed count of 0 when none is
					// stored, then takes the detonation limit from featuresTns. When info is
					// already stored, the limit is compared only if featuresTns is present.
					if ((null == dbLicenceInfo.getFilesandboxLicenseInfo()) || ((synchResponse.getFeaturesInfo()
							.getFeaturesTns() != null && (dbLicenceInfo.getFilesandboxLicenseInfo()
									.getFilesandboxDetonationLimit() != synchResponse.getFeaturesInfo().getFeaturesTns()
											.getSandBox())))) {
						isLicenseChanged = true;
						if (null == dbLicenceInfo.getFilesandboxLicenseInfo()) {
							dbLicenceInfo.setFilesandboxLicenseInfo(new FilesandboxLicenceInfoDTO());
							dbLicenceInfo.getFilesandboxLicenseInfo().setFilesandboxDetonationConsumedCount(0);
						}

						dbLicenceInfo.getFilesandboxLicenseInfo().setFilesandboxDetonationLimit(
								synchResponse.getFeaturesInfo().getFeaturesTns().getSandBox());
					}

					// The block above ensures the sandbox info exists by this point; switching the
					// sandbox feature off clears the consumed detonation count.
					if (synchResponse.getFeaturesInfo().getFeatures().getSandBox() == 0) {
						dbLicenceInfo.getFilesandboxLicenseInfo().setFilesandboxDetonationConsumedCount(0);
					}

					// The licence type was already copied when the change was detected; here the
					// change only adds bit 0x40 to the mask.
					if (isLicenseTypeChanged) {
						licenseChangeStatus = licenseChangeStatus | 0x40L;
						isLicenseChanged = true;
						dbLicenceInfo.getGeneralLicenceInfo().setLicenseType(Integer.parseInt(synchResponse.getProductInfo().getLicenseType()));
					}

					// Maps the reply's product type code, ignoring case, to an edition number from
					// 1 to 5; for example QHENT gives 4. An unmatched code leaves -1, which is
					// still written to the tenant when it differs.
					int productEdition = -1;
					if (synchResponse.getProductInfo().getProductType().equalsIgnoreCase("QHTOT"))
						productEdition = 2;
					else if (synchResponse.getProductInfo().getProductType().equalsIgnoreCase("QHBUI"))
						productEdition = 1;
					else if (synchResponse.getProductInfo().getProductType().equalsIgnoreCase("QHSME"))
						productEdition = 3;
					else if (synchResponse.getProductInfo().getProductType().equalsIgnoreCase("QHENT"))
						productEdition = 4;
					else if (synchResponse.getProductInfo().getProductType().equalsIgnoreCase("QHEDR"))
						productEdition = 5;

					if (productEdition != tenantDTO.getProductEdition()) {
						tenantDTO.setProductEdition(productEdition);
						isTenantChanged = true;
					}

					QHLOGGER.info("Is License Changed:" + isLicenseChanged);
					QHLOGGER.info("License Changed Status:" + licenseChangeStatus);

					// Only licence type or edition changes write the tenant through
					// updateLicenseInfo; a reactivation is persisted separately below.
					if (isTenantChanged) {
						long recordsUpdated = tenantOnBoardingEpsService.updateLicenseInfo(tenantDTO);
						QHLOGGER.info("License Type Changed:" + recordsUpdated);
					}

					// The reactivated status is written as a single tenantStatus field update,
					// keyed by tenant code rather than tenant id.
					if (isLicenseActivated) {
						fieldValueDTO.setLabel("tenantStatus");
						fieldValueDTO.setValue(TenantStatus.ACTIVE);
						listFieldValue.add(fieldValueDTO);
						tenantOnBoardingEpsService.updateTenantbyField(listFieldValue, tenantDTO.getTenantCode());

						QHLOGGER.info("License activated");
					}
					// On any change the licence is saved first, roaming data is refreshed when
					// roaming clients are enabled, expiry is checked for every licence type except
					// commercial subscription, and handleLicenceChanged receives the expiry result
					// and the change mask.
					if (isLicenseChanged) {

						QHLOGGER.debug("Company Name:" + dbLicenceInfo.getGeneralLicenceInfo().getCompanyName() + "---"
								+ synchResponse.getProductInfo().getLicenseType());
						licenceInfoService.updateLicenseInfo(dbLicenceInfo, tenantDTO.getTenantId());
						if (dbLicenceInfo.getEpsFeatures().getRoamingClients() == 1) {
							roamignClientService.updateProductServerData();
						}

						// For a commercial subscription the expiry check is skipped, so
						// bIsLicenseExpired stays false and node activation is left to the
						// out-of-sync path below.
						if (Integer.parseInt(synchResponse.getProductInfo().getLicenseType()) != LicenseType.COMMERCIAL_SUBSCRIPTION.getLicenseTypeId()) {
							bIsLicenseExpired = handleLicenceService
									.validateLicenseExpiredDateAndNotify(tenantDTO.getTenantId(), dbLicenceInfo, false);
							bIsNodeActivationSentToAllClients = bIsLicenseExpired;
						}
						handleLicenceService.handleLicenceChanged(bIsLicenseExpired, licenseChangeStatus,
								tenantDTO.getTenantId());

						// The add-on command goes out only after the updated licence has been
						// saved and the change handlers have run.
						if (isAddOnFeatureStatusChanged) {
							clientActionService.callNodeActivationCommand(null, tenantDTO.getTenantId());
						}

					} else {
						// With no changes, expiry validation still runs for every licence type
						// except commercial subscription, and its result alone decides whether
						// out-of-sync clients need node activation.
						if (Integer.parseInt(synchResponse.getProductInfo().getLicenseType()) != LicenseType.COMMERCIAL_SUBSCRIPTION.getLicenseTypeId()) {
							bIsNodeActivationSentToAllClients = handleLicenceService
									.validateLicenseExpiredDateAndNotify(tenantDTO.getTenantId(), dbLicenceInfo, false);
						}
					}
				}
				// Runs for inactive tenants too, since it sits outside the active-tenant block,
				// using the stored expiry date, which may just have been updated.
				if (!bIsNodeActivationSentToAllClients) {
					handleLicenceService.sendNodeActivationToOutOfSyncClients(
							dbLicenceInfo.getGeneralLicenceInfo().getExpiryDate(), tenantDTO.getTenantId());
				}
				// Only the tenant-id overload of licenseSynch passes true, so tenant status and
				// deactivation emails follow from UI-triggered syncs and not from the TenantDTO
				// overload.
				if (isCalledFromUi) {
					checkLicenseExpiry(tenantDTO,
							CommonUtils.getDifferenceInDays(dbLicenceInfo.getGeneralLicenceInfo().getExpiryDate()));
				}
				// Patch servers receive the licence as it stands after reconciliation; this call
				// logs its own failures and never throws.
				syncLicenseWithPatchServers(dbLicenceInfo, tenantDTO.getTenantId());
				break;
			default:
				QHLOGGER.info("default status:" + synchResponse.getResponseCode());
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_ACTIVATION_INTERNAL_SERVER_ERROR);
			}

		} catch (NumberFormatException | ParseException e) {
			QHLOGGER.error("Error " + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		}
	}

	/**
	 * Pushes the licence to each patch server eligible for licence sync, but only when the
	 * deployment type is onprem. Each server's failure is logged and skipped so the remaining
	 * servers are still tried, and the outer catch covers the list lookup, so nothing is thrown to
	 * the caller.
	 */
	private void syncLicenseWithPatchServers(LicenceInfoDTO dbLicenceInfo, String tenantId) {

		QHLOGGER.info("Entry");
		try {
			if (!"onprem".equals(epsProperties.getDeploymentType())) {
				return;
			}

			List<PatchServerDTO> patchServerList = patchServerService.getApplicablePMSListforLicenseSync(tenantId);

			for (int i = 0; i < patchServerList.size(); i++) {
				try {
					PatchServerDTO patchserver = patchServerList.get(i);
					SetEPSLicenseInfoRespDTO resp = patchManagementApiService.callSetEPSLicenseInfoApi(patchserver,
							dbLicenceInfo);
					QHLOGGER.info("SetEPSLicenseInfoApi : " + patchserver.getServerName() + " : " + resp);
				} catch (Exception e) {
					QHLOGGER.error("Failed : " + e.getMessage());
				}
			}

		} catch (Exception e) {
			QHLOGGER.error("Failed : " + e.getMessage());
		}

		QHLOGGER.info("Entry");

	}

	/**
	 * Sends the licence change email for the given tenant.
	 */
	@Override
	public boolean sendEmailOnLicenseChange(EnumEmailFor emailFor, String tenantId, long days)
			throws QHPlatformException {
		// Checks the contact details required by the deployment type, loads the contact user's
		// preferences, localises the expiry date and a deactivation date offset by days, and mails
		// the given template to configured BCC addresses. For onprem a customer email is required
		// and a partner email is optional; other deployments require a partner email. Every
		// preparation failure, including the no-record errors, becomes
		// QH_ERROR_EPS_CODE_PLACE_LICENSE_ORDER_FAILED.
		Date expDate = null;
		Map<String, Object> contents;
		List<String> emailIDsBCC;
		try {
			QHLOGGER.info("Entry License order received is " + emailFor.getEmailFor());
			contents = new HashMap<>();
			emailIDsBCC = new ArrayList<>();

			TenantDTO tenant = tenantOnBoardingEpsService.getTenant(tenantId);
			if (null == tenant) {
				QHLOGGER.error("No tenant found for tenantId " + tenantId);
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
			}

			if ("onprem".equals(epsProperties.getDeploymentType())) {
				if (StringUtils.isEmpty(tenant.getPartnerEmailId())) {
					QHLOGGER.error("No partner Email Id found for " + tenantId);
				}
				if (null == tenant.getPointOfContactEmailId()) {
					QHLOGGER.error("No customer Email Id found for " + tenantId);
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
				}
			} else {
				if (null == tenant.getPartnerEmailId()) {
					QHLOGGER.error("No partner Email Id found for " + tenantId);
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
				}
			}

			// The user is looked up by the point-of-contact address; their time zone offset and
			// locale shape both localised dates.
			UserDTO user = userService.getByEmail(tenant.getPointOfContactEmailId());
			if (null == user) {
				QHLOGGER.info("No user found for email " + tenant.getPointOfContactEmailId());
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
			}
			UserPreferencesDTO userPreferences = userPreferencesService.findByUserId(user.getId());
			if (null == userPreferences) {
				QHLOGGER.info("No user preferences found for user " + user.getFirstName());
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
			}

			expDate = licenceInfoService.getLicenceInfo(tenantId).getGeneralLicenceInfo().getExpiryDate();

			// CommonUtils.getDateOnly receives the expiry date and the day count cast to int; the
			// result is the deactivation date shown in the email.
			Date deactivationDate = CommonUtils.getDateOnly(expDate, (int) days);
			String localizedDeactivationDate = CommonUtils.getLocalizedDateForLicence(
					deactivationDate.getTime(), userPreferences.getTimeZone().getOffSet(),
					userPreferences.getLocale());

			String localizedExpDate = CommonUtils.getLocalizedDateForLicence(expDate.getTime(),
					userPreferences.getTimeZone().getOffSet(), userPreferences.getLocale());

			// The dart feature flag goes into the template contents alongside the dates and tenant
			// details.
			byte isDartEnable = licenceInfoService.getLicenceInfo(tenantId).getEpsFeatures().getDart();

			contents.put("expiryDate", localizedExpDate);
			contents.put("deactivationDate", localizedDeactivationDate);
			contents.put("pointOfContactEmailId", tenant.getPointOfContactEmailId());
			contents.put("userName", user.getFirstName());
			contents.put("tenantId", tenant.getTenantId());
			contents.put("licenseType", tenant.getLicenseType());
			contents.put("noOfDays", days);
			contents.put("dart", isDartEnable);

			// On-prem mails go to one configured default address; other deployments use the
			// configured list of default addresses.
			if ("onprem".equals(epsProperties.getDeploymentType())) {
				emailIDsBCC.add(epsProperties.getOnpremEmailDefault());
			} else {
				emailIDsBCC.addAll(epsProperties.getDefaultEmailIds());
			}

			// Replaces the tenantId entry put earlier from the tenant record with the id passed to
			// the method.
			contents.put("tenantId", tenantId);
		} catch (Exception e) {
			QHLOGGER.error("Unable to place license order " + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_PLACE_LICENSE_ORDER_FAILED);
		}
		// Sending sits outside the try block, so only a false result from sendMail is turned into
		// the order failure error here.
		if (false == epsEmailService.sendMail(emailFor, emailIDsBCC, contents)) {
			QHLOGGER.error("Unable to place license order.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_PLACE_LICENSE_ORDER_FAILED);
		}

		QHLOGGER.info("Exit");
		return true;
	}

	/**
	 * noOfDays is the day count to expiry and turns negative once the licence has expired.
	 * Long.compare(-1, noOfDays) is 0 exactly at -1 days, 1 below that, and -1 from 0 days upward,
	 * where nothing happens. At -1 an active tenant that is neither commercial subscription nor
	 * prepaid is set INACTIVE; below -1 the grace and overstay periods of its licence type decide
	 * status changes and emails.
	 */
	@Override
	public void checkLicenseExpiry(TenantDTO tenant, long noOfDays) throws QHPlatformException {

		long gracePeriod = 0;
		long overStay = 0;
		long markAsDelete = 0;
		int diff = 0;
		String logString="Updating tenant status of tenant:";
		FieldValueDTO fieldValueDTO = new FieldValueDTO();
		List<FieldValueDTO> listFieldValue = new ArrayList<>();
		diff = Long.compare(-1L, noOfDays);
		if (0 == diff) {
			if (LicenseType.COMMERCIAL_SUBSCRIPTION.getLicenseTypeId() != tenant.getLicenseType()
					&& LicenseType.COMMERCIAL_PREPAID.getLicenseTypeId() != tenant.getLicenseType()
					&& tenant.getTenantStatus() == TenantStatus.ACTIVE) {
				QHLOGGER.info(logString + tenant.getTenantCode() + " to INACTIVE");
				fieldValueDTO.setLabel("tenantStatus");
				fieldValueDTO.setValue(TenantStatus.INACTIVE);
				listFieldValue.add(fieldValueDTO);
				tenantOnBoardingEpsService.updateTenantbyField(listFieldValue, tenant.getTenantCode());
			}
		} else if (0 < diff) {
			// Licence types other than prepaid, postpaid and subscription all fall back to the
			// trial grace and overstay periods.
			if (LicenseType.COMMERCIAL_PREPAID.getLicenseTypeId() == tenant.getLicenseType()) {
				gracePeriod = epsProperties.getPrepaidGracePeriod();
				overStay = epsProperties.getPrepaidOverStayPeriod();
			} else if (LicenseType.COMMERCIAL_POSTPAID.getLicenseTypeId() == tenant.getLicenseType()) {
				gracePeriod = epsProperties.getPostpaidGracePeriod();
				overStay = epsProperties.getPostpaidOverStayPeriod();
			} else if (LicenseType.COMMERCIAL_SUBSCRIPTION.getLicenseTypeId() == tenant.getLicenseType()) {
				gracePeriod = epsProperties.getSubscriptionGracePeriod();
				overStay = epsProperties.getSubscriptionOverStayPeriod();
			} else {
				gracePeriod = epsProperties.getTrialGracePeriod();
				overStay = epsProperties.getTrialOverStayPeriod();
			}
			QHLOGGER.info("overStay: " + overStay + " :: Days: " + noOfDays);
			// Inactivates once the days past expiry exceed the grace period; for example, with a
			// 15-day grace period, noOfDays -20 gives 15 < 20, so an active non-subscription
			// tenant becomes INACTIVE.
			if (gracePeriod < noOfDays * -1 && tenant.getTenantStatus() == TenantStatus.ACTIVE && tenant
					.getLicenseType() != LicenseType.COMMERCIAL_SUBSCRIPTION.getLicenseTypeId()) {
				fieldValueDTO.setLabel("tenantStatus");
				fieldValueDTO.setValue(TenantStatus.INACTIVE);
				listFieldValue.add(fieldValueDTO);
				tenantOnBoardingEpsService.updateTenantbyField(listFieldValue, tenant.getTenantCode());
			}
			// Total days after expiry before deletion; for example 15 grace plus 30 overstay gives
			// 45.
			markAsDelete = gracePeriod + overStay;

			// Warning mails go out only on the day counts listed in DAYS_ABOUT_TO_DELETE_MAIL.
			if (EpsQuartzConstant.DAYS_ABOUT_TO_DELETE_MAIL.contains(noOfDays)) {
				QHLOGGER.info("Sending email as license is about to delete in " + noOfDays + " days");

				if (TenantStatus.SUSPENDED == tenant.getTenantStatus()
						&& LicenseType.COMMERCIAL_SUBSCRIPTION.getLicenseTypeId() == tenant.getLicenseType()) {
					// A suspended subscription tenant gets the after-suspend template with one day
					// added to the deletion period; every other tenant gets the
					// about-to-deactivate template with the plain period.
					sendEmailOnLicenseChange(EnumEmailFor.EPS_LICENSE_DEACTIVATE_AFTER_SUSPEND_EMAIL,
							tenant.getTenantId(), markAsDelete + 1);
				} else {
					sendEmailOnLicenseChange(EnumEmailFor.EPS_LICENSE_ABOUT_TO_DEACTIVATE_EMAIL, tenant.getTenantId(),
							markAsDelete);
				}

			}

			// With a 45-day deletion period, noOfDays -46 gives 45 < 46 and sends the deactivated
			// email, passing the negative day count itself.
			if (markAsDelete < noOfDays * -1) {
				sendEmailOnLicenseChange(EnumEmailFor.EPS_ONPREM_LICENSE_DEACTIVATED_EMAIL, tenant.getTenantId(),
						noOfDays);
			}

		}
	}

	/**
	 * Builds a localised HTML and plain-text request for a renewal (type 1), more endpoints (type
	 * 2) or more features (type 3) and mails it to the partner, when known, and the configured
	 * on-prem default address. The customer address is only passed as content. Any other order
	 * type leaves both bodies empty but still sends the mail, and every failure before sending
	 * becomes the order failure error.
	 */
	@Override
	public boolean sendEmailOnLicenseOrder(int licenseOrderType, String tenantId) throws QHPlatformException {
		Map<String, Object> contents;
		List<String> emailIDsBCC;
		try {
			QHLOGGER.info("Entry");
			QHLOGGER.info("License order received is " + licenseOrderType);
			String locHi = "lbl-hi";
			String locHello = "label-email-hello";
			contents = new HashMap<>();
			String emailBody = "";
			String textEmailBody = "";
			// Inline style attributes placed in the HTML paragraphs, since the body is assembled
			// here as raw markup.
			String cssStyleLargeFont = "style=\""
					+ "color: #676767 100%; opacity: 100%; font-size: 18px; font-face: OpenSans; character: 0px; line: 24px;"
					+ "\"";
			String cssStyleMediumFont = "style=\""
					+ "color: #676767 100%; opacity: 100%; font-size: 14px; font-face: OpenSans; character: 0px; line: 18px;"
					+ "\"";

			emailIDsBCC = new ArrayList<>();

			TenantDTO tenant = tenantOnBoardingEpsService.getTenant(tenantId);
			if (null == tenant) {
				QHLOGGER.error("No tenant found for tenantId " + tenantId);
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
			}

			if (null == tenant.getPointOfContactEmailId()) {
				QHLOGGER.error("No customer Email Id found for " + tenantId);
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
			}
			QHLOGGER.info("Sending Request for license order on customer email id " + tenant.getPointOfContactEmailId());
			contents.put("customerEmailId", tenant.getPointOfContactEmailId());

			// A missing partner address is only logged; the request then goes to the default
			// address alone.
			if (StringUtils.isEmpty(tenant.getPartnerEmailId())) {
				QHLOGGER.error("No partner Email Id found for " + tenantId);
			} else {
				QHLOGGER.info("Sending Request for license order on partner email id " + tenant.getPartnerEmailId());
				contents.put("partnerEmailId", tenant.getPartnerEmailId());
				emailIDsBCC.add(tenant.getPartnerEmailId());
			}

			emailIDsBCC.add(epsProperties.getOnpremEmailDefault());

			// All labels needed by any order type are fetched in one localisation call.
			List<String> keys = Collections
					.unmodifiableList(Arrays.asList(LBL_REQUEST_RENEW_LICENSE, LBL_REQUEST_LICENSE_ADDITIONAL_ENDPOINTS,
							LBL_REQUEST_LICENSE_ADDITIONAL_FEATURES, "lbl-renew-license-subject",
							"lbl-add-license-subject", "lbl-buy-features-subject", "label-email-hello",
							"lbl-edition-type3", "lbl-edition-type2", "lbl-edition-type1"));

			// Multilingual Support
			Locale locale = tenant.getLocale();
			// The tenant locale's display language, capitalised fully, selects the language; a
			// null tenant locale fails here and ends as the order failure error.
			Map<String, String> locMapLocal = epsLocalizationService.getLocalizedResources(keys,
					WordUtils.capitalizeFully(locale.getDisplayLanguage()));
			// Date
			Date dNow = new Date();
			// Uses the default JVM locale for month names, whatever the tenant's language.
			SimpleDateFormat ft = new SimpleDateFormat("dd MMMM yyyy");
			QHLOGGER.info("Current Date: " + ft.format(dNow));
			System.out.println("Current Date: " + ft.format(dNow));

			// Time in IST

			SimpleDateFormat utcFormatter = new SimpleDateFormat("HH:mm:ss");
			// The current UTC time of day is formatted, parsed back as that time on the epoch day
			// in UTC, then formatted in the Asia/Kolkata zone; for example 10:00:00 UTC becomes
			// 15:30:00.
			utcFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
			String utcTime = utcFormatter.format(new Date());
			System.out.println("utcTime: " + utcTime);

			Date utcTimeInstance = utcFormatter.parse(utcTime);

			SimpleDateFormat istFt = new SimpleDateFormat("HH:mm:ss");
			istFt.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));

			String istTime = istFt.format(utcTimeInstance);
			QHLOGGER.info("istTime: " + istTime);

			// For types 1 and 2 the patterns receive company name, date and time; type 3 inserts
			// the edition label after the company name.
			switch (licenseOrderType) {
			case 1:
				// The greeting pattern is formatted with a null argument array so MessageFormat
				// still applies its quoting rules to the localised text.
				contents.put("subject", locMapLocal.get("lbl-renew-license-subject"));

				// HTML Body
				emailBody = "<p " + cssStyleLargeFont + ">"
						+ MessageFormat.format(locMapLocal.get(locHello), (Object[]) null) + "</p>";

				emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
						+ MessageFormat.format(locMapLocal.get(LBL_REQUEST_RENEW_LICENSE), tenant.getCompanyName(),
								ft.format(dNow), istTime)
						+ "</p>";

				textEmailBody = "\n\n" + MessageFormat.format(locMapLocal.get(locHello), (Object[]) null) + "\n\n"
						+ MessageFormat.format(locMapLocal.get(LBL_REQUEST_RENEW_LICENSE), tenant.getCompanyName(),
								ft.format(dNow), istTime);

				break;
			case 2:
				contents.put("subject", locMapLocal.get("lbl-add-license-subject"));

				emailBody = "<p " + cssStyleLargeFont + ">"
						+ MessageFormat.format(locMapLocal.get(locHello), (Object[]) null) + "</p>";

				emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
						+ MessageFormat.format(locMapLocal.get(LBL_REQUEST_LICENSE_ADDITIONAL_ENDPOINTS),
								tenant.getCompanyName(), ft.format(dNow), istTime)
						+ "</p>";

				textEmailBody = "\n\n" + MessageFormat.format(locMapLocal.get(locHello), (Object[]) null) + "\n\n"
						+ MessageFormat.format(locMapLocal.get(LBL_REQUEST_LICENSE_ADDITIONAL_ENDPOINTS),
								tenant.getCompanyName(), ft.format(dNow), istTime);

				break;
			case 3:
				contents.put("subject", locMapLocal.get("lbl-buy-features-subject"));
				emailBody = "<p " + cssStyleLargeFont + ">"
						+ MessageFormat.format(locMapLocal.get(locHello), (Object[]) null) + "</p>";
				emailBody = emailBody + "<p " + cssStyleMediumFont + ">"
						+ MessageFormat.format(locMapLocal.get(LBL_REQUEST_LICENSE_ADDITIONAL_FEATURES),
								tenant.getCompanyName(),
								locMapLocal.get("lbl-edition-type" + (tenant.getProductEdition() + 1)), ft.format(dNow),
								istTime)
						+ "</p>";

				textEmailBody = "\n\n" + MessageFormat.format(locMapLocal.get(locHello), (Object[]) null) + "\n\n"
						+ MessageFormat.format(locMapLocal.get(LBL_REQUEST_LICENSE_ADDITIONAL_FEATURES),
								tenant.getCompanyName(),
								locMapLocal.get("lbl-edition-type" + (tenant.getProductEdition() + 1)), ft.format(dNow),
								istTime);

				break;
			}
			// Both bodies are set even when they stay empty for an unknown order type.
			contents.put("content", emailBody);

			contents.put("textContent", textEmailBody);

			contents.put("tenantId", tenantId);
		} catch (Exception e) {
			QHLOGGER.error("Unable to place license order " + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_PLACE_LICENSE_ORDER_FAILED);
		}

		// As in sendEmailOnLicenseChange, sending happens outside the try block and only a false
		// result is mapped to the order failure error.
		if (false == epsEmailService.sendMail(EnumEmailFor.EMAIL_FOR_LICENSE_ORDER, emailIDsBCC, contents)) {
			QHLOGGER.error("Unable to place license order.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_PLACE_LICENSE_ORDER_FAILED);
		}

		QHLOGGER.info("Exit");
		return true;
	}

	/**
	 * Returns the default time zone offset in the form GMT+hh:mm.
	 */
	private String getTimeZoneOffset() {
		// The Calendar's GMT zone does not reach the formatter, which uses the JVM default zone,
		// so the pattern Z yields the default offset; for example +0530 is cut into +05 and 30,
		// giving GMT+05:30.
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
		String timeZone = new SimpleDateFormat("Z").format(calendar.getTime());
		return "GMT" + timeZone.substring(0, 3) + ":" + timeZone.substring(3, 5);

	}

}
