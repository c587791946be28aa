/*
 * Onboards the single on-premises tenant and manages its product licence. Licensing happens either
 * online through ActivationOnpremService or offline through encrypted files exchanged on disk.
 * registerCustomer validates the payload, encrypts the tenant's contact and product fields with
 * the tenant key and saves the tenant, then optionally activates or reactivates the licence before
 * seeding roles, groups, reports, settings, indexes and the client DAT file. Activation and
 * reactivation rebuild a request by decrypting those stored fields, save the returned licence
 * features and counts, and update the tenant's product key, type, edition and derived product
 * GUID. The tenant id held by RequestInfoHolder is switched between "global" and the tenant id as
 * steps run, so the order of calls matters.
 */
package com.bratavio.epscloud.onprem.tenantonboarding.service.impl;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.activation.model.PartnerDetails;
import com.bratavio.epscloud.admin.constant.EnumActionId;
import com.bratavio.epscloud.admin.notification.model.AdminEventNotificationDTO;
import com.bratavio.epscloud.admin.notification.service.AdminNotificationService;
import com.bratavio.epscloud.admin.settings.model.AdminSettingsDTO;
import com.bratavio.epscloud.admin.settings.service.AdminSettingsService;
import com.bratavio.epscloud.admin.siemintegration.model.SiemSettingsDTO;
import com.bratavio.epscloud.admin.siemintegration.service.SiemSettingService;
import com.bratavio.epscloud.appctrlsettings.model.OnDemandAppCtrlSettingsDTO;
import com.bratavio.epscloud.appctrlsettings.service.OnDemandAppCtrlSettingsService;
import com.bratavio.epscloud.common.model.BackupDataDTO;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.epscloud.common.service.EpsCommonService;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.configuration.adsettings.model.ActiveDirDTO;
import com.bratavio.epscloud.configuration.adsettings.service.ActiveDirectoryConfigService;
import com.bratavio.epscloud.configuration.clientinstpath.model.ClientInstallationPathDTO;
import com.bratavio.epscloud.configuration.clientinstpath.service.ClientInstallationPathService;
import com.bratavio.epscloud.configuration.fam.model.FamConfigurationDTO;
import com.bratavio.epscloud.configuration.fam.service.FamConfigService;
import com.bratavio.epscloud.configuration.p2p.model.P2PConfigurationDTO;
import com.bratavio.epscloud.configuration.p2p.service.P2PConfigService;
import com.bratavio.epscloud.darsettings.model.OnDemandDarSettingsDTO;
import com.bratavio.epscloud.darsettings.service.OnDemandDarSettingsService;
import com.bratavio.epscloud.databaseutils.service.DatabaseUtilsService;
import com.bratavio.epscloud.dataencryption.model.TenantwiseDataEncryptionDTO;
import com.bratavio.epscloud.dataencryption.service.DataEncryptionService;
import com.bratavio.epscloud.deployment.model.ShClientPackagerDTO;
import com.bratavio.epscloud.deployment.service.ClientPackagerService;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.epscloud.epsuser.role.model.EPSUserRoleDTO;
import com.bratavio.epscloud.epsuser.role.service.EPSUserRoleService;
import com.bratavio.epscloud.epsuser.service.EPSUserService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.group.model.GroupDTO;
import com.bratavio.epscloud.group.service.GroupService;
import com.bratavio.epscloud.licenceinfo.model.DlpLicenceInfoDTO;
import com.bratavio.epscloud.licenceinfo.model.EpsFeaturesDTO;
import com.bratavio.epscloud.licenceinfo.model.FilesandboxLicenceInfoDTO;
import com.bratavio.epscloud.licenceinfo.model.GeneralLicenceInfoDTO;
import com.bratavio.epscloud.licenceinfo.model.LicenceInfoDTO;
import com.bratavio.epscloud.licenceinfo.service.LicenceInfoService;
import com.bratavio.epscloud.mssp.integration.dao.TenantOnBoardingEpsCustomDAO;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.onprem.activation.model.ActivationOnprem;
import com.bratavio.epscloud.onprem.activation.model.ActivationResponseOnprem;
import com.bratavio.epscloud.onprem.activation.model.CustomUserInfoOnpremDTO;
import com.bratavio.epscloud.onprem.activation.model.OSInfoDTO;
import com.bratavio.epscloud.onprem.activation.model.OfflineActivationDTO;
import com.bratavio.epscloud.onprem.activation.model.OsInfo;
import com.bratavio.epscloud.onprem.activation.model.ProductInfoOnprem;
import com.bratavio.epscloud.onprem.activation.model.ReActivationOnprem;
import com.bratavio.epscloud.onprem.activation.service.ActivationOnpremService;
import com.bratavio.epscloud.onprem.backupdata.service.BackupDataService;
import com.bratavio.epscloud.onprem.osinfo.dao.OsInfoDao;
import com.bratavio.epscloud.onprem.osinfo.service.OsInfoSevice;
import com.bratavio.epscloud.onprem.tenantonboarding.dao.TenantOnboardingOnpremDao;
import com.bratavio.epscloud.onprem.tenantonboarding.model.TenantOnboardingOnPremEpsDTO;
import com.bratavio.epscloud.onprem.tenantonboarding.service.TenantOnBoardEpsService;
import com.bratavio.epscloud.onprem.validation.model.ValidationResponse;
import com.bratavio.epscloud.patchscansettings.model.OnDemandPatchScanSettingsDTO;
import com.bratavio.epscloud.patchscansettings.service.OnDemandPatchScanSettingsService;
import com.bratavio.epscloud.reports.filesandbox.model.FilesandboxDTO;
import com.bratavio.epscloud.reports.filesandbox.service.FilesandboxService;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.service.GenericReportFilterService;
import com.bratavio.epscloud.scansettings.model.OnDemandScanSettingsDTO;
import com.bratavio.epscloud.scansettings.service.OnDemandScanSettingsService;
import com.bratavio.epscloud.tuneupsettings.model.OnDemandTuneupSettingsDTO;
import com.bratavio.epscloud.tuneupsettings.service.OnDemandTuneupSettingsService;
import com.bratavio.epscloud.upgradation.model.ServerInformationDTO;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.epscloud.validate.Validator;
import com.bratavio.platform.common.constant.EnumDeploymentType;
import com.bratavio.platform.common.constant.LicenseType;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.tenant.onboarding.constant.TenantStatus;
import com.bratavio.platform.service.timezone.dto.TimeZoneDTO;
import com.bratavio.platform.service.timezone.service.TimeZoneService;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;
import com.bratavio.rp.core.common.constants.ProductTypeEnum;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

/**
 * Spring service that keeps no per-call state of its own. Data moves through the injected DAOs and
 * services and through the tenant id held by RequestInfoHolder, which several methods set and
 * leave changed for the code that runs after them.
 */
@Service
public class TenantOnBoardEpsServiceImpl implements TenantOnBoardEpsService {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(TenantOnBoardEpsServiceImpl.class);
	/**
	 * Used both to select the GMT calendar and as the prefix of lookup keys such as GMT+05:30
	 * built in getTimeZoneOffset.
	 */
	public static final String STRING_GMT = "GMT";
	/**
	 * Pattern that saveOfflineActivationData uses to turn the activation and expiry dates from the
	 * offline response into text before they are stored.
	 */
	public static final String DATE_FORMAT_YYYY_MM_DD = "yyyy-MM-dd";
	
	@Autowired
	private EpsProperties epsProperties;

	@Autowired
	private TenantOnBoardingEpsCustomDAO tenantOnBoardingEpsCustomDAO;

	@Autowired
	private DataEncryptionService<TenantwiseDataEncryptionDTO> dataEncryptionService;

	@Autowired
	private TimeZoneService<TimeZoneDTO> timeZoneService;

	@Autowired
	private LicenceInfoService licenceInfoService;

	@Autowired
	private DatabaseUtilsService<EpsBaseDTO> databaseUtilsService;

	@Autowired
	private GroupService<GroupDTO> groupService;

	/**
	 * Same service type as clientInstallationPathService below. createDatFile reads the
	 * installation path through this field, while registerCustomer creates the default path
	 * through the other one.
	 */
	@Autowired
	private ClientInstallationPathService<ClientInstallationPathDTO> clientInstallationService;

	@Autowired
	private EpsCommonService epsCommonService;

	@Autowired
	private P2PConfigService<P2PConfigurationDTO> p2pConfigService;

	@Autowired
	private GenericReportFilterService<GenericReportFilterDTO> reportFilterService;

	@Autowired
	private OnDemandTuneupSettingsService<OnDemandTuneupSettingsDTO> onDemandTuneupSettingsService;

	@Autowired
	private OnDemandScanSettingsService<OnDemandScanSettingsDTO> onDemandScanSettingsService;

	@Autowired
	private OnDemandDarSettingsService<OnDemandDarSettingsDTO> onDemandDarSettingsService;

	@Autowired
	private OnDemandPatchScanSettingsService<OnDemandPatchScanSettingsDTO> onDemandPatchScanSettingsService;

	@Autowired
	ClientInstallationPathService<ClientInstallationPathDTO> clientInstallationPathService;

	@Autowired
	EPSUserRoleService<EPSUserRoleDTO> epsUserRoleService;

	@Autowired
	EPSUserService<EPSUserDTO> epsUserService;

	@Autowired
	private EPSLocalizationService epsLocalizationService;

	@Autowired
	private ClientPackagerService clientPackagerService;

	@Autowired
	private AdminSettingsService<AdminSettingsDTO> adminSettingsService;

	@Autowired
	private AdminNotificationService<AdminEventNotificationDTO> adminNotificationService;

	@Autowired
	private OnDemandAppCtrlSettingsService<OnDemandAppCtrlSettingsDTO> onDemandAppCtrlSettingsService;
	
	/**
	 * Client for the remote activation and reactivation calls. The responseCode strings it returns
	 * drive every branch in activateLicenseAndSaveData and reActivateLicense.
	 */
	@Autowired
	private ActivationOnpremService okgService;
	
	/**
	 * Used only by createDatFile, to load the tenant whose product key and product GUID go into
	 * the DAT payload.
	 */
	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;

    /**
     * Writes the first OS info record in saveOsInfo. Reactivation instead reads that record
     * through osInfoSevice and writes it back through osInfoDao.
     */
    @Autowired
	private TenantOnboardingOnpremDao tenantOnboardingOnpremDao;

	@Autowired
	private OsInfoSevice<OSInfoDTO> osInfoSevice;
	
	@Autowired
	private OsInfoDao<OSInfoDTO> osInfoDao;

	@Autowired
	private SiemSettingService<SiemSettingsDTO> siemSettingsService;

	@Autowired
	private FamConfigService<FamConfigurationDTO> famConfigService;

	@Autowired
	private ActiveDirectoryConfigService<ActiveDirDTO> activeDirectoryConfigService;
	
	@Autowired
	private FilesandboxService<FilesandboxDTO> filesandboxService;
	
	/**
	 * Source of the consumed file-sandbox detonation count read by setFileSandboxConsumedCount.
	 */
	@Autowired
	private BackupDataService<BackupDataDTO> backupDataService;

	public static final String EPS_LOCALIZATION_LOCALE_LANGUAGE_ENGLISH = "en";

