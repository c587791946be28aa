/*
 * Seeds default configuration from JSON files under preconfig/ on the classpath. Each update
 * method reads one file, parses it with an ObjectMapper that ignores unknown keys, and passes the
 * result to the matching service. Most saves use the "global" id; a few use a tenant id.
 * preConfigSettingForOnPrem runs these loaders in a fixed order, then creates the tenant's
 * encryption key, the first user and the default policy, and finally runs the steps that depend on
 * deployment properties. Some loaders write only when the stored copy is missing or has a
 * different version, while the others overwrite on every call. checkAndUpGradeClients is separate:
 * it reads an upgradepack.json from the file system and records an upgrade entry.
 */
package com.bratavio.epscloud.onprem.preconfig.service.impl;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.actioncommand.constant.EnumClientOSPlatform;
import com.bratavio.epscloud.admin.notification.model.AdminEventNotificationDTO;
import com.bratavio.epscloud.admin.notification.service.AdminNotificationService;
import com.bratavio.epscloud.admin.settings.model.AdminSettingsDTO;
import com.bratavio.epscloud.admin.settings.model.CustomApiInfoDTO;
import com.bratavio.epscloud.admin.settings.service.AdminSettingsService;
import com.bratavio.epscloud.admin.siemintegration.model.SiemSettingsDTO;
import com.bratavio.epscloud.admin.siemintegration.service.SiemSettingService;
import com.bratavio.epscloud.appctrlsettings.model.OnDemandAppCtrlSettingsDTO;
import com.bratavio.epscloud.appctrlsettings.service.OnDemandAppCtrlSettingsService;
import com.bratavio.epscloud.client.model.UpdateAgentDTO;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.configuration.adsettings.model.ActiveDirDTO;
import com.bratavio.epscloud.configuration.adsettings.service.ActiveDirectoryConfigService;
import com.bratavio.epscloud.configuration.clientinstpath.model.ClientInstallationPathDTO;
import com.bratavio.epscloud.configuration.clientinstpath.service.ClientInstallationPathService;
import com.bratavio.epscloud.configuration.fam.model.FamConfigurationDTO;
import com.bratavio.epscloud.configuration.fam.service.FamConfigService;
import com.bratavio.epscloud.configuration.p2p.model.P2PConfigurationDTO;
import com.bratavio.epscloud.configuration.p2p.service.P2PConfigService;
import com.bratavio.epscloud.configuration.seqriteextensionsettings.model.SeqriteExtensionSettingsDTO;
import com.bratavio.epscloud.configuration.seqriteextensionsettings.service.SeqriteExtensionSettingsService;
import com.bratavio.epscloud.darsettings.model.OnDemandDarSettingsDTO;
import com.bratavio.epscloud.darsettings.service.OnDemandDarSettingsService;
import com.bratavio.epscloud.dashboard.model.DashboardChartWidgetDTO;
import com.bratavio.epscloud.dashboard.model.DashboardDTO;
import com.bratavio.epscloud.dashboard.service.DashboardService;
import com.bratavio.epscloud.dataencryption.service.DataEncryptionService;
import com.bratavio.epscloud.deployment.model.ClientPackagerSizeDTO;
import com.bratavio.epscloud.deployment.model.SetupDetailsDTO;
import com.bratavio.epscloud.deployment.service.ClientPackagerService;
import com.bratavio.epscloud.epslicensefeature.model.EpsLicenseFeatureDTO;
import com.bratavio.epscloud.epslicensefeature.service.EpsLicenseFeatureService;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.epscloud.epsuser.role.model.EPSUserRoleDTO;
import com.bratavio.epscloud.epsuser.role.service.EPSUserRoleService;
import com.bratavio.epscloud.epsuser.service.EPSUserService;
import com.bratavio.epscloud.group.model.GroupDTO;
import com.bratavio.epscloud.group.service.GroupService;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.onprem.preconfig.model.PreconfigDTO;
import com.bratavio.epscloud.onprem.preconfig.service.PreConfigSettingsService;
import com.bratavio.epscloud.onprem.rpclient.model.RoamingClientSettingDTO;
import com.bratavio.epscloud.onprem.rpclient.service.RoamingClientService;
import com.bratavio.epscloud.onprem.settings.model.InternetProxySettingsDTO;
import com.bratavio.epscloud.onprem.settings.model.SMTPSettingsDTO;
import com.bratavio.epscloud.onprem.settings.service.InternetProxySettingsService;
import com.bratavio.epscloud.onprem.settings.service.SMTPSettingsService;
import com.bratavio.epscloud.patchscansettings.model.OnDemandPatchScanSettingsDTO;
import com.bratavio.epscloud.patchscansettings.service.OnDemandPatchScanSettingsService;
import com.bratavio.epscloud.policy.model.AppCtrlApplicationCategories;
import com.bratavio.epscloud.policy.model.GlobalPolicyDTO;
import com.bratavio.epscloud.policy.model.MiscellaneousSettingsDTO;
import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.epscloud.policy.service.PolicyService;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.model.ReportFilterCategoryDTO;
import com.bratavio.epscloud.reports.filters.service.GenericReportFilterService;
import com.bratavio.epscloud.scansettings.model.OnDemandScanSettingsDTO;
import com.bratavio.epscloud.scansettings.service.OnDemandScanSettingsService;
import com.bratavio.epscloud.stats.config.EpsStatisticsProperties;
import com.bratavio.epscloud.telemetry.model.TelemetryDTO;
import com.bratavio.epscloud.telemetry.service.TelemetryService;
import com.bratavio.epscloud.tuneupsettings.model.OnDemandTuneupSettingsDTO;
import com.bratavio.epscloud.tuneupsettings.service.OnDemandTuneupSettingsService;
import com.bratavio.epscloud.updateagent.dao.UpdateAgentDAO;
import com.bratavio.epscloud.updateagent.service.UpdateAgentService;
import com.bratavio.epscloud.upgradation.constant.EnumVersionType;
import com.bratavio.epscloud.upgradation.model.UpgradationDTO;
import com.bratavio.epscloud.upgradation.service.UpgradationService;
import com.bratavio.platform.common.constant.EnumDeploymentType;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.timezone.dto.TimeZoneDTO;
import com.bratavio.platform.service.user.constant.UserStatus;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.service.UserService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletContext;

