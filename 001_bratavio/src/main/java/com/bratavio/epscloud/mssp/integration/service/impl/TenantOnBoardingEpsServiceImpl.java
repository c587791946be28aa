/*
 * Runs the tenant lifecycle for this service. It reads JSON payloads carried in MuleMessage
 * objects and uses them to onboard tenants, update partner and site details, change the primary
 * email, request password links, stop subscriptions and check tenant status; it also offers tenant
 * lookups and flag updates. Before storage, the product key, phone and mobile numbers, contact and
 * partner emails, company name and partner company name are encrypted with the tenant's own
 * DataEncryptionService key, and the read paths that return tenants decrypt them with the same
 * key. Most methods switch RequestInfoHolder between "global", set around tenant-record reads and
 * writes, and the tenant id, set around per-tenant work, so the holder keeps whatever the last
 * switch set. Multi-step writes keep snapshots and undo earlier steps by hand when a later step
 * fails. The single objectMapper parses every payload and serialises every response.
 */
package com.bratavio.epscloud.mssp.integration.service.impl;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.actioncommand.model.ActionCommandRequestDTO;
import com.bratavio.epscloud.actioncommand.model.ClientActionCommandDTO;
import com.bratavio.epscloud.actioncommand.service.ClientActionService;
import com.bratavio.epscloud.activation.constant.EnumProductEdition;
import com.bratavio.epscloud.activation.model.Activation;
import com.bratavio.epscloud.activation.model.ActivationResponse;
import com.bratavio.epscloud.activation.model.LicenseDetailsForHWH;
import com.bratavio.epscloud.activation.model.PartnerDetails;
import com.bratavio.epscloud.activation.model.ProductInfo;
import com.bratavio.epscloud.activation.model.UserInfo;
import com.bratavio.epscloud.activation.service.ActivationService;
import com.bratavio.epscloud.activation.service.LicenseSyncService;
import com.bratavio.epscloud.admin.notification.model.AdminEventNotificationDTO;
import com.bratavio.epscloud.admin.notification.service.AdminNotificationService;
import com.bratavio.epscloud.admin.settings.model.AdminSettingsDTO;
import com.bratavio.epscloud.admin.settings.service.AdminSettingsService;
import com.bratavio.epscloud.appctrlsettings.model.OnDemandAppCtrlSettingsDTO;
import com.bratavio.epscloud.appctrlsettings.service.OnDemandAppCtrlSettingsService;
import com.bratavio.epscloud.common.constant.CSPerformActionId;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.epscloud.common.model.FieldValueDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.configuration.clientinstpath.model.ClientInstallationPathDTO;
import com.bratavio.epscloud.configuration.clientinstpath.service.ClientInstallationPathService;
import com.bratavio.epscloud.configuration.p2p.model.P2PConfigurationDTO;
import com.bratavio.epscloud.configuration.p2p.service.P2PConfigService;
import com.bratavio.epscloud.darsettings.model.OnDemandDarSettingsDTO;
import com.bratavio.epscloud.darsettings.service.OnDemandDarSettingsService;
import com.bratavio.epscloud.dashboard.model.DashboardDTO;
import com.bratavio.epscloud.dashboard.service.DashboardNotificationService;
import com.bratavio.epscloud.dashboard.service.DashboardService;
import com.bratavio.epscloud.databaseutils.service.DatabaseUtilsService;
import com.bratavio.epscloud.dataencryption.model.TenantwiseDataEncryptionDTO;
import com.bratavio.epscloud.dataencryption.service.DataEncryptionService;
import com.bratavio.epscloud.deployment.model.ClientPackagerDTO;
import com.bratavio.epscloud.deployment.model.SetupDetailsDTO;
import com.bratavio.epscloud.deployment.service.ClientPackagerService;
import com.bratavio.epscloud.deployment.service.NotifyInstallService;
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
import com.bratavio.epscloud.licenceinfo.service.HandleLicenceService;
import com.bratavio.epscloud.licenceinfo.service.LicenceInfoService;
import com.bratavio.epscloud.mssp.integration.dao.TenantOnBoardingEpsCustomDAO;
import com.bratavio.epscloud.mssp.integration.model.EPSTenantUpdateRequest;
import com.bratavio.epscloud.mssp.integration.model.GDPRResponse;
import com.bratavio.epscloud.mssp.integration.model.InProgressSiteStatusSyncResponseDTO;
import com.bratavio.epscloud.mssp.integration.model.MSSPResponseDTO;
import com.bratavio.epscloud.mssp.integration.model.ResendPwdLinkResponseDTO;
import com.bratavio.epscloud.mssp.integration.model.SeqPartnerDTO;
import com.bratavio.epscloud.mssp.integration.model.SyncSiteStatusDetails;
import com.bratavio.epscloud.mssp.integration.model.TenantOnboardingEpsDTO;
import com.bratavio.epscloud.mssp.integration.model.TenantResendPwdLinkDTO;
import com.bratavio.epscloud.mssp.integration.model.UpdatePrimaryEmailDTO;
import com.bratavio.epscloud.mssp.integration.model.UpdateTenantDTO;
import com.bratavio.epscloud.mssp.integration.model.UserDetailDTO;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.mule.integration.model.ApiResponseDTO;
import com.bratavio.epscloud.mule.integration.model.MuleMessage;
import com.bratavio.epscloud.patchscansettings.model.OnDemandPatchScanSettingsDTO;
import com.bratavio.epscloud.patchscansettings.service.OnDemandPatchScanSettingsService;
import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.epscloud.policy.service.PolicyService;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.service.GenericReportFilterService;
import com.bratavio.epscloud.reports.service.ReportsService;
import com.bratavio.epscloud.scansettings.model.OnDemandScanSettingsDTO;
import com.bratavio.epscloud.scansettings.service.OnDemandScanSettingsService;
import com.bratavio.epscloud.tuneupsettings.model.OnDemandTuneupSettingsDTO;
import com.bratavio.epscloud.tuneupsettings.service.OnDemandTuneupSettingsService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.epscloud.validate.Validator;
import com.bratavio.platform.common.constant.LicenseType;
import com.bratavio.platform.common.constant.Status;
import com.bratavio.platform.common.exception.QHException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.response.APIResponse;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.mongo.driver.config.MongoDBProperties;
import com.bratavio.platform.mongo.driver.dto.MongoUserDTO;
import com.bratavio.platform.service.notification.constant.Icons;
import com.bratavio.platform.service.notification.constant.NotificationType;
import com.bratavio.platform.service.tenant.onboarding.constant.TenantStatus;
import com.bratavio.platform.service.user.constant.UserStatus;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.dto.UserSaveResponseDTO;
import com.bratavio.platform.service.user.im.constant.RequestType;
import com.bratavio.platform.service.user.im.request.UpdateUserStatus;
import com.bratavio.platform.service.user.im.response.UserRequestSaveResponse;
import com.bratavio.platform.service.user.preferences.service.UserPreferencesService;
import com.bratavio.platform.service.user.request.UserDetails;
import com.bratavio.platform.service.user.request.UserRequest;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;
import com.bratavio.platform.service.user.service.UserService;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;
import com.bratavio.platform.tenant.onboarding.service.TenantOnBoardingService;
import com.bratavio.platform.validator.provider.ValidationProvider;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Sort;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

@Service
@EnableAsync
@Lazy
public class TenantOnBoardingEpsServiceImpl implements TenantOnBoardingEpsService {

    /**
     * Log text shared by most not-found branches and by unacknowledged writes, each of which then
     * throws QH_ERROR_EPS_CODE_NO_RECORD_FOUND.
     */
    private static final String NO_RECORD_FOUND_STR = "No record found";

    @Autowired
    private ValidationProvider validationProvider;

    @Autowired
    private TenantOnBoardingService tenantOnBoardingService;

    @Autowired
    private UserService<UserDTO> userService;

    /**
     * Custom DAO behind every tenant-record read and write in this class, including dbUsers
     * relabelling, index creation, consent records and rollback deletions.
     */
    @Autowired
    private TenantOnBoardingEpsCustomDAO tenantOnBoardingEpsCustomDAO;

    @Autowired
    private PolicyService<PolicyDTO> policyService;

    @Autowired
    private GroupService<GroupDTO> groupService;

    /**
     * Concrete policy integration bean; updateSiteInfo relies on it reporting failure inside the
     * returned MSSPResponseDTO instead of throwing.
     */
    @Autowired
    private PolicyIntegrationServiceImpl policyIntegrationService;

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
    AdminSettingsService<AdminSettingsDTO> adminSettingsService;

    @Lazy
    @Autowired
    ClientPackagerService clientPackagerService;

    @Autowired
    NotifyInstallService notifyInstallService;

    /**
     * okgService performs the remote licence activation; the response code string it returns
     * decides whether activateLicenseAndSaveData saves licence data or throws a mapped error.
     */
    @Autowired
    private ActivationService okgService;

    @Autowired
    private LicenceInfoService licenceInfoService;

    @Lazy
    @Autowired
    EPSUserService<EPSUserDTO> epsUserService;

    @Autowired
    DashboardService<DashboardDTO> dashboardService;

    @Autowired
    AdminNotificationService<AdminEventNotificationDTO> adminNotificationService;

    @Autowired
    private UserPreferencesService userPreferencesService;

    @Autowired
    private EpsProperties epsProperties;

    @Autowired
    private MongoDBProperties mongoDBProperties;

    @Autowired
    private ClientActionService<ClientActionCommandDTO> clientActionService;

    @Autowired
    private DashboardNotificationService dashboardNotificationService;

    /**
     * Source of every per-tenant key and of the encrypt and decrypt calls; the WithKey variants
     * take a key from getEncryptionKey, while ultraDecryptData takes the tenant id directly.
     */
    @Autowired
    private DataEncryptionService<TenantwiseDataEncryptionDTO> dataEncryptionService;

    @Autowired
    private EPSLocalizationService epsLocalizationService;

    @Autowired
    private OnDemandAppCtrlSettingsService<OnDemandAppCtrlSettingsDTO> onDemandAppCtrlSettingsService;

    @Autowired
    private DatabaseUtilsService<EpsBaseDTO> databaseUtilsService;

    @Autowired
    private P2PConfigService<P2PConfigurationDTO> p2pConfigService;

    @Autowired
    private ReportsService reportsService;

    @Autowired
    private HandleLicenceService handleLicenceService;

    @Lazy
    @Autowired
    private LicenseSyncService licenseSyncService;

    public static final QHLogger QHLOGGER = QHLoggerFactory
            .getLogger(TenantOnBoardingEpsServiceImpl.class);

    /**
     * Prefix for logging the integer result of clientActionService.perfromClientAction.
     */
    private static final String RETURN_CODE = "Return code from perfromClientAction: ";

    /**
     * A single mapper serves every method and request; updatePrimaryEmail switches off three
     * deserialisation failure features on it, and those settings then apply to every later read in
     * this class.
     */
    ObjectMapper objectMapper = new ObjectMapper();