	/**
	 * Register a customer to onboard
	 * 
	 * @param tenantOnboardingEps onboarding payload
	 * @return String "{\"success\":1}" if tenant on boarding is successful
	 * @throws QHPlatformException, QHEPSException
	 */
	@Override
	public String registerCustomer(TenantOnboardingOnPremEpsDTO tenantOnboardingEps)
			throws QHPlatformException, QHEPSException {
		// Returns one of three kinds of string instead of throwing: the success JSON; the failed
		// JSON when the tenant already exists or any non-platform exception occurs; or the message
		// of a QHPlatformException. The tenant id and code come from EpsProperties, not from the
		// payload, so an installation holds exactly one tenant. Steps run in a fixed order:
		// duplicate check, validation, field encryption, tenant save, optional licence step, then
		// default data seeding. A failure at any point skips every later step, and nothing here
		// undoes the saves made before it.
		QHLOGGER.info("Entry");

		String tenantId = "";
		String companyName = "";
		// The JVM default locale supplies both the display language for localized group names and
		// the locale for the default client installation path.
		Locale locale = Locale.getDefault();
		// These keys are resolved in one lookup further down and handed to createDefaultGroups, so
		// the default group and policy names come out in the server's language.
		List<String> localizationKeys = new ArrayList<String>();
		localizationKeys.add("lbl-default");
		localizationKeys.add("lbl-default-eps-policy-name");
		localizationKeys.add("lbl-default-mssp-policy-name");
		localizationKeys.add("lbl-default-eps-policy-desc");
        tenantId = epsProperties.getOnPremTenantId();
	    // Captures the product key in plain form before the try block overwrites the payload field
	    // with its encrypted value. The licence activation paths and the product GUID both need
	    // this plain copy.
	    String licenseKey = tenantOnboardingEps.getTenantInfo().getProductKey();

        // An existing tenant means onboarding has already run. The method returns the failed JSON
        // at once, without touching the payload or any store.
        TenantDTO tenant1 = tenantOnBoardingEpsCustomDAO.getTenantByTenantId((tenantId));
	        if(tenant1 != null) {
				QHLOGGER.info("This tenant" + tenant1 + "is already registered");
				return "{\"failed\":0}";
			}

		try {
			// The configured on-premises id and code replace whatever the caller sent. As a
			// result, validatePayload checks the configured tenant code, not one taken from the
			// request.
			tenantOnboardingEps.getTenantInfo().setTenantId(tenantId);
			tenantOnboardingEps.getTenantInfo().setTenantCode(epsProperties.getOnPremTenantCode());

			// A null or zero timezone id first gets the configured default. The offset lookup
			// below replaces this value again, so it only survives if that later step is never
			// reached.
			if (tenantOnboardingEps.getTenantInfo().getTimezoneId() == null
					|| tenantOnboardingEps.getTenantInfo().getTimezoneId() == 0){
				tenantOnboardingEps.getTenantInfo().setTimezoneId(epsProperties.getDefaultTimeZoneId());
			}
		

			// Validation runs before any encryption because its email comparison needs the plain
			// contact email and user email.
			validatePayload(tenantOnboardingEps);

			tenantOnboardingEps.getTenantInfo().setTenantStatus(TenantStatus.ACTIVE);

			// A single key, fetched for the on-premises tenant id, encrypts every sensitive tenant
			// field below. createRequestPayload, createRequestPayloadForReactivation and
			// createCustomerInfoFile later fetch the key by the same id to decrypt these fields,
			// so the key lookup and the encrypted fields must stay in step.
			String encryptDecryptKey = dataEncryptionService.getEncryptionKey(epsProperties.getOnPremTenantId());
			tenantOnboardingEps.getTenantInfo()
					.setProductKey(dataEncryptionService.ultraEncryptDataWithKey(
							tenantOnboardingEps.getTenantInfo().getProductKey(), encryptDecryptKey));
			tenantOnboardingEps.getTenantInfo()
					.setContactMobileNumber(dataEncryptionService.ultraEncryptDataWithKey(
							tenantOnboardingEps.getTenantInfo().getContactMobileNumber(), encryptDecryptKey));
			tenantOnboardingEps.getTenantInfo()
					.setPhoneNumber(dataEncryptionService.ultraEncryptDataWithKey(
							tenantOnboardingEps.getTenantInfo().getPhoneNumber(), encryptDecryptKey));
			// The contact email is lowercased before encryption, so the stored value is the
			// encrypted form of the lowercase address. A null contact email already throws inside
			// validatePayload and ends in the failed JSON.
			tenantOnboardingEps.getTenantInfo()
					.setPointOfContactEmailId(dataEncryptionService.ultraEncryptDataWithKey(
							tenantOnboardingEps.getTenantInfo().getPointOfContactEmailId().toLowerCase(), encryptDecryptKey));
			// Keeps the plain company name for createDefaultGroups further down, which runs after
			// the payload field has been replaced with its encrypted form.
			companyName = tenantOnboardingEps.getTenantInfo().getCompanyName();
			tenantOnboardingEps.getTenantInfo().setCompanyName(
					dataEncryptionService.ultraEncryptDataWithKey(companyName, encryptDecryptKey));
			tenantOnboardingEps.getTenantInfo()
					.setPartnerCompanyName(dataEncryptionService.ultraEncryptDataWithKey(
							tenantOnboardingEps.getTenantInfo().getPartnerCompanyName(), encryptDecryptKey));
			tenantOnboardingEps.getTenantInfo()
					.setPartnerEmailId(dataEncryptionService.ultraEncryptDataWithKey(
							tenantOnboardingEps.getTenantInfo().getPartnerEmailId(), encryptDecryptKey));
			tenantOnboardingEps.getTenantInfo().setLicenseAgreementAccepted(true);
			tenantOnboardingEps.getTenantInfo()
					.setPointOfContactName(dataEncryptionService.ultraEncryptDataWithKey(
							tenantOnboardingEps.getTenantInfo().getPointOfContactName(), encryptDecryptKey));

			// tenant is the same object as the payload's tenant info. Everything set on either
			// reference lands in the record that saveCustomer writes.
			TenantDTO tenant = tenantOnboardingEps.getTenantInfo();
			// Switches the request context to global before the timezone lookup and the tenant
			// save. The context goes back to the tenant id only after the licence step, so
			// activation and reactivation here also begin in the global context.
			RequestInfoHolder.setTenantId("global");

			// Looks up timezones that match the server's current GMT offset string, for example
			// GMT+05:30, and takes the first match. If nothing matches, the configured default id
			// is used instead.
			List<TimeZoneDTO> timeZoneList = timeZoneService.getTimeZone(null, getTimeZoneOffset(), null, null);
			if (timeZoneList != null && !timeZoneList.isEmpty()) {
				TimeZoneDTO timeZoneDTO = timeZoneList.get(0);
				tenant.setTimezoneId(timeZoneDTO.getTimeZoneId());
			} else {
				tenant.setTimezoneId(epsProperties.getDefaultTimeZoneId()); // Set default timezone in case not found
			}
			tenant.setTenantStatus(TenantStatus.ACTIVE);
			if (null != tenantOnboardingEps.getTenantInfo().getCompanyAddress()) {
				tenant.getCompanyAddress().setCity(tenantOnboardingEps.getTenantInfo().getCompanyAddress().getCity());
				tenant.getCompanyAddress().setState(tenantOnboardingEps.getTenantInfo().getCompanyAddress().getState());
				tenant.getCompanyAddress()
						.setCountry(tenantOnboardingEps.getTenantInfo().getCompanyAddress().getCountry());
				tenant.getCompanyAddress().setPin(tenantOnboardingEps.getTenantInfo().getCompanyAddress().getPin());
				tenant.getCompanyAddress().setLine1(tenantOnboardingEps.getTenantInfo().getCompanyAddress().getLine1());
				tenant.getCompanyAddress().setLine2(tenantOnboardingEps.getTenantInfo().getCompanyAddress().getLine2());
			}
			// Every onboarding generates a new activation GUID and a new hardware id. The
			// activation requests later send the GUID as the customer id, and
			// createCustomerInfoFile sends the stored hardware id as the installation number.
			tenant.setEpsServerActivationId(CommonUtils.generateGuid());
			tenant.setEpsServerHardwareId(CommonUtils.createUniqueHardwareId());

			// The product GUID is derived only when a non-blank plain key was supplied. A key
			// shorter than twenty characters makes getEPSRPProductGUID throw, and the call ends in
			// the failed JSON.
			if (tenantOnboardingEps != null && licenseKey != null && licenseKey.trim().length() > 0 ) {
				String epsRPProductGUID = getEPSRPProductGUID( licenseKey );
				if (epsRPProductGUID != null) {
					tenant.setEpsRPProductGUID(epsRPProductGUID);
				}
			}
			// The tenant is saved before any licence call so that the activation paths can reload
			// it by id and update its product fields.
			tenantOnBoardingEpsCustomDAO.saveCustomer(tenant);

			// save licence info
			if(tenantOnboardingEps.getLicenceInfo() != null) {
				// The licence step is chosen as follows. A non-empty serial number with response
				// code 104 selects a fresh activation; the same with code 200 selects
				// reactivation; any other code, or a missing serial number, skips licensing. A
				// null response code or null general licence info throws here and ends in the
				// failed JSON.
				if (tenantOnboardingEps.getLicenceInfo().getGeneralLicenceInfo().getSerialNum() != null && !tenantOnboardingEps.getLicenceInfo().getGeneralLicenceInfo().getSerialNum().isEmpty()
				&& tenantOnboardingEps.getResponseCode().equals("104"))
				{

					QHLOGGER.info("Response Code Fresh Activate : " + tenantOnboardingEps.getResponseCode() );
					// Passes the plain licence key captured at the start.
					// activateLicenseAndSaveData uses it only for the product GUID, while the
					// request itself decrypts the payload's encrypted key.
					activateLicenseAndSaveData(tenantOnboardingEps, epsProperties.getOnPremTenantId(), licenseKey);
			
			} else if (tenantOnboardingEps.getLicenceInfo().getGeneralLicenceInfo().getSerialNum() != null && !tenantOnboardingEps.getLicenceInfo().getGeneralLicenceInfo().getSerialNum().isEmpty()
			&& tenantOnboardingEps.getResponseCode().equals("200"))
			{
				
				QHLOGGER.info("Response Code ReActivate : " + tenantOnboardingEps.getResponseCode());
				reActivateLicense(tenantOnboardingEps,tenantId,licenseKey);
			}
		}
		
		
		// save OS info and copy P2P configuration from global
		saveOsInfo();
		// Runs after the tenant save. The P2P configuration is copied under the on-premises tenant
		// id, which equals tenantId here.
		p2pConfigService.copyP2PConfigFromGlobal(epsProperties.getOnPremTenantId());

		// initialize with client request context
		RequestInfoHolder.setTenantId(tenantId);
		// Initialize default roles
		epsUserRoleService.initDefaultRoles(tenantId);
		// set tenant configuration to the admin user.
		epsUserService.updateUserPreferences(tenantId, "Super Admin");
		// Looks up localized resources by the default locale's display language name, such as
		// English, rather than by a language code.
		Map<String, String> localizedResources = epsLocalizationService.getLocalizedResources(localizationKeys,
				locale.getDisplayLanguage());
		// Create default groups for the tenant
		groupService.createDefaultGroups(tenantId, companyName, localizedResources);
		// create default report queries
		reportFilterService.createDefaultReportQueries(tenantId);

		// create default onDemand settings
		onDemandScanSettingsService.createDefaultOnDemandScanSettings(tenantId);
		onDemandTuneupSettingsService.createDefaultOnDemandTuneupSettings(tenantId);
		onDemandDarSettingsService.createDefaultOnDemandDarSettings(tenantId);
		onDemandPatchScanSettingsService.createDefaultOnDemandPatchScanSettings(tenantId);

		// create default tenant wise client installation path
		clientInstallationPathService.createDefaultClientInstallationPath(tenantId, locale);

		// create default admin settings
		adminSettingsService.createDefaultAdminSettings(tenantId);

		// create default packages for default deployment configurations
		clientPackagerService.creatDefaultPackagers(tenantId, clientPackagerService.getSetupDetails(),
				Locale.getDefault());

		// create default tenant wise admin notification settings
		adminNotificationService.createDefaultAdminNotificationSettings(tenantId);

		// create default application control settings
		onDemandAppCtrlSettingsService.createDefaultAppCtrlSettings(tenantId);

		// create indexes for collections in db used for faster data retrieval
		createIndexes(epsProperties.getOnPremTenantId());

		// create dat file for client installations
		createDatFile("/opt/Seqrite_EndPoint_Security/setup/aclinux/clagnt.dat");

		//create default SIEM settings
		siemSettingsService.createDefaultSiemSettings(tenantId);
		
		//create default FAM Settings
		famConfigService.createDefaultFamSettings(tenantId);
		
		//create default ActiveDirectory settings
		activeDirectoryConfigService.createDefaultActiveDirSettings(tenantId);

		// The offline activation request file is written only when the tenant's product key field
		// is null or empty at this point.
		if (tenant.getProductKey()==null || tenant.getProductKey().equals("")) {
			createCustomerInfoFile(tenantId);
		}

		} catch (QHPlatformException ex) {
			// A platform exception returns its own message as the response string instead of the
			// failed JSON, so callers see the error text rather than a fixed code.
			QHLOGGER.error("onboardTenant: " + ex);
			if ((ex.getErrors().iterator().next()).getErrorCode() != 40060 && (ex.getErrors().iterator().next()).getErrorCode() != 40008
					&& (ex.getErrors().iterator().next()).getErrorCode() != 32105  ) {
			}
			return ex.getMessage().toString();
		} catch (Exception e) {
			// Any other exception is logged and reported as the failed JSON. This includes
			// null-pointer and index errors raised by incomplete payload fields.
			QHLOGGER.error("Exception: onboardTenant: " + e);
			QHLOGGER.error("Error " + e);
			
			return "{\"failed\":0}";
		} 

		QHLOGGER.info("Exit");
		return "{\"success\":1}";
	}