import org.json.JSONObject;
import org.json.simple.parser.JSONParser;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Service;
import org.springframework.util.FileCopyUtils;

/**
 * Spring singleton whose only instance state is the injected collaborators below, so concurrent
 * calls share no per-call data; the exception is the thread-bound tenant that some methods set
 * through RequestInfoHolder.
 */
@Service
public class PreConfigSettingsServiceImpl implements PreConfigSettingsService {

    @Autowired
    ServletContext context;

    @Autowired
    PolicyService<PolicyDTO> policyService;

    @Autowired
    GenericReportFilterService<GenericReportFilterDTO> reportFilterService;

    @Autowired
    private AdminSettingsService<AdminSettingsDTO> adminSettingsService;

    @Autowired
    private SeqriteExtensionSettingsService<SeqriteExtensionSettingsDTO> seqriteExtensionSettingsService;

    @Autowired
    private UpdateAgentService<UpdateAgentDTO> updateAgentService;

    @Autowired
    EPSUserService<EPSUserDTO> epsUserService;

    @Autowired
    private DashboardService<DashboardDTO> dashboardService;

    @Autowired
    private UpdateAgentDAO<UpdateAgentDTO> updateAgentDAO;

    @Autowired
    private AdminNotificationService<AdminEventNotificationDTO> adminNotificationService;

    @Autowired
    OnDemandScanSettingsService<OnDemandScanSettingsDTO> scanSettingService;

    @Autowired
    OnDemandPatchScanSettingsService<OnDemandPatchScanSettingsDTO> patchscanSettingService;

    @Autowired
    OnDemandTuneupSettingsService<OnDemandTuneupSettingsDTO> tuneupSettingService;

    @Autowired
    OnDemandDarSettingsService<OnDemandDarSettingsDTO> darSettingService;

    @Autowired
    ClientInstallationPathService<ClientInstallationPathDTO> clientInstallationPathService;

    @Autowired
    private EpsLicenseFeatureService<EpsLicenseFeatureDTO> epsLicenseFeatureService;

    @Autowired
    private ClientPackagerService clientPackagerService;

    @Autowired
    private EpsStatisticsProperties epsStatisticsProperties;

    @Autowired
    private EpsProperties epsProperties;

    @Autowired
    private GroupService<GroupDTO> groupService;

    @Autowired
    private OnDemandScanSettingsService<OnDemandScanSettingsDTO> onDemandScanSettingsService;

    @Autowired
    private OnDemandTuneupSettingsService<OnDemandTuneupSettingsDTO> onDemandTuneupSettingsService;

    @Autowired
    private OnDemandDarSettingsService<OnDemandDarSettingsDTO> onDemandDarSettingsService;

    @Autowired
    private OnDemandAppCtrlSettingsService<OnDemandAppCtrlSettingsDTO> onDemandAppCtrlSettingsService;

    @Autowired
    private RoamingClientService<RoamingClientSettingDTO> roamingClientService;

    @Autowired
    private InternetProxySettingsService<InternetProxySettingsDTO> internetProxySettingsService;

    @Autowired
    private FamConfigService<FamConfigurationDTO> famConfigService;

    @Autowired
    TenantOnBoardingEpsService tenantOnBoardingEpsService;

    @Autowired
    EPSUserRoleService<EPSUserRoleDTO> epsUserRoleService;

    @Autowired
    DataEncryptionService<?> dataEncryptionService;

    @Autowired
    UserService<UserDTO> userService;

    @Autowired
    private EPSLocalizationService epsLocalizationService;

    @Autowired
    private P2PConfigService<P2PConfigurationDTO> p2pConfigService;

    @Autowired
    private SMTPSettingsService smtpSettingsService;

    @Lazy
    @Autowired
    UpgradationService<UpgradationDTO> upgradationService;

    @Autowired
    private SiemSettingService<SiemSettingsDTO> siemSettingsService;

    @Autowired
    private ActiveDirectoryConfigService<ActiveDirDTO> activeDirectoryConfigService;

    @Autowired
    private TelemetryService telemetryService;

    private static final QHLogger LOGGER = QHLoggerFactory.getLogger(PreConfigSettingsServiceImpl.class);

