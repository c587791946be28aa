/*
 * Synchronises a tenant's stored licence with a remote licence service and applies the result to
 * tenant state. Each licenseSynch overload loads the stored licence and builds a request with
 * createSynchPayload. It encrypts the request through PhpOp, posts it with callSynchLiscenseApi,
 * then decrypts and parses the reply before passing it to compareLicenseAndupdateData. That method
 * branches on the reply's response code: on success it copies differing fields into the stored
 * licence, builds a bitmask of change kinds and saves tenant and licence; other codes stop,
 * suspend or deactivate the tenant, or raise an error. Expiry handling, notification emails, Dart
 * onboarding and HWH messages all run from that path.
 */
package com.bratavio.epscloud.activation.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.actioncommand.model.ClientActionCommandDTO;
import com.bratavio.epscloud.actioncommand.service.ClientActionService;
import com.bratavio.epscloud.activation.constant.EnumProductEdition;
import com.bratavio.epscloud.activation.helper.PhpOp;
import com.bratavio.epscloud.activation.model.LicenseDetailsForHWH;
import com.bratavio.epscloud.activation.model.LicenseSynch;
import com.bratavio.epscloud.activation.model.SynchFeatures;
import com.bratavio.epscloud.activation.model.SynchFeaturesInfo;
import com.bratavio.epscloud.activation.model.SynchLicenseInfo;
import com.bratavio.epscloud.activation.model.SynchProductInfo;
import com.bratavio.epscloud.activation.model.SynchResponse;
import com.bratavio.epscloud.activation.model.SynchUserInfo;
import com.bratavio.epscloud.activation.service.LicenseSyncService;
import com.bratavio.epscloud.admin.settings.model.AdminSettingsDTO;
import com.bratavio.epscloud.admin.settings.service.AdminSettingsService;
import com.bratavio.epscloud.common.model.FieldValueDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.dashboard.service.DashboardNotificationService;
import com.bratavio.epscloud.deployment.model.ClientPackagerDTO;
import com.bratavio.epscloud.deployment.model.SetupDetailsDTO;
import com.bratavio.epscloud.deployment.service.ClientPackagerService;
import com.bratavio.epscloud.epsemail.constants.EnumEmailFor;
import com.bratavio.epscloud.epsemail.service.EpsEmailService;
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
import com.bratavio.epscloud.mule.integration.model.ESBHeader;
import com.bratavio.epscloud.mule.integration.model.ESBMessagePayload;
import com.bratavio.epscloud.mule.integration.model.MuleMessage;
import com.bratavio.epscloud.offboard.model.Application;
import com.bratavio.epscloud.offboard.model.States;
import com.bratavio.epscloud.offboard.service.EpsOffboardService;
import com.bratavio.epscloud.tenantspecificinfo.model.EnumFeatureId;
import com.bratavio.epscloud.tenantspecificinfo.model.EnumMigrationStatus;
import com.bratavio.epscloud.tenantspecificinfo.model.TenantSpecificInfoDTO;
import com.bratavio.epscloud.tenantspecificinfo.service.TenantSpecificInfoService;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * Spring service implementing LicenseSyncService. Apart from the injected collaborators, its one
 * instance field is objectMapper, which both licenseSynch overloads share.
 */
@Service
@EnableAsync
public class LicenseSyncServiceImpl implements LicenseSyncService {
	/**
	 * Static logger shared by all methods; most methods log "Entry" on arrival and some also log
	 * "Exit".
	 */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(LicenseSyncServiceImpl.class);

	@Autowired
	private EpsProperties epsProperties;

	@Autowired
	private PhpOp phpOp;

	@Autowired
	private LicenceInfoService licenceInfoService;

	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;

	@Autowired
	private HandleLicenceService handleLicenceService;

	@Autowired
	private DashboardNotificationService dashboardNotificationService;

	/**
	 * Injected lazily, so Spring hands over a proxy that resolves the email service on first use
	 * rather than when this bean is built.
	 */
	@Autowired
	@Lazy
	private EpsEmailService epsEmailService;

	@Autowired
	private EPSUserService<EPSUserDTO> epsUserService;

	@Autowired
	private ClientPackagerService clientPackagerService;

	@Autowired
	private UserService<UserDTO> userService;

	@Autowired
	private UserPreferencesService userPreferencesService;

	@Autowired
	private EpsOffboardService epsOffboardService;

	@Autowired
	private ClientActionService<ClientActionCommandDTO> clientActionService;

	@Autowired
	private TenantSpecificInfoService<TenantSpecificInfoDTO> tenantSpecificInfoService;

	@Autowired
	private AdminSettingsService<AdminSettingsDTO> adminSettingsService;

	/**
	 * One mapper instance writes the request and reads the reply in both licenseSynch overloads.
	 * Enabling a deserialization feature on it changes it for every later call as well, not only
	 * the current one.
	 */
	ObjectMapper objectMapper = new ObjectMapper();