 /**
     * Builds the roaming platform product GUID from the licence key.
     *
     * @param licenseKey String
	 * @throws QHPlatformException
     */
    private String getEPSRPProductGUID( String licenseKey ) throws QHPlatformException {
    	// Derives a lowercase GUID-shaped string from the first twenty characters of the licence
    	// key. Each of the blocks 0-8, 8-12, 12-16 and 16-20 is reversed, and the last group is
    	// the unreversed 8-12 block followed by the unreversed 0-8 block. For a key starting
    	// ABCDEFGHIJKLMNOPQRST the result is hgfedcba-lkji-ponm-tsrq-ijklabcdefgh. Characters past
    	// twenty are ignored, and a shorter key throws StringIndexOutOfBoundsException. The same
    	// key always yields the same GUID, so the online, reactivation and offline paths agree.
    	String firstEightChars,eightToTwelveChars,twelveToSixteenChars,sixteenToTwentyChars,productGUID,twentyToTwentyFourChars,twentyFourToThirtyTwoChars;
        firstEightChars = licenseKey.substring(0, 8);
		eightToTwelveChars = licenseKey.substring(8, 12);
		twelveToSixteenChars = licenseKey.substring(12, 16);
		sixteenToTwentyChars = licenseKey.substring(16, 20);
		StringBuilder sb = new StringBuilder(firstEightChars);
		firstEightChars = sb.reverse().toString();
		sb = new StringBuilder(eightToTwelveChars);
		eightToTwelveChars = sb.reverse().toString();
		sb = new StringBuilder(twelveToSixteenChars);
		twelveToSixteenChars = sb.reverse().toString();
		sb = new StringBuilder(sixteenToTwentyChars);
		sixteenToTwentyChars = sb.reverse().toString();
		twentyToTwentyFourChars = licenseKey.substring(8,12);
		twentyFourToThirtyTwoChars = licenseKey.substring(0,8);
		productGUID = firstEightChars+"-"+eightToTwelveChars+"-"+twelveToSixteenChars+"-"+sixteenToTwentyChars+"-"+twentyToTwentyFourChars+twentyFourToThirtyTwoChars;
        return productGUID.toLowerCase();
    } 

	/**
	 * @return string time-zone offset
	 */
	private String getTimeZoneOffset() {
		// Formats the current instant with pattern Z. SimpleDateFormat uses the JVM default time
		// zone rather than the GMT calendar's, so the result is the server's own offset. The text
		// is split after the sign and two hour digits: +0530 becomes GMT+05:30 and -0800 becomes
		// GMT-08:00.
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(STRING_GMT), Locale.getDefault());