    /**
     * Replaces the stored global policy only when it is absent or its version differs from the
     * file's; the application-control category refresh further down runs regardless of that
     * version check.
     */
    @Override
    public void updatePreConfigPolicy() throws Exception {
        GlobalPolicyDTO globalPolicy = null;
        GlobalPolicyDTO globalPolicyFromDB = null;
        ObjectMapper objectMapper = new ObjectMapper();
        // With this feature off, JSON keys that have no matching DTO property are skipped instead
        // of failing the parse, so resource files may carry extra fields; every loader here sets
        // it, except the SMTP one.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // A missing or unreadable resource throws IOException out of this method before anything
        // is saved.
        String fileStr = readFileFromResource("preconfig/policy.json");

        // The file is parsed before the database lookup, so malformed JSON stops the method
        // without touching stored data.
        globalPolicy = objectMapper.readValue(fileStr, GlobalPolicyDTO.class);

        // Any exception from the lookup is taken to mean "no policy yet": it is logged and
        // globalPolicyFromDB stays null, which forces a save below.
        try {
            globalPolicyFromDB = policyService.getGlobalPolicy();
        } catch (Exception e) {
            // not found in db, so creating
            LOGGER.info(e);
            LOGGER.info("Global policy not found, so creating");
        }

        // Versions are compared ignoring case. For example, stored "1.0" against file "1.1" saves
        // the file policy; stored "1.1" against file "1.1" skips the save.
        if(null == globalPolicyFromDB || !globalPolicyFromDB.getPolicyVersion().equalsIgnoreCase(globalPolicy.getPolicyVersion())) {
            if(null != globalPolicyFromDB) {
                // Carrying over the stored id and creation time gives the new policy the identity
                // of the record it supersedes instead of that of a fresh record.
                globalPolicy.setId(globalPolicyFromDB.getId());
                globalPolicy.setCreatedTs(globalPolicyFromDB.getCreatedTs());
            }

            // save preconfig global policy.
            policyService.updatePolicy(globalPolicy, "global");
        }
        // The delete runs before the update, so the categories written from
        // appcategoryandsubcategory.json are written after whatever the delete removed for
        // "global", not before it.
        if (epsProperties.getDeploymentType().equalsIgnoreCase(EnumDeploymentType.ONPREM.name()) || epsProperties.isCreateDefaultAppctrlcategory()) {
        deletePreconfigApplicationControlCategoryAndSubCategory();
        updatePreconfigApplicationControlCategoryAndSubCategory();
        }
    }

    /**
     * Saves the category list first, then saves each file query unless a stored query with the
     * same key already has the same version.
     */
    @Override
    public void updatePreConfigReportCategoriesAndQueries() throws Exception {
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/reportfiltercategories.json");

        List<ReportFilterCategoryDTO> categoreis = objectMapper.readValue(fileStr, new TypeReference<List<ReportFilterCategoryDTO>>() {});

        // save preconfig report filter categories.
        reportFilterService.addDefaultFilterCategories(categoreis);

        // Groups the file's queries by categoryId while keeping file order. For example, queries
        // with category ids A, B, A give A → [q1, q3] and B → [q2]. Putting the same list back on
        // each pass does nothing harmful.
        Map<String, List<GenericReportFilterDTO>> queriesMap = new HashMap<String, List<GenericReportFilterDTO>>();
        fileStr = readFileFromResource("preconfig/reportfilterqueries.json");
        List<GenericReportFilterDTO> queries = objectMapper.readValue(fileStr, new TypeReference<List<GenericReportFilterDTO>>() {});
        for(int index = 0; index < queries.size(); index ++) {
            List<GenericReportFilterDTO> queriesForCat = queriesMap.get(queries.get(index).getCategoryId());
            if(null == queriesForCat) {
                queriesForCat = new ArrayList<GenericReportFilterDTO>();
            }
            queriesForCat.add(queries.get(index));
            queriesMap.put(queries.get(index).getCategoryId(), queriesForCat);
        }

        // Only categories listed in reportfiltercategories.json are walked, so a query whose
        // categoryId matches none of them is never saved.
        for(int index = 0; index < categoreis.size(); index ++) {
            List<GenericReportFilterDTO> queriesForCat = queriesMap.get(categoreis.get(index).getId());
            if(null == queriesForCat || queriesForCat.isEmpty()) {
                continue;
            }

            // The stored queries are fetched once per category and are null when the service
            // reported none (see getFilterQueries).
            List<GenericReportFilterDTO> queriesFromDB = getFilterQueries(categoreis.get(index).getId());
            for(int queryIndex = 0; queryIndex < queriesForCat.size(); queryIndex++) {
                boolean exists = false;
                GenericReportFilterDTO filterQuery = queriesForCat.get(queryIndex);
                if(null != queriesFromDB) {
                    for(int dbIndex = 0; dbIndex < queriesFromDB.size(); dbIndex++) {
                        GenericReportFilterDTO filterQueryFromDb = queriesFromDB.get(dbIndex);
                        // A file query and a stored query match when they have the same category
                        // (ignoring case), report type, subtype and module.
                        if(filterQuery.getCategoryId().equalsIgnoreCase(filterQueryFromDb.getCategoryId())
                                && filterQuery.getReportType() == filterQueryFromDb.getReportType()
                                && filterQuery.getSubTypeId() == filterQueryFromDb.getSubTypeId()
                                && filterQuery.getModuleId() == filterQueryFromDb.getModuleId()) {
                            // A matching stored row with the same version marks the query as
                            // present and stops the scan. A query with a null version never counts
                            // as present, so it is saved on every run.
                            if(null != filterQuery.getVersion() && filterQuery.getVersion().equalsIgnoreCase(filterQueryFromDb.getVersion())) {
                                exists = true;
                                break;
                            } else {
                                // On a version mismatch, the stored id and creation time are
                                // copied over so the save targets that row; the scan goes on, so
                                // if several rows match, the last one's id is used.
                                filterQuery.setId(filterQueryFromDb.getId());
                                filterQuery.setCreatedTs(filterQueryFromDb.getCreatedTs());
                            }
                        }
                    }
                }

                // Queries that are new or changed are saved under "global"; those that are present
                // are left as stored.
                if(!exists) {
                    reportFilterService.saveFilterQuery(true,filterQuery, "global");
                }
            }
        }
    }

    /**
     * Replaces all update-agent rows with the single entry from updateagent.json on every call.
     */
    @Override
    public void updatePreConfigUpdateAgentSettings() throws Exception {
        UpdateAgentDTO updateAgent = null;
        LOGGER.info("updatePreConfigUpdateAgentSettings Entry");
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String file_str = readFileFromResource("preconfig/updateagent.json");
        // deleteAll runs before the JSON is parsed, so a malformed or missing file leaves the
        // update-agent table empty when the exception leaves the method.
        updateAgentDAO.deleteAll();
        updateAgent = objectMapper.readValue(file_str, UpdateAgentDTO.class);
        updateAgentService.save(updateAgent);
        LOGGER.info("updatePreConfigUpdateAgentSettings Exit");
    }