    /**
     * Onboards one tenant from a JSON TenantOnboardingEpsDTO. The steps run in this order: fill
     * defaults, validate, relabel a dbUsers entry under a lock, encrypt the sensitive fields, hand
     * tenant and user to the platform onboarding service, then create every per-tenant default.
     * Index work comes last. Success answers 40000 with the set-password URL, or 40001 with the
     * success key when the platform returned no URL. A failure removes what was created, reverts
     * the relabel when one was made and rethrows.
     */
    @Override
    public ApiResponseDTO onboardTenant(MuleMessage muleMessage) throws QHPlatformException {
        QHLOGGER.info("Entry");
        CommonUtils.getUTCDate();
        // Starts as an empty string, not null, so if parsing fails rollbackTenantOnBoarding still
        // gets a non-null id and takes its tenant-id branch with "".
        String tenantId = "";
        // Stays empty unless updateTenantId relabelled a dbUsers entry during this call; the catch
        // blocks only revert the relabel when this is non-empty.
        String dbTid = "";
        // Cluster id of the configured MongoDB connection; it is stored on the tenant as its
        // dbIdentifier and passed to getTenantUser inside updateTenantId.
        String dbIdentifier = mongoDBProperties.getClusterId();
        String syncDbIdentifier = "";
        String tenantCode = "";
        String companyName = "";
        // Holds the DAO's createIndexes(tenantId) result. It decides two things: whether the
        // private createIndexes runs after all defaults, and whether a rollback drops the tenant's
        // collections (true) or only deletes their data (false).
        boolean createIndexes = false;
        MongoUserDTO mongoUserDTO = new MongoUserDTO();
        ApiResponseDTO apiResponse = new ApiResponseDTO();
        TenantOnboardingEpsDTO tenantOnboardingEps = null;
        // Replaced by the payload's locale once parsing succeeds; it then drives localized names,
        // the default install path and packager languages.
        Locale locale = Locale.getDefault();

        // Keys for the localized texts that name the default policies and groups; they are
        // resolved once, in the tenant's display language, and passed to policy and group
        // creation.
        List<String> localizationKeys = new ArrayList<>();

        localizationKeys.add("lbl-default");
        localizationKeys.add("lbl-default-eps-policy-name");
        localizationKeys.add("lbl-default-mssp-policy-name");
        localizationKeys.add("lbl-default-eps-policy-desc");

        try {

            // If parsing fails, the generic catch rolls back with the still-empty tenantId and
            // rethrows as QH_ERROR_EPS_CODE_FAILED.
            tenantOnboardingEps = objectMapper.readValue(muleMessage.getMessage(),
                    TenantOnboardingEpsDTO.class);
            tenantId = tenantOnboardingEps.getTenantInfo().getTenantId();
            mongoUserDTO.setTenantId(tenantId);

            // Tags the tenant record with the cluster it is created on.
            tenantOnboardingEps.getTenantInfo().setDbIdentifier(dbIdentifier);

            //Set by default True
            tenantOnboardingEps.getTenantInfo().setLicenseAgreementAccepted(true);
            if (!tenantOnboardingEps.getTenantInfo().isOnboardedFromCsm()) {
                //Set it to false if tenant is not onboarded from CSM
                tenantOnboardingEps.getTenantInfo().setLicenseAgreementAccepted(false);
                // Only non-CSM tenants get this service's application id on the admin user; CSM
                // payloads keep whatever application id they carry.
                tenantOnboardingEps.getUserInfo().setApplicationId(epsProperties.getApplicationId());
            }

            // The admin user is always created ACTIVE, whatever status the payload holds.
            tenantOnboardingEps.getUserInfo().setStatus(UserStatus.ACTIVE);

            // Bean validation of the tenant and user parts runs before the code and range checks
            // in validatePayload; a failure throws QHPlatformException and takes the rollback path
            // of that catch.
            validationProvider.validate(tenantOnboardingEps.getTenantInfo());
            validationProvider.validate(tenantOnboardingEps.getUserInfo());

            // Interned cluster id serves as the shared lock for the tenant id update below
            syncDbIdentifier = mongoDBProperties.getClusterId().intern();

            // A missing or zero timezone id is replaced. For example, a payload with timezoneId 0
            // is stored with epsProperties.getDefaultTimeZoneId().
            if (tenantOnboardingEps.getTenantInfo().getTimezoneId() == null
                    || tenantOnboardingEps.getTenantInfo().getTimezoneId() == 0) {
                tenantOnboardingEps.getTenantInfo().setTimezoneId(epsProperties.getDefaultTimeZoneId());
            }            
            
            // Rejects malformed or duplicate tenant codes and out-of-range partner, licence,
            // edition and product values before anything is written.
            validatePayload(tenantOnboardingEps);

            // The monitor is the interned cluster-id String, so every onboarding in this JVM
            // against the same cluster takes the same lock. That keeps the isTenantIdInDbUsers
            // check and the updateTenantId relabel from interleaving between two requests.
            synchronized (syncDbIdentifier) {
                // If the tenant id is already in dbUsers, nothing is relabelled and dbTid stays
                // empty, so a later failure does not try to revert anything.
                if (!tenantOnBoardingEpsCustomDAO.isTenantIdInDbUsers(tenantId)) {
                    dbTid = updateTenantId(tenantId, dbIdentifier);
                }
            }

            //Set it here after successfull validation has been done
            tenantOnboardingEps.getTenantInfo()
                    .setTenantCode(tenantOnboardingEps.getTenantInfo().getTenantCode().toUpperCase());
            // Status is forced to ACTIVE once validation has passed. The code was upper-cased just
            // above, e.g. "ab12cd" is stored as "AB12CD"; updateSiteInfo and updatePrimaryEmail
            // also upper-case codes before they look them up.
            tenantOnboardingEps.getTenantInfo().setTenantStatus(TenantStatus.ACTIVE);

            tenantCode = tenantOnboardingEps.getTenantInfo().getTenantCode();
            // Only the DAO's boolean answer is kept here; the private createIndexes(tenantId) runs
            // at the very end, and only when this is true.
            createIndexes = tenantOnBoardingEpsCustomDAO.createIndexes(tenantId);

            tenantOnboardingEps.getTenantInfo().setTenantId(tenantId);
            // From here on, the payload's locale drives localized names, install path defaults and
            // packager languages.
            locale = tenantOnboardingEps.getTenantInfo().getLocale();

            //Check the global settings are available
            validateGlobalSettings(tenantId);

            //Create tenantwise data encryption key
            dataEncryptionService.createTenantwiseDataEncryptionKey(tenantId);
            // Fetches the key created just above; every sensitive field is encrypted with it
            // before the platform stores the tenant, and getTenant and the list readers need the
            // same key to decrypt them.
            String encryptDecryptKey = dataEncryptionService.getEncryptionKey(tenantId);
            tenantOnboardingEps.getTenantInfo().setProductKey(dataEncryptionService
                    .ultraEncryptDataWithKey(tenantOnboardingEps.getTenantInfo().getProductKey(), encryptDecryptKey));
            tenantOnboardingEps.getTenantInfo()
                    .setContactMobileNumber(dataEncryptionService.ultraEncryptDataWithKey(
                            tenantOnboardingEps.getTenantInfo().getContactMobileNumber(), encryptDecryptKey));
            tenantOnboardingEps.getTenantInfo()
                    .setPartnerEmailId(dataEncryptionService.ultraEncryptDataWithKey(
                            tenantOnboardingEps.getTenantInfo().getPartnerEmailId(), encryptDecryptKey));
            tenantOnboardingEps.getTenantInfo()
                    .setPhoneNumber(dataEncryptionService.ultraEncryptDataWithKey(
                            tenantOnboardingEps.getTenantInfo().getPhoneNumber(), encryptDecryptKey));
            tenantOnboardingEps.getTenantInfo().setPointOfContactEmailId(dataEncryptionService
                    .ultraEncryptDataWithKey(tenantOnboardingEps.getTenantInfo().getPointOfContactEmailId(), encryptDecryptKey));
            tenantOnboardingEps
                    .getTenantInfo().setPartnerCompanyName(
                            dataEncryptionService.ultraEncryptDataWithKey(
                                    tenantOnboardingEps.getTenantInfo().getPartnerCompanyName(), encryptDecryptKey));
            // The plaintext company name is kept because createDefaultGroups below receives
            // readable text, while the tenant record gets the encrypted form on the next line.
            companyName = tenantOnboardingEps.getTenantInfo().getCompanyName();
            tenantOnboardingEps.getTenantInfo()
                    .setCompanyName(dataEncryptionService.ultraEncryptDataWithKey(companyName, encryptDecryptKey));

            // The platform call stores the tenant and its first user; its return value, a
            // set-password URL or blank, picks the response code further down.
            String setPasswordUrl = tenantOnBoardingService
                    .onboardTenant(tenantOnboardingEps.getTenantInfo(), tenantOnboardingEps.getUserInfo());

            // The payload id is written back after the platform call, so the steps below use it
            // whatever onboardTenant did to the TenantDTO.
            tenantOnboardingEps.getTenantInfo().setTenantId(tenantId);
            // The request context is set to the new tenant before the per-tenant default creation
            // that follows.
            RequestInfoHolder.setTenantId(tenantId);
            // Default roles are created before the "Super Admin" preferences are updated;
            // changePrimaryEmailId later looks up the same role name.
            epsUserRoleService.initDefaultRoles(tenantId);
            epsUserService.updateUserPreferences(tenantId, "Super Admin");
            // Localized texts are fetched once and shared by the default policy, the MSSP policy
            // and the default groups.
            Map<String, String> localizedResources = epsLocalizationService
                    .getLocalizedResources(localizationKeys, locale.getDisplayLanguage());
            policyService.createEPSDefaultPolicy(tenantId, localizedResources);
            // Partner type 2 tenants also get the MSSP policy carried in the payload, validated
            // here; validatePayload has already rejected type 2 with a null policy.
            if (tenantOnboardingEps.getTenantInfo().getPartnerType() == 2) {
                validationProvider.validate(tenantOnboardingEps.getPolicy());
                policyService.updateMSSPPolicy(tenantOnboardingEps.getPolicy(), true, tenantId, localizedResources);
            }
            // Default groups receive the plaintext company name kept earlier, not the encrypted
            // value now on the tenant record.
            groupService.createDefaultGroups(tenantId, companyName, localizedResources);
            reportFilterService.createDefaultReportQueries(tenantId);
            onDemandScanSettingsService.createDefaultOnDemandScanSettings(tenantId);
            onDemandTuneupSettingsService.createDefaultOnDemandTuneupSettings(tenantId);
            onDemandDarSettingsService.createDefaultOnDemandDarSettings(tenantId);
            onDemandPatchScanSettingsService.createDefaultOnDemandPatchScanSettings(tenantId);
            clientInstallationPathService.createDefaultClientInstallationPath(tenantId, locale);
            adminSettingsService.createDefaultAdminSettings(tenantId);

            // Packager creation and async uploads start only after the settings above exist; see
            // createDefaultPackagers for when uploads are skipped.
            createDefaultPackagers(tenantId, locale);
            adminNotificationService.createDefaultAdminNotificationSettings(tenantId);
            onDemandAppCtrlSettingsService.createDefaultAppCtrlSettings(tenantId);
            // P2P configuration is copied from the global configuration rather than built from
            // defaults.
            p2pConfigService.copyP2PConfigFromGlobal(tenantId);

            // A non-blank URL answers 40000 with the URL as message; null or whitespace-only
            // answers 40001 with the success key.
            if (setPasswordUrl != null && !setPasswordUrl.trim().isEmpty()) {
                apiResponse.setResponseCode(40000);
                apiResponse.setResponseMessage(setPasswordUrl);
            } else {
                apiResponse.setResponseCode(40001);
                apiResponse.setResponseMessage(EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorKey());
            }

            // Index work runs last, so a failure in any default step above is rolled back before
            // any index is built.
            if (createIndexes) {
                createIndexes(tenantId);
            }

            // The object is serialised into its own successMessage before that field is set, so
            // the JSON holds the code and message with a null successMessage.
            apiResponse.setSuccessMessage(objectMapper.writeValueAsString(apiResponse));
        } catch (QHPlatformException ex) {
            QHLOGGER.error("onboardTenant: " + ex);
            // Only the first error in the exception is checked; for codes 40060, 40008 and 32105
            // the tenant data stays in place, for any other code it is removed.
            if ((ex.getErrors().iterator().next().getErrorCode() != 40060)
                    && (ex.getErrors().iterator().next().getErrorCode() != 40008)
                    && (ex.getErrors().iterator().next().getErrorCode() != 32105)) {
                rollbackTenantOnBoarding(tenantCode, tenantId, createIndexes);
            }
            // Whatever the choice above, a relabel made under the lock is reverted under the same
            // lock, so it cannot race another onboarding's dbUsers check.
            if (!StringUtils.isEmpty(dbTid)) {
                synchronized (syncDbIdentifier) {
                    rollBackUpdatedTenantId(dbTid, tenantId);
                }
            }
            throw ex;
        } catch (Exception e) {
            QHLOGGER.error("Exception: onboardTenant: " + e);
            // Any other exception (parsing, JSON writing or runtime) always removes the tenant
            // data and reports the generic failure code; the cause is only logged.
            rollbackTenantOnBoarding(tenantCode, tenantId, createIndexes);
            if (!StringUtils.isEmpty(dbTid)) {
                synchronized (syncDbIdentifier) {
                    rollBackUpdatedTenantId(dbTid, tenantId);
                }
            }
            QHLOGGER.error("Error " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }
        QHLOGGER.info("Exit");
        return apiResponse;
    }

    /**
     * Sets the request context to the tenant, lets the DAO build its indexes, then ensures
     * ascending indexes on createdTs and endpointGuid of rptVirusScan. onboardTenant only calls it
     * when the DAO's createIndexes(tenantId) returned true.
     */
    private void createIndexes(String tenantId) {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
        tenantOnBoardingEpsCustomDAO.createIndexes();
        databaseUtilsService.ensureIndex("rptVirusScan", "createdTs", Sort.Direction.ASC);
        databaseUtilsService.ensureIndex("rptVirusScan", "endpointGuid", Sort.Direction.ASC);
        QHLOGGER.info("Exit");

    }

    /**
     * Creates the default packager records first. Unless setup details say packages are built on
     * download, it then starts asynchronous build-and-upload jobs: /managedevicetool and
     * /remoteinstall with 4, Mac and Windows packages through notifyInstallService, then
     * /cdnclientinstaller with 5. A null SetupDetailsDTO still reaches creatDefaultPackagers but
     * skips every upload.
     */
    private void createDefaultPackagers(String tenantId, Locale language) throws QHPlatformException {
        SetupDetailsDTO setupDetails = clientPackagerService.getSetupDetails();
        clientPackagerService.creatDefaultPackagers(tenantId, setupDetails, language);
        if (setupDetails != null && !setupDetails.isCreateOnDownload()) {
            clientPackagerService.createAndUploadClientPackagerAsync(null, tenantId, "/managedevicetool",
                    4, setupDetails, language);
            clientPackagerService.createAndUploadClientPackagerAsync(null, tenantId, "/remoteinstall",
                    4, setupDetails, language);
            notifyInstallService.createMacAndWindowsPackages(tenantId, setupDetails, language);
            clientPackagerService.createAndUploadClientPackagerAsync(null, tenantId, "/cdnclientinstaller",
                    5, setupDetails, language);
        }
    }

    /**
     * Creates password-link user requests for a JSON list of TenantResendPwdLinkDTO entries. For
     * each request detail it returns the email with either the activation URL or the error
     * ApiResponse. All entries share the request type of the first one. An empty list fails at
     * get(0) and is reported as QH_ERROR_EPS_CODE_FAILED, and one invalid entry stops the batch
     * before any request is created.
     */
    @Override
    public ApiResponseDTO onboardTenantResnedLink(MuleMessage muleMessage) throws QHPlatformException {
        QHLOGGER.info("Entry");
        ApiResponseDTO apiResponse = new ApiResponseDTO();
        try {
            List<ResendPwdLinkResponseDTO> resendPwdLinkResponseList = new ArrayList<>();
            UserRequest userRequest = new UserRequest();

            List<TenantResendPwdLinkDTO> tenantResendPwdLinkList = objectMapper.readValue(muleMessage.getMessage(),
                    TypeFactory.defaultInstance().constructCollectionType(List.class, TenantResendPwdLinkDTO.class));
            List<UserDetails> userDetailsList = new ArrayList<>();
            for (int i = 0; i < tenantResendPwdLinkList.size(); i++) {

                UserDetails userDetails = new UserDetails();

                validationProvider.validate(tenantResendPwdLinkList.get(i));

                // The tenantId field holds a six-character tenant code, e.g. "AB12CD", which is
                // resolved to the real id below; any other length is rejected before the lookup.
                if (tenantResendPwdLinkList.get(i).getTenantId().length() != 6) {
                    QHLOGGER.error("Invalid tenant code");
                    throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_TENANT_CODE);
                }
                userDetails.setEmail(tenantResendPwdLinkList.get(i).getEmail());
                // The resolved tenant id goes into UserDetails.tenantCode; an unknown code throws
                // QH_ERROR_EPS_CODE_INVALID_TENANT_CODE and ends the whole batch.
                userDetails.setTenantCode(getTenantIdByTenantCode(tenantResendPwdLinkList.get(i).getTenantId()));
                userDetailsList.add(userDetails);

            }

            userRequest.setUsers(userDetailsList);
            // The request type is taken from the first entry only; other entries' request types
            // are not read.
            userRequest.setRequestType(tenantResendPwdLinkList.get(0).getRequestType());

            UserRequestSaveResponse userRequestSaveResponse = userService.createUserRequest(userRequest);

            // A null response or an empty detail list serialises to an empty JSON array in
            // successMessage.
            if ((userRequestSaveResponse != null) && !userRequestSaveResponse.getRequestDetails().isEmpty()) {
                for (int i = 0; i < userRequestSaveResponse.getRequestDetails().size(); i++) {
                    ResendPwdLinkResponseDTO resendPwdLinkResponse = new ResendPwdLinkResponseDTO();

                    resendPwdLinkResponse.setEmailId(userRequestSaveResponse.getRequestDetails().get(i).getEmail());
                    // A detail without errors reports its URL and one with errors reports its
                    // ApiResponse, so only one of the two is set on each output item.
                    if (userRequestSaveResponse.getRequestDetails().get(i).getApiResponse().getErrors() == null) {
                        resendPwdLinkResponse
                                .setActivationUrl(userRequestSaveResponse.getRequestDetails().get(i).getRequestDTO().getUrl());
                    } else {

                        resendPwdLinkResponse
                                .setApiResponse(userRequestSaveResponse.getRequestDetails().get(i).getApiResponse());
                    }
                    resendPwdLinkResponseList.add(resendPwdLinkResponse);
                }
            }

            apiResponse.setSuccessMessage(objectMapper.writeValueAsString(resendPwdLinkResponseList));
        } catch (QHPlatformException ex) {
            QHLOGGER.error("onboardTenantResnedLink: " + ex);
            throw ex;
        } catch (Exception ex) {
            QHLOGGER.error("onboardTenantResnedLink: " + ex);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);

        }
        QHLOGGER.info("Exit");
        return apiResponse;
    }

    /**
     * Checks run in a fixed order and the first failure throws. Tenant and user info must be
     * present, the code well-formed and not yet used. Partner type 0 is refused, as is type 2
     * without a policy and a postpaid licence for any type but 2. Partner status must be 1 and the
     * contact email must match the user email ignoring case. Licence type, edition (0-2), product
     * type (0-2) and partner type (0-3) must be in range. Example: type 1 with COMMERCIAL_POSTPAID
     * fails as OPERATION_NOT_ALLOWED before partner status is read.
     */
    private void validatePayload(TenantOnboardingEpsDTO tenantOnboardingEps) throws QHPlatformException {

        QHLOGGER.debug("Entry");

        if ((tenantOnboardingEps.getTenantInfo() != null) && (tenantOnboardingEps.getUserInfo() != null)) {

            // Checks format only; uniqueness is checked by the lookup that follows.
            validateTenantCode(tenantOnboardingEps.getTenantInfo().getTenantCode());

            TenantDTO tenantInDb = tenantOnBoardingEpsCustomDAO
                    .getTenantByTenantCode(tenantOnboardingEps.getTenantInfo().getTenantCode());
            if (tenantInDb != null) {
                QHLOGGER.error("Already tenant exist with this tenantcode");
                throw new QHEPSException(EPSError.QH_ERROR_EPS_TENANT_DATABASE_ALREADY_PRESENT);
            }

            if (tenantOnboardingEps.getTenantInfo().getPartnerType() == 0) {
                QHLOGGER.error("Partner type is SSA");
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RIGHTS);
            }
            if ((tenantOnboardingEps.getTenantInfo().getPartnerType() == 2)
                    && (null == tenantOnboardingEps.getPolicy())) {
                QHLOGGER.error("Empty policy");
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_POLICY);
            }
            if (tenantOnboardingEps.getTenantInfo()
                    .getLicenseType() == LicenseType.COMMERCIAL_POSTPAID.getLicenseTypeId()) {
                if (tenantOnboardingEps.getTenantInfo().getPartnerType() != 2) {
                    QHLOGGER.error("MSP partner type can board with postpaid license");
                    throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_OPERATION_NOT_ALLOWED);
                }
            }
            // Status 0 is caught inside to give the disabled error; null or any other value, e.g.
            // 5, falls to the outer else and gives INVALID_PARTNER_STATUS.
            if (tenantOnboardingEps.getTenantInfo().getPartnerStatus() != null
                    && (tenantOnboardingEps.getTenantInfo().getPartnerStatus() == 1
                            || tenantOnboardingEps.getTenantInfo().getPartnerStatus() == 0)) {

                if (tenantOnboardingEps.getTenantInfo().getPartnerStatus() == 0) {
                    QHLOGGER.error("Partner is disabled");
                    throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_PARTNER_IS_DISABLED);
                }
                // Letter case is ignored, so emails that differ only in case pass.
                if (!tenantOnboardingEps.getTenantInfo().getPointOfContactEmailId()
                        .equalsIgnoreCase(tenantOnboardingEps.getUserInfo().getEmail())) {
                    QHLOGGER.error("EmailId doesn't match");
                    throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DIFF_EMAIL_IDS);
                }
                // Only the four listed licence types pass; any other id goes to
                // INVALID_LICENSE_TYPE.
                if ((tenantOnboardingEps.getTenantInfo().getLicenseType() == LicenseType.TRIAL.getLicenseTypeId())
                        || (tenantOnboardingEps.getTenantInfo()
                                .getLicenseType() == LicenseType.COMMERCIAL_PREPAID.getLicenseTypeId())
                        || (tenantOnboardingEps.getTenantInfo()
                                .getLicenseType() == LicenseType.COMMERCIAL_POSTPAID.getLicenseTypeId())
                        || (tenantOnboardingEps.getTenantInfo()
                                .getLicenseType() == LicenseType.COMMERCIAL_SUBSCRIPTION.getLicenseTypeId())) {

                    if ((tenantOnboardingEps.getTenantInfo().getProductEdition() == 0)
                            || (tenantOnboardingEps.getTenantInfo().getProductEdition() == 1)
                            || (tenantOnboardingEps.getTenantInfo().getProductEdition() == 2)) {

                        if ((tenantOnboardingEps.getTenantInfo().getProductType() == 0)
                                || (tenantOnboardingEps.getTenantInfo().getProductType() == 2)
                                || (tenantOnboardingEps.getTenantInfo()
                                        .getProductType() == 1)) {

                            // The then-branch is empty, so all four partner types pass and only
                            // the else raises an error.
                            if ((tenantOnboardingEps.getTenantInfo().getPartnerType() == 0)
                                    || (tenantOnboardingEps.getTenantInfo()
                                            .getPartnerType() == 1)
                                    || (tenantOnboardingEps.getTenantInfo()
                                            .getPartnerType() == 2)
                                    || (tenantOnboardingEps.getTenantInfo()
                                            .getPartnerType() == 3)) {

                            } else {
                                QHLOGGER.error("Invalid partner type");
                                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_PARTNER_TYPE);
                            }

                        } else {
                            QHLOGGER.error("Invalid product type");
                            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_PRODUCT_TYPE);
                        }
                    } else {
                        QHLOGGER.error("Invalid product edition");
                        throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_PRODUCT_EDITION);
                    }
                } else {
                    QHLOGGER.error("Invalid license type");
                    throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_LICENSE_TYPE);
                }
            } else {
                QHLOGGER.error("Invalid partner status");
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_PARTNER_STATUS);
            }
        } else {
            QHLOGGER.error("Tenant info is empty");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
        }

    }

    /**
     * Returns the tenant with its seven sensitive fields decrypted with the tenant's key. A null
     * id returns null and leaves the context on "global"; an unknown id throws NO_RECORD_FOUND. On
     * success the context is left on the tenant id and not switched back.
     */
    @Override
    public TenantDTO getTenant(String tenantId) throws QHPlatformException {

        QHLOGGER.debug("Entry");
        RequestInfoHolder.setTenantId("global");
        if (null == tenantId) {
            QHLOGGER.error("TenantId received is null");
            return null;
        }

        TenantDTO tenant = tenantOnBoardingEpsCustomDAO.getTenantByTenantId(tenantId);

        if (tenant == null) {
            QHLOGGER.error("Tenant not found");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
        }

        // Each tenant has its own key, so decryption needs this lookup before any field can be
        // read.
        String encryptDecryptKey = dataEncryptionService.getEncryptionKey(tenantId);
        tenant.setProductKey(dataEncryptionService.ultraDecryptDataWithKey(tenant.getProductKey(), encryptDecryptKey));
        tenant.setPhoneNumber(dataEncryptionService.ultraDecryptDataWithKey(tenant.getPhoneNumber(), encryptDecryptKey));
        tenant.setContactMobileNumber(
                dataEncryptionService.ultraDecryptDataWithKey(tenant.getContactMobileNumber(), encryptDecryptKey));
        tenant.setPointOfContactEmailId(
                dataEncryptionService.ultraDecryptDataWithKey(tenant.getPointOfContactEmailId(), encryptDecryptKey));
        tenant.setPartnerEmailId(dataEncryptionService.ultraDecryptDataWithKey(tenant.getPartnerEmailId(), encryptDecryptKey));
        tenant.setCompanyName(dataEncryptionService.ultraDecryptDataWithKey(tenant.getCompanyName(), encryptDecryptKey));
        tenant.setPartnerCompanyName(
                dataEncryptionService.ultraDecryptDataWithKey(tenant.getPartnerCompanyName(), encryptDecryptKey));
        RequestInfoHolder.setTenantId(tenantId);
        return tenant;
    }

    /**
     * Handles null and lookup like getTenant, but reports an unknown id as
     * DELETED_OR_INACTIVE_TENANT, decrypts nothing and leaves the context on "global".
     */
    @Override
    public TenantStatus getTenantStatus(String tenantId) throws QHPlatformException {
        QHLOGGER.debug("Entry");
        RequestInfoHolder.setTenantId("global");
        if (null == tenantId) {
            QHLOGGER.error("TenantId received is null");
            return null;
        }

        TenantDTO tenant = tenantOnBoardingEpsCustomDAO.getTenantByTenantId(tenantId);

        if (tenant == null) {
            QHLOGGER.error("Tenant not found");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DELETED_OR_INACTIVE_TENANT);
        }

        return tenant.getTenantStatus();
    }

    /**
     * With requestType 1 it rewrites partner email and company name on every tenant of the partner
     * id. With requestType 2 it writes the partner details to each listed tenant code and reports
     * a result for each. Any other requestType returns an empty ApiResponseDTO. In both modes each
     * tenant gets the values encrypted with that tenant's own key.
     */
    @Override
    public ApiResponseDTO updatePartnerDetails(MuleMessage muleMessage, int requestType) throws QHPlatformException {
        long startTimeInMillis = System.currentTimeMillis();
        QHLOGGER.info("Entry");
        UpdateResult updateResult = null;
        boolean isUpdatePartnerFailed = false;
        MSSPResponseDTO msspResponse = null;
        ApiResponseDTO apiResponse = new ApiResponseDTO();
        List<MSSPResponseDTO> msspPartnerResponseList = new ArrayList<>();
        RequestInfoHolder.setTenantId("global");
        try {
            SeqPartnerDTO seqPartner = objectMapper.readValue(muleMessage.getMessage(), SeqPartnerDTO.class);
            validationProvider.validate(seqPartner);

            // Plaintext copies, used to reset seqPartner after each tenant's encrypted write.
            String partnerEmailId = seqPartner.getPartnerEmailId();
            String partnerCompanyName = seqPartner.getPartnerCompanyName();

            if (1 == requestType) {
                //Update every tenant of this partner with partner email id and company name encrypted by the tenant's key
                List<TenantDTO> tenants = tenantOnBoardingEpsCustomDAO.getTenantsByPartnerId(seqPartner.getPartnerId());
                // Only a null list is refused; an empty list skips the loop and returns with no
                // response code set.
                if (null == tenants) {
                    QHLOGGER.error("No tenants found against PartnerId: " + seqPartner.getPartnerId());
                    throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
                }
                for (TenantDTO tenant : tenants) {
                    String encryptDecryptKey = dataEncryptionService.getEncryptionKey(tenant.getTenantId());
                    // seqPartner holds ciphertext only for the one DAO call; the two setters after
                    // the update put the plaintext back, otherwise the next tenant would encrypt
                    // already-encrypted text with its own key.
                    seqPartner.setPartnerEmailId(
                            dataEncryptionService.ultraEncryptDataWithKey(seqPartner.getPartnerEmailId(), encryptDecryptKey));
                    seqPartner.setPartnerCompanyName(dataEncryptionService
                            .ultraEncryptDataWithKey(seqPartner.getPartnerCompanyName(), encryptDecryptKey));
                    updateResult = tenantOnBoardingEpsCustomDAO.updateTenantsByPartnerId(seqPartner.getPartnerId(), seqPartner,
                            tenant.getTenantCode());
                    seqPartner.setPartnerEmailId(partnerEmailId);
                    seqPartner.setPartnerCompanyName(partnerCompanyName);

                    // The first unacknowledged write throws NO_RECORD_FOUND; tenants written
                    // earlier in the loop keep their new values.
                    if (updateResult.wasAcknowledged()) {
                        apiResponse.setResponseCode(40000);
                        apiResponse.setResponseMessage(Boolean.toString(true));
                    } else {
                        QHLOGGER.error(NO_RECORD_FOUND_STR);
                        throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
                    }
                }
                // Serialised after the loop, so the JSON shows 40000 and "true" once at least one
                // tenant was written.
                apiResponse.setSuccessMessage(objectMapper.writeValueAsString(apiResponse));
            } else if (2 == requestType) {

                // A disabled partner (status 0) is refused before any tenant is touched, and a
                // null tenantCodes list is refused the same way.
                if (seqPartner.getPartnerStatus() == 0) {
                    QHLOGGER.error("Partner is disable");
                    throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_PARTNER_IS_DISABLED);
                }
                if (null == seqPartner.getTenantCodes()) {
                    QHLOGGER.error("Invalid tenant code");
                    throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_TENANT_CODE);
                }

                for (String tenantCode : seqPartner.getTenantCodes()) {

                    // Unlike mode 1, an unknown code here throws INVALID_TENANT_CODE from
                    // getTenantIdByTenantCode and skips every remaining code.
                    String encryptDecryptKey = dataEncryptionService.getEncryptionKey(getTenantIdByTenantCode(tenantCode));
                    seqPartner.setPartnerEmailId(
                            dataEncryptionService.ultraEncryptDataWithKey(seqPartner.getPartnerEmailId(), encryptDecryptKey));
                    seqPartner.setPartnerCompanyName(dataEncryptionService
                            .ultraEncryptDataWithKey(seqPartner.getPartnerCompanyName(), encryptDecryptKey));

                    updateResult = tenantOnBoardingEpsCustomDAO.updatePartnerDetailsByTenantCode(tenantCode.toUpperCase(),
                            seqPartner);
                    // Per-code results are collected instead of thrown, so one unacknowledged
                    // write only marks its own entry FAILED.
                    msspResponse = setMSSPResponseDTOForPartner(updateResult);
                    msspResponse.setTenantCode(tenantCode.toUpperCase());
                    seqPartner.setPartnerEmailId(partnerEmailId);
                    seqPartner.setPartnerCompanyName(partnerCompanyName);
                    if (null != msspResponse.getApiResponse()) {
                        if (Status.FAILED == msspResponse.getApiResponse().getStatus()) {
                            isUpdatePartnerFailed = true;
                        }
                    }
                    msspPartnerResponseList.add(msspResponse);

                }
                // The overall code is 2 if any entry failed and 1 otherwise; e.g. three codes with
                // one unacknowledged write give 2 and a list of three responses, one of them
                // failed. The list goes into responseMessage, not successMessage.
                if (isUpdatePartnerFailed) {
                    apiResponse.setResponseCode(2);
                } else {
                    apiResponse.setResponseCode(1);
                }
                apiResponse.setResponseMessage(objectMapper.writeValueAsString(msspPartnerResponseList));
            }
        } catch (QHPlatformException ex) {
            QHLOGGER.error("updatePartnerDetails: " + ex);
            throw ex;
        } catch (IOException ex) {
            QHLOGGER.error("updatePartnerDetails: " + ex);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }

        QHLOGGER.info("Exit");
        QHLOGGER.info("Time Taken for update partner details: " + (System.currentTimeMillis() - startTimeInMillis));
        return apiResponse;
    }

    /**
     * Turns a DAO UpdateResult into an MSSPResponseDTO without throwing. Acknowledged gives
     * success, unacknowledged gives a fail with NO_RECORD_FOUND, and any other exception, e.g.
     * from a null updateResult, gives a fail with QH_ERROR_EPS_CODE_FAILED. The caller sets the
     * tenant code.
     */
    public MSSPResponseDTO setMSSPResponseDTOForPartner(UpdateResult updateResult) {

        QHLOGGER.info("Entry");

        MSSPResponseDTO msspResponse = new MSSPResponseDTO();
        try {

            if (!updateResult.wasAcknowledged()) {
                QHLOGGER.error(NO_RECORD_FOUND_STR);
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
            }
            msspResponse.setApiResponse(APIResponse.success());
        } catch (QHEPSException e) {
            QHLOGGER.error("setMSSPResponseDTOForPartner: " + e);
            msspResponse.setApiResponse(APIResponse.fail(e));
        } catch (Exception e) {
            QHLOGGER.error("setMSSPResponseDTOForPartner: " + e);
            QHException qhException = new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
            msspResponse.setApiResponse(APIResponse.fail(qhException));
        }

        return msspResponse;

    }
 
    /**
     * Updates a tenant's site details and, when present, its primary user and policy from an
     * EPSTenantUpdateRequest. The stored tenant values are snapshotted first. If the user update
     * is not acknowledged, or the policy update reports FAILED, that snapshot (and for the policy
     * case also the user) is written back before NO_RECORD_FOUND is thrown. A changed company name
     * also renames the root group and sends a client action for the tenant.
     */
    @Override
    public ApiResponseDTO updateSiteInfo(MuleMessage muleMessage) throws QHPlatformException {
        long startTimeInMillis = System.currentTimeMillis();
        QHLOGGER.info("Entry");
        UserDTO user = null;
        TenantDTO tenant = null;
        UpdateResult updateResult = null;
        UpdateTenantDTO updateTenant = null;
        MSSPResponseDTO msspResponse = null;
        ApiResponseDTO apiResponse = new ApiResponseDTO();
        try {
            EPSTenantUpdateRequest epsTenantUpdateRequest = objectMapper.readValue(muleMessage.getMessage(), EPSTenantUpdateRequest.class);
            // The tenant id is resolved from the upper-cased code first, so an unknown code fails
            // with INVALID_TENANT_CODE before the request is validated.
            String tenantId = getTenantIdByTenantCode(epsTenantUpdateRequest.getUpdateTenantInfo().getTenantCode().toUpperCase());          
            validationProvider.validate(epsTenantUpdateRequest.getUpdateTenantInfo());

            if (null != epsTenantUpdateRequest.getUserInfo()) {
                validationProvider.validate(epsTenantUpdateRequest.getUserInfo());
            }
            if (null != epsTenantUpdateRequest.getPolicy()) {
                validationProvider.validate(epsTenantUpdateRequest.getPolicy());
            }

            // The plaintext company name is kept for the group rename, because the request field
            // is overwritten with ciphertext below.
            String companyName = epsTenantUpdateRequest.getUpdateTenantInfo().getCompanyName();
            String encryptDecryptKey = dataEncryptionService.getEncryptionKey(tenantId);
            // Tenant records are read and written under "global"; the context is switched back to
            // the tenant before user and policy work.
            RequestInfoHolder.setTenantId("global");
            tenant = tenantOnBoardingEpsCustomDAO
                    .getTenantByTenantCode(epsTenantUpdateRequest.getUpdateTenantInfo().getTenantCode().toUpperCase());
            if (null == tenant) {
                QHLOGGER.error(NO_RECORD_FOUND_STR);
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
            }
            epsTenantUpdateRequest.getUpdateTenantInfo()
                    .setCompanyName(dataEncryptionService.ultraEncryptDataWithKey(
                            epsTenantUpdateRequest.getUpdateTenantInfo().getCompanyName(), encryptDecryptKey));

            // Snapshot of the stored, still encrypted company name, phone, contact name, contact
            // mobile and code. It is the image written back on later failures and the baseline for
            // the company-name comparison.
            updateTenant = setUpdateTenantFromTenant(tenant);

            epsTenantUpdateRequest.getUpdateTenantInfo()
                    .setContactMobileNumber(dataEncryptionService.ultraEncryptDataWithKey(
                            epsTenantUpdateRequest.getUpdateTenantInfo().getContactMobileNumber(), encryptDecryptKey));
            epsTenantUpdateRequest.getUpdateTenantInfo()
                    .setPhoneNumber(dataEncryptionService.ultraEncryptDataWithKey(
                            epsTenantUpdateRequest.getUpdateTenantInfo().getPhoneNumber(), encryptDecryptKey));

            // At this point company name, contact mobile and phone in the request are ciphertext.
            updateResult = tenantOnBoardingEpsCustomDAO.updateTenantInfo(epsTenantUpdateRequest.getUpdateTenantInfo());

            if (!updateResult.wasAcknowledged()) {
                QHLOGGER.error(NO_RECORD_FOUND_STR);
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
            }

            RequestInfoHolder.setTenantId(tenantId);
            if (null != epsTenantUpdateRequest.getUserInfo()) {

                // The primary user is looked up by the contact email exactly as stored, i.e.
                // encrypted; this user is also what gets written back if the policy update fails.
                user = tenantOnBoardingEpsCustomDAO.getUserByEmail(tenant.getPointOfContactEmailId());
                if (null == user) {
                    QHLOGGER.error(NO_RECORD_FOUND_STR);
                    throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
                }
                // The incoming user's email, mobile and phone are encrypted with the tenant key
                // before updateUserInfo.
                epsTenantUpdateRequest.getUserInfo()
                        .setEmail(dataEncryptionService.ultraEncryptDataWithKey(
                                epsTenantUpdateRequest.getUserInfo().getEmail(), encryptDecryptKey));
                epsTenantUpdateRequest.getUserInfo()
                        .setMobileNumber(dataEncryptionService.ultraEncryptDataWithKey(
                                epsTenantUpdateRequest.getUserInfo().getMobileNumber(), encryptDecryptKey));
                epsTenantUpdateRequest.getUserInfo()
                        .setPhoneNumber(dataEncryptionService.ultraEncryptDataWithKey(
                                epsTenantUpdateRequest.getUserInfo().getPhoneNumber(), encryptDecryptKey));

                updateResult = tenantOnBoardingEpsCustomDAO.updateUserInfo(epsTenantUpdateRequest.getUserInfo());

                // If the user write is not acknowledged, only the tenant snapshot is restored,
                // under "global".
                if (!updateResult.wasAcknowledged()) {
                    RequestInfoHolder.setTenantId("global");
                    tenantOnBoardingEpsCustomDAO.updateTenantInfo(updateTenant);
                    QHLOGGER.error(NO_RECORD_FOUND_STR);
                    throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
                }
            }

            RequestInfoHolder.setTenantId(tenantId);
            if (null != epsTenantUpdateRequest.getPolicy()) {
                // Policy failure comes back as a FAILED status rather than an exception; the user
                // is restored first, then the tenant under "global".
                msspResponse = policyIntegrationService.updatePolicyForTenant(
                        epsTenantUpdateRequest.getUpdateTenantInfo().getTenantCode().toUpperCase(),
                        epsTenantUpdateRequest.getPolicy());
                if (null != msspResponse.getApiResponse()) {
                    if (Status.FAILED == msspResponse.getApiResponse().getStatus()) {
                        tenantOnBoardingEpsCustomDAO.updateUserInfo(user);
                        RequestInfoHolder.setTenantId("global");
                        tenantOnBoardingEpsCustomDAO.updateTenantInfo(updateTenant);
                        QHLOGGER.error(NO_RECORD_FOUND_STR);
                        throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
                    }
                }
            }

            if (updateTenant != null) {
                // Compares the stored company name with the newly encrypted one; if they differ,
                // the root group gets the plaintext name and the expiry-changed client action is
                // sent. A failure of that action is only logged and does not fail the update.
                if (!updateTenant.getCompanyName()
                        .equals(epsTenantUpdateRequest.getUpdateTenantInfo().getCompanyName())) {
                    groupService.updateRootGroupName(companyName, tenantId);

                    ActionCommandRequestDTO actionCommandRequestDTO = null;
                    int returnCode = 0;
                    try {
                        actionCommandRequestDTO = new ActionCommandRequestDTO();
                        actionCommandRequestDTO.setCmdId((int) CSPerformActionId.CS_PERFORM_ACTION_ID_LICENSE_EXPIRY_DATE_CHANGED.getCsActionId());
                        returnCode = clientActionService.perfromClientAction(actionCommandRequestDTO, tenantId);
                        QHLOGGER.info(RETURN_CODE + returnCode);
                        QHLOGGER.info("Exit");
                    } catch (QHPlatformException e) {
                        QHLOGGER.error(
                                "QHPlatformException: Exception while handling general licence expiry case : " + e);
                    }
                }
            }
            // The success code comes from EPSError here, unlike the literal 40000/40001 used in
            // onboarding.
            apiResponse.setResponseCode(EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode());
            apiResponse.setSuccessMessage(objectMapper.writeValueAsString(apiResponse));
        } catch (QHPlatformException ex) {
            QHLOGGER.error("updateSiteInfo: " + ex);
            throw ex;
        } catch (IOException e1) {
            QHLOGGER.error("updateSiteInfo: " + e1);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }
        QHLOGGER.info("Exit");

        QHLOGGER.info("Time Taken for update site details: " + (System.currentTimeMillis() - startTimeInMillis));

        return apiResponse;
    }

    /**
     * Replaces a tenant's primary contact. It writes the new contact details, encrypted, to the
     * tenant record, and creates or updates the new user as Super Admin through
     * changePrimaryEmailId. If the email really changed, it marks the previous primary user
     * DELETED. Any exception after the old values were read writes them back and is rethrown
     * unchanged. The response code is the EPSError success code when no set-password URL was
     * produced, otherwise 40000 with the URL.
     */
    @Override
    public ApiResponseDTO updatePrimaryEmail(MuleMessage muleMessage) throws Exception {

        ApiResponseDTO apiResponse = new ApiResponseDTO();
        UpdateTenantDTO updatedTenant = new UpdateTenantDTO();
        UpdateTenantDTO oldTenantInfo = new UpdateTenantDTO();
        boolean isRecordFound = false;
        TenantDTO tenant = new TenantDTO();
        try {
            // These settings stay on the shared objectMapper after this call, so every later read
            // in the class also ignores unknown properties.
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNRESOLVED_OBJECT_IDS, false);
            objectMapper.configure(DeserializationFeature.FAIL_ON_NULL_CREATOR_PROPERTIES, false);

            UpdatePrimaryEmailDTO updatePrimaryEmailDTO = objectMapper.readValue(muleMessage.getMessage(),
                    UpdatePrimaryEmailDTO.class);
            // Round-trips the user info through JSON to drop the incoming "id" key, so the UserDTO
            // below carries no caller-supplied id; changePrimaryEmailId later sets the id of an
            // existing user when there is one.
            JSONObject jsonObject = new JSONObject(objectMapper.writeValueAsString(updatePrimaryEmailDTO.getUserInfo()));
            jsonObject.remove("id");
            UserDTO userinfo = objectMapper.readValue(jsonObject.toString(), UserDTO.class);
            updatePrimaryEmailDTO.setUserInfo(userinfo);
            // An unknown code fails here, before any write, so isRecordFound is still false and
            // nothing is restored.
            String tenantId = getTenantIdByTenantCode(updatePrimaryEmailDTO.getTenantCode().toUpperCase());
            validationProvider.validate(updatePrimaryEmailDTO.getUserInfo());
            String encryptDecryptKey = dataEncryptionService.getEncryptionKey(tenantId);

            // getMobileNumber does not return a String, hence toString before encryption; the
            // tenant record stores the user's mobile as its contact mobile.
            updatedTenant.setContactMobileNumber(dataEncryptionService
                    .ultraEncryptDataWithKey(updatePrimaryEmailDTO.getUserInfo().getMobileNumber().toString(),
                            encryptDecryptKey));
            updatedTenant.setPhoneNumber(dataEncryptionService
                    .ultraEncryptDataWithKey(updatePrimaryEmailDTO.getUserInfo().getPhoneNumber(), encryptDecryptKey));
            updatedTenant.setPointOfContactEmailId(dataEncryptionService
                    .ultraEncryptDataWithKey(updatePrimaryEmailDTO.getUserInfo().getEmail(), encryptDecryptKey));
            updatedTenant.setTenantCode(updatePrimaryEmailDTO.getTenantCode().toUpperCase());
            updatedTenant.setPointOfContactName(updatePrimaryEmailDTO.getUserInfo().getFirstName());

            RequestInfoHolder.setTenantId("global");

            tenant = tenantOnBoardingEpsCustomDAO.getTenantByTenantCode(updatedTenant.getTenantCode());

            if (null == tenant) {
                QHLOGGER.error(NO_RECORD_FOUND_STR);
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
            }

            // The snapshot comes from the stored record, so its values are already encrypted and
            // can be written back as they are.
            oldTenantInfo.setContactMobileNumber(tenant.getContactMobileNumber());
            oldTenantInfo.setPhoneNumber(tenant.getPhoneNumber());
            oldTenantInfo.setPointOfContactEmailId(tenant.getPointOfContactEmailId());
            oldTenantInfo.setTenantCode(tenant.getTenantCode());
            oldTenantInfo.setPointOfContactName(tenant.getPointOfContactName());
            // From this point any exception writes oldTenantInfo back in the catch.
            isRecordFound = true;

            EPSTenantUpdateRequest epsTenantUpdateRequest = new EPSTenantUpdateRequest();
            epsTenantUpdateRequest.setUpdateTenantInfo(updatedTenant);
            epsTenantUpdateRequest.setUserInfo(updatePrimaryEmailDTO.getUserInfo());

            RequestInfoHolder.setTenantId("global");

            // The new encrypted contact details are written before any user change, so the record
            // already names the new contact when changePrimaryEmailId calls getTenant.
            UpdateResult updateResult = tenantOnBoardingEpsCustomDAO.updatePrimaryUserInfo(updatedTenant);

            if (!updateResult.wasAcknowledged()) {
                QHLOGGER.error(NO_RECORD_FOUND_STR);
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
            }
            RequestInfoHolder.setTenantId(tenantId);

            // The previous primary user is fetched by the old stored (encrypted) email before
            // changePrimaryEmailId runs.
            UserDTO user = tenantOnBoardingEpsCustomDAO.getUserByEmail(tenant.getPointOfContactEmailId());

            String resp = changePrimaryEmailId(updatePrimaryEmailDTO.getUserInfo(), tenantId);

            // The old stored email is decrypted and compared with the new plaintext email ignoring
            // case; only a real change deletes the old user, so sending the same address in
            // another case keeps it.
            if (!updatePrimaryEmailDTO.getUserInfo().getEmail().equalsIgnoreCase(
                    dataEncryptionService.ultraDecryptDataWithKey(tenant.getPointOfContactEmailId(), encryptDecryptKey))) {

                // Decrypted first because changeUserStatus passes the email to the user service as
                // it is.
                user.setEmail(dataEncryptionService.ultraDecryptDataWithKey(user.getEmail(), encryptDecryptKey));

                changeUserStatus(user, tenantId);
            }
            // changePrimaryEmailId returns either the success key or a URL; the URL case answers
            // 40000 with the URL as message.
            if (resp.equals(EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorKey())) {
                apiResponse.setResponseCode(EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode());
            } else {
                apiResponse.setResponseCode(40000);
            }
            apiResponse.setResponseMessage(resp);
            apiResponse.setSuccessMessage(objectMapper.writeValueAsString(apiResponse));
        } catch (Exception ex) {
            // The restore runs under "global" and only once the old values were captured; the
            // caught exception is rethrown, not wrapped.
            RequestInfoHolder.setTenantId("global");
            if (isRecordFound) {
                tenantOnBoardingEpsCustomDAO.updatePrimaryUserInfo(oldTenantInfo);
            }
            throw ex;
        }
        return apiResponse;

    }

    /**
     * Marks one tenant user DELETED through userService.updateUserStatus, flagged as non-global,
     * with the tenant id in the tenantCode field; a null user is ignored.
     */
    private void changeUserStatus(UserDTO user, String tenantId) throws QHPlatformException {

        if (user != null) {
            List<UserDetails> listUsers = new ArrayList<>();
            UserDetails userDetails = new UserDetails();
            userDetails.setEmail(user.getEmail());
            userDetails.setGlobalUser(false);
            userDetails.setTenantCode(tenantId);
            listUsers.add(userDetails);
            UpdateUserStatus userStatus = new UpdateUserStatus();
            userStatus.setUsers(listUsers);
            userStatus.setStatus(UserStatus.DELETED);

            userService.updateUserStatus(userStatus);
        }
    }

    /**
     * Makes newUser the tenant's Super Admin. The role must exist, else NO_RECORD_FOUND, and the
     * user is forced to login-allowed, ACTIVE, this application id and this single tenant. A new
     * email is saved and gets preferences from the tenant's timezone and locale, or configured
     * defaults when either is null. An existing user is updated in place and a SET_PASSWORD
     * request is made for the tenant's contact email. Returns the request URL if one was produced,
     * else the success key.
     */
    private String changePrimaryEmailId(UserDTO newUser, String tenantId) throws QHPlatformException {

        RequestInfoHolder.setTenantId(tenantId);

        QHUserRoleDTO parentRole = epsUserRoleService.getUserRoleByName("Super Admin", tenantId);
        if (null == parentRole) {
            QHLOGGER.error("parent user role not found for role name: Super Admin");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
        }
        UserDTO user = userService.getByEmail(newUser.getEmail());
        newUser.setAllowLogin(true);
        newUser.setUserRole(parentRole);
        newUser.setStatus(UserStatus.ACTIVE);
        newUser.setApplicationId(epsProperties.getApplicationId());

        UserSaveResponseDTO userSaveResponse = new UserSaveResponseDTO();
        TenantDTO tenant = null;
        HashSet<String> tenantIds = new HashSet<>();
        tenantIds.add(tenantId);
        newUser.setTenantIds(tenantIds);

        // For a new user, save returns the id used for the preference record; getTenant is called
        // afterwards and leaves the context on this tenant.
        if (user == null) {
            userSaveResponse = (UserSaveResponseDTO) userService.save(newUser);
            tenant = getTenant(tenantId);
            // Both values must be present to be used, e.g. a tenant with a timezone but a null
            // locale gets the default timezone and default locale, not a mix.
            if (null != tenant && null != tenant.getTimezoneId() && null != tenant.getLocale()) {
                userPreferencesService.save(userSaveResponse.getId(), tenant.getTimezoneId(),
                        epsProperties.getDefaultTimeOut(), tenant.getLocale());
            } else {
                userPreferencesService.save(userSaveResponse.getId(), epsProperties.getDefaultTimeZoneId(),
                        epsProperties.getDefaultTimeOut(), Locale.getDefault());
            }
        } else {
            // The existing user keeps its id, so update replaces that record; the link is
            // requested for the tenant's decrypted contact email, which updatePrimaryEmail has
            // already changed to the new address.
            newUser.setId(user.getId());
            userService.update(newUser);
            UserRequest userRequest = new UserRequest();
            List<UserDetails> userDetailsList = new ArrayList<>();
            UserDetails userDetails = new UserDetails();
            tenant = getTenant(tenantId);
            userDetails.setEmail(tenant.getPointOfContactEmailId());
            userDetails.setTenantCode(tenant.getTenantId());
            userDetailsList.add(userDetails);
            userRequest.setUsers(userDetailsList);
            userRequest.setRequestType(RequestType.SET_PASSWORD);
            UserRequestSaveResponse userRequestSaveResponse = userService.createUserRequest(userRequest);
            // Only the first request detail's RequestDTO is kept; with none, the method falls
            // through to returning the success key.
            if (!ObjectUtil.isNullOrEmpty(userRequestSaveResponse.getRequestDetails())) {
                userSaveResponse.setRequestDTO(userRequestSaveResponse.getRequestDetails().get(0).getRequestDTO());
            }
        }
        if (userSaveResponse.getRequestDTO() != null) {
            return userSaveResponse.getRequestDTO().getUrl();
        } else {
            return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorKey();
        }
    }

    /**
     * Refuses a site update for a tenant that is not ACTIVE. For requestType 1, it also refuses a
     * company-name change that would repeat an existing partner-email and company pair. For
     * requestType 2, it refuses a contact-email change that would repeat an existing email and
     * partner-id pair. The checks compare against getAllTenants(false), whose fields are
     * decrypted, so the candidate values are decrypted with ultraDecryptData and the tenant id
     * first.
     */
    private void validateUpdateInfo(TenantDTO oldTenant, EPSTenantUpdateRequest epsTenantUpdateRequest, int requestType,
            String tenantId)
            throws QHPlatformException {

        // Temporary tenant that puts the old partner email and id next to the new contact email
        // and company name for the checks below.
        TenantDTO tenant = new TenantDTO();
        tenant.setPartnerEmailId(oldTenant.getPartnerEmailId());
        tenant.setPartnerId(oldTenant.getPartnerId());
        tenant.setPointOfContactEmailId(epsTenantUpdateRequest.getUpdateTenantInfo().getPointOfContactEmailId());
        tenant.setCompanyName(epsTenantUpdateRequest.getUpdateTenantInfo().getCompanyName());

        // The status check comes before any duplicate search, so a deleted tenant never reaches
        // the tenant list read.
        if (!oldTenant.getTenantStatus().equals(TenantStatus.ACTIVE)) {
            QHLOGGER.error("Tenant is deleted");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DELETED_OR_INACTIVE_TENANT);
        }
        
        // All tenants are loaded and decrypted once for both checks, even when neither check ends
        // up running.
        List<TenantDTO> tenants = this.getAllTenants(false);
        // A company name that changes only in letter case does not count as a change, so no
        // duplicate search runs for it.
        if (requestType == 1 && !oldTenant.getCompanyName()
                .equalsIgnoreCase(epsTenantUpdateRequest.getUpdateTenantInfo().getCompanyName())) {
            if (validateisSamePartnerEmailAndCompany(tenants,
                    dataEncryptionService.ultraDecryptData(tenant.getPartnerEmailId(), tenantId),
                    dataEncryptionService.ultraDecryptData(epsTenantUpdateRequest.getUpdateTenantInfo().getCompanyName(),
                            tenantId))) {
                QHLOGGER.error("PartnerEmail and CompanyName is already registered");
                throw new QHEPSException(EPSError.QH_ERROR_EPS_INVALID_TENANT_COMPANY_NAME_WITH_PARTNEREMAILID);
            }
        }

        // Same case rule for the contact email: only a change beyond letter case triggers the
        // email and partner-id search.
        if (requestType == 2 && !oldTenant.getPointOfContactEmailId()
                .equalsIgnoreCase(epsTenantUpdateRequest.getUpdateTenantInfo().getPointOfContactEmailId())) {

            if (validateIsSameTenantEmailAndPartnerId(tenants,
                    dataEncryptionService.ultraDecryptData(
                            epsTenantUpdateRequest.getUpdateTenantInfo().getPointOfContactEmailId(), tenantId),
                    oldTenant.getPartnerId())) {
                QHLOGGER.error("Already tenant present with this email and partnerid");
                throw new QHEPSException(EPSError.QH_ERROR_EPS_INVALID_TENANT_EMAIL_WITH_PARTNERID);
            }
        }
    }

    /**
     * True as soon as one tenant matches both email and partner id, ignoring case; a null list
     * gives false.
     */
    private boolean validateIsSameTenantEmailAndPartnerId(List<TenantDTO> tenants, String tenantEmail, String partnerId) {

        boolean isSameTenantEmailAndPartnerId = false;
        if (tenants != null) {
            for (TenantDTO tenant : tenants) {
                if (tenant.getPointOfContactEmailId().equalsIgnoreCase(tenantEmail)
                        && tenant.getPartnerId().equalsIgnoreCase(partnerId)) {
                    isSameTenantEmailAndPartnerId = true;
                    break;
                }
            }
        }
        return isSameTenantEmailAndPartnerId;
    }

    /**
     * True as soon as one tenant matches both company name and partner email, ignoring case; a
     * null list gives false.
     */
    private boolean validateisSamePartnerEmailAndCompany(List<TenantDTO> tenants, String partnerEmail, String companyName) {

        boolean isSamePartnerEmailAndCompany = false;
        if (tenants != null) {
            for (TenantDTO tenant : tenants) {
                if (tenant.getCompanyName().equalsIgnoreCase(companyName)
                        && tenant.getPartnerEmailId().equalsIgnoreCase(partnerEmail)) {
                    isSamePartnerEmailAndCompany = true;
                    break;
                }
            }
        }
        return isSamePartnerEmailAndCompany;
    }

    /**
     * Copies company name, phone, contact name, contact mobile and code, as stored (encrypted
     * values included), into an UpdateTenantDTO that updateTenantInfo can write back to restore
     * the tenant.
     */
    public UpdateTenantDTO setUpdateTenantFromTenant(TenantDTO tenant) {

        QHLOGGER.info("Entry");
        UpdateTenantDTO updateTenant = new UpdateTenantDTO();
        updateTenant.setCompanyName(tenant.getCompanyName());
        updateTenant.setPhoneNumber(tenant.getPhoneNumber());
        updateTenant.setPointOfContactName(tenant.getPointOfContactName());
        updateTenant.setContactMobileNumber(tenant.getContactMobileNumber());
        updateTenant.setTenantCode(tenant.getTenantCode());
        return updateTenant;
    }

    /**
     * Each read's result is discarded; what counts is that a failing global-settings read aborts
     * onboarding before the encryption key and tenant record are created. Only ParseException is
     * turned into FAILED here; QHPlatformException propagates unchanged.
     */
    private void validateGlobalSettings(String tenantId) throws QHPlatformException {
        QHLOGGER.debug("Entry");
        try {
            policyService.getGlobalPolicy(tenantId);
            reportFilterService.getFilterCategories(tenantId, 1, null);
            reportFilterService.getFilterQueryList(true, "global", null);
            onDemandScanSettingsService.getScanSettings(true, "global");
            onDemandTuneupSettingsService.getTuneupSettings("global", true);
            onDemandDarSettingsService.getDarSettings(true, "global");
            clientInstallationPathService.getClientInstallationPath("global");
            adminSettingsService.getAdminSettings("global");
        } catch (ParseException e) {
            QHLOGGER.error("Error::" + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);

        }
    }

    /**
     * Undoes onboarding for one tenant. With an id, it reads packagers and setup details under the
     * tenant context, then drops all tenant collections (deleteCollections true) or deletes their
     * data, and deletes the tenant record and its key under "global". With a null id, it resolves
     * the id from the code, drops the tenant database and deletes the tenant by code. In both
     * branches default packagers are removed last, and only when packages are not built on
     * download.
     */
    @Override
    public void rollbackTenantOnBoarding(String tenantCode, String tenantId, boolean deleteCollections)
            throws QHPlatformException {
        QHLOGGER.debug("Entry");

        if (null != tenantId) {            
            RequestInfoHolder.setTenantId(tenantId);
            // Read before the tenant data is removed, so the records are still available to
            // deleteDefaultpackagers at the end.
            RecordsDTO<ClientPackagerDTO> clientPackagers = clientPackagerService.get(null, tenantId);
            SetupDetailsDTO setupDetails = clientPackagerService.getSetupDetails();
            if (deleteCollections) {
                tenantOnBoardingEpsCustomDAO.dropAllCollectionsFromTenantDb(tenantId);
            } else {
                tenantOnBoardingEpsCustomDAO.deleteDataFromTenantDb(tenantId);
            }

            // The record and key deletions run under "global", after the per-tenant data is gone.
            RequestInfoHolder.setTenantId("global");
            tenantOnBoardingEpsCustomDAO.deleteTenantbyTenantId(tenantId);
            tenantOnBoardingEpsCustomDAO.deleteTenantwiseDataEncKeyByTenantId(tenantId);
            if (null != clientPackagers && null != setupDetails && !setupDetails.isCreateOnDownload()) {
                clientPackagerService.deleteDefaultpackagers(clientPackagers.getRecords(), tenantId, setupDetails);
            }
        } else {
            // An unknown code throws INVALID_TENANT_CODE here, before anything is deleted.
            RequestInfoHolder.setTenantId(getTenantIdByTenantCode(tenantCode));
            RecordsDTO<ClientPackagerDTO> clientPackagers = clientPackagerService.get(null,
                    getTenantIdByTenantCode(tenantCode));
            SetupDetailsDTO setupDetails = clientPackagerService.getSetupDetails();
            tenantOnBoardingEpsCustomDAO.dropTenantDbByTenantCode(tenantCode);
            RequestInfoHolder.setTenantId("global");
            tenantOnBoardingEpsCustomDAO.deleteTenantbyTenantCode(tenantCode);
            if (null != clientPackagers && null != setupDetails && !setupDetails.isCreateOnDownload()) {
                clientPackagerService.deleteDefaultpackagers(clientPackagers.getRecords(), tenantId, setupDetails);
            }
        }
    }

    /**
     * Activates the tenant's licence remotely and, on response code "200", stores the licence
     * features, DLP and sandbox counts and general licence data. It then re-encrypts the tenant
     * record from the payload, sets the heartbeat interval, applies licence-change handlers for
     * tenants that already had a licence, prunes reports by edition, syncs through
     * licenseSyncService and sets the migration retention limit. Any other response code throws a
     * mapped error and saves nothing.
     */
    private void activateLicenseAndSaveData(TenantOnboardingEpsDTO tenantOnboardingEps, String tenantId)
            throws QHPlatformException {
        QHLOGGER.debug("Entry");

        LicenseDetailsForHWH detailsForHWH = new LicenseDetailsForHWH();

        // The tenantId argument is replaced by the id in the payload; the key lookup and every
        // write below use that id.
        tenantId = tenantOnboardingEps.getTenantInfo().getTenantId();
        String encryptDecryptKey = dataEncryptionService.getEncryptionKey(tenantId);
        // The request is built from the payload's plaintext values; the returned code string picks
        // between saving and one of the mapped errors below.
        ActivationResponse activationResponse = okgService.activateLicense(createRequestPayload(tenantOnboardingEps));

        // check for the response code, if 200 then save the data else thow exception
        if (activationResponse.getResponseCode().equals("200")) {

            LicenceInfoDTO licenceInfo = new LicenceInfoDTO();

            boolean isExistingTenant = false;
            // Captured before saveLicenceInfo, so a first activation skips the licence-change
            // handlers at the end.
            if (licenceInfoService.getLicenceInfo(tenantId) != null) {
                isExistingTenant = true;
            }

            // set eps features model
            EpsFeaturesDTO epsFeatures = new EpsFeaturesDTO();
            // Each feature flag is copied one to one from the response's features into
            // EpsFeaturesDTO.
            epsFeatures.setAntiPhishing(activationResponse.getFeaturesInfo().getFeatures().getAntiPhishing());
            epsFeatures.setAntiSpam(activationResponse.getFeaturesInfo().getFeatures().getAntiSpam());
            epsFeatures.setIdsIpsProtection(activationResponse.getFeaturesInfo().getFeatures().getIdsIpsProtection());
            epsFeatures.setFirewall(activationResponse.getFeaturesInfo().getFeatures().getFirewall());
            epsFeatures.setWebSecurity(activationResponse.getFeaturesInfo().getFeatures().getWebSecurity());
            epsFeatures.setAdvancedDeviceControl(activationResponse.getFeaturesInfo().getFeatures().getAdvancedDeviceControl());
            epsFeatures.setPcToMobile(activationResponse.getFeaturesInfo().getFeatures().getPcToMobile());
            epsFeatures.setVulnerabilityScan(activationResponse.getFeaturesInfo().getFeatures().getVulnerabilityScan());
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
            epsFeatures.setMobileDeviceManagement(
                    activationResponse.getFeaturesInfo().getFeatures().getMobileDeviceManagement());
            epsFeatures.setPatchManagement(activationResponse.getFeaturesInfo().getFeatures().getPatchManagement());
            epsFeatures.setRansom(activationResponse.getFeaturesInfo().getFeatures().getRansom());
            epsFeatures.setRoamingClients(activationResponse.getFeaturesInfo().getFeatures().getRoamingClients());
            epsFeatures.setSmsNotification(activationResponse.getFeaturesInfo().getFeatures().getSmsNotification());
            epsFeatures.setTuneup(activationResponse.getFeaturesInfo().getFeatures().getTuneup());
            epsFeatures.setSandBox(activationResponse.getFeaturesInfo().getFeatures().getSandBox());

            licenceInfo.setEpsFeatures(epsFeatures);

            // set DLP model
            DlpLicenceInfoDTO dlpLicenceInfo = new DlpLicenceInfoDTO();
            // DLP count and sandbox detonation limit come from the getFeaturesTns section when it
            // is present, otherwise both sub-models stay at their defaults; the consumed
            // detonation count restarts at 0 on every activation.
            if (null != activationResponse.getFeaturesInfo().getFeaturesTns()) {
                dlpLicenceInfo.setDlpLicenceCount(activationResponse.getFeaturesInfo().getFeaturesTns().getDataLossProtection());
            }

            // set filesandbox model
            FilesandboxLicenceInfoDTO filesandboxLicenseInfo = new FilesandboxLicenceInfoDTO();
            if (null != activationResponse.getFeaturesInfo().getFeaturesTns()) {
                filesandboxLicenseInfo.setFilesandboxDetonationLimit(activationResponse.getFeaturesInfo().getFeaturesTns().getSandBox());
                filesandboxLicenseInfo.setFilesandboxDetonationConsumedCount(0);
            }
            licenceInfo.setDlpLicenceInfo(dlpLicenceInfo);
            licenceInfo.setFilesandboxLicenseInfo(filesandboxLicenseInfo);

            // set license model
            GeneralLicenceInfoDTO generalLicenceInfo;
            // A non-numeric total systems, SMS count or HWH licence type, e.g. "" or "ten", throws
            // NumberFormatException and becomes QH_ERROR_EPS_CODE_FAILED; nothing has been saved
            // at that point.
            try {
                generalLicenceInfo = new GeneralLicenceInfoDTO();
                generalLicenceInfo.setActivationDate(activationResponse.getLicenseInfo().getActivationDate());
                generalLicenceInfo.setExpiryDate(activationResponse.getLicenseInfo().getExpiryDate());
                // Company name and product key are stored encrypted with the tenant key in the
                // licence record too.
                generalLicenceInfo.setCompanyName(dataEncryptionService.ultraEncryptDataWithKey(tenantOnboardingEps.getTenantInfo().getCompanyName(), encryptDecryptKey));
                generalLicenceInfo.setSerialNum(dataEncryptionService.ultraEncryptDataWithKey(tenantOnboardingEps.getTenantInfo().getProductKey(), encryptDecryptKey));
                // The installation number is a fixed literal, set twice with the same value.
                generalLicenceInfo.setInstallationNum("1111-1111-1111");
                generalLicenceInfo.setLicenceCount(Integer.parseInt(activationResponse.getProductInfo().getTotalSystems()));
                generalLicenceInfo.setSmsCount(Integer.parseInt(activationResponse.getProductInfo().getSmsCount()));
                generalLicenceInfo.setInstallationNum("1111-1111-1111");
                generalLicenceInfo.setLicenseType(tenantOnboardingEps.getTenantInfo().getLicenseType());
                generalLicenceInfo.setMigration(activationResponse.getLicenseInfo().getMigration());
                generalLicenceInfo.setHwhLicenseType(Integer.parseInt(activationResponse.getLicenseInfo().getHwhLicenseType()));
                generalLicenceInfo.setHwhEdition(activationResponse.getLicenseInfo().getHwhEdition());
            } catch (NumberFormatException | ParseException e) {
                QHLOGGER.error("Error : " + e);
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
            }
            
            licenceInfo.setGeneralLicenceInfo(generalLicenceInfo);

            // save the data
            licenceInfoService.saveLicenceInfo(licenceInfo, tenantId);
            // The tenant is reloaded and its product, contact and partner fields are replaced with
            // freshly encrypted payload values, along with product type, edition and licence type.
            TenantDTO tenant = tenantOnBoardingEpsCustomDAO.getTenantByTenantId(tenantId);

            if (tenant != null) {
                
                tenant.setProductKey(dataEncryptionService.ultraEncryptDataWithKey(tenantOnboardingEps.getTenantInfo().getProductKey(), encryptDecryptKey));
                tenant.setCompanyName(dataEncryptionService.ultraEncryptDataWithKey(tenantOnboardingEps.getTenantInfo().getCompanyName(), encryptDecryptKey));
                tenant.setPhoneNumber(dataEncryptionService.ultraEncryptDataWithKey(tenantOnboardingEps.getTenantInfo().getPhoneNumber(), encryptDecryptKey));
                tenant.setProductType(tenantOnboardingEps.getTenantInfo().getProductType());
                tenant.setPointOfContactEmailId(dataEncryptionService.ultraEncryptDataWithKey(tenantOnboardingEps.getTenantInfo().getPointOfContactEmailId(), encryptDecryptKey));
                tenant.setPartnerEmailId(dataEncryptionService.ultraEncryptDataWithKey(tenantOnboardingEps.getTenantInfo().getPartnerEmailId(), encryptDecryptKey));
                tenant.setPartnerCompanyName(dataEncryptionService.ultraEncryptDataWithKey(tenantOnboardingEps.getTenantInfo().getPartnerCompanyName(), encryptDecryptKey));
                tenant.setProductEdition(tenantOnboardingEps.getTenantInfo().getProductEdition());    
                tenant.setLicenseType(tenantOnboardingEps.getTenantInfo().getLicenseType());
            }

            tenantOnBoardingEpsCustomDAO.saveCustomer(tenant);

            // Trial licences get the trial heartbeat interval; every other licence type gets the
            // commercial one.
            if (LicenseType.TRIAL.getLicenseTypeId() == licenceInfo.getGeneralLicenceInfo().getLicenseType()) {
                adminSettingsService.changeHeartbeatInterval(tenantId, epsProperties.getHeartbeatIntervalTrial(),
                        false);
            } else {
                adminSettingsService.changeHeartbeatInterval(tenantId,
                        epsProperties.getHeartbeatIntervalCommercial(), false);
            }
            
            if (isExistingTenant) {
                // existing tenant: apply the licence changes
                LicenceInfoDTO licenceInfoDTO = licenceInfoService.getLicenceInfo(tenantId);
                // The saved licence is re-read so the handlers get the stored version; the four
                // handlers run in this order.
                handleLicenceService.handleDLPStatusChanged(licenceInfoDTO, tenantId);
                handleLicenceService.handleGenLicenceChanged(tenantId);
                handleLicenceService.handleLicenseTypeAndExpiryDateChanged(tenantId);
                handleLicenceService.handleDLPCountDecreased(licenceInfoDTO, tenantId);
            }
            
            // Edition 0 always drops the standard reports. Edition 2 or 1 with DLP flag 0 and DLP
            // count 0 drop their DLP report sets, and edition 1 with flag 1 and a positive count
            // drops the other set. Example: edition 1 with flag 1 and count 0 matches no branch
            // and keeps all reports.
            if (tenantOnboardingEps.getTenantInfo().getProductEdition() == 0) {
                reportsService.deleteReportsForStandard(tenantId);
            } else if(tenantOnboardingEps.getTenantInfo().getProductEdition() == 2
                    && activationResponse.getFeaturesInfo().getFeatures().getDataLossProtection() == 0
                    && activationResponse.getFeaturesInfo().getFeaturesTns().getDataLossProtection() == 0){
                reportsService.deleteReportsForPremiumWithDLP(tenantId);
            } else if(tenantOnboardingEps.getTenantInfo().getProductEdition() == 1
                    && activationResponse.getFeaturesInfo().getFeatures().getDataLossProtection() == 0
                    && activationResponse.getFeaturesInfo().getFeaturesTns().getDataLossProtection() == 0){
                reportsService.deleteReportsForAdvanceWithDLP(tenantId);
            } else if(tenantOnboardingEps.getTenantInfo().getProductEdition() == 1
                    && activationResponse.getFeaturesInfo().getFeatures().getDataLossProtection() == 1
                    && activationResponse.getFeaturesInfo().getFeaturesTns().getDataLossProtection() > 0){
                reportsService.deleteReportsForAdvanceWithoutDLP(tenantId);
            }

            // Only when the getDart flag is 1 are the licence details, with tenant id and edition
            // name, sent through sendlicenseDetailsToHWH.
            if (1 == activationResponse.getFeaturesInfo().getFeatures().getDart()) {
                detailsForHWH = licenseSyncService.getDetailsForHWH(licenceInfo);
                detailsForHWH.setTid(tenantId);
                detailsForHWH.setProductEdition(
                        EnumProductEdition.getProductEdition(tenantOnboardingEps.getTenantInfo().getProductEdition())
                                .toString());
                licenseSyncService.sendlicenseDetailsToHWH(detailsForHWH);
            }
            
            // Runs for every successful activation, whatever features are licensed.
            licenseSyncService.setMigrationRetentionLimit(tenantId);
            
        } else if (activationResponse.getResponseCode().equals("99")) {
            // Any code other than "200" saves nothing; "99", "100" to "103", "106", "114" and
            // "118" map to specific EPSError values, and any other string maps to
            // ACTIVATION_INTERNAL_SERVER_ERROR.
            QHLOGGER.debug(activationResponse.getResponseCode());
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_ACTIVATION_MISSING_PARAMETER);
        } else if (activationResponse.getResponseCode().equals("100")) {
            QHLOGGER.debug(activationResponse.getResponseCode());
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_PRODUCT_KEY);
        } else if (activationResponse.getResponseCode().equals("101")) {
            QHLOGGER.debug(activationResponse.getResponseCode());
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_PRODUCT_KEY_IS_SUSPENDED);
        } else if (activationResponse.getResponseCode().equals("102")) {
            QHLOGGER.debug(activationResponse.getResponseCode());
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_PRODUCT_KEY_BLOCKED);
        } else if (activationResponse.getResponseCode().equals("103")) {
            QHLOGGER.debug(activationResponse.getResponseCode());
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_PRODUCT_KEY_IS_NOT_REGISTERED);
        } else if (activationResponse.getResponseCode().equals("106")) {
            QHLOGGER.debug(activationResponse.getResponseCode());
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_PRODUCT_KEY_IS_ALREADY_ACTIVATED);
        } else if (activationResponse.getResponseCode().equals("114")) {
            QHLOGGER.debug(activationResponse.getResponseCode());
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_PRODUCT_EDITION);
        } else if (activationResponse.getResponseCode().equals("118")) {
            QHLOGGER.debug(activationResponse.getResponseCode());
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_LICENSE_TYPE);
        } else {
            QHLOGGER.debug(activationResponse.getResponseCode());
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_ACTIVATION_INTERNAL_SERVER_ERROR);
        }
    }

    /**
     * Builds the activation request from the payload's plaintext values. It carries the product
     * key and user info: company name, contact email as both company and admin email, phone when
     * non-empty and address when present. Partner details use the partner company name as both
     * company and partner name. Product info has a fixed build language and copy type, the code
     * from getProductType and the partner company as purchase source.
     */
    private Activation createRequestPayload(TenantOnboardingEpsDTO tenantOnboardingEps) throws QHPlatformException {
        QHLOGGER.debug("Entry");

        // set activation model : product key, user info
        Activation okgActivation = new Activation();
        okgActivation.setProductKey(tenantOnboardingEps.getTenantInfo().getProductKey());

        UserInfo userInfo = new UserInfo();
        userInfo.setCompanyName(tenantOnboardingEps.getTenantInfo().getCompanyName());
        userInfo.setCompanyEmail(tenantOnboardingEps.getTenantInfo().getPointOfContactEmailId());
        userInfo.setAdminEmail(tenantOnboardingEps.getTenantInfo().getPointOfContactEmailId());

        if ((tenantOnboardingEps.getTenantInfo().getPhoneNumber() != null)
                && !tenantOnboardingEps.getTenantInfo().getPhoneNumber().isEmpty()) {
            userInfo.setPhoneNo(tenantOnboardingEps.getTenantInfo().getPhoneNumber());
        }

        if (null != tenantOnboardingEps.getTenantInfo().getCompanyAddress()) {
            userInfo.setCity(tenantOnboardingEps.getTenantInfo().getCompanyAddress().getCity());
            userInfo.setState(tenantOnboardingEps.getTenantInfo().getCompanyAddress().getState());
            userInfo.setCountry(tenantOnboardingEps.getTenantInfo().getCompanyAddress().getCountry());
            userInfo.setPinCode(tenantOnboardingEps.getTenantInfo().getCompanyAddress().getPin());

            // Address lines are joined as line1 + " , " + line2; string concatenation turns a null
            // part into the text "null".
            userInfo.setAddress(tenantOnboardingEps.getTenantInfo().getCompanyAddress().getLine1() + " , "
                    + tenantOnboardingEps.getTenantInfo().getCompanyAddress().getLine2());
        }
        okgActivation.setUserInfo(userInfo);

        // set partner info
        PartnerDetails partnerDetails = new PartnerDetails();
        partnerDetails.setCompanyName(tenantOnboardingEps.getTenantInfo().getPartnerCompanyName());
        partnerDetails.setPartnerName(tenantOnboardingEps.getTenantInfo().getPartnerCompanyName());
        partnerDetails.setPartnerEmail(tenantOnboardingEps.getTenantInfo().getPartnerEmailId());

        if (null != tenantOnboardingEps.getTenantInfo().getPartnerAddress()) {
            partnerDetails.setCity(tenantOnboardingEps.getTenantInfo().getPartnerAddress().getCity());
            partnerDetails.setState(tenantOnboardingEps.getTenantInfo().getPartnerAddress().getState());
            partnerDetails.setCountry(tenantOnboardingEps.getTenantInfo().getPartnerAddress().getCountry());
            partnerDetails.setPinCode(tenantOnboardingEps.getTenantInfo().getPartnerAddress().getPin());

            partnerDetails.setAddress(tenantOnboardingEps.getTenantInfo().getPartnerAddress().getLine1() + " , "
                    + tenantOnboardingEps.getTenantInfo().getPartnerAddress().getLine2());

        }
        okgActivation.setPartnerDetails(partnerDetails);

        // set product info
        ProductInfo productInfo = new ProductInfo();
        productInfo.setBuildLanguage("English");
        productInfo.setCopyType("1");
        productInfo.setProductType(getProductType(tenantOnboardingEps.getTenantInfo().getProductEdition()));
        productInfo.setPurchaseFrom(tenantOnboardingEps.getTenantInfo().getPartnerCompanyName());
        // HawkkEye_type is set to "1" only for CSM-onboarded tenants and left unset otherwise.
        if (tenantOnboardingEps.getTenantInfo().isOnboardedFromCsm()) {
            productInfo.setHawkkEye_type("1");
        }
        // The tenant id goes in the product info so the activation response can be tied back to
        // this tenant.
        productInfo.setTenantId(tenantOnboardingEps.getTenantInfo().getTenantId());

        okgActivation.setProductInfo(productInfo);

        return okgActivation;

    }

    /**
     * Maps the numbers 0 to 3 to fixed product type strings for the activation request; any other
     * value gives an empty string. It is called with the product edition, not the product type
     * field.
     */
    private String getProductType(int prodType) {
        QHLOGGER.debug("Entry");
        String productType;

        switch (prodType) {
            case 0:
                productType = "QHSME";
                break;
            case 1:
                productType = "QHBUI";
                break;
            case 2:
                productType = "QHTOT";
                break;
            case 3:
                productType = "QHEDR";
                break;
            default:
                productType = "";
                break;
        }
        return productType;
    }

    /**
     * Reads under "global" and returns the list with the sensitive fields decrypted;
     * validateUpdateInfo compares against these plaintext values.
     */
    @Override
    public List<TenantDTO> getAllTenants(boolean includeDeleted) throws QHPlatformException {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId("global");
        List<TenantDTO> tenants = tenantOnBoardingEpsCustomDAO.getAllTenants(includeDeleted);
        tenants = encryptTenantsData(tenants);
        QHLOGGER.info("Exit");
        return tenants;
    }

    /**
     * Same decryption as getAllTenants, over the DAO's tenant set for scheduled reports.
     */
    @Override
    public List<TenantDTO> getAllTenantsForSchdReports(boolean includeDeleted) throws QHPlatformException {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId("global");
        List<TenantDTO> tenants = tenantOnBoardingEpsCustomDAO.getAllTenantsForSchdReports(includeDeleted);
        tenants = encryptTenantsData(tenants);
        QHLOGGER.info("Exit");
        return tenants;
    }

    /**
     * Decrypts the sensitive fields of each tenant with the tenant's own key.
     */
    private List<TenantDTO> encryptTenantsData(List<TenantDTO> tenants) throws QHPlatformException {
        // One key lookup per tenant is needed because each tenant's fields use that tenant's key;
        // the list is changed in place and also returned, and a null list comes back as null.
        QHLOGGER.info("Entry");
        if (null != tenants) {
            for (TenantDTO tenant : tenants) {
                String encryptDecryptKey = dataEncryptionService.getEncryptionKey(tenant.getTenantId());
                tenant.setProductKey(
                        dataEncryptionService.ultraDecryptDataWithKey(tenant.getProductKey(), encryptDecryptKey));
                tenant.setPhoneNumber(
                        dataEncryptionService.ultraDecryptDataWithKey(tenant.getPhoneNumber(), encryptDecryptKey));
                tenant.setContactMobileNumber(dataEncryptionService.ultraDecryptDataWithKey(tenant.getContactMobileNumber(),
                        encryptDecryptKey));
                tenant.setPointOfContactEmailId(dataEncryptionService
                        .ultraDecryptDataWithKey(tenant.getPointOfContactEmailId(), encryptDecryptKey));
                tenant.setPartnerEmailId(
                        dataEncryptionService.ultraDecryptDataWithKey(tenant.getPartnerEmailId(), encryptDecryptKey));
                tenant.setCompanyName(
                        dataEncryptionService.ultraDecryptDataWithKey(tenant.getCompanyName(), encryptDecryptKey));
                tenant.setPartnerCompanyName(dataEncryptionService
                        .ultraDecryptDataWithKey(tenant.getPartnerCompanyName(), encryptDecryptKey));
            }
        }
        QHLOGGER.info("Exit");
        return tenants;
    }

    /**
     * Reads under "global" and decrypts inline the same seven fields per tenant for the deleted
     * and deactivated tenants.
     */
    @Override
    public List<TenantDTO> getAllDeletedAndDeactivatedTenants() throws QHPlatformException {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId("global");
        List<TenantDTO> tenants = tenantOnBoardingEpsCustomDAO.getAllDeletedAndDeactivatedTenants();
        if (null != tenants) {
            for (TenantDTO tenant : tenants) {
                String encryptDecryptKey = dataEncryptionService.getEncryptionKey(tenant.getTenantId());
                tenant.setProductKey(
                        dataEncryptionService.ultraDecryptDataWithKey(tenant.getProductKey(), encryptDecryptKey));
                tenant.setPhoneNumber(
                        dataEncryptionService.ultraDecryptDataWithKey(tenant.getPhoneNumber(), encryptDecryptKey));
                tenant.setContactMobileNumber(dataEncryptionService.ultraDecryptDataWithKey(tenant.getContactMobileNumber(),
                        encryptDecryptKey));
                tenant.setPointOfContactEmailId(dataEncryptionService
                        .ultraDecryptDataWithKey(tenant.getPointOfContactEmailId(), encryptDecryptKey));
                tenant.setPartnerEmailId(
                        dataEncryptionService.ultraDecryptDataWithKey(tenant.getPartnerEmailId(), encryptDecryptKey));
                tenant.setCompanyName(
                        dataEncryptionService.ultraDecryptDataWithKey(tenant.getCompanyName(), encryptDecryptKey));
                tenant.setPartnerCompanyName(dataEncryptionService
                        .ultraDecryptDataWithKey(tenant.getPartnerCompanyName(), encryptDecryptKey));
            }
        }
        QHLOGGER.info("Exit");
        return tenants;
    }

    /**
     * Writes the tenant under "global" and returns the DAO's result; stopSubscription and
     * updateEULAStatus treat a null result as failure.
     */
    @Override
    public TenantDTO updateTenant(TenantDTO tenant) {
        RequestInfoHolder.setTenantId("global");
        return tenantOnBoardingEpsCustomDAO.updateTenant(tenant);
    }

    /**
     * Decrypts the same seven fields per tenant, but does not set the context to "global" first,
     * so it runs under whatever context the caller left.
     */
    @Override
    public List<TenantDTO> getCustomersByIds(Set<String> tenantIds) throws QHPlatformException {
        QHLOGGER.debug("Entry");
        List<TenantDTO> tenants = tenantOnBoardingEpsCustomDAO.getTenantByIds(tenantIds);
        if (null != tenants) {
            for (TenantDTO tenant : tenants) {
                String encryptDecryptKey = dataEncryptionService.getEncryptionKey(tenant.getTenantId());
                tenant.setProductKey(
                        dataEncryptionService.ultraDecryptDataWithKey(tenant.getProductKey(), encryptDecryptKey));
                tenant.setPhoneNumber(
                        dataEncryptionService.ultraDecryptDataWithKey(tenant.getPhoneNumber(), encryptDecryptKey));
                tenant.setContactMobileNumber(dataEncryptionService.ultraDecryptDataWithKey(tenant.getContactMobileNumber(),
                        encryptDecryptKey));
                tenant.setPointOfContactEmailId(dataEncryptionService
                        .ultraDecryptDataWithKey(tenant.getPointOfContactEmailId(), encryptDecryptKey));
                tenant.setPartnerEmailId(
                        dataEncryptionService.ultraDecryptDataWithKey(tenant.getPartnerEmailId(), encryptDecryptKey));
                tenant.setCompanyName(
                        dataEncryptionService.ultraDecryptDataWithKey(tenant.getCompanyName(), encryptDecryptKey));
                tenant.setPartnerCompanyName(dataEncryptionService
                        .ultraDecryptDataWithKey(tenant.getPartnerCompanyName(), encryptDecryptKey));
            }
        }
        QHLOGGER.info("Exit");
        return tenants;
    }

    /**
     * Returns the stored EULA flag; an unknown id throws NO_RECORD_FOUND rather than returning
     * false.
     */
    @Override
    public boolean isLicenseAggred(String tenantId) throws QHEPSException {
        RequestInfoHolder.setTenantId("global");
        TenantDTO tenant = tenantOnBoardingEpsCustomDAO.getTenantByTenantId(tenantId);
        if (null == tenant) {
            QHLOGGER.error("Tenant not found with id: " + tenantId);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
        }
        return tenant.isLicenseAgreementAccepted();
    }

    /**
     * Marks the EULA accepted, and also the EDR agreement when the licence's getDart flag is 1. It
     * optionally posts consent, then saves the tenant. Consent failures are logged and never stop
     * the save, and the gdprStatus set by saveConsent is saved with the tenant here. Returns false
     * only when updateTenant returns null.
     */
    @Override
    public boolean updateEULAStatus(String tenantId, String email) throws QHEPSException {
        RequestInfoHolder.setTenantId("global");
        TenantDTO tenant = tenantOnBoardingEpsCustomDAO.getTenantByTenantId(tenantId);
        if (null == tenant) {
            QHLOGGER.error("Tenant not found with id: " + tenantId);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
        }
        tenant.setLicenseAgreementAccepted(true);
        try {
            LicenceInfoDTO licenceInfoDTO = licenceInfoService.getEpsFeatures(tenantId);
            if (licenceInfoDTO.getEpsFeatures().getDart() == 1) { 
                tenant.setEDRLicenseAgreementAccepted(true);
            }
        } catch (ParseException | QHPlatformException e) {
            QHLOGGER.error("Error: " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }

        // Consent is posted only when isSaveConsent is on; each exception type gets its own log
        // line and the method carries on.
        if (epsProperties.isSaveConsent()) {
            try {
                this.saveConsent(tenant, email);
            } catch (JsonParseException e) {
                QHLOGGER.error("Unknown Status" + e);
            } catch (JsonMappingException e) {
                QHLOGGER.error("Unknown response recieved From GDPR Server" + e);
            } catch (IOException e) {
                QHLOGGER.error("Unknown response recieved through GDPR Server" + e);
            } catch (QHPlatformException e) {
                QHLOGGER.error("Decryption failed" + e);
            }
        }

        TenantDTO updatedTenant = tenantOnBoardingEpsCustomDAO.updateTenant(tenant);
        if (null == updatedTenant) {
            QHLOGGER.error("Unable to update license status of tenant: " + tenantId);
            return false;
        }
        return true;
    }

    /**
     * Posts a consent record to the URL from getGdprBaseUrl: email when given, build type 0 for
     * trial and 1 otherwise, consent flag, decrypted product key, tenant id and a UTC timestamp.
     * It records the outcome on tenant.gdprStatus. A reply status "200" gives 2 and deletes any
     * stored consent record for the tenant; another status or a failed call gives 1, and the
     * record is then stored with the email encrypted.
     */
    private void saveConsent(TenantDTO tenant, String email) throws IOException, QHPlatformException {
        String encryptDecryptKey = null;
        encryptDecryptKey = dataEncryptionService.getEncryptionKey(tenant.getTenantId());
        String productKey = dataEncryptionService.ultraDecryptDataWithKey(tenant.getProductKey(), encryptDecryptKey);

        // A new RestTemplate with default settings is built on every call.
        RestTemplate restTemplate = new RestTemplate();
        UserDetailDTO userDetails = new UserDetailDTO();
        if (!StringUtils.isEmpty(email)) {
            userDetails.setUserInfo(email);
            userDetails.setUserInfoType(0);
        }
        // Only a trial licence gives build type 0; every other licence type gives 1.
        if (tenant.getLicenseType() == LicenseType.TRIAL.getLicenseTypeId()) {
            userDetails.setBuildType(0);
        } else {
            userDetails.setBuildType(1);
        }
        userDetails.setConsent(tenant.isLicenseAgreementAccepted() ? 1 : 0);
        userDetails.setProductType("Seqrite Endpoint Security Cloud");
        userDetails.setProductKey(productKey);
        userDetails.setTenantId(tenant.getTenantId());
        // The timestamp pattern is evaluated in UTC, whatever the server's default time zone.
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String consentDate = simpleDateFormat.format(new Date());
        userDetails.setConsentDate(consentDate);

        try {
            String res = restTemplate.postForObject(epsProperties.getGdprBaseUrl(), userDetails, String.class);
            // A reply that cannot be parsed throws IOException out of this method after the
            // finally block, which then acts on the gdprStatus the tenant already had;
            // updateEULAStatus logs it and still saves the tenant.
            GDPRResponse gdprResponse = new ObjectMapper().readValue(res, GDPRResponse.class);
            if (gdprResponse.getStatus().equals("200")) {
                tenant.setGdprStatus(2);
                RequestInfoHolder.setTenantId("global");
                tenantOnBoardingEpsCustomDAO.deleteUserStatusById(tenant.getTenantId());
            } else {
                tenant.setGdprStatus(1);
            }
            QHLOGGER.info("Response:" + res);
            QHLOGGER.info("Response for tenant:" + userDetails.getTenantId());
        } catch (RestClientException error) {
            tenant.setGdprStatus(1);
            // Only HTTP status errors carry a response body to log; other client errors just leave
            // status 1.
            if (error instanceof HttpStatusCodeException) {
                String errorResponse = ((HttpStatusCodeException) error).getResponseBodyAsString();
                QHLOGGER.error("Error:" + errorResponse);
            }
        } finally {
            // Store the user details when the GDPR sync failed
            if (tenant.getGdprStatus() == 1) {
                // The email is encrypted with the tenant key before storage, and the stored
                // record's id is the tenant record's id.
                userDetails.setUserInfo(dataEncryptionService.ultraEncryptDataWithKey(userDetails.getUserInfo(),
                encryptDecryptKey));
                RequestInfoHolder.setTenantId("global");
                userDetails.setId(tenant.getId().toString());
                tenantOnBoardingEpsCustomDAO.saveUserStatusForGdpr(userDetails);
            }
        }
    }

    /**
     * Delegates to the DAO's updateLicenseType under "global" and returns its count.
     */
    @Override
    public long updateLicenseInfo(TenantDTO tenant) {
        RequestInfoHolder.setTenantId("global");
        return tenantOnBoardingEpsCustomDAO.updateLicenseType(tenant);
    }

    /**
     * The message body is the bare tenant code, not JSON. Only an ACTIVE tenant with a
     * COMMERCIAL_POSTPAID licence moves to STOPPED; its licence expiry is set to now, the stop
     * action is sent and a licence-suspended dashboard notification is added. A tenant that is not
     * ACTIVE gets a response with DELETED_OR_INACTIVE_TENANT rather than an exception. If a step
     * fails after the status change, ACTIVE is written back before the error propagates.
     */
    @Override
    public ApiResponseDTO stopSubscription(MuleMessage muleMessage) throws QHPlatformException {
        ApiResponseDTO apiResponse = new ApiResponseDTO();
        TenantDTO tenant = null;
        // Set once STOPPED has been written, so the catch blocks know whether to restore ACTIVE.
        int statusCahnged = 0;
        try {
            RequestInfoHolder.setTenantId("global");
            validateTenantCode(muleMessage.getMessage());

            tenant = tenantOnBoardingEpsCustomDAO.getTenantByTenantCode(muleMessage.getMessage());

            if (tenant == null) {
                QHLOGGER.error("Tenant not found");
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
            }

            // The licence type check runs before the status check, so a non-postpaid tenant fails
            // with INVALID_LICENSE_TYPE even when already inactive.
            if (tenant.getLicenseType() != LicenseType.COMMERCIAL_POSTPAID.getLicenseTypeId()) {
                QHLOGGER.error("Invalid license type");
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_LICENSE_TYPE);
            }
            if (tenant.getTenantStatus() != TenantStatus.ACTIVE) {
                QHLOGGER.error("Tenant already deactivated or deleted.");
                apiResponse.setResponseCode(EPSError.QH_ERROR_EPS_CODE_DELETED_OR_INACTIVE_TENANT.getErrorCode());
                apiResponse.setResponseMessage(EPSError.QH_ERROR_EPS_CODE_DELETED_OR_INACTIVE_TENANT.getErrorKey());
            } else {
                tenant.setTenantStatus(TenantStatus.STOPPED);

                tenant = updateTenant(tenant);
                statusCahnged = 1;

                // A null return from updateTenant is reported as CS_POST_FAILED.
                if (tenant == null) {
                    QHLOGGER.error("Failed to post CS.");
                    throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_CS_POST_FAILED);
                }

                // The expiry date is set to the current date before the client action is sent.
                licenceInfoService.updateLicenseExpiryDateToCurrentDate(tenant.getTenantId());

                // send stop subscription action to CS
                this.sendActionToCs(muleMessage.getMessage());

                // add notification to console
                dashboardNotificationService.addNotification(tenant.getTenantId(),
                        null, NotificationType.ALERT,
                        Icons.NOTIFY, "msg-notif-lic-suspended", "", "lbl-renew", null, null, null, 0);

                apiResponse.setResponseCode(EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode());
                apiResponse.setResponseMessage(EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorKey());
            }
            apiResponse.setSuccessMessage(objectMapper.writeValueAsString(apiResponse));
        } catch (QHPlatformException ex) {
            QHLOGGER.error("stopSubscription: " + ex);
            if (tenant != null) {
                if (statusCahnged == 1) {
                    tenant.setTenantStatus(TenantStatus.ACTIVE);
                    updateTenant(tenant);
                }
            }
            throw ex;
        } catch (Exception e) {
            if (tenant != null) {
                if (statusCahnged == 1) {
                    tenant.setTenantStatus(TenantStatus.ACTIVE);
                    updateTenant(tenant);
                }
            }
            QHLOGGER.error("Error " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }
        QHLOGGER.info("Exit");
        return apiResponse;
    }

    /**
     * Resolves the tenant id from the code, sends the stop-subscription client action and returns
     * its code; a platform error while sending becomes CS_POST_FAILED.
     */
    private int sendActionToCs(String tenantCode) throws QHEPSException {
        String methodName = "sendActionToCs";

        ActionCommandRequestDTO actionCommandRequestDTO = null;
        int returnCode = 0;
        String tenantId = getTenantIdByTenantCode(tenantCode);

        try {
            actionCommandRequestDTO = new ActionCommandRequestDTO();
            actionCommandRequestDTO.setCmdId((int) CSPerformActionId.CS_PERFORM_ACTION_ID_LICENSE_STOP_SUBSCRIPTION.getCsActionId());
            returnCode = clientActionService.perfromClientAction(actionCommandRequestDTO, tenantId);
            QHLOGGER.info(methodName + RETURN_CODE + returnCode);
            return returnCode;
        } catch (QHPlatformException e) {
            QHLOGGER.error(
                    methodName + "QHPlatformException: Exception while handling general validateLicenseExpiredDate case : "
                            + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_CS_POST_FAILED);
        }
    }

    /**
     * Accepts only six-character codes that pass the alphanumeric pattern and hold at least one
     * letter and one digit; null or blank fails first. Examples: "AB12CD" passes, "ABCDEF" fails
     * the digit check, "123456" fails the letter check. It returns true whenever it does not
     * throw.
     */
    private boolean validateTenantCode(String tenantCode) throws QHEPSException {

        if ((tenantCode == null) || tenantCode.trim().isEmpty()) {
            QHLOGGER.error("Tenant code is empty");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_TENANT_CODE);
        } else if (tenantCode.length() != 6) {
            QHLOGGER.error("Tenant code is invalid(lenght is not proper)");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_TENANT_CODE);
        }
        Validator.validatePattern(tenantCode, "^[a-zA-Z0-9]*$", 0, true);

        if (!tenantCode.matches(".*[a-zA-Z]+.*")) {
            QHLOGGER.error("Invalid tenant code(not as per regular expression)");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_TENANT_CODE);
        }
        if (!tenantCode.matches(".*\\d+.*")) {
            QHLOGGER.error("Tenant code is invalid(not as per regular expression)");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_TENANT_CODE);
        }
        return true;
    }

    /**
     * A null or empty field list returns 0 without touching the database or the request context;
     * otherwise the DAO's count is returned.
     */
    @Override
    public long updateTenantbyField(List<FieldValueDTO> listFieldValue, String tenantCode) {
        if ((listFieldValue != null) && !listFieldValue.isEmpty()) {
            RequestInfoHolder.setTenantId("global");
            return tenantOnBoardingEpsCustomDAO.updateTenantbyField(listFieldValue, tenantCode);
        } else {
            return 0;
        }
    }

    /**
     * Returns the records as stored; unlike getAllTenants, no fields are decrypted.
     */
    @Override
    public List<TenantDTO> getAllTenantsbyStatus(TenantStatus tenantStatus) {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId("global");
        List<TenantDTO> tenants = tenantOnBoardingEpsCustomDAO.getAllTenantsbyStatus(tenantStatus);
        QHLOGGER.info("Exit");
        return tenants;
    }

    /**
     * Reports on a JSON list of tenant codes. An unknown code gets INVALID_TENANT_CODE's error
     * code. An ACTIVE tenant gets the outcome of a new SET_PASSWORD request for its contact email:
     * 40000 with email and URL for a non-blank URL, INVALID_TENANT_CODE's code when the detail has
     * errors, 40001 when no details came back. Tenants found but not ACTIVE add no entry. A
     * malformed code throws and stops the whole list.
     */
    @Override
    public ApiResponseDTO checkTenantStatus(MuleMessage muleMessage) throws QHPlatformException {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId("global");
        List<InProgressSiteStatusSyncResponseDTO> inProgressSiteStatusSyncResponseList = new ArrayList<>();
        ApiResponseDTO apiResponse = new ApiResponseDTO();

        try {
            List<String> tenantCodeList = null;
            try {

                // Any parse, mapping or I/O error on the payload becomes INVALID_INPUT.
                tenantCodeList = objectMapper.readValue(muleMessage.getMessage(),
                        TypeFactory.defaultInstance().constructCollectionType(List.class, String.class));

            } catch (JsonParseException e1) {
                QHLOGGER.error("json parsing failed -" + e1);
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
            } catch (JsonMappingException e2) {
                QHLOGGER.error("json mapping failed -" + e2);
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
            } catch (IOException e3) {
                QHLOGGER.error("I/O failed -" + e3);
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
            }
            for (String tenantCode : tenantCodeList) {
                validateTenantCode(tenantCode);
                TenantDTO tenant = tenantOnBoardingEpsCustomDAO.getTenantByTenantCode(tenantCode);

                InProgressSiteStatusSyncResponseDTO inProgressSiteStatusSyncResponseDTO = new InProgressSiteStatusSyncResponseDTO();

                if (tenant == null) {
                    inProgressSiteStatusSyncResponseDTO.setTenantCode(tenantCode);
                    inProgressSiteStatusSyncResponseDTO
                            .setStatusCode(EPSError.QH_ERROR_EPS_CODE_INVALID_TENANT_CODE.getErrorCode());
                    inProgressSiteStatusSyncResponseList.add(inProgressSiteStatusSyncResponseDTO);
                } else {
                    UserRequest userRequest = new UserRequest();
                    List<UserDetails> userDetailsList = new ArrayList<>();
                    if (tenant.getTenantStatus() == TenantStatus.ACTIVE) {
                        UserDetails userDetails = new UserDetails();

                        // ultraDecryptData takes the tenant id rather than a key, unlike the
                        // WithKey variants used elsewhere in this class.
                        userDetails.setEmail(dataEncryptionService.ultraDecryptData(tenant.getPointOfContactEmailId(),
                                tenant.getTenantId()));
                        userDetails.setTenantCode(tenant.getTenantId());
                        userDetailsList.add(userDetails);
                        userRequest.setUsers(userDetailsList);
                        userRequest.setRequestType(RequestType.SET_PASSWORD);
                        UserRequestSaveResponse userRequestSaveResponse = userService.createUserRequest(userRequest);
                        inProgressSiteStatusSyncResponseDTO.setTenantCode(tenantCode);

                        if ((userRequestSaveResponse != null) && !userRequestSaveResponse.getRequestDetails().isEmpty()) {
                            // Every detail writes into the same response object, so with several
                            // details the last one decides the status code.
                            for (int i = 0; i < userRequestSaveResponse.getRequestDetails().size(); i++) {
                                if (userRequestSaveResponse.getRequestDetails().get(i).getApiResponse()
                                        .getErrors() == null) {
                                    String activationUrl = userRequestSaveResponse.getRequestDetails().get(i)
                                            .getRequestDTO().getUrl();
                                    if (activationUrl != null && !activationUrl.trim().isEmpty()) {
                                        inProgressSiteStatusSyncResponseDTO.setStatusCode(40000);
                                        SyncSiteStatusDetails syncSiteStatusDetails = new SyncSiteStatusDetails();
                                        syncSiteStatusDetails.setEmailId(dataEncryptionService.ultraDecryptData(
                                                tenant.getPointOfContactEmailId(), tenant.getTenantId()));
                                        syncSiteStatusDetails.setActivatonUrl(userRequestSaveResponse
                                                .getRequestDetails().get(i).getRequestDTO().getUrl());
                                        inProgressSiteStatusSyncResponseDTO
                                                .setSyncSiteStatusDetails(syncSiteStatusDetails);
                                    }
                                } else {
                                    inProgressSiteStatusSyncResponseDTO
                                            .setStatusCode(EPSError.QH_ERROR_EPS_CODE_INVALID_TENANT_CODE.getErrorCode());
                                }
                            }

                        } else {
                            inProgressSiteStatusSyncResponseDTO.setStatusCode(40001);
                        }
                        inProgressSiteStatusSyncResponseList.add(inProgressSiteStatusSyncResponseDTO);
                    }
                }
                // Serialised inside the loop after each code, so successMessage holds the list
                // built so far; an empty input list leaves successMessage unset.
                try {
                    apiResponse.setSuccessMessage(objectMapper.writeValueAsString(inProgressSiteStatusSyncResponseList));
                } catch (JsonProcessingException e1) {
                    QHLOGGER.error("json processing failed for CheckTenantStatus: " + e1);
                    throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
                }
            }
        } catch (QHPlatformException ex) {
            QHLOGGER.error("checktenantstatus: " + ex);
            throw ex;
        }
        QHLOGGER.info("Exit");
        return apiResponse;
    }

    /**
     * Looks the code up exactly as given, without changing RequestInfoHolder, and throws
     * INVALID_TENANT_CODE when no tenant matches.
     */
    @Override
    public String getTenantIdByTenantCode(String tenantCode) throws QHEPSException {
        QHLOGGER.info("Entry");
        TenantDTO tenant = tenantOnBoardingEpsCustomDAO.getTenantByTenantCode(tenantCode);
        if (null == tenant) {
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_TENANT_CODE);
        }
        return tenant.getTenantId();
    }

    /**
     * Returns, under "global", UserDetailDTO records, the same type saveConsent stores when a
     * consent post fails.
     */
    @Override
    public List<UserDetailDTO> getGdprUserDetails() {
        RequestInfoHolder.setTenantId("global");
        return tenantOnBoardingEpsCustomDAO.getGdprUserDetails();

    }

    /**
     * Deactivation bookkeeping: this and the two methods after it only delegate to the DAO under
     * "global".
     */
    @Override
    public void markTenantForDeactivation(String tenantId) {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId("global");
        tenantOnBoardingEpsCustomDAO.markTenantForDeactivation(tenantId);
    }

    @Override
    public List<TenantDTO> getAllDeactivationFailedTenants() {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId("global");
        return tenantOnBoardingEpsCustomDAO.getAllDeactivationFailedTenants();
    }

    @Override
    public void removeTenantFromDeactivationFailedTenants(String tenantId) {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId("global");
        tenantOnBoardingEpsCustomDAO.removeTenantFromDeactivationFailedTenants(tenantId);
    }

    /**
     * The tenantId argument has no effect, because activateLicenseAndSaveData takes the id from
     * the payload.
     */
    @Override
    public void activateCustomer(TenantOnboardingEpsDTO tenantOnboardingEps, String tenantId) throws QHPlatformException {
        QHLOGGER.info("Entry");
        activateLicenseAndSaveData(tenantOnboardingEps, tenantId);
    }

    /**
     * Removes the tenant record and key under "global", then deletes the tenant database's
     * collections rather than dropping the database.
     */
    @Override
    public void flushTrashedCSMOnboardedTenantEntries(String tenantId) throws QHPlatformException {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId("global");
        tenantOnBoardingEpsCustomDAO.deleteTenantbyTenantId(tenantId);
        tenantOnBoardingEpsCustomDAO.deleteTenantwiseDataEncKeyByTenantId(tenantId);
        tenantOnBoardingEpsCustomDAO.deleteCollectionsFromTenantDb(tenantId);
    }
    
    /**
     * Unlike the CSM variant, it also removes the "apps.eps." + tenantId entry through
     * deleteTenantEntryFromUserIm, drops the tenant database, deletes the key before the record
     * and does not set the context to "global".
     */
    @Override
    public void flushTrashedMsspOnboardedTenantEntries(String tenantId) throws QHPlatformException {
        QHLOGGER.info("Entry");
        tenantOnBoardingEpsCustomDAO.deleteTenantwiseDataEncKeyByTenantId(tenantId);
        tenantOnBoardingEpsCustomDAO.deleteTenantEntryFromUserIm("apps.eps." + tenantId);   
        tenantOnBoardingEpsCustomDAO.deleteTenantbyTenantId(tenantId);
        tenantOnBoardingEpsCustomDAO.dropTenantDbByTenantId(tenantId);
        QHLOGGER.info("Exit");
        
    }
    /**
     * Returns the stored EDR agreement flag; an unknown id throws NO_RECORD_FOUND.
     */
    @Override
    public boolean isLicenseAggredForEDR(String tenantId) throws QHEPSException {
        RequestInfoHolder.setTenantId("global");
        TenantDTO tenant = tenantOnBoardingEpsCustomDAO.getTenantByTenantId(tenantId);
        if (null == tenant) {
            QHLOGGER.error("Tenant not found with id: " + tenantId);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
        }
        return tenant.isEDRLicenseAgreementAccepted();
    }

    
    /**
     * Sets only the EDR agreement flag, without the licence check and consent post of
     * updateEULAStatus; false means updateTenant returned null.
     */
    @Override
    public boolean setDartLicenseAgreementFlag(String tenantId) throws QHEPSException {
        RequestInfoHolder.setTenantId("global");
        TenantDTO tenant = tenantOnBoardingEpsCustomDAO.getTenantByTenantId(tenantId);
        if (null == tenant) {
            QHLOGGER.error("Tenant not found with id: " + tenantId);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
        }
        tenant.setEDRLicenseAgreementAccepted(true);
        TenantDTO updatedTenant = tenantOnBoardingEpsCustomDAO.updateTenant(tenant);
        if (null == updatedTenant) {
            QHLOGGER.error("Unable to update license status of tenant: " + tenantId);
            return false;
        }
        return true;
    }

    
    /**
     * Runs licence activation for an already onboarded tenant from a TenantOnboardingEpsDTO
     * payload and answers 40001. successMessage is serialised before responseMessage is set, so
     * its JSON carries the code but not the success key.
     */
    @Override
    public ApiResponseDTO activateTenant(MuleMessage muleMessage) throws QHPlatformException {
        QHLOGGER.info("Entry");
        ApiResponseDTO apiResponse = new ApiResponseDTO();
        TenantOnboardingEpsDTO tenantOnboardingEps = null;
        try {

            tenantOnboardingEps = objectMapper.readValue(muleMessage.getMessage(), TenantOnboardingEpsDTO.class);
            activateLicenseAndSaveData(tenantOnboardingEps, tenantOnboardingEps.getTenantInfo().getTenantId());
            

            apiResponse.setResponseCode(40001);
            
            apiResponse.setSuccessMessage(objectMapper.writeValueAsString(apiResponse));
            apiResponse.setResponseMessage(EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorKey());
        } catch (QHPlatformException ex) {
            QHLOGGER.error("onboardTenant: " + ex);
            throw ex;
        } catch (Exception e) {
            QHLOGGER.error("Exception: onboardTenant: " + e);
            QHLOGGER.error("Error " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }
        QHLOGGER.info("Exit");
        return apiResponse;
    }
    
    /**
     * Rollout phase and service-pack phase queries are answered by the platform onboarding service
     * unchanged.
     */
    @Override
    public String getRolloutPhaseForTenant(String tenantID) {
        return tenantOnBoardingService.getRolloutPhaseForTenant(tenantID);
    }

    /**
     * Gets a user for the cluster from tenantOnBoardingService.getTenantUser, then calls
     * updateTenantIdInDbUsers and updateTenantIdInTenantInfo with the new tenant id and that
     * user's id. It returns that user's id, which onboardTenant keeps as dbTid. Any exception
     * during the calls becomes QH_ERROR_EPS_CODE_FAILED; an empty returned id also throws, after
     * both writes were made.
     */
    private String updateTenantId(String tenantId, String dbIdentifier) throws QHEPSException {
        QHLOGGER.info("Entry");
        MongoUserDTO mongoUserDTO;
        try {
            QHLOGGER.info("Getting unused tenantd");
            mongoUserDTO = tenantOnBoardingService.getTenantUser(dbIdentifier);
            QHLOGGER.info("Update user in dbUsers");
            tenantOnBoardingEpsCustomDAO.updateTenantIdInDbUsers(tenantId, mongoUserDTO.getTenantId());
            QHLOGGER.info("Update user in tenantInfo");
            tenantOnBoardingEpsCustomDAO.updateTenantIdInTenantInfo(tenantId, mongoUserDTO.getTenantId());

        } catch (Exception e) {
            QHLOGGER.error("Exception: updateTenantId: " + e);
            QHLOGGER.error("Error " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }
        QHLOGGER.info("Exit");
        if (!mongoUserDTO.getTenantId().isEmpty()) {
            return mongoUserDTO.getTenantId();
        } else {
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }
    }

    /**
     * Calls the same two DAO updates with the ids in swapped order to undo updateTenantId;
     * onboardTenant calls it inside the same cluster lock.
     */
    private void rollBackUpdatedTenantId(String dbTid, String newTenantId) throws QHEPSException {
        QHLOGGER.info("Entry");
        try {
            QHLOGGER.info("revert tenantId in dbUsers");
            tenantOnBoardingEpsCustomDAO.updateTenantIdInDbUsers(dbTid, newTenantId);
            QHLOGGER.info("revert tenantId in tenantInfo");
            tenantOnBoardingEpsCustomDAO.updateTenantIdInTenantInfo(dbTid, newTenantId);
        } catch (Exception e) {
            QHLOGGER.error("Exception: rollBackUpdatedTenantId: " + e);
            QHLOGGER.error("Error " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }
        QHLOGGER.info("Exit");
    }

    @Override
    public String getRolloutPhaseSPForTenant(String tenantID) {
        return tenantOnBoardingService.getRolloutPhaseSPForTenant(tenantID);
    }

    /**
     * Delegates to the DAO without setting the request context, so it runs under whatever context
     * the caller left.
     */
    @Override
    public List<TenantDTO> getTenantIdsForUpgradePackServicPack(boolean isUpgradepack, boolean isServicepack) {
        QHLOGGER.info("Entry");
        return tenantOnBoardingEpsCustomDAO.getTenantIdsForUpgradePackServicPack(isUpgradepack, isServicepack);

    }
}