		String timeZone = new SimpleDateFormat("Z").format(calendar.getTime());
		return STRING_GMT + timeZone.substring(0, 3) + ":" + timeZone.substring(3, 5);

	}


	/**
	 * Function to create indexes during customer on boarding
	 *
	 * @param tenantId
	 * @return void
	 */
	private void createIndexes(String tenantId) {
		// Sets the request context to the given tenant first, so that the DAO index call and the
		// ensureIndex calls act on that tenant's collections. The context is left set to this
		// tenant after the method returns.
		QHLOGGER.info("Entry");
		
		// set tenantID
		RequestInfoHolder.setTenantId(tenantId);
		tenantOnBoardingEpsCustomDAO.createIndexes();

		databaseUtilsService.ensureIndex("rptVirusScan",
				"createdTs", Sort.Direction.ASC);
		databaseUtilsService.ensureIndex("rptVirusScan",
				"endpointGuid", Sort.Direction.ASC);
		databaseUtilsService.ensureIndex("clientSpecificCommands",
				"createdTs", Sort.Direction.ASC);
		QHLOGGER.info("Exit");
	}

	/**
	 * Function to create dat file for client installations
	 *
	 * @param datFilePath
	 * @return void
	 */
	@Override
	public void createDatFile(String datFilePath) { 
    // Builds the client packaging settings for the on-premises tenant, serialises them to JSON
    // with Jackson, encrypts the JSON with CommonUtils.encrypt and writes it to datFilePath. The
    // file is opened, and so created or emptied, before any data is read; a failure while building
    // therefore leaves an empty file. Every exception is logged and swallowed, and the method
    // returns normally. It is called at onboarding and again after offline activation, rewriting
    // the file each time with the tenant's current product key and GUID.
    QHLOGGER.info("Entry");
	//Create dat file
	try (DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(datFilePath))) {

		// getdefaultGroup takes no tenant id, so the context set here is the only tenant input it
		// receives.
		RequestInfoHolder.setTenantId(epsProperties.getOnPremTenantId());
		ObjectMapper objectMapper = new ObjectMapper();
		ShClientPackagerDTO shClientPackagerDTO = new ShClientPackagerDTO();
		
		TenantDTO tenantDTO = tenantOnBoardingEpsService.getTenant(epsProperties.getOnPremTenantId());
		List<AdminSettingsDTO> adminSettingsList = adminSettingsService.getAdminSettings(epsProperties.getOnPremTenantId());
		GroupDTO groupDTO = groupService.getdefaultGroup();
		
		

		shClientPackagerDTO.setTenantId(epsProperties.getOnPremTenantId());
		 shClientPackagerDTO.setGroupId(groupDTO.getId());
		shClientPackagerDTO.setGroupName(groupDTO.getGroupName());
		
		
			// When the admin settings list is non-empty, only entries whose action is the
			// heartbeat action set the interval, and the last such entry wins. If no entry
			// matches, the interval stays unset and the configured default is not applied. Only a
			// null or empty list falls back to the configured default interval.
			if (null != adminSettingsList && !adminSettingsList.isEmpty()) {
			for (AdminSettingsDTO adminSettings : adminSettingsList) {
				if (adminSettings.getAction() == EnumActionId.ACTION_ID_HEARTBEAT_INTERVAL.getActionId()) {
					shClientPackagerDTO.setClientDefaultHeartBeatInterval(adminSettings.getMinutes());
				}
			}
		} else {
			shClientPackagerDTO.setClientDefaultHeartBeatInterval(epsProperties.getClientDefaultHeartbeatInterval());
		}
		// getClientInstallationPath must return an object, but its path may be null. A null path
		// falls back to the configured default installation path.
		String clientInstalaltionPath = clientInstallationService.getClientInstallationPath(epsProperties.getOnPremTenantId()).getInstallationPath();
		if (null != clientInstalaltionPath) {
			shClientPackagerDTO.setClientInstallationPath(clientInstalaltionPath);
		} else {
			shClientPackagerDTO.setClientInstallationPath(epsProperties.getDefaultInstallationPath());
		}

		// The language is fixed to English, and the build URL is looked up for that same language
		// code.
		shClientPackagerDTO.setLanguageCode("en");
		shClientPackagerDTO.setBuildURL(epsCommonService.getLatestClientBuildURL("en"));
		shClientPackagerDTO.setCommServerUrl(epsProperties.getCommServerUrl());
		shClientPackagerDTO.setCommServerAppName(epsProperties.getCommServerAppName());
		shClientPackagerDTO.setCommServerServiceApiClient(epsProperties.getCommServerServiceApiClient());
		shClientPackagerDTO.setCommServerServiceApiReport(epsProperties.getCommServerServiceApiReport());
		shClientPackagerDTO.setCommServerServiceApiGeneral(epsProperties.getCommServerServiceApiGeneral());
		shClientPackagerDTO.setCommServerServiceApiNetworkEnum(epsProperties.getCommServerServiceApiNetworkEnum());
		shClientPackagerDTO.setCommServerServiceApiPolicy(epsProperties.getCommServerServiceApiPolicy());
		shClientPackagerDTO.setCommServerPortNo(epsProperties.getCommServerPortNo());
		shClientPackagerDTO.setCsADSync(epsProperties.getCsADSync());
		// The product key copied here is the tenant's stored value, which registerCustomer and the
		// activation paths keep in encrypted form.
		shClientPackagerDTO.setProductkey(tenantDTO.getProductKey());
		
		// Roaming platform settings are added only when the configured deployment type equals
		// ONPREM, ignoring case; otherwise onPrem and those fields keep their defaults. The
		// product GUID is read from the tenant record, so it is whatever getEPSRPProductGUID last
		// stored there, or unset if no licence key has been processed.
		if(epsProperties.getDeploymentType().equalsIgnoreCase(EnumDeploymentType.ONPREM.name())) {
			
			shClientPackagerDTO.setOnPrem(true);
			shClientPackagerDTO.setRoamingPlatformIP(epsProperties.getRpProductEndpointHost());
			shClientPackagerDTO.setRoamingPlatformPort(epsProperties.getRpProductEndpointPort());
			shClientPackagerDTO.setProductId(ProductTypeEnum.EPSNG.getTypeId());
			shClientPackagerDTO.setProductGuid(tenantDTO.getEpsRPProductGUID());
			shClientPackagerDTO.setRoamingPlatformGetDataUrl("/v1/getpedata");
			shClientPackagerDTO.setRoamingPlatformSetDataUrl("/v1/setpedata");
			shClientPackagerDTO.setRoamingPlatformRegUrl("/v1/registerpe");           
			shClientPackagerDTO.setRoamingPlatformUnRegUrl("/v1/unregisterpe");		   
			shClientPackagerDTO.setRoamingPlatformGetConfigUrl("/v1/peconfig");		   
			shClientPackagerDTO.setRoamingPlatformGetBaselineUrl("/v1/baseline/download");
			shClientPackagerDTO.setRoamingPlatformProductEndpointContextPath(epsProperties.getRpProductEndpointContextPath()); 
		
			}
	
        
        // writeBytes keeps only the low eight bits of each char. The encrypted text must therefore
        // consist of single-byte characters to be read back unchanged.
        String jsonStrshClientPackagerDTO = objectMapper.writeValueAsString(shClientPackagerDTO); 
		dataOutputStream.writeBytes(CommonUtils.encrypt(jsonStrshClientPackagerDTO));
	}
	catch(Exception e)
	{
		QHLOGGER.info("Error while creating DAT file " + e.getStackTrace());
		QHLOGGER.info("Error while creating DAT file " + e.getMessage());
		QHLOGGER.info("Error while creating DAT file " + e);
		return;
	}

	QHLOGGER.info("Exit");
	}

	/**
	 * Checks the following in order, stopping at the first failure. Tenant and user info are both
	 * present; the tenant code is well formed; no tenant already has that code; the contact email
	 * equals the user email, ignoring case; the licence type is COMMERCIAL_PREPAID; and both
	 * product edition and product type lie in 1 to 5. Each failure throws a QHEPSException with
	 * its own EPSError code. A null contact email throws NullPointerException at the email step
	 * instead.
	 */
	private void validatePayload(TenantOnboardingOnPremEpsDTO tenantOnboardingEps) throws QHPlatformException{
		QHLOGGER.debug("Entry");

		if(tenantOnboardingEps.getTenantInfo() != null && tenantOnboardingEps.getUserInfo() != null){

			validateTenantCode(tenantOnboardingEps.getTenantInfo().getTenantCode());

			TenantDTO tenantInDb = tenantOnBoardingEpsCustomDAO.getTenantByTenantCode(tenantOnboardingEps.getTenantInfo().getTenantCode());
			
			// Get the error if tenant already exist with same code
			if(tenantInDb != null){
				QHLOGGER.error("Already tenant exist with this tenantcode");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_TENANT_DATABASE_ALREADY_PRESENT);
			}
			
			if(!tenantOnboardingEps.getTenantInfo().getPointOfContactEmailId().equalsIgnoreCase(tenantOnboardingEps.getUserInfo().getEmail())){
				QHLOGGER.error("EmailId doesn't match");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DIFF_EMAIL_IDS);
			}

			if(tenantOnboardingEps.getTenantInfo().getLicenseType() != LicenseType.COMMERCIAL_PREPAID.getLicenseTypeId()){
				QHLOGGER.error("Invalid license type");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_LICENSE_TYPE);
			}

			if(tenantOnboardingEps.getTenantInfo().getProductEdition() != 3 && 
					tenantOnboardingEps.getTenantInfo().getProductEdition() != 1 &&
					tenantOnboardingEps.getTenantInfo().getProductEdition() != 2 &&
					tenantOnboardingEps.getTenantInfo().getProductEdition() != 4 &&
					tenantOnboardingEps.getTenantInfo().getProductEdition() != 5
					){
				QHLOGGER.error("Invalid product edition");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_PRODUCT_EDITION);
			}

			if(tenantOnboardingEps.getTenantInfo().getProductType() != 1 && 
					tenantOnboardingEps.getTenantInfo().getProductType() != 2 &&
					tenantOnboardingEps.getTenantInfo().getProductType() != 3 &&
					tenantOnboardingEps.getTenantInfo().getProductType() != 4 &&
					tenantOnboardingEps.getTenantInfo().getProductType() != 5 ){
				QHLOGGER.error("Invalid product type");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_PRODUCT_TYPE);
			}
		
		}else {
			QHLOGGER.error("Tenant info is empty");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
	}

	/**
	 * Accepts a non-blank code of letters and digits that contains at least one letter and at
	 * least one digit. For example, abc123 passes, abcdef fails the digit check and 123456 fails
	 * the letter check. The alphanumeric pattern is handed to Validator.validatePattern, and the
	 * two matches calls add the letter and digit rules. The method either returns true or throws,
	 * so its return value carries no further information.
	 */
	private boolean validateTenantCode(String tenantCode) throws QHEPSException{
		if(tenantCode == null || tenantCode.trim().isEmpty()) {
			QHLOGGER.error("Tenant code is empty");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_TENANT_CODE);
		}	

		Validator.validatePattern(tenantCode, "^[a-zA-Z0-9]*$", 0, true);

		if(!tenantCode.matches(".*[a-zA-Z]+.*")){
			QHLOGGER.error("Invalid tenant code(not as per regular expression)");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_TENANT_CODE);
		}

		if(!tenantCode.matches(".*\\d+.*")) {
			QHLOGGER.error("Tenant code is invalid(not as per regular expression)");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_TENANT_CODE);
		}

		return true;
	}
	
	/**
	 * Online activation for a tenant that already exists. It rebuilds a payload from the stored
	 * tenant and user with the new key, then runs the same activation as onboarding. Unlike in
	 * registerCustomer, exceptions from either step propagate to the caller.
	 */
	@Override
	public void activateCustomer(ValidationResponse validationResponse, String tenantId, String productKey) throws QHPlatformException, IOException {
		QHLOGGER.info("Entry");
		TenantOnboardingOnPremEpsDTO tenantOnboardingEps =  createOnpremTenantOnbordPaylod( validationResponse ,  tenantId ,  productKey) ;		
        activateLicenseAndSaveData(tenantOnboardingEps,tenantId, productKey);		
	}
	
	

	/**
	 * Sends the activation request. On response code 200 it saves licence features, counts and
	 * dates for tenantId and updates the tenant's product fields; every other code throws a
	 * QHEPSException chosen by the code. tenantOnboardingEps must carry encrypted tenant fields
	 * because createRequestPayload decrypts them, while productKey is the plain key and is used
	 * only for the product GUID.
	 */
	private void activateLicenseAndSaveData(TenantOnboardingOnPremEpsDTO tenantOnboardingEps, String tenantId, String productKey) throws QHPlatformException, IOException {
	    QHLOGGER.debug("Entry");
	    
	    QHLOGGER.info( "In activate customer before createRequestPayload" );
		
	    ActivationResponseOnprem activationResponse=okgService.activateLicense(createRequestPayload(tenantOnboardingEps));

		if(null==activationResponse){
			QHLOGGER.error("Activation response null");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED_OKG_RESPONSE);
		}
		
		
	    // Only code 200 stores anything. Every failure code below leaves the licence record and
	    // the tenant untouched.
	    if ("200".equals(activationResponse.getResponseCode())) {

				LicenceInfoDTO  licenceInfo = new LicenceInfoDTO();
				
							
			// Copies each feature flag one to one from the response. A response without a features
			// block throws NullPointerException here, before anything is saved.
			EpsFeaturesDTO epsFeatures = new EpsFeaturesDTO();
			epsFeatures.setAntiPhishing(activationResponse.getFeaturesInfo().getFeatures().getAntiPhishing());
			epsFeatures.setAntiSpam(activationResponse.getFeaturesInfo().getFeatures().getAntiSpam());
			epsFeatures.setIdsIpsProtection(activationResponse.getFeaturesInfo().getFeatures().getIdsIpsProtection());
			epsFeatures.setFirewall(activationResponse.getFeaturesInfo().getFeatures().getFirewall());
			epsFeatures.setWebSecurity(activationResponse.getFeaturesInfo().getFeatures().getWebSecurity());
			epsFeatures.setAdvancedDeviceControl(activationResponse.getFeaturesInfo().getFeatures().getAdvancedDeviceControl());
			epsFeatures.setPcToMobile(activationResponse.getFeaturesInfo().getFeatures().getPcToMobile());
			epsFeatures.setVulnerabilityScan(activationResponse.getFeaturesInfo().getFeatures().getVulnerabilityScan());
			epsFeatures.setEndpointThreatHunting(activationResponse.getFeaturesInfo().getFeatures().getEndpointThreatHunting());
			epsFeatures.setDataLossProtection(activationResponse.getFeaturesInfo().getFeatures().getDataLossProtection());
			epsFeatures.setAssetManagement(activationResponse.getFeaturesInfo().getFeatures().getAssetManagement());
			epsFeatures.setAntiVirus(activationResponse.getFeaturesInfo().getFeatures().getAntiVirus());
			epsFeatures.setApplicationControl(activationResponse.getFeaturesInfo().getFeatures().getApplicationControl());
			epsFeatures.setBrowsingProtection(activationResponse.getFeaturesInfo().getFeatures().getBrowsingProtection());
			epsFeatures.setEmailProtection(activationResponse.getFeaturesInfo().getFeatures().getEmailProtection());
			epsFeatures.setFileActivityMonitor(activationResponse.getFeaturesInfo().getFeatures().getFileActivityMonitor());
			epsFeatures.setEndpointQuery(activationResponse.getFeaturesInfo().getFeatures().getEndpointQuery());
			epsFeatures.setExtThreatFeed(activationResponse.getFeaturesInfo().getFeatures().getExtThreatFeed());
			epsFeatures.setGoogleAccess(activationResponse.getFeaturesInfo().getFeatures().getGoogleAccess());
			epsFeatures.setYouTubeAllow(activationResponse.getFeaturesInfo().getFeatures().getYouTubeAllow());
			epsFeatures.setMobileDeviceManagement(activationResponse.getFeaturesInfo().getFeatures().getMobileDeviceManagement());
			epsFeatures.setPatchManagement(activationResponse.getFeaturesInfo().getFeatures().getPatchManagement());
			epsFeatures.setRansom(activationResponse.getFeaturesInfo().getFeatures().getRansom());
			epsFeatures.setRoamingClients(activationResponse.getFeaturesInfo().getFeatures().getRoamingClients());
			epsFeatures.setSmsNotification(activationResponse.getFeaturesInfo().getFeatures().getSmsNotification());
			epsFeatures.setTuneup(activationResponse.getFeaturesInfo().getFeatures().getTuneup());
			epsFeatures.setSandBox(activationResponse.getFeaturesInfo().getFeatures().getSandBox());
			licenceInfo.setEpsFeatures(epsFeatures);


			// The DLP count and the sandbox detonation limit both come from getFeaturesTns. When
			// that is null, both DTOs are stored empty, and the consumed sandbox count is filled
			// in only when a limit was read.
			DlpLicenceInfoDTO dlpLicenceInfo = new DlpLicenceInfoDTO();
			if(activationResponse.getFeaturesInfo().getFeaturesTns() != null)
				dlpLicenceInfo.setDlpLicenceCount(activationResponse.getFeaturesInfo().getFeaturesTns().getDataLossProtection());
			
			//set File sandboxing for onprem
			FilesandboxLicenceInfoDTO filesandboxLicenseInfo = new FilesandboxLicenceInfoDTO();
			if (activationResponse.getFeaturesInfo().getFeaturesTns() != null) {
				filesandboxLicenseInfo
				.setFilesandboxDetonationLimit(activationResponse.getFeaturesInfo().getFeaturesTns().getSandBox());
				//Set Count for File sandbox
				setFileSandboxConsumedCount(filesandboxLicenseInfo);
			}
				

				
			licenceInfo.setDlpLicenceInfo(dlpLicenceInfo);
			
			licenceInfo.setFilesandboxLicenseInfo(filesandboxLicenseInfo);

			

			// The activation and expiry dates are passed through as received. A ParseException
			// here can only come from these GeneralLicenceInfoDTO setters. That exception, or a
			// non-numeric total-systems count, is rethrown as QH_ERROR_EPS_CODE_FAILED before
			// anything is saved.
			GeneralLicenceInfoDTO generalLicenceInfo;
			try {
				generalLicenceInfo = new GeneralLicenceInfoDTO();
				generalLicenceInfo.setActivationDate(activationResponse.getLicenseInfo().getActivationDate());
				generalLicenceInfo.setExpiryDate(activationResponse.getLicenseInfo().getExpiryDate());
				generalLicenceInfo.setCompanyName(tenantOnboardingEps.getTenantInfo().getCompanyName());
				// Stores the tenant info's product key as the serial number. In both callers this
				// is the encrypted value.
				generalLicenceInfo.setSerialNum(tenantOnboardingEps.getTenantInfo().getProductKey());
				// A new hardware id is generated as the installation number on every activation.
				generalLicenceInfo.setInstallationNum(CommonUtils.createUniqueHardwareId());
				generalLicenceInfo.setLicenceCount(Integer.parseInt(activationResponse.getProductInfo().getTotalSystems()));
				generalLicenceInfo.setLicenseType(tenantOnboardingEps.getTenantInfo().getLicenseType());
				// A null or empty SMS count is stored as 0. Any other value must parse as an
				// integer: 12 is stored as 12, while 12a fails the whole activation.
				if(null != activationResponse.getProductInfo().getSmsCount() && !"".equals(activationResponse.getProductInfo().getSmsCount())){
					generalLicenceInfo.setSmsCount(Integer.parseInt(activationResponse.getProductInfo().getSmsCount()));
				}else{
					generalLicenceInfo.setSmsCount(0);
				}
	        
			} catch (NumberFormatException | ParseException e) {
				QHLOGGER.error("Error : " + e);
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
			}

			licenceInfo.setGeneralLicenceInfo(generalLicenceInfo);
			QHLOGGER.info("EndpointThreatHunting: " + licenceInfo.getEpsFeatures().getEndpointThreatHunting());
			licenceInfoService.saveLicenceInfo(licenceInfo, tenantId);

			// The tenant is reloaded rather than taken from the payload. Only the product key,
			// type and edition, plus the product GUID, change on the stored record.
			TenantDTO tenant = tenantOnBoardingEpsCustomDAO.getTenantByTenantId(tenantId);
				if(tenant!=null) {
					tenant.setProductKey(tenantOnboardingEps.getTenantInfo().getProductKey());
					tenant.setProductType(tenantOnboardingEps.getTenantInfo().getProductType());
                    tenant.setProductEdition(tenantOnboardingEps.getTenantInfo().getProductEdition());
				}

				// The GUID is derived from the plain productKey argument, not from the encrypted
				// key in the payload.
				if (null!= productKey &&  productKey.length() > 0) {
					String epsRPProductGUID = getEPSRPProductGUID( productKey );
					if (epsRPProductGUID != null) {
						tenant.setEpsRPProductGUID(epsRPProductGUID);
					}
				}
			tenantOnBoardingEpsCustomDAO.saveCustomer(tenant);
			
			// File sandbox registration runs after the tenant save, and only when the sandbox flag
			// equals 1.
			if(epsFeatures.getSandBox() == 1) {
				QHLOGGER.info( "Registering customer for file sandbox" );
				filesandboxService.registerCustomerForFileSandbox();
			}

		}else if ("99".equals(activationResponse.getResponseCode())) {
			QHLOGGER.debug( activationResponse.getResponseCode() );
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_ACTIVATION_MISSING_PARAMETER);
		}else if ("100".equals(activationResponse.getResponseCode())) {
			QHLOGGER.debug( activationResponse.getResponseCode() );
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_PRODUCT_KEY);
		}else if ("102".equals(activationResponse.getResponseCode())) {
			QHLOGGER.debug( activationResponse.getResponseCode() );
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_PRODUCT_KEY_BLOCKED);
		}else if ("103".equals(activationResponse.getResponseCode())) {
			QHLOGGER.debug( activationResponse.getResponseCode() );
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_PRODUCT_KEY_IS_NOT_REGISTERED);
		}else if ("106".equals(activationResponse.getResponseCode())) {
			QHLOGGER.debug( activationResponse.getResponseCode() );
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_PRODUCT_KEY_IS_ALREADY_ACTIVATED);
		}else if ("114".equals(activationResponse.getResponseCode())) {
			QHLOGGER.debug( activationResponse.getResponseCode() );
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_PRODUCT_TYPE);
		}else if ("116".equals(activationResponse.getResponseCode())) {
			QHLOGGER.debug( activationResponse.getResponseCode() );
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_REACTIVATION_COUNTS_EXCEED);
		}else {
			QHLOGGER.debug( activationResponse.getResponseCode() );
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_ACTIVATION_INTERNAL_SERVER_ERROR);
		}

	}

	/**
	 * Builds the activation request by decrypting the tenant's stored fields with the tenant's
	 * key. The key is fetched by the tenant info's tenant id, which must be the same id that was
	 * used when the fields were encrypted.
	 */
	private ActivationOnprem createRequestPayload(TenantOnboardingOnPremEpsDTO tenantOnboardingEps)
			throws QHPlatformException, IOException {
		QHLOGGER.debug("Entry");

			
		ActivationOnprem okgActivation = new ActivationOnprem();
		String encryptDecryptKey =  dataEncryptionService.getEncryptionKey(tenantOnboardingEps.getTenantInfo().getTenantId());
		okgActivation.setProductKey(dataEncryptionService.ultraDecryptDataWithKey(tenantOnboardingEps.getTenantInfo().getProductKey(),encryptDecryptKey));
		CustomUserInfoOnpremDTO userInfo = new CustomUserInfoOnpremDTO();
		userInfo.setCompanyName(dataEncryptionService.ultraDecryptDataWithKey(tenantOnboardingEps.getTenantInfo().getCompanyName(), encryptDecryptKey));
		String decryptedEmailAddress  = dataEncryptionService.ultraDecryptDataWithKey(tenantOnboardingEps.getTenantInfo().getPointOfContactEmailId(),encryptDecryptKey);
		userInfo.setCompanyEmail( decryptedEmailAddress);
		userInfo.setAdminEmail( decryptedEmailAddress);
		String customerName = dataEncryptionService.ultraDecryptDataWithKey(tenantOnboardingEps.getTenantInfo().getPointOfContactName(),encryptDecryptKey);
		// The decrypted contact name must contain a space. The first token becomes the first name
		// and the second becomes the last name, so First Middle Last yields First and Middle and
		// drops Last. A single-word name throws ArrayIndexOutOfBoundsException.
		String nameArray[] = customerName.split(" ");
       
		userInfo.setCustFirstName(nameArray[0]);
		userInfo.setCustLastName(nameArray[1]);
		String contactMobileNumber  = dataEncryptionService.ultraDecryptDataWithKey(tenantOnboardingEps.getTenantInfo().getContactMobileNumber(),encryptDecryptKey);
		userInfo.setCustMobileNumber(contactMobileNumber);
		// The activation GUID generated during onboarding is sent as the customer id.
		userInfo.setCustId(tenantOnboardingEps.getTenantInfo().getEpsServerActivationId());

		// The phone number is optional and is decrypted only when present.
		if (tenantOnboardingEps.getTenantInfo().getPhoneNumber() != null
				&& !tenantOnboardingEps.getTenantInfo().getPhoneNumber().isEmpty()) {
			userInfo.setPhoneNo(dataEncryptionService.ultraDecryptDataWithKey(tenantOnboardingEps.getTenantInfo().getPhoneNumber(),encryptDecryptKey));
		}

		// The address comes from the user record, not from the tenant's company address. Line1 and
		// line2 are joined with space-comma-space, so a null line appears as the text null.
		if (null != tenantOnboardingEps.getUserInfo().getAddress()) {
			userInfo.setCity(tenantOnboardingEps.getUserInfo().getAddress().getCity());
			userInfo.setState(tenantOnboardingEps.getUserInfo().getAddress().getState());
			userInfo.setCountry(tenantOnboardingEps.getUserInfo().getAddress().getCountry());

			userInfo.setPinCode(tenantOnboardingEps.getUserInfo().getAddress().getPin());
			userInfo.setAddress(tenantOnboardingEps.getUserInfo().getAddress().getLine1() + " , "
					+ tenantOnboardingEps.getUserInfo().getAddress().getLine2());
		}

		okgActivation.setUserInfo(userInfo);

		// Partner name and email are optional and stay unset when absent.
		PartnerDetails partnerDetails = new PartnerDetails();

		if (tenantOnboardingEps.getTenantInfo().getPartnerCompanyName() != null
				&& !tenantOnboardingEps.getTenantInfo().getPartnerCompanyName().isEmpty()) {
			String partnerCompanyName = dataEncryptionService.ultraDecryptDataWithKey(tenantOnboardingEps.getTenantInfo().getPartnerCompanyName(),encryptDecryptKey);
			partnerDetails.setPartnerName(partnerCompanyName);
		}
		if (tenantOnboardingEps.getTenantInfo().getPartnerEmailId() != null
				&& !tenantOnboardingEps.getTenantInfo().getPartnerEmailId().isEmpty()) {
				String partnerEmailId = dataEncryptionService.ultraDecryptDataWithKey(tenantOnboardingEps.getTenantInfo().getPartnerEmailId(),encryptDecryptKey);
			partnerDetails.setPartnerEmail(partnerEmailId);
		}

		okgActivation.setPartnerDetails(partnerDetails);

		OsInfo osInfo = new OsInfo();
		ProductInfoOnprem productInfo = new ProductInfoOnprem();
		productInfo.setBuildLanguage("English");
		// The copy type is the edition number as text, and the product type is that edition's code
		// from getProductTypeOnprem. For example, edition 4 gives copy type 4 and product type
		// QHENT.
		productInfo.setCopyType(Integer.toString(tenantOnboardingEps.getTenantInfo().getProductEdition()));
		productInfo.setProductType(getProductTypeOnprem(tenantOnboardingEps.getTenantInfo().getProductEdition()));
		productInfo.setPurchaseFrom(dataEncryptionService.ultraDecryptDataWithKey(tenantOnboardingEps.getTenantInfo().getPartnerCompanyName(),encryptDecryptKey));
		productInfo.setLicenseType(Integer.toString(tenantOnboardingEps.getTenantInfo().getLicenseType()));
		productInfo.setProductName(epsProperties.getProductName());
		productInfo.setEpsngVersion(epsProperties.getEpsngVersion());
		okgActivation.setProductInfo(productInfo);
		// Up to three MAC addresses go into MACID1 to MACID3 in list order; a fourth and any later
		// ones are ignored. The installation number and OS info are attached only when at least
		// one MAC was found, so with no MACs the request carries no OS info.
		List<String> macidList = CommonUtils.getListOfMacids();
		if(!macidList.isEmpty()) {
			int size = macidList.size();
			int count = 0;
			for (String macid : macidList) {				
				count++;
				if (count == 1) {
					if (count <= size) {
						osInfo.setMACID1(macid);
					}
				}
				if (count == 2) {
					if (count <= size) {
						osInfo.setMACID2(macid);
					}
				}
				if (count == 3) {
					if (count <= size) {
						osInfo.setMACID3(macid);
					}
				}
				
				
			}
		
		// A freshly generated hardware id is sent as the installation number.
		String hardwareId = CommonUtils.createUniqueHardwareId();
		
		osInfo.setINSTNO(hardwareId);
		okgActivation.setOsInfo(osInfo);

	}
		return okgActivation;

	}

	/**
	 * Maps edition numbers 1 to 5 to the codes QHBUI, QHTOT, QHSME, QHENT and QHEDR; any other
	 * number gives an empty string. It is the inverse of getOnpremProductType for 1 to 5, although
	 * that method maps unknown codes to 1 instead of to an empty value.
	 */
	private String getProductTypeOnprem(int prodType) {
		QHLOGGER.debug( "Entry");
		String productType ;

		switch (prodType) {
		case 1:
			productType = "QHBUI";
			break;
		case 2:
			productType = "QHTOT";
			break;
		case 3:
			productType = "QHSME";
			break;
		case 4:
			productType = "QHENT";
			break;
			case 5:
			productType = "QHEDR";
			break;
		default:
			productType = "";
			break;
		}

		return productType;

	}

	/**
	 * Rebuilds an onboarding payload from stored data for activateCustomer and reactivateCustomer.
	 * It takes the stored tenant, encrypts the new key onto it, parses the licence type from the
	 * validation response, and sets product type and edition from its product code; it then adds
	 * the user found by the tenant's stored contact email. A missing tenant or user throws
	 * QH_ERROR_EPS_CODE_NO_RECORD_FOUND, and a non-numeric licence type throws
	 * NumberFormatException. The tenant changes are not saved here; the activation step copies
	 * them onto a freshly loaded tenant only on success.
	 */
	private TenantOnboardingOnPremEpsDTO createOnpremTenantOnbordPaylod(ValidationResponse validationResponse,
			String tenantId, String productKey) throws QHPlatformException {
		QHLOGGER.info("Entry");
		TenantDTO tenantFromDB = tenantOnBoardingEpsCustomDAO.getTenantByTenantId(tenantId);
		if (tenantFromDB == null) {
			QHLOGGER.info("Tenant not found");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}

		TenantOnboardingOnPremEpsDTO tenantOnboardingEps = new TenantOnboardingOnPremEpsDTO();
		
		String encryptDecryptKey = dataEncryptionService.getEncryptionKey(tenantId);
		tenantFromDB.setProductKey(dataEncryptionService.ultraEncryptDataWithKey(productKey, encryptDecryptKey));
		tenantFromDB.setLicenseType(Integer.parseInt(validationResponse.getProductInfo().getLicenseType()));
		// Edition and type both receive the same number. For example, a product code of QHSME sets
		// both to 3.
		int intProductType = getOnpremProductType(validationResponse);
		tenantFromDB.setProductEdition(intProductType);
		tenantFromDB.setProductType(intProductType);
		tenantOnboardingEps.setTenantInfo(tenantFromDB);

		

		UserDTO userFromDB = tenantOnBoardingEpsCustomDAO.getUserByEmail(tenantFromDB.getPointOfContactEmailId());
		if (userFromDB == null) {
			QHLOGGER.info("user not found");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		tenantOnboardingEps.setUserInfo(userFromDB);
		QHLOGGER.info("Exit");
		return tenantOnboardingEps;
	}

	/**
	 * Maps QHBUI to QHEDR onto 1 to 5, so QHSME gives 3. Any unknown code gives 1. A null product
	 * type throws NullPointerException, because a switch on a String dereferences it.
	 */
	private int getOnpremProductType(ValidationResponse validationResponse) {
		String productType = validationResponse.getProductInfo().getProductType();
		int intProductType = 0;
		switch (productType) {
		case "QHBUI":
			intProductType = 1;
			break;
		case "QHTOT":
			intProductType = 2;
			break;
		case "QHSME":
			intProductType = 3;
			break;
		case "QHENT":
			intProductType = 4;
			break;
		case "QHEDR":
			intProductType = 5;
			break;
		default:
			intProductType = 1;
			break;
		}
		return intProductType;
	}
	
	
	/**
	 * Same flow as activateCustomer but ends in reActivateLicense. Exceptions propagate to the
	 * caller.
	 */
	@Override
	public void reactivateCustomer(ValidationResponse validationResponse, String tenantId, String productKey)
			throws QHPlatformException, IOException {
		QHLOGGER.info("Entry");
		
		TenantOnboardingOnPremEpsDTO tenantOnboardingEps =  createOnpremTenantOnbordPaylod( validationResponse ,  tenantId ,  productKey) ;		
        reActivateLicense(tenantOnboardingEps, tenantId, productKey);
}
	/**
	 * Works like activateLicenseAndSaveData, but sends a reactivation request built from the
	 * current machine. On code 200 it also stores the request's hardware id on the tenant and the
	 * request's MAC ids on the existing OS info record. Codes 102, 114, 99 and 106 map to their
	 * own errors, and every other code maps to the internal server error.
	 */
	private void reActivateLicense(TenantOnboardingOnPremEpsDTO tenantOnboardingEps, String tenantId, String productKey) throws QHPlatformException, IOException {
        QHLOGGER.debug("Entry");
		    
		    QHLOGGER.info( "In reactivate customer before createRequestPayloadForReactivation" );
			
			// The request object is kept because its INOS and MACIDs are written back after a
			// successful reply, so the stored values match exactly what was sent.
			ReActivationOnprem reActivationOnpremReqPayload = createRequestPayloadForReactivation(tenantOnboardingEps);			 
			ActivationResponseOnprem reActivationResponse=okgService.reActivateLicense(reActivationOnpremReqPayload);      		
			
		if(null==reActivationResponse){
			QHLOGGER.error("reActivation response null");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED_OKG_RESPONSE);
		}
		
		if ("200".equals(reActivationResponse.getResponseCode())) {

				LicenceInfoDTO  licenceInfo = new LicenceInfoDTO();
				
			EpsFeaturesDTO epsFeatures = new EpsFeaturesDTO();
			epsFeatures.setAntiPhishing(reActivationResponse.getFeaturesInfo().getFeatures().getAntiPhishing());
			epsFeatures.setAntiSpam(reActivationResponse.getFeaturesInfo().getFeatures().getAntiSpam());
			epsFeatures.setIdsIpsProtection(reActivationResponse.getFeaturesInfo().getFeatures().getIdsIpsProtection());
			epsFeatures.setFirewall(reActivationResponse.getFeaturesInfo().getFeatures().getFirewall());
			epsFeatures.setWebSecurity(reActivationResponse.getFeaturesInfo().getFeatures().getWebSecurity());
			epsFeatures.setAdvancedDeviceControl(reActivationResponse.getFeaturesInfo().getFeatures().getAdvancedDeviceControl());
			epsFeatures.setPcToMobile(reActivationResponse.getFeaturesInfo().getFeatures().getPcToMobile());
			epsFeatures.setVulnerabilityScan(reActivationResponse.getFeaturesInfo().getFeatures().getVulnerabilityScan());
			epsFeatures.setEndpointThreatHunting(reActivationResponse.getFeaturesInfo().getFeatures().getEndpointThreatHunting());
			epsFeatures.setDataLossProtection(reActivationResponse.getFeaturesInfo().getFeatures().getDataLossProtection());
			epsFeatures.setAssetManagement(reActivationResponse.getFeaturesInfo().getFeatures().getAssetManagement());
			epsFeatures.setAntiVirus(reActivationResponse.getFeaturesInfo().getFeatures().getAntiVirus());
			epsFeatures.setApplicationControl(reActivationResponse.getFeaturesInfo().getFeatures().getApplicationControl());
			epsFeatures.setBrowsingProtection(reActivationResponse.getFeaturesInfo().getFeatures().getBrowsingProtection());
			epsFeatures.setEmailProtection(reActivationResponse.getFeaturesInfo().getFeatures().getEmailProtection());
			epsFeatures.setFileActivityMonitor(reActivationResponse.getFeaturesInfo().getFeatures().getFileActivityMonitor());
			epsFeatures.setEndpointQuery(reActivationResponse.getFeaturesInfo().getFeatures().getEndpointQuery());
			epsFeatures.setExtThreatFeed(reActivationResponse.getFeaturesInfo().getFeatures().getExtThreatFeed());
			epsFeatures.setGoogleAccess(reActivationResponse.getFeaturesInfo().getFeatures().getGoogleAccess());
			epsFeatures.setYouTubeAllow(reActivationResponse.getFeaturesInfo().getFeatures().getYouTubeAllow());
			epsFeatures.setMobileDeviceManagement(reActivationResponse.getFeaturesInfo().getFeatures().getMobileDeviceManagement());
			epsFeatures.setPatchManagement(reActivationResponse.getFeaturesInfo().getFeatures().getPatchManagement());
			epsFeatures.setRansom(reActivationResponse.getFeaturesInfo().getFeatures().getRansom());
			epsFeatures.setRoamingClients(reActivationResponse.getFeaturesInfo().getFeatures().getRoamingClients());
			epsFeatures.setSmsNotification(reActivationResponse.getFeaturesInfo().getFeatures().getSmsNotification());
			epsFeatures.setTuneup(reActivationResponse.getFeaturesInfo().getFeatures().getTuneup());
			epsFeatures.setSandBox(reActivationResponse.getFeaturesInfo().getFeatures().getSandBox());
			licenceInfo.setEpsFeatures(epsFeatures);

			DlpLicenceInfoDTO dlpLicenceInfo = new DlpLicenceInfoDTO();
			// Same rule as activation: without getFeaturesTns, the DLP and sandbox DTOs are stored
			// empty and no consumed count is read.
			if(reActivationResponse.getFeaturesInfo().getFeaturesTns() != null )
				dlpLicenceInfo.setDlpLicenceCount(reActivationResponse.getFeaturesInfo().getFeaturesTns().getDataLossProtection());
			
			FilesandboxLicenceInfoDTO filesandboxLicenseInfo = new FilesandboxLicenceInfoDTO();
			if (reActivationResponse.getFeaturesInfo().getFeaturesTns() != null) {
				filesandboxLicenseInfo
						.setFilesandboxDetonationLimit(reActivationResponse.getFeaturesInfo().getFeaturesTns().getSandBox());
				//Set Count for File sandbox
				setFileSandboxConsumedCount(filesandboxLicenseInfo);
			}
			
			licenceInfo.setFilesandboxLicenseInfo(filesandboxLicenseInfo);
			licenceInfo.setDlpLicenceInfo(dlpLicenceInfo);

			

			// A ParseException or a non-numeric count stops here with QH_ERROR_EPS_CODE_FAILED,
			// before either the licence or the tenant is saved.
			GeneralLicenceInfoDTO generalLicenceInfo;
			try {
				generalLicenceInfo = new GeneralLicenceInfoDTO();
				generalLicenceInfo.setActivationDate(reActivationResponse.getLicenseInfo().getActivationDate());
				generalLicenceInfo.setExpiryDate(reActivationResponse.getLicenseInfo().getExpiryDate());
				generalLicenceInfo.setCompanyName(tenantOnboardingEps.getTenantInfo().getCompanyName());
				generalLicenceInfo.setSerialNum(tenantOnboardingEps.getTenantInfo().getProductKey());
				generalLicenceInfo.setInstallationNum(CommonUtils.createUniqueHardwareId());
				generalLicenceInfo.setLicenceCount(Integer.parseInt(reActivationResponse.getProductInfo().getTotalSystems()));
				generalLicenceInfo.setLicenseType(tenantOnboardingEps.getTenantInfo().getLicenseType());
				if(null != reActivationResponse.getProductInfo().getSmsCount() && !"".equals(reActivationResponse.getProductInfo().getSmsCount())){
					generalLicenceInfo.setSmsCount(Integer.parseInt(reActivationResponse.getProductInfo().getSmsCount()));
				}else{
					generalLicenceInfo.setSmsCount(0);
				}

			} catch (NumberFormatException | ParseException e) {
				QHLOGGER.error("Error : " + e);
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
			}

			licenceInfo.setGeneralLicenceInfo(generalLicenceInfo);
			licenceInfoService.saveLicenceInfo(licenceInfo, tenantId);

			// save tenant details
			RequestInfoHolder.setTenantId("global");
			TenantDTO tenant = tenantOnBoardingEpsCustomDAO.getTenantByTenantId(tenantId);
				tenant.setProductKey(tenantOnboardingEps.getTenantInfo().getProductKey());
				tenant.setProductType(tenantOnboardingEps.getTenantInfo().getProductType());
				tenant.setProductEdition(tenantOnboardingEps.getTenantInfo().getProductEdition());
				// Replaces the server hardware id generated at onboarding with the one sent in
				// this request. createCustomerInfoFile reads this field as the installation
				// number.
				tenant.setEpsServerHardwareId(reActivationOnpremReqPayload.getINOS());
				if (null!= productKey &&  productKey.length() > 0) {
					String epsRPProductGUID = getEPSRPProductGUID( productKey );
					if (epsRPProductGUID != null) {
					tenant.setEpsRPProductGUID(epsRPProductGUID);
					}
				}
			tenantOnBoardingEpsCustomDAO.saveCustomer(tenant);
		
			// Only an existing OS info record is updated; if none exists, nothing is created and
			// only a log line records it. MAC slots that the request blanked to empty strings are
			// stored as empty strings.
			OSInfoDTO osInfoFromDB = osInfoSevice.getOsInfo();
			
			//Save updated OS Info
			if (null != osInfoFromDB) {
				osInfoFromDB.setMACID1(reActivationOnpremReqPayload.getMACID1());
				osInfoFromDB.setMACID2(reActivationOnpremReqPayload.getMACID2());
				osInfoFromDB.setMACID3(reActivationOnpremReqPayload.getMACID3());
				osInfoDao.saveOsInfo(osInfoFromDB);
				QHLOGGER.info("OS Info updated");
			} else {
				QHLOGGER.info("OS Info not updated");
			}
			
			if(epsFeatures.getSandBox() == 1) {
				QHLOGGER.info( "Registering customer for file sandbox" );
				filesandboxService.registerCustomerForFileSandbox();
			}

		}else if ("102".equals(reActivationResponse.getResponseCode())) {
			QHLOGGER.debug( reActivationResponse.getResponseCode() );
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_PRODUCT_KEY_BLOCKED);
		}else if ("114".equals(reActivationResponse.getResponseCode())) {
			QHLOGGER.debug( reActivationResponse.getResponseCode() );
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_PRODUCT_TYPE);
		}else if ("99".equals(reActivationResponse.getResponseCode())) {
			QHLOGGER.debug( reActivationResponse.getResponseCode() );
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_ACTIVATION_MISSING_PARAMETER);
		}else if ("106".equals(reActivationResponse.getResponseCode())) {
			QHLOGGER.debug( reActivationResponse.getResponseCode() );
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_PRODUCT_KEY_IS_ALREADY_ACTIVATED);
		}else {
			QHLOGGER.debug( reActivationResponse.getResponseCode() );
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_ACTIVATION_INTERNAL_SERVER_ERROR);
		}

	}

	/**
	 * Builds the reactivation request from the decrypted tenant fields, the current MAC list, OS
	 * settings from EpsProperties and a freshly generated hardware id in INOS. The tenant-key rule
	 * and the contact-name rule from createRequestPayload apply here as well.
	 */
	private ReActivationOnprem createRequestPayloadForReactivation(TenantOnboardingOnPremEpsDTO tenantOnboardingEps)
			throws QHPlatformException, IOException {
		QHLOGGER.debug("Entry");

		ReActivationOnprem okgReActivation = new ReActivationOnprem();
		String encryptDecryptKey = dataEncryptionService.getEncryptionKey(tenantOnboardingEps.getTenantInfo().getTenantId());
		okgReActivation.setProductKey(dataEncryptionService.ultraDecryptDataWithKey(tenantOnboardingEps.getTenantInfo().getProductKey(),encryptDecryptKey));
		
		// Unlike the activation payload, this one resets later MAC slots to empty strings as
		// earlier ones are filled. One MAC sets MACID1 and leaves MACID2 and MACID3 empty; two
		// MACs leave MACID3 empty; three fill all slots. With no MACs, all three stay unset.
		List<String> macidList = CommonUtils.getListOfMacids();
		if(!macidList.isEmpty()) {
			int size = macidList.size();
			int count = 0;
			for (String macid : macidList) {				
				count++;
				if (count == 1) {
					if (count <= size) {
						okgReActivation.setMACID1(macid);
						okgReActivation.setMACID2("");
						okgReActivation.setMACID3("");
					}
				}
				if (count == 2) {
					if (count <= size) {
						okgReActivation.setMACID2(macid);
						okgReActivation.setMACID3("");
					}
				}
				if (count == 3) {
					if (count <= size) {
						okgReActivation.setMACID3(macid);
					}
				}
				
				
			}
		}
		
		CustomUserInfoOnpremDTO userInfo = new CustomUserInfoOnpremDTO();
		userInfo.setCompanyName(dataEncryptionService.ultraDecryptDataWithKey(tenantOnboardingEps.getTenantInfo().getCompanyName(),encryptDecryptKey));
		String decryptedEmailAddress  = dataEncryptionService.ultraDecryptDataWithKey(tenantOnboardingEps.getTenantInfo().getPointOfContactEmailId(),encryptDecryptKey);
		userInfo.setCompanyEmail( decryptedEmailAddress);
		userInfo.setAdminEmail( decryptedEmailAddress);
		String customerName = dataEncryptionService.ultraDecryptDataWithKey(tenantOnboardingEps.getTenantInfo().getPointOfContactName(),encryptDecryptKey);
		// Requires at least two space-separated words, as in createRequestPayload; a single-word
		// name throws ArrayIndexOutOfBoundsException.
		String nameArray[] = customerName.split(" ");
		
		userInfo.setCustFirstName(nameArray[0]);
		userInfo.setCustLastName(nameArray[1]);
		String contactMobileNumber  = dataEncryptionService.ultraDecryptDataWithKey(tenantOnboardingEps.getTenantInfo().getContactMobileNumber(),encryptDecryptKey);
		userInfo.setCustMobileNumber(contactMobileNumber);
		userInfo.setCustId(tenantOnboardingEps.getTenantInfo().getEpsServerActivationId());

		if (tenantOnboardingEps.getTenantInfo().getPhoneNumber() != null
				&& !tenantOnboardingEps.getTenantInfo().getPhoneNumber().isEmpty()) {
			userInfo.setPhoneNo( dataEncryptionService.ultraDecryptDataWithKey(tenantOnboardingEps.getTenantInfo().getPhoneNumber(),encryptDecryptKey));
		}

		if (null != tenantOnboardingEps.getUserInfo().getAddress()) {
			userInfo.setCity(tenantOnboardingEps.getUserInfo().getAddress().getCity());
			userInfo.setState(tenantOnboardingEps.getUserInfo().getAddress().getState());
			userInfo.setCountry(tenantOnboardingEps.getUserInfo().getAddress().getCountry());

			userInfo.setPinCode(tenantOnboardingEps.getUserInfo().getAddress().getPin());
			userInfo.setAddress(tenantOnboardingEps.getUserInfo().getAddress().getLine1() + " , "
					+ tenantOnboardingEps.getUserInfo().getAddress().getLine2());
		}

		okgReActivation.setUserInfo(userInfo);

		// The ServerInformationDTO is newly constructed, so OSSP is its default service pack
		// version, or an empty string when that default is null.
		ServerInformationDTO serverInformation = new ServerInformationDTO();
		okgReActivation.setOS(epsProperties.getOsName());
		if (serverInformation.getServicePackVersion() != null) {
			okgReActivation.setOSSP(serverInformation.getServicePackVersion());
		} else {
			okgReActivation.setOSSP("");
		}
		okgReActivation.setOSLANG(epsProperties.getOsLang());
		
		// INOS is generated anew here. reActivateLicense stores this value as the tenant's server
		// hardware id after a successful reply.
		String hardwareId = CommonUtils.createUniqueHardwareId();
		okgReActivation.setINOS(hardwareId);
		okgReActivation.setQLANG(epsProperties.getQLang());
		okgReActivation.setEPSNG_VER(epsProperties.getEpsngVersion());
		return okgReActivation;

	}
        
	/**
	 * Records up to the first three local MAC addresses in a new OS info record through
	 * tenantOnboardingOnpremDao. An empty MAC list still saves a record, just with no MACs.
	 * registerCustomer calls this once during onboarding, and reActivateLicense later updates the
	 * record it creates.
	 */
	@Override
	public void saveOsInfo() {
		QHLOGGER.debug("Entry");
		OSInfoDTO osInfo = new OSInfoDTO();
		List<String> macidList = CommonUtils.getListOfMacids();
		if (!macidList.isEmpty()) {
			int size = macidList.size();
			int count = 0;
			for (String macid : macidList) {
				count++;
				if (count == 1) {
					if (count <= size) {
						osInfo.setMACID1(macid);
					}
				}
				if (count == 2) {
					if (count <= size) {
						osInfo.setMACID2(macid);
					}
				}
				if (count == 3) {
					if (count <= size) {
						osInfo.setMACID3(macid);
					}
				}

			}
		}

		tenantOnboardingOnpremDao.saveOsInfo(osInfo);
		QHLOGGER.debug("Exit");

	}
	/**
	 * Writes the offline activation request file. It holds the same fields as the online
	 * activation request but with an empty product key, serialised to JSON, encrypted with
	 * CommonUtils.encrypt and written to offlineactivation.txt in the offline_activation tools
	 * directory. It runs during onboarding only when the tenant has no product key. Every
	 * exception inside the write is printed to standard output and swallowed, and the caller
	 * continues.
	 */
	private void createCustomerInfoFile(String tenantId) throws QHPlatformException {
		QHLOGGER.info( "Entry");
		UserDTO userDTO = new UserDTO();
		ActivationOnprem okgActivation = new ActivationOnprem();
		CustomUserInfoOnpremDTO userInfoForOkg = new CustomUserInfoOnpremDTO();
		TenantDTO tenantDTO = tenantOnBoardingEpsCustomDAO.getTenantByTenantId(tenantId);
		
		// create directory if not exist
		File directory = new File("/opt/Seqrite_EndPoint_Security/tools/offline_activation");
		// mkdir creates only the last directory in the path, so the tools directory above it must
		// already exist. Otherwise opening the file fails and the error is only printed.
		if (!directory.exists()) {
		    directory.mkdir();
		    
		}

		//Create offline activation file
		try (DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream("/opt/Seqrite_EndPoint_Security/tools/offline_activation/offlineactivation.txt"))) {
			RequestInfoHolder.setTenantId(epsProperties.getOnPremTenantId());
			ObjectMapper objectMapper = new ObjectMapper();
			
			if(tenantDTO != null){
				String userEmailId = tenantDTO.getPointOfContactEmailId();
				userDTO = tenantOnBoardingEpsCustomDAO.getUserByEmail(userEmailId);
			}
			String encryptDecryptKey = dataEncryptionService.getEncryptionKey(tenantDTO.getTenantId());
			// The product key is sent empty in this request. saveOfflineActivationData reads the
			// reply from a separate response file in the same directory.
			okgActivation.setProductKey("");
			userInfoForOkg.setCompanyName(dataEncryptionService.ultraDecryptDataWithKey(tenantDTO.getCompanyName(), encryptDecryptKey));
			String decryptedEmailAddress  = dataEncryptionService.ultraDecryptDataWithKey(tenantDTO.getPointOfContactEmailId(),encryptDecryptKey);
			userInfoForOkg.setCompanyEmail( decryptedEmailAddress);
			userInfoForOkg.setAdminEmail( decryptedEmailAddress);
			String customerName = dataEncryptionService.ultraDecryptDataWithKey(tenantDTO.getPointOfContactName(),encryptDecryptKey);
			// The contact name must contain a space, as in createRequestPayload; a single-word
			// name throws and the error is only printed.
			String nameArray[] = customerName.split(" ");
		   
			userInfoForOkg.setCustFirstName(nameArray[0]);
			userInfoForOkg.setCustLastName(nameArray[1]);
			userInfoForOkg.setCustMobileNumber( dataEncryptionService.ultraDecryptDataWithKey(tenantDTO.getContactMobileNumber(),encryptDecryptKey));
			userInfoForOkg.setCustId(tenantDTO.getEpsServerActivationId());

			if (tenantDTO.getPhoneNumber() != null
					&& !tenantDTO.getPhoneNumber().isEmpty()) {
				userInfoForOkg.setPhoneNo( dataEncryptionService.ultraDecryptDataWithKey(tenantDTO.getPhoneNumber(),encryptDecryptKey));
			}

			// userDTO starts as an empty instance, so when no tenant was found the address check
			// still has an object to test.
			if (null != userDTO.getAddress()) {
				userInfoForOkg.setCity(userDTO.getAddress().getCity());
				userInfoForOkg.setState(userDTO.getAddress().getState());
				userInfoForOkg.setCountry(userDTO.getAddress().getCountry());
				userInfoForOkg.setPinCode(userDTO.getAddress().getPin());
				userInfoForOkg.setAddress(userDTO.getAddress().getLine1() + " , "
						+ userDTO.getAddress().getLine2());
			}

			okgActivation.setUserInfo(userInfoForOkg);

			PartnerDetails partnerDetails = new PartnerDetails();

			if (tenantDTO.getPartnerCompanyName() != null
					&& !tenantDTO.getPartnerCompanyName().isEmpty()) {
				String partnerCompanyName = dataEncryptionService.ultraDecryptDataWithKey(tenantDTO.getPartnerCompanyName(),encryptDecryptKey);
				partnerDetails.setPartnerName(partnerCompanyName);
			}
			if (tenantDTO.getPartnerEmailId() != null
					&& !tenantDTO.getPartnerEmailId().isEmpty()) {
					String partnerEmailId = dataEncryptionService.ultraDecryptDataWithKey(tenantDTO.getPartnerEmailId(),encryptDecryptKey);
				partnerDetails.setPartnerEmail(partnerEmailId);
			}
	
			okgActivation.setPartnerDetails(partnerDetails);

			OsInfo osInfo = new OsInfo();
			ProductInfoOnprem productInfo = new ProductInfoOnprem();
			productInfo.setBuildLanguage("English");
			productInfo.setCopyType(Integer.toString(tenantDTO.getProductEdition()));
			productInfo.setProductType(getProductTypeOnprem(tenantDTO.getProductEdition()));
			productInfo.setPurchaseFrom(dataEncryptionService.ultraDecryptDataWithKey(tenantDTO.getPartnerCompanyName(),encryptDecryptKey));
			productInfo.setLicenseType(Integer.toString(tenantDTO.getLicenseType()));
			productInfo.setProductName(epsProperties.getProductName());
			productInfo.setEpsngVersion(epsProperties.getEpsngVersion());
			okgActivation.setProductInfo(productInfo);
			// Up to three MACs are used, as in createRequestPayload, and OS info is attached only
			// when at least one exists. The installation number here is the tenant's stored server
			// hardware id, not a newly generated one. saveOfflineActivationData compares the
			// response's INSTNO with CommonUtils.createUniqueHardwareId.
			List<String> macidList = CommonUtils.getListOfMacids();
			if(!macidList.isEmpty()) {
				int size = macidList.size();
				int count = 0;
				for (String macid : macidList) {				
					count++;
					if (count == 1) {
						if (count <= size) {
							osInfo.setMACID1(macid);
						}
					}
					if (count == 2) {
						if (count <= size) {
							osInfo.setMACID2(macid);
						}
					}
					if (count == 3) {
						if (count <= size) {
							osInfo.setMACID3(macid);
						}
					}
					
					
				}
				osInfo.setINSTNO(tenantDTO.getEpsServerHardwareId());
				QHLOGGER.info("Installation number: "+ tenantDTO.getEpsServerHardwareId());
				okgActivation.setOsInfo(osInfo);

			}

			
			// The same single-byte writeBytes rule as in createDatFile applies to this encrypted
			// text.
			String offlineActivationData = objectMapper.writeValueAsString(okgActivation); 
			dataOutputStream.writeBytes(CommonUtils.encrypt(offlineActivationData));
		}
		catch(Exception e)
		{

		System.out.println("Error while offlineactivation file " + e);
		}

		QHLOGGER.info("Exit");

	}

	/**
	 * Reads the encrypted offline activation response from ofresponse.txt, decrypts it with
	 * CommonUtils.decrypt and maps it to OfflineActivationDTO. If the response names this machine,
	 * it saves licence info, updates the tenant's product fields and GUID, registers for file
	 * sandboxing when enabled, and rebuilds and copies the client DAT file. It returns Success
	 * both in that case and when the response has no OS info; in the second case nothing is saved.
	 */
	@Override
	public String saveOfflineActivationData() throws IOException, ParseException, QHPlatformException {
		
		QHLOGGER.info("Entry");
		BufferedReader bufferedReader = null;
		FileReader fileReader = null;
		ObjectMapper objectMapper = new ObjectMapper();
		StringBuilder stringBuilder = new StringBuilder();
		LicenceInfoDTO licenceInfoDTO = new LicenceInfoDTO();
		
		String tenantId = epsProperties.getOnPremTenantId();
		TenantDTO tenant = tenantOnBoardingEpsCustomDAO.getTenantByTenantId(tenantId);
		String encryptionKey = dataEncryptionService.getEncryptionKey(tenantId);
		// Computed once, before the file is read, and compared against the response's INSTNO.
		String hardwareId = CommonUtils.createUniqueHardwareId();

		// A missing or unreadable file is only logged, and processing continues with whatever was
		// appended, possibly nothing. Lines are joined without separators, so an encrypted payload
		// split across lines is rejoined into one string.
		try {
				fileReader = new FileReader("/opt/Seqrite_EndPoint_Security/tools/offline_activation/ofresponse.txt");

				bufferedReader = new BufferedReader(fileReader);

				String fileContent = null;
				while ((fileContent = bufferedReader.readLine()) != null) {
					stringBuilder.append(fileContent);
				}
				bufferedReader.close();
			} catch (Exception e) {
				QHLOGGER.error("File not found");
			} finally {
				try {
					if (bufferedReader != null)
						bufferedReader.close();

					if (fileReader != null)
						fileReader.close();
				} catch (Exception e) {
					// ignore errors while closing the readers
				}
			}
		String content = stringBuilder.toString();

		OfflineActivationDTO offlineActivationDTO = new OfflineActivationDTO();

		// Fields in the response that OfflineActivationDTO does not declare are skipped instead of
		// failing the read.
		objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		offlineActivationDTO = objectMapper.readValue(CommonUtils.decrypt(content), OfflineActivationDTO.class);

		List<String> macidList = CommonUtils.getListOfMacids();


		
		// The response is accepted only when its INSTNO equals this machine's hardware id and at
		// least one of its MACID1 to MACID3 appears in the current MAC list. Otherwise
		// QH_ERROR_EPS_CODE_INVALID_INPUT is thrown before anything is saved. For example, a
		// matching INSTNO with only MACID2 present locally passes, while matching MACs with a
		// different INSTNO fail.
		if(offlineActivationDTO.getOsInfo() != null){
			
			if(hardwareId.equals(offlineActivationDTO.getOsInfo().getINSTNO()) && 
			 ( macidList != null && (macidList.contains(offlineActivationDTO.getOsInfo().getMACID1()) || macidList.contains(offlineActivationDTO.getOsInfo().getMACID2()) || 
			 macidList.contains(offlineActivationDTO.getOsInfo().getMACID3())))) {
	
			}
			else {
				QHLOGGER.error("Activation failed");
				throw new QHPlatformException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}

			// The feature flags come from the response's own licence info object and are stored as
			// received.
			EpsFeaturesDTO epsFeatures = offlineActivationDTO.getLicenceInfoDTO().getEpsFeatures();
			epsFeatures.setAntiPhishing(offlineActivationDTO.getLicenceInfoDTO().getEpsFeatures().getAntiPhishing());
			epsFeatures.setAntiSpam(offlineActivationDTO.getLicenceInfoDTO().getEpsFeatures().getAntiSpam());
			epsFeatures.setIdsIpsProtection(offlineActivationDTO.getLicenceInfoDTO().getEpsFeatures().getIdsIpsProtection());
			epsFeatures.setFirewall(offlineActivationDTO.getLicenceInfoDTO().getEpsFeatures().getFirewall());
			epsFeatures.setWebSecurity(offlineActivationDTO.getLicenceInfoDTO().getEpsFeatures().getWebSecurity());
			epsFeatures.setAdvancedDeviceControl(offlineActivationDTO.getLicenceInfoDTO().getEpsFeatures().getAdvancedDeviceControl());
			epsFeatures.setPcToMobile(offlineActivationDTO.getLicenceInfoDTO().getEpsFeatures().getPcToMobile());
			epsFeatures.setVulnerabilityScan(offlineActivationDTO.getLicenceInfoDTO().getEpsFeatures().getVulnerabilityScan());
			epsFeatures.setEndpointThreatHunting(offlineActivationDTO.getLicenceInfoDTO().getEpsFeatures().getEndpointThreatHunting());
			epsFeatures.setDataLossProtection(offlineActivationDTO.getLicenceInfoDTO().getEpsFeatures().getDataLossProtection());
			epsFeatures.setAssetManagement(offlineActivationDTO.getLicenceInfoDTO().getEpsFeatures().getAssetManagement());
			epsFeatures.setAntiVirus(offlineActivationDTO.getLicenceInfoDTO().getEpsFeatures().getAntiVirus());
			epsFeatures.setApplicationControl(offlineActivationDTO.getLicenceInfoDTO().getEpsFeatures().getApplicationControl());
			epsFeatures.setBrowsingProtection(offlineActivationDTO.getLicenceInfoDTO().getEpsFeatures().getBrowsingProtection());
			epsFeatures.setEmailProtection(offlineActivationDTO.getLicenceInfoDTO().getEpsFeatures().getEmailProtection());
			epsFeatures.setFileActivityMonitor(offlineActivationDTO.getLicenceInfoDTO().getEpsFeatures().getFileActivityMonitor());
			epsFeatures.setEndpointQuery(offlineActivationDTO.getLicenceInfoDTO().getEpsFeatures().getEndpointQuery());
			epsFeatures.setExtThreatFeed(offlineActivationDTO.getLicenceInfoDTO().getEpsFeatures().getExtThreatFeed());
			epsFeatures.setGoogleAccess(offlineActivationDTO.getLicenceInfoDTO().getEpsFeatures().getGoogleAccess());
			epsFeatures.setYouTubeAllow(offlineActivationDTO.getLicenceInfoDTO().getEpsFeatures().getYouTubeAllow());
			epsFeatures.setMobileDeviceManagement(offlineActivationDTO.getLicenceInfoDTO().getEpsFeatures().getMobileDeviceManagement());
			epsFeatures.setPatchManagement(offlineActivationDTO.getLicenceInfoDTO().getEpsFeatures().getPatchManagement());
			epsFeatures.setRansom(offlineActivationDTO.getLicenceInfoDTO().getEpsFeatures().getRansom());
			epsFeatures.setRoamingClients(offlineActivationDTO.getLicenceInfoDTO().getEpsFeatures().getRoamingClients());
			epsFeatures.setSmsNotification(offlineActivationDTO.getLicenceInfoDTO().getEpsFeatures().getSmsNotification());
			epsFeatures.setTuneup(offlineActivationDTO.getLicenceInfoDTO().getEpsFeatures().getTuneup());
			
			epsFeatures.setSandBox(offlineActivationDTO.getLicenceInfoDTO().getEpsFeatures().getSandBox());
			licenceInfoDTO.setEpsFeatures(epsFeatures);

			DlpLicenceInfoDTO dlpLicenceInfo = new DlpLicenceInfoDTO();
			// The DLP count is read here without a null check, so the response must carry DLP
			// licence info.
			dlpLicenceInfo.setDlpLicenceCount(offlineActivationDTO.getLicenceInfoDTO().getDlpLicenceInfo().getDlpLicenceCount());
			

			//set File Sandboxing
			FilesandboxLicenceInfoDTO filesandboxLicenseInfo = new FilesandboxLicenceInfoDTO();
			// The sandbox limit and the consumed count are set only when the response carries
			// sandbox licence info; otherwise an empty sandbox DTO is stored.
			if (offlineActivationDTO.getLicenceInfoDTO().getFilesandboxLicenseInfo() != null) {
				filesandboxLicenseInfo.setFilesandboxDetonationLimit(
						offlineActivationDTO.getLicenceInfoDTO().getFilesandboxLicenseInfo().getFilesandboxDetonationLimit());
				//Set Count for File sandbox
				setFileSandboxConsumedCount(filesandboxLicenseInfo);
			}
			licenceInfoDTO.setDlpLicenceInfo(dlpLicenceInfo);
			
			licenceInfoDTO.setFilesandboxLicenseInfo(filesandboxLicenseInfo);

			
			// Activation and expiry dates are formatted as yyyy-MM-dd text in the JVM default time
			// zone before they are stored.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_YYYY_MM_DD);

			GeneralLicenceInfoDTO generalLicenceInfo = new GeneralLicenceInfoDTO();
			generalLicenceInfo.setActivationDate(simpleDateFormat.format(offlineActivationDTO.getLicenceInfoDTO().getGeneralLicenceInfo().getActivationDate()));
			generalLicenceInfo.setExpiryDate(simpleDateFormat.format(offlineActivationDTO.getLicenceInfoDTO().getGeneralLicenceInfo().getExpiryDate()));
			generalLicenceInfo.setCompanyName(offlineActivationDTO.getLicenceInfoDTO().getGeneralLicenceInfo().getCompanyName());
			// The serial number and the tenant's product key are both stored encrypted with the
			// tenant key, matching what the online paths store. The plain key from the response is
			// used only for the product GUID.
			generalLicenceInfo.setSerialNum( dataEncryptionService.ultraEncryptDataWithKey(offlineActivationDTO.getProductKey(), encryptionKey));
			generalLicenceInfo.setInstallationNum(offlineActivationDTO.getLicenceInfoDTO().getGeneralLicenceInfo().getInstallationNum());
			generalLicenceInfo.setLicenceCount(offlineActivationDTO.getLicenceInfoDTO().getGeneralLicenceInfo().getLicenceCount());
			generalLicenceInfo.setSmsCount(offlineActivationDTO.getLicenceInfoDTO().getGeneralLicenceInfo().getSmsCount());
		    generalLicenceInfo.setLicenseType(offlineActivationDTO.getLicenceInfoDTO().getGeneralLicenceInfo().getLicenseType());

			licenceInfoDTO.setGeneralLicenceInfo(generalLicenceInfo);
			licenceInfoService.saveLicenceInfo(licenceInfoDTO, tenantId);

			tenant.setProductKey( dataEncryptionService.ultraEncryptDataWithKey(offlineActivationDTO.getProductKey(), encryptionKey));
			tenant.setProductType(offlineActivationDTO.getProductType());
			tenant.setProductEdition(offlineActivationDTO.getProductEdition());

			String productKey=offlineActivationDTO.getProductKey();
			if (null!= productKey && productKey.length() > 0) {
				String epsRPProductGUID = getEPSRPProductGUID( productKey );
				if (epsRPProductGUID != null) {
				tenant.setEpsRPProductGUID(epsRPProductGUID);
				}
			}
			// Saved with whatever request context is current at this point, since this path does
			// not set one before the save.
			tenantOnBoardingEpsCustomDAO.saveCustomer(tenant);
			if(epsFeatures.getSandBox() == 1) {
				QHLOGGER.info( "Registering customer for file sandbox" );
				filesandboxService.registerCustomerForFileSandbox();
			}
			// The DAT file is regenerated so that it carries the new product key and GUID, then
			// copied into the client packager builds directory. A copy failure is only logged and
			// does not change the Success result.
			createDatFile("/opt/Seqrite_EndPoint_Security/setup/aclinux/clagnt.dat");

	        try {
					CommonUtils.copyFileUsingCommand("/opt/Seqrite_EndPoint_Security/setup/aclinux/clagnt.dat", "/etc/epscloud/deployment/clientpackager/builds/");
				} catch (Exception e) {
					QHLOGGER.info("Exception while copying DAT file" + e.getStackTrace());
				}
		
		}
	QHLOGGER.info("Exit");
	return "Success";
}
	
	/**
	 * Fills the consumed detonation count from the backup data record, or 0 when there is no
	 * record. The stored count therefore carries over the usage held in backup data instead of
	 * resetting on each activation.
	 */
	private void setFileSandboxConsumedCount(FilesandboxLicenceInfoDTO filesandboxLicenceInfoDTO) {
		BackupDataDTO backupData = backupDataService.getBackupData();
		if (null == backupData) {
			filesandboxLicenceInfoDTO.setFilesandboxDetonationConsumedCount(0);
		} else {
			filesandboxLicenceInfoDTO.setFilesandboxDetonationConsumedCount(
					 backupData.getFileSandboxingCount());
		}
	}
	
}