    /**
     * Overwrites the global dashboard widget settings on every call, with no version check.
     */
    @Override
    public void updatePreConfigDashboard() throws Exception {
        List<DashboardChartWidgetDTO> dashboardChartWidgets = null;
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/dashboardconf.json");

        dashboardChartWidgets = objectMapper.readValue(fileStr, new TypeReference<List<DashboardChartWidgetDTO>>() {});

        // save preconfig global dashboard settings.
        dashboardService.saveDashboardPreconfigSettings(dashboardChartWidgets, "global");
    }

    /**
     * Overwrites the global on-demand scan settings on every call; unlike the policy and DAR
     * loaders, it does not read what is stored first.
     */
    @Override
    public void updatePreConfigScanSettings() throws Exception {
        OnDemandScanSettingsDTO scanSettings = null;

        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/ondemandscan.json");
        scanSettings = objectMapper.readValue(fileStr, OnDemandScanSettingsDTO.class);

        // save preconfig global scan settings.
        scanSettingService.updateScanSettings("global", scanSettings);

    }

    /**
     * Overwrites the global patch-scan settings on every call, with no version check.
     */
    @Override
    public void updatePreConfigPatchScanSettings() throws Exception {
        OnDemandPatchScanSettingsDTO patchscanSettings = null;

        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/ondemandpatchscan.json");
        patchscanSettings = objectMapper.readValue(fileStr, OnDemandPatchScanSettingsDTO.class);

        // save preconfig global patch scan settings.
        patchscanSettingService.updatePatchScanSettings("global", patchscanSettings);

    }

    /**
     * Overwrites the global tune-up settings on every call, with no version check.
     */
    @Override
    public void updatePreConfigTuneupSettings() throws Exception {
        OnDemandTuneupSettingsDTO tuneupSettings = null;

        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/ondemandtuneup.json");
        tuneupSettings = objectMapper.readValue(fileStr, OnDemandTuneupSettingsDTO.class);

        // save preconfig global tune-up settings.
        tuneupSettingService.updateTuneupSettings("global", tuneupSettings);
    }

    /**
     * Uses the same version gate as updatePreConfigPolicy, with the DTO's version field, and saves
     * through insertDarSettings.
     */
    @Override
    public void updatePreConfigDarSettings() throws Exception {
        OnDemandDarSettingsDTO darSettings = null;
        OnDemandDarSettingsDTO darSettingsFromDB = null;

        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/ondemanddar.json");

        darSettings = objectMapper.readValue(fileStr, OnDemandDarSettingsDTO.class);
        // Any exception from the lookup, including "not found", leaves darSettingsFromDB null, so
        // the file settings are inserted.
        try {
            darSettingsFromDB = darSettingService.getDarSettings(true, "global");
        } catch (Exception e) {
            // not found in db, so creating
            LOGGER.info(e);
            LOGGER.info("dar settings not found, so creating");
        }

        // Versions are compared ignoring case. For example, stored "2" against file "3" saves the
        // file settings and keeps the stored id and creation time; equal versions skip the save.
        if(null == darSettingsFromDB || !darSettingsFromDB.getVersion().equalsIgnoreCase(darSettings.getVersion())) {
            if(null != darSettingsFromDB) {
                darSettings.setId(darSettingsFromDB.getId());
                darSettings.setCreatedTs(darSettingsFromDB.getCreatedTs());
            }

            // save preconfig global dar settings.
            darSettingService.insertDarSettings(darSettings, "global");
        }
    }

    /**
     * A non-null path is saved as-is on a fresh DTO and clientinstpath.json is not read; an empty
     * string counts as given. Only a null path falls back to the file. The JVM default locale is
     * passed to the save.
     */
    @Override
    public void updatePreConfigClientInstallationPath(String path) throws Exception {
        ClientInstallationPathDTO clientInstallationPath =  new ClientInstallationPathDTO();
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        if(path != null) {
            clientInstallationPath.setInstallationPath(path);
        } else {
            String fileStr = readFileFromResource("preconfig/clientinstpath.json");
            clientInstallationPath = objectMapper.readValue(fileStr, ClientInstallationPathDTO.class);
        }

        // save preconfig client installation path.
        clientInstallationPathService.saveClientInstallationPath(clientInstallationPath, "global", false, Locale.getDefault());
    }

    /**
     * Overwrites the global admin settings list from adminsettings.json on every call.
     */
    @Override
    public void updatePreConfigAdminSettings() throws Exception {
        List<AdminSettingsDTO> adminSettings = null;
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/adminsettings.json");
        adminSettings = objectMapper.readValue(fileStr, new TypeReference<List<AdminSettingsDTO>>() {});

        // save preconfig global admin settings.
        adminSettingsService.saveGlobalAdminSettings("global", adminSettings);
    }
    /**
     * Overwrites the global extension settings from seqriteextensionsettings.json on every call.
     */
    @Override
    public void updateSeqriteExtensionSettings() throws Exception {
        SeqriteExtensionSettingsDTO seqriteExtensionSettings = null;
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/seqriteextensionsettings.json");
        seqriteExtensionSettings = objectMapper.readValue(fileStr, new TypeReference<SeqriteExtensionSettingsDTO>() {});
        seqriteExtensionSettingsService.saveGlobalSeqriteExtensionSettings("global", seqriteExtensionSettings);
    }