	/**
	 * Variant that logs and swallows every failure, so the caller never sees sync errors. It
	 * passes isCalledFromUi as false, so checkLicenseExpiry is never reached from here.
	 */
	@Override
	public void licenseSynch(TenantDTO tenantDTO) throws QHPlatformException {
		// Declared outside the try so the finally block can tell whether a licence was actually
		// loaded.
		LicenceInfoDTO licenceInfoDTO = null;
		try {

			QHLOGGER.info("Entry");
			licenceInfoDTO = licenceInfoService.getLicenceInfo(tenantDTO.getTenantId());
			if (licenceInfoDTO != null) {
				LicenseSynch licenseSynch = createSynchPayload(licenceInfoDTO);

				// The steps must run in this order: serialise to JSON, encrypt with the configured
				// activation key, post, then decrypt the reply with the same key before Jackson
				// parses it.
				String encryptedRequestPayload = phpOp.convertToSecureString(objectMapper.writeValueAsString(licenseSynch), epsProperties.getCryptActKey());

				String responseOfOkgCall = callSynchLiscenseApi(encryptedRequestPayload);

				String response = phpOp.convertToPlainString(responseOfOkgCall, epsProperties.getCryptActKey());

				// With this feature enabled, an empty JSON string where an object is expected is
				// read as null instead of making readValue fail.
				objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT);
				SynchResponse synchResponse = objectMapper.readValue(response, SynchResponse.class);

				// The false flag marks this as a non-UI call, so the post-sync expiry check is
				// skipped.
				compareLicenseAndupdateData(synchResponse, licenceInfoDTO, tenantDTO, false);

			} else {
				QHLOGGER.error("LicenseSynch: License info not found");
			}

		} catch (Exception ex) {

			// Any exception ends here and is only logged, including the QHEPSException thrown for
			// non-success response codes.
			QHLOGGER.error("LicenseSynch: ", ex);
		} finally {

			// Runs after success and failure alike. The licence object passed to the DLP hook is
			// the one compareLicenseAndupdateData changed in place, so it carries updated counts
			// when the merge got that far. The hook is skipped when no licence was loaded.
			handleLicenceService.handleGenLicenceChanged(tenantDTO.getTenantId());
			if (licenceInfoDTO != null)
				handleLicenceService.handleDLPCountDecreased(licenceInfoDTO, tenantDTO.getTenantId());
		}
	}

	/**
	 * Returns true only when a licence is stored and the reply was processed without exception,
	 * and false when no licence is stored. QHPlatformException is rethrown unchanged; any other
	 * failure is wrapped in QH_ERROR_EPS_LICENSE_SYNC_FAILED. The finally hooks still run before
	 * the result or exception reaches the caller.
	 */
	@Override
	public boolean licenseSynch(String tenantId) throws QHPlatformException {
		LicenceInfoDTO licenceInfoDTO = null;
		try {
			// This overload receives only an id, so the tenant is loaded first; its status and
			// type drive the response handling.
			TenantDTO tenantDTO = tenantOnBoardingEpsService.getTenant(tenantId);
			QHLOGGER.info("Entry");
			licenceInfoDTO = licenceInfoService.getLicenceInfo(tenantId);
			if (licenceInfoDTO != null) {
				LicenseSynch licenseSynch = createSynchPayload(licenceInfoDTO);

				String encryptedRequestPayload = phpOp.convertToSecureString(objectMapper.writeValueAsString(licenseSynch), epsProperties.getCryptActKey());

				String responseOfOkgCall = callSynchLiscenseApi(encryptedRequestPayload);

				String response = phpOp.convertToPlainString(responseOfOkgCall, epsProperties.getCryptActKey());

				objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT);
				SynchResponse synchResponse = objectMapper.readValue(response, SynchResponse.class);

				compareLicenseAndupdateData(synchResponse, licenceInfoDTO, tenantDTO, true);

				// Runs only after a successful comparison. It writes the configured migration
				// retention period into the tenant's feature record.
				setMigrationRetentionLimit(tenantId);
				return true;

			} else {
				QHLOGGER.error("LicenseSynch: License info not found");
			}

		} catch (QHPlatformException qHPlatformException) {
			// Platform exceptions keep their own error code instead of being replaced by the
			// generic sync-failed error below.
			throw qHPlatformException;
		} catch (Exception ex) {

			QHLOGGER.error("LicenseSynch: ", ex);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_LICENSE_SYNC_FAILED);
		} finally {

			handleLicenceService.handleGenLicenceChanged(tenantId);
			if (licenceInfoDTO != null)
				handleLicenceService.handleDLPCountDecreased(licenceInfoDTO, tenantId);
		}
		// Reached only when no licence is stored, because the success path returns inside the try
		// and failures throw.
		return false;
	}

	/**
	 * Builds the request from stored data only. The serial number becomes the product key, the
	 * company name goes into user info, and expiry and migration go into licence info. The licence
	 * count becomes total systems, and each listed EPS feature flag is copied one to one into
	 * SynchFeatures.
	 */
	private LicenseSynch createSynchPayload(LicenceInfoDTO licenceInfoDTO) throws QHPlatformException {

		LicenseSynch licenseSynch = new LicenseSynch();
		licenseSynch.setProductKey(licenceInfoDTO.getGeneralLicenceInfo().getSerialNum());
		SynchUserInfo userInfo = new SynchUserInfo();
		userInfo.setCompanyName(licenceInfoDTO.getGeneralLicenceInfo().getCompanyName());
		licenseSynch.setUserInfo(userInfo);
		SynchLicenseInfo licenseInfo = new SynchLicenseInfo();

		// Non-lenient yyyy-MM-dd is the same pattern compareLicenseAndupdateData uses to parse the
		// reply's dates, so stored and returned dates use one text format.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		simpleDateFormat.setLenient(false);
		String dateText = simpleDateFormat.format(licenceInfoDTO.getGeneralLicenceInfo().getExpiryDate());
		licenseInfo.setExpiryDate(dateText);
		licenseInfo.setMigration(licenceInfoDTO.getGeneralLicenceInfo().getMigration());
		licenseSynch.setLicenseInfo(licenseInfo);
		SynchProductInfo productInfo = new SynchProductInfo();
		productInfo.setTotalSystems(licenceInfoDTO.getGeneralLicenceInfo().getLicenceCount());
		licenseSynch.setProductInfo(productInfo);
		SynchFeaturesInfo featuresInfo = new SynchFeaturesInfo();
		SynchFeatures features = new SynchFeatures();
		features.setAntiPhishing(licenceInfoDTO.getEpsFeatures().getAntiPhishing());
		features.setAntiSpam(licenceInfoDTO.getEpsFeatures().getAntiSpam());
		features.setIdsIpsProtection(licenceInfoDTO.getEpsFeatures().getIdsIpsProtection());
		features.setFirewall(licenceInfoDTO.getEpsFeatures().getFirewall());
		features.setWebSecurity(licenceInfoDTO.getEpsFeatures().getWebSecurity());
		features.setAdvancedDeviceControl(licenceInfoDTO.getEpsFeatures().getAdvancedDeviceControl());
		features.setPcToMobile(licenceInfoDTO.getEpsFeatures().getPcToMobile());
		features.setVulnerabilityScan(licenceInfoDTO.getEpsFeatures().getVulnerabilityScan());
		features.setDataLossProtection(licenceInfoDTO.getEpsFeatures().getDataLossProtection());
		features.setAssetManagement(licenceInfoDTO.getEpsFeatures().getAssetManagement());
		features.setAntiVirus(licenceInfoDTO.getEpsFeatures().getAntiVirus());
		features.setApplicationControl(licenceInfoDTO.getEpsFeatures().getApplicationControl());
		features.setBrowsingProtection(licenceInfoDTO.getEpsFeatures().getBrowsingProtection());
		features.setEmailProtection(licenceInfoDTO.getEpsFeatures().getEmailProtection());
		features.setFileActivityMonitor(licenceInfoDTO.getEpsFeatures().getFileActivityMonitor());
		features.setEndpointQuery(licenceInfoDTO.getEpsFeatures().getEndpointQuery());
		features.setExtThreatFeed(licenceInfoDTO.getEpsFeatures().getExtThreatFeed());
		features.setMobileDeviceManagement(licenceInfoDTO.getEpsFeatures().getMobileDeviceManagement());
		features.setPatchManagement(licenceInfoDTO.getEpsFeatures().getPatchManagement());
		features.setRansom(licenceInfoDTO.getEpsFeatures().getRansom());
		features.setRoamingClients(licenceInfoDTO.getEpsFeatures().getRoamingClients());
		features.setSmsNotification(licenceInfoDTO.getEpsFeatures().getSmsNotification());
		features.setTuneup(licenceInfoDTO.getEpsFeatures().getTuneup());
		features.setDart(licenceInfoDTO.getEpsFeatures().getDart());
		features.setGoogleAccess(licenceInfoDTO.getEpsFeatures().getGoogleAccess());
		features.setYouTubeAllow(licenceInfoDTO.getEpsFeatures().getYouTubeAllow());

		featuresInfo.setFeatures(features);
		licenseSynch.setFeaturesInfo(featuresInfo);

		return licenseSynch;
	}

	/**
	 * Posts the already encrypted text as the request body to the configured sync URL and returns
	 * the raw response body. A new RestTemplate is created for each call, and a
	 * RestClientException propagates to licenseSynch.
	 */
	public String callSynchLiscenseApi(String requestPayload) {
		QHLOGGER.info("Entry");
		RestTemplate restTemplate = new RestTemplate();
		String responseFromErs = restTemplate.postForObject(epsProperties.getLicenseSynchApi(), requestPayload, String.class);

		return responseFromErs;
	}

	/**
	 * Core reconciliation. Response code "200" merges the reply into dbLicenceInfo and tenantDTO
	 * in place; every other code changes tenant state, throws QHEPSException, or both. A
	 * NumberFormatException from any Integer.parseInt, or a ParseException from any strict date
	 * parse, becomes QH_ERROR_EPS_CODE_FAILED.
	 */
	@Async
	private void compareLicenseAndupdateData(SynchResponse synchResponse, LicenceInfoDTO dbLicenceInfo, TenantDTO tenantDTO, boolean isCalledFromUi) throws QHPlatformException {

		long diffDays = 0;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		simpleDateFormat.setLenient(false);
		boolean bIsNodeActivationSentToAllClients = false;
		// This one FieldValueDTO and its list are used only for the single tenantStatus update
		// made on activation.
		FieldValueDTO fieldValueDTO = new FieldValueDTO();
		List<FieldValueDTO> listFieldValue = new ArrayList<>();
		boolean isOnboardApp = false;
		boolean isOffboardApp = false;
		boolean isHWHDetailsChanged = false;

		// The HWH details start as a snapshot of the stored licence before any change, so
		// unchanged fields are still sent with their current values. Each change below overwrites
		// its own field in this snapshot.
		LicenseDetailsForHWH detailsForHWH = getDetailsForHWH(dbLicenceInfo);
		detailsForHWH.setTid(tenantDTO.getTenantId());
		detailsForHWH.setProductEdition(EnumProductEdition.getProductEdition(tenantDTO.getProductEdition()).toString());

		try {
			switch (synchResponse.getResponseCode()) {

			case "200":
				boolean bIsLicenseExpired = false;
				boolean isLicenseChanged = false;
				boolean isLicenseActivated = false;
				// Collects one bit per kind of change for handleLicenceChanged: 0x01 expiry, 0x02
				// licence count lowered, 0x04 DLP flag, and 0x08 DLP count lowered. It also uses
				// 0x10 for anti-spam, IDS/IPS, firewall, web security, device control,
				// PC-to-mobile, vulnerability scan and asset management, 0x20 for activation and
				// 0x40 for licence type. Example: a new expiry plus a count drop from 50 to 40
				// gives 0x01 | 0x02 = 3.
				long licenseChangeStatus = 0;
				boolean isLicenseTypeChanged = false;
				boolean isLicTypeSubscription = (tenantDTO.getLicenseType() == LicenseType.COMMERCIAL_SUBSCRIPTION.getLicenseTypeId());
				// Captured before anything changes, because the activation step below may
				// overwrite the status, while the resumed-email decision needs the status the
				// tenant had on entry.
				boolean isTenantSuspended = (tenantDTO.getTenantStatus() == TenantStatus.SUSPENDED);

				// Trial to commercial: switch to the commercial heartbeat interval
				if (!synchResponse.getProductInfo().getLicenseType().equalsIgnoreCase(String.valueOf(LicenseType.TRIAL.getLicenseTypeId())) && (dbLicenceInfo.getGeneralLicenceInfo().getLicenseType() == LicenseType.TRIAL.getLicenseTypeId())) {
					QHLOGGER.info("Trial to commercial case updating heartbeat interval");
					adminSettingsService.changeHeartbeatInterval(tenantDTO.getTenantId(), epsProperties.getHeartbeatIntervalCommercial(), false);
				}

				// A subscription licence always counts as having a new expiry. For other licences,
				// the stored Date is compared with the reply's text parsed strictly, so an
				// impossible day, such as one past month end, throws ParseException.
				if (0 != dbLicenceInfo.getGeneralLicenceInfo().getExpiryDate().compareTo(simpleDateFormat.parse(synchResponse.getLicenseInfo().getExpiryDate())) || isLicTypeSubscription) {
					isLicenseChanged = true;
					licenseChangeStatus |= 0x01;
					dbLicenceInfo.getGeneralLicenceInfo().setExpiryDate(synchResponse.getLicenseInfo().getExpiryDate());

					// The day difference is taken from the newly stored expiry, not the previous
					// one.
					diffDays = CommonUtils.getDifferenceInDays(dbLicenceInfo.getGeneralLicenceInfo().getExpiryDate());
					// Java binds && tighter than ||, so this reads as (positive difference and
					// tenant not ACTIVE) or subscription licence. As a result, a subscription
					// tenant is marked active again on every successful sync.
					if (0 < diffDays && !tenantDTO.getTenantStatus().equals(TenantStatus.ACTIVE) || isLicTypeSubscription) {
						isLicenseActivated = true;
						tenantDTO.setTenantStatus(TenantStatus.ACTIVE);
						licenseChangeStatus |= 0x20;
					}

					isHWHDetailsChanged = true;
					detailsForHWH.setExpiryDate(synchResponse.getLicenseInfo().getExpiryDate());
				}

				// Field and feature merging happens only for tenants that are ACTIVE now,
				// including any just activated above. For other tenants, only the expiry change
				// above and the node activation, UI expiry check and HWH steps after this block
				// can run.
				if ((tenantDTO.getTenantStatus() == TenantStatus.ACTIVE)
						|| isLicenseActivated) {
					boolean isTenantChanged = false;
					// The licence type arrives as numeric text. A change updates both the tenant
					// and the stored licence, marks the tenant for saving and refreshes the HWH
					// type label.
					if ((Integer.parseInt(synchResponse.getProductInfo().getLicenseType()) != tenantDTO.getLicenseType())) {
						tenantDTO.setLicenseType(Integer.parseInt(synchResponse.getProductInfo().getLicenseType()));
						GeneralLicenceInfoDTO generalLicenceInfo = dbLicenceInfo.getGeneralLicenceInfo();
						generalLicenceInfo.setLicenseType(Integer.parseInt(synchResponse.getProductInfo().getLicenseType()));
						dbLicenceInfo.setGeneralLicenceInfo(generalLicenceInfo);
						isLicenseChanged = true;
						isTenantChanged = true;
						isLicenseTypeChanged = true;
						isHWHDetailsChanged = true;
						detailsForHWH.setLicenseType(getLicenseTypeAsString(dbLicenceInfo.getGeneralLicenceInfo().getLicenseType()));
					}

					// Every feature check below follows one pattern: when the reply's flag
					// differs, mark the licence changed and copy the reply's value. Only the
					// features listed for 0x10, plus DLP, also set a status bit.
					if (synchResponse.getFeaturesInfo().getFeatures().getAntiPhishing() != dbLicenceInfo.getEpsFeatures().getAntiPhishing()) {
						isLicenseChanged = true;
						dbLicenceInfo.getEpsFeatures().setAntiPhishing(synchResponse.getFeaturesInfo().getFeatures().getAntiPhishing());
					}
					if (synchResponse.getFeaturesInfo().getFeatures().getAntiSpam() != dbLicenceInfo.getEpsFeatures().getAntiSpam()) {
						isLicenseChanged = true;
						licenseChangeStatus |= 0x10;
						dbLicenceInfo.getEpsFeatures().setAntiSpam(synchResponse.getFeaturesInfo().getFeatures().getAntiSpam());
					}
					if (synchResponse.getFeaturesInfo().getFeatures().getIdsIpsProtection() != dbLicenceInfo.getEpsFeatures().getIdsIpsProtection()) {
						isLicenseChanged = true;
						licenseChangeStatus |= 0x10;
						dbLicenceInfo.getEpsFeatures().setIdsIpsProtection(synchResponse.getFeaturesInfo().getFeatures().getIdsIpsProtection());
					}
					if (synchResponse.getFeaturesInfo().getFeatures().getFirewall() != dbLicenceInfo.getEpsFeatures().getFirewall()) {
						isLicenseChanged = true;
						licenseChangeStatus |= 0x10;
						dbLicenceInfo.getEpsFeatures().setFirewall(synchResponse.getFeaturesInfo().getFeatures().getFirewall());
					}
					if (synchResponse.getFeaturesInfo().getFeatures().getWebSecurity() != dbLicenceInfo.getEpsFeatures().getWebSecurity()) {
						isLicenseChanged = true;
						licenseChangeStatus |= 0x10;
						dbLicenceInfo.getEpsFeatures().setWebSecurity(synchResponse.getFeaturesInfo().getFeatures().getWebSecurity());
					}
					if (synchResponse.getFeaturesInfo().getFeatures().getAdvancedDeviceControl() != dbLicenceInfo.getEpsFeatures().getAdvancedDeviceControl()) {
						isLicenseChanged = true;
						licenseChangeStatus |= 0x10;
						dbLicenceInfo.getEpsFeatures().setAdvancedDeviceControl(synchResponse.getFeaturesInfo().getFeatures().getAdvancedDeviceControl());
					}
					if (synchResponse.getFeaturesInfo().getFeatures().getAdvancedDeviceControl() != dbLicenceInfo.getEpsFeatures().getAdvancedDeviceControl()) {
						isLicenseChanged = true;
						licenseChangeStatus |= 0x10;
						dbLicenceInfo.getEpsFeatures().setAdvancedDeviceControl(synchResponse.getFeaturesInfo().getFeatures().getAdvancedDeviceControl());
					}
					if (synchResponse.getFeaturesInfo().getFeatures().getPcToMobile() != dbLicenceInfo.getEpsFeatures().getPcToMobile()) {
						isLicenseChanged = true;
						licenseChangeStatus |= 0x10;
						dbLicenceInfo.getEpsFeatures().setPcToMobile(synchResponse.getFeaturesInfo().getFeatures().getPcToMobile());
					}
					if (synchResponse.getFeaturesInfo().getFeatures().getVulnerabilityScan() != dbLicenceInfo.getEpsFeatures().getVulnerabilityScan()) {
						isLicenseChanged = true;
						licenseChangeStatus |= 0x10;
						dbLicenceInfo.getEpsFeatures().setVulnerabilityScan(synchResponse.getFeaturesInfo().getFeatures().getVulnerabilityScan());
					}
					if (synchResponse.getFeaturesInfo().getFeatures().getDataLossProtection() != dbLicenceInfo.getEpsFeatures().getDataLossProtection()) {
						isLicenseChanged = true;
						licenseChangeStatus |= 0x04;
						dbLicenceInfo.getEpsFeatures().setDataLossProtection(synchResponse.getFeaturesInfo().getFeatures().getDataLossProtection());
					}
					if (synchResponse.getFeaturesInfo().getFeatures().getAssetManagement() != dbLicenceInfo.getEpsFeatures().getAssetManagement()) {
						isLicenseChanged = true;
						licenseChangeStatus |= 0x10;
						dbLicenceInfo.getEpsFeatures().setAssetManagement(synchResponse.getFeaturesInfo().getFeatures().getAssetManagement());
					}
					if (synchResponse.getFeaturesInfo().getFeatures().getAntiVirus() != dbLicenceInfo.getEpsFeatures().getAntiVirus()) {
						isLicenseChanged = true;
						dbLicenceInfo.getEpsFeatures().setAntiVirus(synchResponse.getFeaturesInfo().getFeatures().getAntiVirus());
					}
					if (synchResponse.getFeaturesInfo().getFeatures().getApplicationControl() != dbLicenceInfo.getEpsFeatures().getApplicationControl()) {
						isLicenseChanged = true;
						dbLicenceInfo.getEpsFeatures().setApplicationControl(synchResponse.getFeaturesInfo().getFeatures().getApplicationControl());
					}
					if (synchResponse.getFeaturesInfo().getFeatures().getBrowsingProtection() != dbLicenceInfo.getEpsFeatures().getBrowsingProtection()) {
						isLicenseChanged = true;
						dbLicenceInfo.getEpsFeatures().setBrowsingProtection(synchResponse.getFeaturesInfo().getFeatures().getBrowsingProtection());
					}
					if (synchResponse.getFeaturesInfo().getFeatures().getEmailProtection() != dbLicenceInfo.getEpsFeatures().getEmailProtection()) {
						isLicenseChanged = true;
						dbLicenceInfo.getEpsFeatures().setEmailProtection(synchResponse.getFeaturesInfo().getFeatures().getEmailProtection());
					}
					if (synchResponse.getFeaturesInfo().getFeatures().getFileActivityMonitor() != dbLicenceInfo.getEpsFeatures().getFileActivityMonitor()) {
						isLicenseChanged = true;
						dbLicenceInfo.getEpsFeatures().setFileActivityMonitor(synchResponse.getFeaturesInfo().getFeatures().getFileActivityMonitor());
					}
					if (synchResponse.getFeaturesInfo().getFeatures().getEndpointQuery() != dbLicenceInfo.getEpsFeatures().getEndpointQuery()) {
						isLicenseChanged = true;
						dbLicenceInfo.getEpsFeatures().setEndpointQuery(synchResponse.getFeaturesInfo().getFeatures().getEndpointQuery());
					}
					if (synchResponse.getFeaturesInfo().getFeatures().getExtThreatFeed() != dbLicenceInfo.getEpsFeatures().getExtThreatFeed()) {
						isLicenseChanged = true;
						dbLicenceInfo.getEpsFeatures().setExtThreatFeed(synchResponse.getFeaturesInfo().getFeatures().getExtThreatFeed());
					}
					if (synchResponse.getFeaturesInfo().getFeatures().getGoogleAccess() != dbLicenceInfo.getEpsFeatures().getGoogleAccess()) {
						isLicenseChanged = true;
						dbLicenceInfo.getEpsFeatures().setGoogleAccess(synchResponse.getFeaturesInfo().getFeatures().getGoogleAccess());
					}
					if (synchResponse.getFeaturesInfo().getFeatures().getYouTubeAllow() != dbLicenceInfo.getEpsFeatures().getYouTubeAllow()) {
						isLicenseChanged = true;
						dbLicenceInfo.getEpsFeatures().setYouTubeAllow(synchResponse.getFeaturesInfo().getFeatures().getYouTubeAllow());
					}
					if (synchResponse.getFeaturesInfo().getFeatures().getMobileDeviceManagement() != dbLicenceInfo.getEpsFeatures().getMobileDeviceManagement()) {
						isLicenseChanged = true;
						dbLicenceInfo.getEpsFeatures().setMobileDeviceManagement(synchResponse.getFeaturesInfo().getFeatures().getMobileDeviceManagement());
					}
					if (synchResponse.getFeaturesInfo().getFeatures().getPatchManagement() != dbLicenceInfo.getEpsFeatures().getPatchManagement()) {
						isLicenseChanged = true;
						dbLicenceInfo.getEpsFeatures().setPatchManagement(synchResponse.getFeaturesInfo().getFeatures().getPatchManagement());
					}
					if (synchResponse.getFeaturesInfo().getFeatures().getRansom() != dbLicenceInfo.getEpsFeatures().getRansom()) {
						isLicenseChanged = true;
						dbLicenceInfo.getEpsFeatures().setRansom(synchResponse.getFeaturesInfo().getFeatures().getRansom());
					}
					if (synchResponse.getFeaturesInfo().getFeatures().getRoamingClients() != dbLicenceInfo.getEpsFeatures().getRoamingClients()) {
						isLicenseChanged = true;
						dbLicenceInfo.getEpsFeatures().setRoamingClients(synchResponse.getFeaturesInfo().getFeatures().getRoamingClients());
					}
					if (synchResponse.getFeaturesInfo().getFeatures().getSmsNotification() != dbLicenceInfo.getEpsFeatures().getSmsNotification()) {
						isLicenseChanged = true;
						dbLicenceInfo.getEpsFeatures().setSmsNotification(synchResponse.getFeaturesInfo().getFeatures().getSmsNotification());
					}
					if (synchResponse.getFeaturesInfo().getFeatures().getTuneup() != dbLicenceInfo.getEpsFeatures().getTuneup()) {
						isLicenseChanged = true;
						dbLicenceInfo.getEpsFeatures().setTuneup(synchResponse.getFeaturesInfo().getFeatures().getTuneup());
					}
					// A Dart difference only sets the onboarding or offboarding flag used after
					// this block. A value of 1 means onboard; any other value means offboard.
					if (synchResponse.getFeaturesInfo().getFeatures().getDart() != dbLicenceInfo.getEpsFeatures().getDart()) {
						isLicenseChanged = true;
						if (synchResponse.getFeaturesInfo().getFeatures().getDart() == 1)
							isOnboardApp = true;
						else
							isOffboardApp = true;
					}

					if (synchResponse.getFeaturesInfo().getFeatures().getSandBox() != dbLicenceInfo.getEpsFeatures().getSandBox()) {
						isLicenseChanged = true;
						dbLicenceInfo.getEpsFeatures().setSandBox(synchResponse.getFeaturesInfo().getFeatures().getSandBox());
					}
					if (synchResponse.getLicenseInfo().getMigration() != dbLicenceInfo.getGeneralLicenceInfo().getMigration()) {
						isLicenseChanged = true;
						dbLicenceInfo.getGeneralLicenceInfo().setMigration(synchResponse.getLicenseInfo().getMigration());
					}

					// The DLP licence count is compared only when the reply carries the TNS
					// feature block. Any change raises a dashboard notification, and bit 0x08 is
					// added only when the count goes down, for example from 20 to 15.
					if (synchResponse.getFeaturesInfo().getFeaturesTns() != null){
						if (dbLicenceInfo.getDlpLicenceInfo().getDlpLicenceCount() != synchResponse.getFeaturesInfo().getFeaturesTns().getDataLossProtection()) {
							dashboardNotificationService.addNotification(tenantDTO.getTenantId(), null, NotificationType.ALERT, Icons.NOTIFY, "msg-dlp-lic-count-updated", "", "", null, null, null, 0);
							isLicenseChanged = true;
							if (dbLicenceInfo.getDlpLicenceInfo().getDlpLicenceCount() > synchResponse.getFeaturesInfo().getFeaturesTns().getDataLossProtection())
								licenseChangeStatus |= 0x08;
							dbLicenceInfo.getDlpLicenceInfo().setDlpLicenceCount(synchResponse.getFeaturesInfo().getFeaturesTns().getDataLossProtection());
						} 
					}
					// A missing filesandbox record is always created with its consumed count set
					// to zero and then given the reply's TNS sandbox value as detonation limit. An
					// existing record is updated only when that limit differs.
					if (null == dbLicenceInfo.getFilesandboxLicenseInfo()  || ( synchResponse.getFeaturesInfo().getFeaturesTns() != null && dbLicenceInfo.getFilesandboxLicenseInfo().getFilesandboxDetonationLimit() != synchResponse.getFeaturesInfo().getFeaturesTns().getSandBox()) ){
						isLicenseChanged = true;
						if(null == dbLicenceInfo.getFilesandboxLicenseInfo()) {
							dbLicenceInfo.setFilesandboxLicenseInfo(new FilesandboxLicenceInfoDTO());
							dbLicenceInfo.getFilesandboxLicenseInfo().setFilesandboxDetonationConsumedCount(0);
						}
						dbLicenceInfo.getFilesandboxLicenseInfo().setFilesandboxDetonationLimit(synchResponse.getFeaturesInfo().getFeaturesTns().getSandBox());
					}
					// Switching the sandbox feature off resets the consumed detonation counter to
					// zero.
					if(synchResponse.getFeaturesInfo().getFeatures().getSandBox() == 0)
						dbLicenceInfo.getFilesandboxLicenseInfo().setFilesandboxDetonationConsumedCount(0);

					if (0 != dbLicenceInfo.getGeneralLicenceInfo().getActivationDate().compareTo(simpleDateFormat.parse(synchResponse.getLicenseInfo().getActivationDate()))) {
						isLicenseChanged = true;
						dbLicenceInfo.getGeneralLicenceInfo().setActivationDate(synchResponse.getLicenseInfo().getActivationDate());
					}
					// Total systems arrives as text. A change updates the stored count and the HWH
					// details, and a decrease such as 50 to 40 also sets bit 0x02.
					if (Integer.parseInt(synchResponse.getProductInfo().getTotalSystems()) != dbLicenceInfo.getGeneralLicenceInfo().getLicenceCount()) {
						isLicenseChanged = true;
						if (Integer.parseInt(synchResponse.getProductInfo().getTotalSystems()) < dbLicenceInfo.getGeneralLicenceInfo().getLicenceCount())
							licenseChangeStatus |= 0x02;
						dbLicenceInfo.getGeneralLicenceInfo().setLicenceCount(Integer.parseInt(synchResponse.getProductInfo().getTotalSystems()));

						isHWHDetailsChanged = true;
						detailsForHWH.setLicenseCount(Integer.parseInt(synchResponse.getProductInfo().getTotalSystems()));
					}

					if (Integer.parseInt(synchResponse.getLicenseInfo().getHwhLicenseType()) != dbLicenceInfo.getGeneralLicenceInfo().getHwhLicenseType()) {
						isLicenseChanged = true;
						dbLicenceInfo.getGeneralLicenceInfo().setHwhLicenseType(Integer.parseInt(synchResponse.getLicenseInfo().getHwhLicenseType()));

						isHWHDetailsChanged = true;
						detailsForHWH.setHwhLicenseType(dbLicenceInfo.getGeneralLicenceInfo().getHwhLicenseType());
					}
					if (!synchResponse.getLicenseInfo().getHwhEdition().equalsIgnoreCase(dbLicenceInfo.getGeneralLicenceInfo().getHwhEdition())) {
						isLicenseChanged = true;
						dbLicenceInfo.getGeneralLicenceInfo().setHwhEdition(synchResponse.getLicenseInfo().getHwhEdition());

						isHWHDetailsChanged = true;
						detailsForHWH.setHwhEdition(dbLicenceInfo.getGeneralLicenceInfo().getHwhEdition());
					}

					if (Integer.parseInt(synchResponse.getProductInfo().getSmsCount()) != dbLicenceInfo.getGeneralLicenceInfo().getSmsCount()) {
						isLicenseChanged = true;
						dbLicenceInfo.getGeneralLicenceInfo().setSmsCount(Integer.parseInt(synchResponse.getProductInfo().getSmsCount()));
					}
					// When the type changed earlier, this adds bit 0x40 and writes the same type
					// to the stored licence again.
					if (isLicenseTypeChanged) {
						licenseChangeStatus |= 0x40;
						isLicenseChanged = true;
						dbLicenceInfo.getGeneralLicenceInfo().setLicenseType(Integer.parseInt(synchResponse.getProductInfo().getLicenseType()));
					}

					// Product type text maps to edition numbers 2, 1, 0 and 4. Any other text
					// leaves -1, which is written to the tenant whenever the stored edition
					// differs from it.
					int productEdition = -1;
					if (synchResponse.getProductInfo().getProductType().equalsIgnoreCase("QHTOT")) {
						productEdition = 2;
					} else if (synchResponse.getProductInfo().getProductType().equalsIgnoreCase("QHBUI")) {
						productEdition = 1;
					} else if (synchResponse.getProductInfo().getProductType().equalsIgnoreCase("QHSME")) {
						productEdition = 0;
					} else if (synchResponse.getProductInfo().getProductType().equalsIgnoreCase("QHEDR")) {
						productEdition = 4;
					}

					if (productEdition != tenantDTO.getProductEdition()) {
						tenantDTO.setProductEdition(productEdition);
						isTenantChanged = true;
						isHWHDetailsChanged = true;
						detailsForHWH.setProductEdition(EnumProductEdition.getProductEdition(tenantDTO.getProductEdition()).toString());
					}

					QHLOGGER.info("Is License Changed:" + isLicenseChanged);
					QHLOGGER.info("License Changed Status:" + licenseChangeStatus);
					// The tenant record is saved only after a licence type or edition change. The
					// status change from activation is written separately below, keyed by tenant
					// code.
					if (isTenantChanged) {
						int recordsUpdated = (int)tenantOnBoardingEpsService.updateLicenseInfo(tenantDTO);
						QHLOGGER.info("License Type Changed:" + recordsUpdated);
					}
					// Activation writes only the tenantStatus field. The resumed email goes out
					// only for a subscription tenant that was SUSPENDED on entry.
					if (isLicenseActivated) {
						fieldValueDTO.setLabel("tenantStatus");
						fieldValueDTO.setValue(TenantStatus.ACTIVE);
						listFieldValue.add(fieldValueDTO);
						tenantOnBoardingEpsService.updateTenantbyField(listFieldValue, tenantDTO.getTenantCode());
						if (isLicTypeSubscription && isTenantSuspended) {
							sendEmailOnLicenseChange(EnumEmailFor.EPS_LICENSE_RESUMED_EMAIL, tenantDTO.getTenantId(), 0);
						}
						QHLOGGER.info("License activated");
					}
					// Saves the merged licence, then validates expiry for every licence except
					// subscriptions. The validator's result also serves as the flag that node
					// activation already reached all clients. handleLicenceChanged then receives
					// that result together with the bitmask built above.
					if (isLicenseChanged) {
						QHLOGGER.debug("Company Name:" + dbLicenceInfo.getGeneralLicenceInfo().getCompanyName() + "---" + synchResponse.getProductInfo().getLicenseType());
						licenceInfoService.updateLicenseInfo(dbLicenceInfo, tenantDTO.getTenantId());

						if (Integer.parseInt(synchResponse.getProductInfo().getLicenseType()) != LicenseType.COMMERCIAL_SUBSCRIPTION.getLicenseTypeId()) {
							bIsLicenseExpired = handleLicenceService.validateLicenseExpiredDateAndNotify(tenantDTO.getTenantId(), dbLicenceInfo, false);
							bIsNodeActivationSentToAllClients = bIsLicenseExpired;
						}
						handleLicenceService.handleLicenceChanged(bIsLicenseExpired, licenseChangeStatus, tenantDTO.getTenantId());
					} else {
						// With nothing changed, only the expiry validation runs (again not for
						// subscriptions), and no change handling follows.
						if (Integer.parseInt(synchResponse.getProductInfo().getLicenseType()) != LicenseType.COMMERCIAL_SUBSCRIPTION.getLicenseTypeId())
							bIsNodeActivationSentToAllClients = handleLicenceService.validateLicenseExpiredDateAndNotify(tenantDTO.getTenantId(), dbLicenceInfo, false);
					}
				}
				// Onboarding calls the onboard service with the EDR app id. Offboarding first
				// deletes the Dart user and sends clients an action with the TENANT_ONBOARDED
				// state, then calls the service with isOnboard false.
				if (isOnboardApp)
					manageDartApp(tenantDTO.getTenantId(), Application.EDR.getAppId(), true);
				if (isOffboardApp) {
					epsOffboardService.deleteDartUserAfterOffboarding(tenantDTO.getTenantId());
					clientActionService.sendActionToClients(tenantDTO.getTenantId(), Application.EDR.getAppId(), false, true, States.TENANT_ONBOARDED.getStateId(), null);
					manageDartApp(tenantDTO.getTenantId(), Application.EDR.getAppId(), false);
				}
				// When the expiry validation did not already notify all clients, or was skipped,
				// node activation is sent only to clients out of sync with the stored expiry.
				if (bIsNodeActivationSentToAllClients == false) {
					handleLicenceService.sendNodeActivationToOutOfSyncClients(dbLicenceInfo.getGeneralLicenceInfo().getExpiryDate(), tenantDTO.getTenantId());
				}
				// Only the call with isCalledFromUi true re-evaluates expiry, passing the day
				// difference of the stored expiry to checkLicenseExpiry.
				if (isCalledFromUi) {
					checkLicenseExpiry(tenantDTO, CommonUtils.getDifferenceInDays(dbLicenceInfo.getGeneralLicenceInfo().getExpiryDate()));
				}

				// HWH is notified only when a tracked detail changed and the reply has Dart set to
				// 1.
				if (isHWHDetailsChanged && synchResponse.getFeaturesInfo().getFeatures().getDart() == 1)
					sendlicenseDetailsToHWH(detailsForHWH);
				break;
			// None of the codes below merge anything. Codes 99, 100, 103 and 104 only log and
			// throw their matching QHEPSException.
			case "99":
				QHLOGGER.debug(synchResponse.getResponseCode());
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_ACTIVATION_MISSING_PARAMETER);
			case "100":
				QHLOGGER.debug(synchResponse.getResponseCode());
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_PRODUCT_KEY);
			case "104":
				QHLOGGER.debug(synchResponse.getResponseCode());
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_PRODUCT_KEY_IS_NOT_ACTIVATED);
			case "103":
				QHLOGGER.debug(synchResponse.getResponseCode());
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_PRODUCT_KEY_IS_NOT_REGISTERED);
			// Code 101 does not throw. An ACTIVE non-subscription tenant is stopped, and a
			// subscription tenant not already SUSPENDED is suspended; any other combination is
			// left as it is.
			case "101":
				QHLOGGER.info("suspend status:" + synchResponse.getResponseCode());
				if ((tenantDTO.getTenantStatus() == TenantStatus.ACTIVE) && tenantDTO.getLicenseType() != LicenseType.COMMERCIAL_SUBSCRIPTION.getLicenseTypeId()) {
					stopTenantSubscription(tenantDTO, false);
				} else if (tenantDTO.getLicenseType() == LicenseType.COMMERCIAL_SUBSCRIPTION.getLicenseTypeId() && tenantDTO.getTenantStatus() != TenantStatus.SUSPENDED) {
					suspendTenantSubscription(tenantDTO);
				}

				break;
			// Code 102 stops an ACTIVE tenant with the blocked notification, then throws for every
			// tenant.
			case "102":
				QHLOGGER.debug(synchResponse.getResponseCode());
				if ((tenantDTO.getTenantStatus() == TenantStatus.ACTIVE)) {
					stopTenantSubscription(tenantDTO, true);
				}
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_PRODUCT_KEY_BLOCKED);
			// Code 425 deactivates subscription tenants only, then throws for every tenant.
			case "425":
				QHLOGGER.info("deactivate status" + synchResponse.getResponseCode() + " for " + tenantDTO.getTenantCode());
				if (tenantDTO.getLicenseType() == LicenseType.COMMERCIAL_SUBSCRIPTION.getLicenseTypeId())
					deactiveTenantSubscription(tenantDTO);
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_PRODUCT_KEY_IS_DEACTIVATED);
			// Any response code not listed above is reported as a remote internal error.
			default:
				QHLOGGER.info("default status:" + synchResponse.getResponseCode());
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_ACTIVATION_INTERNAL_SERVER_ERROR);
			}

		} catch (NumberFormatException | ParseException e) {

			// Only number and date parsing failures are translated here; QHEPSException and other
			// runtime exceptions propagate unchanged.
			QHLOGGER.error("Error " + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);

		}
	}


	/**
	 * Returns an empty LicenseDetailsForHWH for a null licence. Otherwise it copies expiry as
	 * yyyy-MM-dd, count, type label, HWH type and HWH edition. Tenant id, product edition and
	 * message id are left for callers to fill in.
	 */
	@Override
	public LicenseDetailsForHWH getDetailsForHWH(LicenceInfoDTO dbLicenceInfo) {
		QHLOGGER.info("Entry");
		LicenseDetailsForHWH detailsForHWH = new LicenseDetailsForHWH();

		if(null != dbLicenceInfo)
		{
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			simpleDateFormat.setLenient(false);
			String dateText = simpleDateFormat.format(dbLicenceInfo.getGeneralLicenceInfo().getExpiryDate());
			detailsForHWH.setExpiryDate(dateText);
			detailsForHWH.setLicenseCount(dbLicenceInfo.getGeneralLicenceInfo().getLicenceCount());
			// The label is null for any type id outside the four handled by
			// getLicenseTypeAsString.
			detailsForHWH.setLicenseType(getLicenseTypeAsString(dbLicenceInfo.getGeneralLicenceInfo().getLicenseType()));
			detailsForHWH.setHwhLicenseType(dbLicenceInfo.getGeneralLicenceInfo().getHwhLicenseType());
			detailsForHWH.setHwhEdition(dbLicenceInfo.getGeneralLicenceInfo().getHwhEdition());
		}
		QHLOGGER.info("Exit");
		return detailsForHWH;
	}

	/**
	 * Builds template contents for one licence email and sends it to the configured default
	 * addresses as BCC. It returns true on success and never returns false, because a failed send
	 * throws. Any exception while gathering data, including the no-record errors thrown here, is
	 * replaced by QH_ERROR_EPS_CODE_PLACE_LICENSE_ORDER_FAILED.
	 */
	@Override
	public boolean sendEmailOnLicenseChange(EnumEmailFor emailFor, String tenantId, long days) throws QHPlatformException {
		TenantDTO tenant;
		UserDTO user;
		UserPreferencesDTO userPreferences;
		LicenceInfoDTO licenceInfoDTO;
		Date expDate = null;
		Map<String, Object> contents;
		List<String> emailIDsBCC;
		try {
			QHLOGGER.info("Entry License order received is " + emailFor.getEmailFor());

			contents = new HashMap<>();
			emailIDsBCC = new ArrayList<>();

			tenant = tenantOnBoardingEpsService.getTenant(tenantId);
			if (null == tenant) {
				QHLOGGER.error("No tenant found for tenantId " + tenantId);
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
			}
			// A tenant without a partner email id is rejected before any user lookup. The user is
			// then found by the point-of-contact address.
			if (null == tenant.getPartnerEmailId()) {
				QHLOGGER.error("No partner Email Id found for " + tenantId);
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
			}
			user = userService.getByEmail(tenant.getPointOfContactEmailId());
			if (null == user) {
				QHLOGGER.info("No user found for email " + tenant.getPointOfContactEmailId());
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
			}
			userPreferences = userPreferencesService.findByUserId(user.getId());
			if (null == userPreferences) {
				QHLOGGER.info("No user preferences found for user " + user.getFirstName());
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
			}

			licenceInfoDTO = licenceInfoService.getLicenceInfo(tenantId);
			// If no licence is stored, this dereference throws, and the catch below reports it as
			// the order-failed error.
			expDate = licenceInfoDTO.getGeneralLicenceInfo().getExpiryDate();

			// days is narrowed to int for CommonUtils.getDateOnly, which derives the deactivation
			// date from expiry. Both dates are then localised with the user's time zone offset and
			// locale.
			Date deactivationDate = CommonUtils.getDateOnly(expDate, (int) days);
			String localizedDeactivationDate = CommonUtils.getLocalizedDateForLicence(deactivationDate.getTime(), userPreferences.getTimeZone().getOffSet(), userPreferences.getLocale());
			String localizedExpDate = CommonUtils.getLocalizedDateForLicence(expDate.getTime(), userPreferences.getTimeZone().getOffSet(), userPreferences.getLocale());

			// Template keys for the email. tenantId is put twice, and the later put, using the
			// argument, replaces the first.
			contents.put("expiryDate", localizedExpDate);
			contents.put("deactivationDate", localizedDeactivationDate);
			contents.put("pointOfContactEmailId", tenant.getPointOfContactEmailId());
			contents.put("userName", user.getFirstName());
			contents.put("tenantId", tenant.getTenantId());
			contents.put("licenseType", tenant.getLicenseType());
			contents.put("noOfDays", days);
			contents.put("dart", licenceInfoDTO.getEpsFeatures().getDart());
			emailIDsBCC.addAll(epsProperties.getDefaultEmailIds());
			contents.put("tenantId", tenantId);
		} catch (Exception e) {

			QHLOGGER.error("Unable to place license order " + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_PLACE_LICENSE_ORDER_FAILED);
		}
		// Sending sits outside the try, so an exception from sendMail propagates as it is, while a
		// false result becomes the order-failed error.
		if (!epsEmailService.sendMail(emailFor, emailIDsBCC, contents)) {
			QHLOGGER.error("Unable to place license order.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_PLACE_LICENSE_ORDER_FAILED);
		}
		QHLOGGER.info("Exit");
		return true;
	}

	/**
	 * Applies expiry consequences from a day difference. Long.compare(-1, noOfDays) is 0 only when
	 * noOfDays is exactly -1, positive for anything below -1, and negative otherwise, in which
	 * case nothing happens.
	 */
	@Override
	public void checkLicenseExpiry(TenantDTO tenant, long noOfDays) throws QHPlatformException {
		long gracePeriod = 0;
		long overStay = 0;
		long markAsDelete = 0;
		int diff = 0;
		String logString = "Updating tenant status of tenant:";
		FieldValueDTO fieldValueDTO = new FieldValueDTO();
		List<FieldValueDTO> listFieldValue = new ArrayList<>();
		diff = Long.compare(-1, noOfDays);
		// At exactly -1, an ACTIVE tenant that is neither subscription nor prepaid becomes
		// INACTIVE; grace periods are not checked at this point.
		if (0 == diff) {
			if (LicenseType.COMMERCIAL_SUBSCRIPTION.getLicenseTypeId() != tenant.getLicenseType() && LicenseType.COMMERCIAL_PREPAID.getLicenseTypeId() != tenant.getLicenseType() && tenant.getTenantStatus() == TenantStatus.ACTIVE) {
				QHLOGGER.info(logString + tenant.getTenantCode() + " to INACTIVE");
				fieldValueDTO.setLabel("tenantStatus");
				fieldValueDTO.setValue(TenantStatus.INACTIVE);
				listFieldValue.add(fieldValueDTO);
				tenantOnBoardingEpsService.updateTenantbyField(listFieldValue, tenant.getTenantCode());
			}
		} else if (0 < diff) {
			// Grace and overstay periods come from configuration per licence type; the trial
			// values also cover any type id not matched here.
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

			// Example with grace 7 and overstay 30: at noOfDays -10, 10 > 7, so an ACTIVE
			// non-subscription tenant becomes INACTIVE, while markAsDelete 37 is not below 10. At
			// -40, both thresholds are passed and the tenant is marked DELETED.
			if (gracePeriod < (noOfDays * (-1))) {
				if (tenant.getTenantStatus() == TenantStatus.ACTIVE && tenant.getLicenseType() != LicenseType.COMMERCIAL_SUBSCRIPTION.getLicenseTypeId()) {
					fieldValueDTO.setLabel("tenantStatus");
					fieldValueDTO.setValue(TenantStatus.INACTIVE);
					listFieldValue.add(fieldValueDTO);
					tenantOnBoardingEpsService.updateTenantbyField(listFieldValue, tenant.getTenantCode());
				}
			}
			markAsDelete = gracePeriod + overStay;
			// DAYS_ABOUT_TO_DELETE_MAIL holds the day values that trigger a warning. Suspended
			// subscription tenants get the deactivate-after-suspend template with one extra day;
			// all others get the about-to-deactivate template.
			if (EpsQuartzConstant.DAYS_ABOUT_TO_DELETE_MAIL.contains(noOfDays)) {
				QHLOGGER.info("Sending email as license is about to delete in " + noOfDays + " days");
				if (TenantStatus.SUSPENDED == tenant.getTenantStatus() && LicenseType.COMMERCIAL_SUBSCRIPTION.getLicenseTypeId() == tenant.getLicenseType()) {
					sendEmailOnLicenseChange(EnumEmailFor.EPS_LICENSE_DEACTIVATE_AFTER_SUSPEND_EMAIL, tenant.getTenantId(), markAsDelete + 1);
				} else {
					sendEmailOnLicenseChange(EnumEmailFor.EPS_LICENSE_ABOUT_TO_DEACTIVATE_EMAIL, tenant.getTenantId(), markAsDelete);
				}
			}
			// Past grace plus overstay, the tenant is marked DELETED and sent the deactivated
			// email. Its user sessions are invalidated, and its default client packagers are
			// removed unless packages are created on download.
			if (markAsDelete < (noOfDays * (-1))) {
				fieldValueDTO.setLabel("tenantStatus");
				fieldValueDTO.setValue(TenantStatus.DELETED);
				listFieldValue.add(fieldValueDTO);
				tenantOnBoardingEpsService.updateTenantbyField(listFieldValue, tenant.getTenantCode());
				sendEmailOnLicenseChange(EnumEmailFor.EPS_LICENSE_DEACTIVATED_EMAIL, tenant.getTenantId(), noOfDays);
				epsUserService.invalidateUserSession(tenant.getTenantId());
				SetupDetailsDTO setupDetails = clientPackagerService.getSetupDetails();
				if (setupDetails != null && !setupDetails.isCreateOnDownload()) {
					RecordsDTO<ClientPackagerDTO> clientPackagers = clientPackagerService.get(null, tenant.getTenantId());
					clientPackagerService.deleteDefaultpackagers(clientPackagers.getRecords(), tenant.getTenantId(), setupDetails);
				}
			}
		}
	}

	/**
	 * Marks the tenant STOPPED, moves the stored expiry to the current date, reloads the licence
	 * and runs expiry validation with its third argument true. It then posts a blocked or
	 * suspended dashboard notice according to isBlocked, and returns early without a notice when
	 * no licence is stored.
	 */
	private void stopTenantSubscription(TenantDTO tenantDTO, boolean isBlocked) throws QHPlatformException, ParseException {
		FieldValueDTO fieldValueDTO = new FieldValueDTO();
		List<FieldValueDTO> listFieldValue = new ArrayList<>();
		fieldValueDTO.setLabel("tenantStatus");
		fieldValueDTO.setValue(TenantStatus.STOPPED);
		listFieldValue.add(fieldValueDTO);
		tenantOnBoardingEpsService.updateTenantbyField(listFieldValue, tenantDTO.getTenantCode());

		licenceInfoService.updateLicenseExpiryDateToCurrentDate(tenantDTO.getTenantId());
		LicenceInfoDTO licenceInfo = licenceInfoService.getLicenceInfo(tenantDTO.getTenantId());
		if (null == licenceInfo) {
			QHLOGGER.error("licenceInfo not found");
			return;
		}
		handleLicenceService.validateLicenseExpiredDateAndNotify(tenantDTO.getTenantId(), licenceInfo, true);
		if (isBlocked) {
			dashboardNotificationService.addNotification(tenantDTO.getTenantId(), null, NotificationType.ALERT, Icons.NOTIFY, "msg-notif-lic-blocked", "", "lbl-renew", null, null, null, 0);
		} else {
			dashboardNotificationService.addNotification(tenantDTO.getTenantId(), null, NotificationType.ALERT, Icons.NOTIFY, "msg-notif-lic-suspended", "", "lbl-renew", null, null, null, 0);
		}
	}

	/**
	 * Follows the stopTenantSubscription sequence but uses SUSPENDED status and always the
	 * suspended notice. It then sends a suspension email whose day count is the subscription
	 * overstay plus grace period.
	 */
	private void suspendTenantSubscription(TenantDTO tenantDTO) throws QHPlatformException, ParseException {
		FieldValueDTO fieldValueDTO = new FieldValueDTO();
		List<FieldValueDTO> listFieldValue = new ArrayList<>();
		fieldValueDTO.setLabel("tenantStatus");
		fieldValueDTO.setValue(TenantStatus.SUSPENDED);
		listFieldValue.add(fieldValueDTO);
		tenantOnBoardingEpsService.updateTenantbyField(listFieldValue, tenantDTO.getTenantCode());
		licenceInfoService.updateLicenseExpiryDateToCurrentDate(tenantDTO.getTenantId());
		LicenceInfoDTO licenceInfo = licenceInfoService.getLicenceInfo(tenantDTO.getTenantId());
		if (null == licenceInfo) {
			QHLOGGER.error("licenceInfo not found");
			return;
		}
		handleLicenceService.validateLicenseExpiredDateAndNotify(tenantDTO.getTenantId(), licenceInfo, true);

		dashboardNotificationService.addNotification(tenantDTO.getTenantId(), null, NotificationType.ALERT, Icons.NOTIFY, "msg-notif-lic-suspended", "", "lbl-renew", null, null, null, 0);
		sendEmailOnLicenseChange(EnumEmailFor.EPS_LICENSE_SUSPENDED_EMAIL, tenantDTO.getTenantId(), epsProperties.getSubscriptionOverStayPeriod() + epsProperties.getSubscriptionGracePeriod());
	}

	/**
	 * Sets DEACTIVATED and moves expiry to now. tenantDTO still holds the status read before this
	 * update, so the branch depends on the earlier status. A tenant not previously suspended also
	 * gets the 0x80 change bit, session invalidation and packager cleanup; both branches send the
	 * deactivated email with zero days.
	 */
	private void deactiveTenantSubscription(TenantDTO tenantDTO) throws QHPlatformException, ParseException {
		FieldValueDTO fieldValueDTO = new FieldValueDTO();
		List<FieldValueDTO> listFieldValue = new ArrayList<>();
		fieldValueDTO.setLabel("tenantStatus");
		fieldValueDTO.setValue(TenantStatus.DEACTIVATED);
		listFieldValue.add(fieldValueDTO);
		tenantOnBoardingEpsService.updateTenantbyField(listFieldValue, tenantDTO.getTenantCode());
		licenceInfoService.updateLicenseExpiryDateToCurrentDate(tenantDTO.getTenantId());

		if (tenantDTO.getTenantStatus() != TenantStatus.SUSPENDED) {
			long licenseChangeStatus = 0;
			licenseChangeStatus |= 0x80;
			handleLicenceService.handleLicenceChanged(false, licenseChangeStatus, tenantDTO.getTenantId());
			epsUserService.invalidateUserSession(tenantDTO.getTenantId());
			SetupDetailsDTO setupDetails = clientPackagerService.getSetupDetails();
			if (setupDetails != null && !setupDetails.isCreateOnDownload()) {
				RecordsDTO<ClientPackagerDTO> clientPackagers = clientPackagerService.get(null, tenantDTO.getTenantId());
				clientPackagerService.deleteDefaultpackagers(clientPackagers.getRecords(), tenantDTO.getTenantId(), setupDetails);
			}
			sendEmailOnLicenseChange(EnumEmailFor.EPS_LICENSE_DEACTIVATED_EMAIL, tenantDTO.getTenantId(), 0);
		} else {
			sendEmailOnLicenseChange(EnumEmailFor.EPS_LICENSE_DEACTIVATED_EMAIL, tenantDTO.getTenantId(), 0);
		}
	}

	/**
	 * Calls the onboard service with an HTTP PUT, passing tenant id, app id and the onboard flag
	 * as query parameters with no body. A RestClientException propagates to the caller.
	 */
	private void manageDartApp(String tenantId, int appId, boolean isOnboard) {
		QHLOGGER.info("Entry");
		RestTemplate restTemplate = new RestTemplate();
		String url = epsProperties.getOnboardServiceUrl() + "/v1/onboard/managedart?tid=" + tenantId + "&pid=" + appId + "&isonboard=" + isOnboard;
		QHLOGGER.info("URL for manage dart is " + url);
		restTemplate.put(url, null, String.class);
	}

	/**
	 * Wraps the details in two layers of JSON. The details become the payload string of an
	 * ESBMessagePayload with an x-api-key header, which in turn becomes the message string of a
	 * MuleMessage of type HWHActivation. One new ObjectId tags both the details and the message,
	 * and every failure is logged and swallowed.
	 */
	@Override
	public void sendlicenseDetailsToHWH(LicenseDetailsForHWH detailsForHWH) {
		QHLOGGER.info("Entry");
		try {
			ObjectId messageId = new ObjectId();
			MuleMessage muleMessage = new MuleMessage();
			ObjectMapper objectMapper = new ObjectMapper();
			// The base URL is joined without a separator, so it must end with a slash; the topic
			// segment is fixed to onboarding.
			String kafkaProducerUrl = new StringBuilder().append(epsProperties.getKafkaProducerBaseUrl()).append("kafkaProducer/").append("onboarding").toString();

			detailsForHWH.setMessageId(messageId.toString());
			ESBHeader esbHeader = new ESBHeader();
			esbHeader.setKey("x-api-key");
			esbHeader.setValue(epsProperties.getxApiKeyForEDR());
			ESBMessagePayload esbPayload = new ESBMessagePayload();
			esbPayload.setPayload(objectMapper.writeValueAsString(detailsForHWH));
			esbPayload.setHeader(esbHeader);
			muleMessage.setMessageId(messageId.toString());
			muleMessage.setMessageStatus("Success");
			muleMessage.setMessageType("HWHActivation");
			muleMessage.setMessage(objectMapper.writeValueAsString(esbPayload));
			// The outer message is serialised by CommonUtils, while the two inner layers use the
			// local mapper.
			String payloadMsg = CommonUtils.writeValueAsString(muleMessage);
			QHLOGGER.action("Sending request to ESB for topic onboarding");
			RestTemplate restTemplate = new RestTemplate();

			String response = (String) restTemplate.postForObject(kafkaProducerUrl, payloadMsg, String.class);

			QHLOGGER.action("Response for onboarding: " + response);

		} catch (RestClientException e) {
			QHLOGGER.error("ESB call failed for HWH api", e);

		} catch (JsonProcessingException e) {
			QHLOGGER.error("JSON mapping failed for HWH api", e);

		} catch (Exception e) {
			QHLOGGER.error("", e);
		}
		QHLOGGER.info("Exit");
	}

	/**
	 * Maps the four handled LicenseType ids to display labels and returns null for any other id.
	 */
	@Override
	public String getLicenseTypeAsString(int licenseType) {
		QHLOGGER.info("Entry");

		if (licenseType == LicenseType.TRIAL.getLicenseTypeId())
			return "Trial";
		if (licenseType == LicenseType.COMMERCIAL_PREPAID.getLicenseTypeId())
			return "Commercial Prepaid";
		if (licenseType == LicenseType.COMMERCIAL_POSTPAID.getLicenseTypeId())
			return "Commercial Postpaid";
		if (licenseType == LicenseType.COMMERCIAL_SUBSCRIPTION.getLicenseTypeId())
			return "Commercial Subscription";

		return null;
	}
	
	/**
	 * Sets the tenant id on RequestInfoHolder before reading tenant-specific info. It creates a
	 * NOT_STARTED migration feature record when none exists and, in both cases, stores the
	 * configured retention period as its description. A QHPlatformException is only logged, so a
	 * sync that reaches this call still returns true.
	 */
	@Override
	public void setMigrationRetentionLimit(String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		try {
			TenantSpecificInfoDTO tenantSpecificInfoDto = tenantSpecificInfoService
					.getFeatureStatus(EnumFeatureId.FEATURE_MIGRATION.getFeatureId());

			// If feature Data is not there in DB, we would create an Entry
			if (null == tenantSpecificInfoDto) {
				tenantSpecificInfoDto = new TenantSpecificInfoDTO();
				tenantSpecificInfoDto.setFeature(EnumFeatureId.FEATURE_MIGRATION.getFeatureId());
				tenantSpecificInfoDto.setStatus(EnumMigrationStatus.NOT_STARTED.name());
				tenantSpecificInfoDto.setDescription(epsProperties.getMigrationRetentionPeriodInDays());
			} else {
				tenantSpecificInfoDto.setDescription(epsProperties.getMigrationRetentionPeriodInDays());
			}

			tenantSpecificInfoService.updateFeature(tenantSpecificInfoDto);
		} catch (QHPlatformException e) {
			QHLOGGER.error("setMigrationRetentionLimit Failed ");
		}
		QHLOGGER.info("Exit");
	}

}