    /**
     * Stores the time-zone list from timezone.json under "global" through the user service, on
     * every call.
     */
    @Override
    public void updatePreConfigTimezoneList() throws Exception {
        List<TimeZoneDTO> timeZoneList = null;
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/timezone.json");
        timeZoneList = objectMapper.readValue(fileStr, new TypeReference<List<TimeZoneDTO>>() {});
        epsUserService.saveTimeZoneList("global", timeZoneList);
    }

    /**
     * Overwrites the global admin event notification settings on every call.
     */
    @Override
    public void updatePreConfigAdminEventNotificationSettings() throws Exception {
        AdminEventNotificationDTO adminEventNotification = null;
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/adminnotification.json");
        adminEventNotification = objectMapper.readValue(fileStr, AdminEventNotificationDTO.class);

        // save preconfig admin event notification settings.
        adminNotificationService.saveAdminNotificationSettings(adminEventNotification, "global");
    }

    /**
     * Overwrites the global license feature set from licensefeatures.json on every call.
     */
    @Override
    public void updatePreConfigEPSLicenseFeatures() throws Exception {
        EpsLicenseFeatureDTO epsLicenseFeatures = null;
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/licensefeatures.json");
        epsLicenseFeatures = objectMapper.readValue(fileStr, EpsLicenseFeatureDTO.class);

        epsLicenseFeatureService.updateLicenseFeature(epsLicenseFeatures, "global");
    }

    /**
     * The stored setup details are read first; the file copy is saved when nothing is stored, the
     * stored version is null, or the versions differ.
     */
    @Override
    public void updatePreConfigSetupDetails() throws Exception {
        SetupDetailsDTO setupDetailsFromDb = clientPackagerService.getSetupDetails();
        SetupDetailsDTO setupDetailsFromJson = null;
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/setupdetails.json");
        setupDetailsFromJson = objectMapper.readValue(fileStr, SetupDetailsDTO.class);

        // save preconfig setup details.
        if (null == setupDetailsFromDb || null == setupDetailsFromDb.getVersion() || !setupDetailsFromJson.getVersion().equals(setupDetailsFromDb.getVersion())) {
            clientPackagerService.saveOrUpdateSetupDetails(setupDetailsFromJson);
        }
    }

    /**
     * Overwrites the global client packager size from clientpackagersize.json on every call.
     */
    @Override
    public void updatePreConfigClientPackagerSize() throws Exception {
        ClientPackagerSizeDTO clientPackagerSize = null;
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/clientpackagersize.json");
        clientPackagerSize = objectMapper.readValue(fileStr, ClientPackagerSizeDTO.class);

        // save preconfig client packager size.
        clientPackagerService.saveClientPackagerSize(clientPackagerSize, "global");
    }

    @Override
    public void updatePreConfigEpsStatsConfiguration() throws Exception {
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        readFileFromResource("preconfig/epsstatsconfiguration.json");
    }

    /**
     * Runs the full on-prem first-time setup. Each step throws straight out of this method, so a
     * failure stops the later steps, and the writes already made by earlier steps are not undone
     * here.
     */
    @Override
    public void preConfigSettingForOnPrem(String tenantId, PreconfigDTO preconfig) throws Exception {
        List<String> localizationKeys = new ArrayList<String>();
        localizationKeys.add("lbl-default");
        localizationKeys.add("lbl-default-eps-policy-name");
        localizationKeys.add("lbl-default-mssp-policy-name");
        localizationKeys.add("lbl-default-eps-policy-desc");
        // The keys are resolved for the default locale's display-language name, for example
        // "English", and the resulting map is used only later, when the default policy is created.
        Map<String, String> localizedResources = epsLocalizationService.getLocalizedResources(localizationKeys,
                Locale.getDefault().getDisplayLanguage());
        updatePreConfigPolicy();
        updatePreConfigReportCategoriesAndQueries();
        updatePreConfigScanSettings();
        updatePreConfigPatchScanSettings();
        updatePreConfigTuneupSettings();
        updatePreConfigDarSettings();
        // preconfig must be non-null here; a null installation path makes that step fall back to
        // clientinstpath.json.
        updatePreConfigClientInstallationPath(preconfig.getClientInstallationPath());
        updatePreConfigAdminSettings();
        updatePreConfigTimezoneList();
        updatePreConfigUpdateAgentSettings();
        updatePreConfigDashboard();
        updatePreConfigAdminEventNotificationSettings();
        updatePreConfigEPSLicenseFeatures();
        updatePreConfigSetupDetails();
        updatePreConfigClientPackagerSize();
        updatePreConfigApplicationControlSettings();
        updatePreConfigRoamingClientServiceSettings();
        updatePreConfigFamSettings();
        updateSeqriteExtensionSettings();
        // The tenant's encryption key and the first user are created before the default policy;
        // the policy's save response is needed below to set the client password.
        dataEncryptionService.createTenantwiseDataEncryptionKey(tenantId);
        createOnPremUser(preconfig);
        SaveResponseDTO saveResponse = policyService.createEPSDefaultPolicy(tenantId, localizedResources);
        // A password that is null, empty or only whitespace leaves the default policy without
        // client password protection.
        if (preconfig.getClientPassword() != null && !preconfig.getClientPassword().trim().equals("")) {
            updateClientPassword(saveResponse, preconfig.getClientPassword(), tenantId);
        }

        // The custom API entries are loaded only when the property enables them.
        if(epsProperties.isCustomApiInfo()) {
            updateCustomApiInfo();
        }

        // Runs on every deployment type: it creates the P2P config when none is stored, otherwise
        // it resubmits the stored one.
        updateP2PConfig();
        if (epsProperties.isOnprem()) {
            // Proxy settings are applied for the tenant id from properties, not for the tenantId
            // argument.
            internetProxySettingsService.applyProxySettings(epsProperties.getOnPremTenantId(), false);
            
        }
        if (epsProperties.isOnprem()) {
            // The default SMTP settings must be saved before
            // setEmailPropertiesFromConfiguredSMTPSettings runs, because that call reads the
            // settings configured at that point.
            updatePreConfigSmtpSettings(tenantId);
            smtpSettingsService.setEmailPropertiesFromConfiguredSMTPSettings();
        }

        // The deployment type string is compared with the ONPREM enum name ignoring case, so
        // values such as "onprem" or "ONPREM" both match.
        if (EnumDeploymentType.ONPREM.toString().equalsIgnoreCase(epsProperties.getDeploymentType())) {
            updatePreConfigSiemSettings();
        }
        if (EnumDeploymentType.ONPREM.toString().equalsIgnoreCase(epsProperties.getDeploymentType())) {
            updatePreconfigADsettings();
            updatePreConfigTelemetryInfo(tenantId);
            // Push version 10.8.0.0 build for majorupgrade of windows and linux OS
            // For ckecking and editing the entries in preconfig upgradation table.
            addMajorUpgradeCommand(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId());
            addMajorUpgradeCommand(EnumClientOSPlatform.CLIENT_OS_PLATFORM_LINUX_ID.getId());
        }
    }

    public void addMajorUpgradeCommand(int platformId) {
        LOGGER.info("Entry");
        RequestInfoHolder.setTenantId("global");
        String s3Path = null;
        String cdnServerPath = epsProperties.getCdnServerUrl();
        // Adds a trailing slash when it is missing, so both "base" and "base/" become "base/"
        // before the path segments are appended.
        if (!cdnServerPath.endsWith("/")) {
            cdnServerPath = cdnServerPath + "/";
        }
        if (EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId() == platformId) {
            cdnServerPath = cdnServerPath + "vanillapackages" + "/" + "upgradePack" + "/" + "windows" + "/" + "10.8.0.0";
            s3Path = epsProperties.getDownloadUrl();
            if (!s3Path.endsWith("/")) {
                s3Path = s3Path + "/";
            }
            s3Path = s3Path + "builds";
        } else if (EnumClientOSPlatform.CLIENT_OS_PLATFORM_LINUX_ID.getId() == platformId) {
            // For Linux, the server path is simply the CDN path. For any other platform id, the
            // server path stays null and the CDN path is the bare base URL with its trailing
            // slash.
            cdnServerPath = cdnServerPath + "vanillapackages" + "/" + "upgradePack" + "/" + "linux" + "/" + "10.8.0.0";
            s3Path = cdnServerPath;
        }
        UpgradationDTO upgradation = new UpgradationDTO();
        upgradation.setOldVersion("10.8.0.0");
        upgradation.setNewVersion("10.8.0.0");
        // The enum value and the platform id are narrowed to byte to fit the DTO; a platform id
        // above 127 would wrap around.
        upgradation.setType((byte) EnumVersionType.MAJOR.getVersionType());
        upgradation.setPlatformId((byte) platformId);
        // The client agent, antivirus and update agent all point to the same server path, and the
        // three CDN fields below share one CDN path.
        upgradation.setClientAgentFromServer(s3Path);
        upgradation.setClientAVFromServer(s3Path);
        upgradation.setUpdateAgentFromServer(s3Path);
        upgradation.setUpgradeBuildLocale("en");
        upgradation.setClientAgentFromCDN(cdnServerPath);
        upgradation.setClientAVFromCDN(cdnServerPath);
        upgradation.setUpdateAgentFromCDN(cdnServerPath);
        // Only QHPlatformException is caught and logged, so a failed save does not stop the Linux
        // entry that follows the Windows one; other exceptions still propagate.
        try {
            upgradationService.saveUpgradeInformation(upgradation);
        } catch (QHPlatformException e) {
            LOGGER.error("Failed to save Major Upgarde CMD = " + e.getStackTrace());
        }
        LOGGER.info("Exit");
    }

    /**
     * Loads the policy that createEPSDefaultPolicy just saved, using the id in its response, sets
     * the client password and turns protection on (flag 1), then saves the policy back. Nothing
     * changes when the policy or its miscellaneous settings are null.
     */
    private void updateClientPassword(SaveResponseDTO saveResponse, String clientPassword, String tenantId)
            throws Exception {
        PolicyDTO policy = policyService.get(saveResponse.getId(), tenantId);
        if (policy != null && policy.getMiscellaneousSettings() != null) {
            MiscellaneousSettingsDTO miscellaneousSettings = policy.getMiscellaneousSettings();
            miscellaneousSettings.getSettings().setPassword(clientPassword);
            miscellaneousSettings.getSettings().setPasswordProtForClient((byte) 1);
            policy.setMiscellaneousSettings(miscellaneousSettings);
            policyService.updatePolicy(policy, tenantId);
        }
    }

    /**
     * Builds an active user who may log in, taking values from preconfig. A blank username or
     * first name falls back to the configured default user email, and a blank last name is left
     * unset.
     */
    private void createOnPremUser(PreconfigDTO preconfig) throws QHPlatformException {
        LOGGER.info("Entry");
        UserDTO user = new UserDTO();
        user.setAllowLogin(true);
        user.setStatus(UserStatus.ACTIVE);

        if (preconfig.getUsername() != null && !preconfig.getUsername().isEmpty()) {
            user.setEmail(preconfig.getUsername());
        } else {
            user.setEmail(epsProperties.getOnPremDefaultUserEmail());
        }
        if (preconfig.getFirstName() != null && !preconfig.getFirstName().isEmpty()) {
            user.setFirstName(preconfig.getFirstName());
        } else {
            user.setFirstName(epsProperties.getOnPremDefaultUserEmail());
        }
        if (preconfig.getLastName() != null && !preconfig.getLastName().isEmpty()) {
            user.setLastName(preconfig.getLastName());
        }
        // The password, phone numbers and country code are copied even when null; address is
        // copied only when non-null.
        user.setPassword(preconfig.getUserPassword());
        user.setMobileNumber(preconfig.getMobileNumber());
        user.setPhoneNumber(preconfig.getPhoneNumber());
        user.setCountryCode(preconfig.getCountryCode());
        if (preconfig.getAddress() != null) {
            user.setAddress(preconfig.getAddress());
        }
        userService.save(user);
        LOGGER.info("Entry");
    }

    /**
     * Resolves a path relative to the classpath root and returns the whole file as a String,
     * decoded with the platform default charset. FileCopyUtils closes the input stream after
     * copying. An IOException is logged and rethrown, so callers never receive a partial result.
     */
    private String readFileFromResource(String filename)  throws IOException {
        String fileData = "";
        LOGGER.info("filename: " + filename);
        ClassPathResource resource = new ClassPathResource(filename);

        try {
            fileData = new String(FileCopyUtils.copyToByteArray(resource.getInputStream()));
        } catch (IOException e) {
            LOGGER.error("Exception: ", e);
            throw e;
        }

        return fileData;
    }

    /**
     * Returns the stored global queries for one category, or null when the service throws
     * QHPlatformException; other exceptions propagate to the caller.
     */
    private List<GenericReportFilterDTO> getFilterQueries(String catId) throws Exception {
        List<GenericReportFilterDTO> queries = null;

        try {
            queries = reportFilterService.getFilterQueryList(true, "global", catId);
        } catch (QHPlatformException e) {
            // not found in db, so creating
            LOGGER.info(e);
            LOGGER.info("DefaultQuery not present, so creating");
        }

        return queries;
    }
    /**
     * Overwrites the global application-control settings from ondemandappctrl.json on every call.
     */
    @Override
    public void updatePreConfigApplicationControlSettings() throws Exception{
        OnDemandAppCtrlSettingsDTO onDemandAppCtrlSettings = null;

        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/ondemandappctrl.json");

        onDemandAppCtrlSettings = objectMapper.readValue(fileStr, OnDemandAppCtrlSettingsDTO.class);

        // save preconfig application control settings
        onDemandAppCtrlSettingsService.updateAppCtrlSettings("global", onDemandAppCtrlSettings);
    }

    /**
     * Public and called only from updatePreConfigPolicy here; it writes the category tree from
     * appcategoryandsubcategory.json under "global".
     */
    public  void updatePreconfigApplicationControlCategoryAndSubCategory() throws IOException {
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/appcategoryandsubcategory.json");
        AppCtrlApplicationCategories appCategories = objectMapper.readValue(fileStr, AppCtrlApplicationCategories.class);
        policyService.updateApplicationCategoryAndSubCategory("global",appCategories);
    }

    public  void deletePreconfigApplicationControlCategoryAndSubCategory(){
        policyService.deleteApplicationCategoryAndSubCategory("global");
    }

    /**
     * Saves the list from customapiinfo.json on every call; preConfigSettingForOnPrem calls it
     * only when the custom API property is set.
     */
    @Override
    public void updateCustomApiInfo() throws Exception{
        List<CustomApiInfoDTO> customApiInfoList = null;
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/customapiinfo.json");
        customApiInfoList = objectMapper.readValue(fileStr, new TypeReference<List<CustomApiInfoDTO>>() {});
        adminSettingsService.saveCustomApiInfo(customApiInfoList);
    }
    /**
     * When no global P2P config is stored, the defaults are read from p2pconfig.json and saved.
     * Otherwise the stored config is passed back unchanged to updateP2PConfig, and the file is not
     * read.
     */
    public void updateP2PConfig() throws QHPlatformException, JsonParseException,  JsonMappingException, IOException {
        P2PConfigurationDTO p2pConfigurationDTO = p2pConfigService.getP2PConfig("global");
        if (p2pConfigurationDTO == null) {
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            String fileStr = readFileFromResource("preconfig/p2pconfig.json");
            p2pConfigurationDTO = objectMapper.readValue(fileStr, P2PConfigurationDTO.class);
            // The tenant is set on RequestInfoHolder just before save, because that call, unlike
            // updateP2PConfig, takes no tenant argument.
            RequestInfoHolder.setTenantId("global");
            p2pConfigService.save(p2pConfigurationDTO);
        } else {
            p2pConfigService.updateP2PConfig(p2pConfigurationDTO, "global");
        }
    }

    /**
     * Overwrites the roaming-client settings for the tenant id from properties, not "global", on
     * every call.
     */
    @Override
    public void updatePreConfigRoamingClientServiceSettings() throws Exception{
        RoamingClientSettingDTO roamingClientSettingDTO = null;

        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/roamingclientsettings.json");
        roamingClientSettingDTO = objectMapper.readValue(fileStr, RoamingClientSettingDTO.class);

        // save preconfig Roaming Client settings
        roamingClientService.updateRomaingClientSetting(roamingClientSettingDTO,epsProperties.getOnPremTenantId());
    }

    /**
     * Reads upgradepack.json from the client packager folder on disk and records one upgrade entry
     * from it; when the file is absent, it returns without saving anything.
     */
    @Override
    public void checkAndUpGradeClients() throws Exception {
        String clientPackagerPath = null;
        LOGGER.info("inside checkAndUpGradeClients()");

        // This is an exact, case-sensitive match with "onprem", unlike the case-insensitive enum
        // checks elsewhere, so "ONPREM" selects the other packager path.
        if("onprem".equals(epsProperties.getDeploymentType())) {
            clientPackagerPath = epsProperties.getClientPackagerPathOnPrem();
        } else {
            clientPackagerPath = epsProperties.getClientPackagerPath();
        }
        String upgradesFolderPath = epsProperties.getDownloadUrl() + "/" + "Upgradation" + "/";
        String commonFilePath = epsProperties.getOnPremTenantId() + "/clientpackagers" + "/" + "Upgradation" + "/";

        // The parts are joined with no separator added, so the packager path must end with one.
        // For example, "P/" and tenant "T" give
        // "P/T/clientpackagers/Upgradation/upgradepack.json".
        String localJsonconfigfile = clientPackagerPath + commonFilePath +"upgradepack.json";
        File spFolder = new File(localJsonconfigfile);
        if(!spFolder.exists()) {
        	LOGGER.info("File does not exists on given location" +localJsonconfigfile);
        	return ;
        } 
         if(spFolder.exists()) {
         	LOGGER.info("File exists on given location"+localJsonconfigfile);
          } 

        FileReader fileReader = null;
        JSONObject jsonObjUpgradePack = null;
        LOGGER.info("finding upgrade json insiode local path " +localJsonconfigfile);
        try {
        	fileReader = new FileReader(localJsonconfigfile);
        	// json-simple parses the file, and its result is printed back to text for org.json to
        	// parse again. A JSON syntax error throws json-simple's ParseException, which is not
        	// caught here and leaves the method.
        	jsonObjUpgradePack = new JSONObject(new JSONParser().parse(fileReader).toString());
        } catch (FileNotFoundException fnfEx) {
            LOGGER.error("Upgrade json not found in path " + localJsonconfigfile);
            LOGGER.error(Arrays.toString(fnfEx.getStackTrace()));
        } finally {
        	try {
        	if (fileReader != null) {
        		fileReader.close();
        	}
        	} catch(Exception exc){}
        	
        }
        
        // The object is still null only when opening the file raised FileNotFoundException after
        // the existence check passed; in that case the method returns quietly.
        if (jsonObjUpgradePack == null) {
            return;
        }

        UpgradationDTO upgradationDTO = new UpgradationDTO();
        upgradationDTO.setOldVersion(jsonObjUpgradePack.getString("oldv"));
        upgradationDTO.setNewVersion(jsonObjUpgradePack.getString("newv"));
        // pid and type are read as doubles and narrowed to byte, so 1 and 1.0 both give 1, while
        // 200 would wrap to -56.
        upgradationDTO.setPlatformId((byte)jsonObjUpgradePack.getDouble("pid"));
        upgradationDTO.setType((byte)jsonObjUpgradePack.getDouble("type"));
        // Only the three CDN fields are set, all to the download URL followed by "/Upgradation/";
        // the server-path fields are left unset.
        upgradationDTO.setClientAgentFromCDN(upgradesFolderPath);
        upgradationDTO.setUpdateAgentFromCDN(upgradesFolderPath);
        upgradationDTO.setClientAVFromCDN(upgradesFolderPath);
        upgradationDTO.setUpgradeBuildLocale(jsonObjUpgradePack.getString("loc"));

        upgradationService.saveUpgradeInformation(upgradationDTO);
    }

    /**
     * Overwrites the global SIEM settings from siemsettings.json on every call.
     */
    @Override
    public void updatePreConfigSiemSettings() throws Exception {
        SiemSettingsDTO siemSettings = null;
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/siemsettings.json");
        siemSettings = objectMapper.readValue(fileStr, SiemSettingsDTO.class);

        // save preconfig global siem settings.
        siemSettingsService.saveGlobalSiemSettings("global", siemSettings);
    }

    /**
     * Overwrites the global FAM settings list from famconfigsettings.json on every call.
     */
    @Override
    public void updatePreConfigFamSettings() throws Exception {
        List<FamConfigurationDTO> famSettings = null;
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/famconfigsettings.json");
        famSettings = objectMapper.readValue(fileStr, new TypeReference<List<FamConfigurationDTO>>() {});

        // save preconfig global fam settings.
        famConfigService.saveGlobalFamSettings("global", famSettings);
    }

    /**
     * Overwrites the global Active Directory settings from activedirectory.json on every call.
     */
    @Override
    public void updatePreconfigADsettings() throws Exception {
        ActiveDirDTO activeDirDTO = null;
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/activedirectory.json");
        activeDirDTO = objectMapper.readValue(fileStr, ActiveDirDTO.class);

        // save preconfig global ad settings.
        activeDirectoryConfigService.saveGlobalADSettings("global", activeDirDTO);
    }

    /**
     * Saves the default SMTP settings (SMTP off) of the on-prem tenant, which the SMTP settings are read
     * from, until an administrator saves others.
     */
    private void updatePreConfigSmtpSettings(String tenantId) throws Exception {
        // This mapper keeps Jackson's default of failing on unknown properties, so any key in
        // smtpsettings.json without a matching SMTPSettingsDTO property makes readValue throw.
        SMTPSettingsDTO smtpSettings = new ObjectMapper().readValue(readFileFromResource("preconfig/smtpsettings.json"),
                SMTPSettingsDTO.class);

        // save preconfig smtp settings of the on-prem tenant.
        smtpSettingsService.saveOrUpdateSMTPSettings(smtpSettings, tenantId);
    }

    /**
     * Saves the defaults from telemetryinfo.json for the given tenant, not "global", on every
     * call.
     */
    @Override
    public void updatePreConfigTelemetryInfo(String tenantId) throws Exception {
        TelemetryDTO telemetryInfo = null;
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/telemetryinfo.json");
        telemetryInfo = objectMapper.readValue(fileStr, TelemetryDTO.class);

        // save preconfig global telemetry info.
        telemetryService.saveOrUpdateTelemetryData(telemetryInfo, tenantId);
    }
}
