package com.bratavio.epscloud.preconfig;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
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
import com.bratavio.epscloud.configuration.clientinstpath.model.ClientInstallationPathDTO;
import com.bratavio.epscloud.configuration.clientinstpath.service.ClientInstallationPathService;
import com.bratavio.epscloud.configuration.fam.model.FamConfigurationDTO;
import com.bratavio.epscloud.configuration.fam.service.FamConfigService;
import com.bratavio.epscloud.configuration.p2p.model.P2PConfigurationDTO;
import com.bratavio.epscloud.configuration.p2p.service.P2PConfigService;
import com.bratavio.epscloud.darsettings.model.OnDemandDarSettingsDTO;
import com.bratavio.epscloud.darsettings.service.OnDemandDarSettingsService;
import com.bratavio.epscloud.dashboard.model.DashboardChartWidgetDTO;
import com.bratavio.epscloud.dashboard.model.DashboardDTO;
import com.bratavio.epscloud.dashboard.service.DashboardService;
import com.bratavio.epscloud.deployment.model.ClientPackagerSizeDTO;
import com.bratavio.epscloud.deployment.model.SetupDetailsDTO;
import com.bratavio.epscloud.deployment.service.ClientPackagerService;
import com.bratavio.epscloud.epslicensefeature.model.EpsLicenseFeatureDTO;
import com.bratavio.epscloud.epslicensefeature.service.EpsLicenseFeatureService;
import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.epscloud.epsuser.service.EPSUserService;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.onprem.buildsandtools.service.BuildsAndToolsUpdateService;
import com.bratavio.epscloud.onprem.pm.pmscompatiblever.model.PMSCompatibleVerDTO;
import com.bratavio.epscloud.onprem.pm.pmscompatiblever.service.PMSCompatibleVerService;
import com.bratavio.epscloud.onprem.settings.model.InternetProxySettingsDTO;
import com.bratavio.epscloud.onprem.settings.service.InternetProxySettingsService;
import com.bratavio.epscloud.patchscansettings.model.OnDemandPatchScanSettingsDTO;
import com.bratavio.epscloud.patchscansettings.service.OnDemandPatchScanSettingsService;
import com.bratavio.epscloud.policy.model.AppCtrlApplicationCategories;
import com.bratavio.epscloud.policy.model.GlobalPolicyDTO;
import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.epscloud.policy.service.PolicyService;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.filters.constant.EnumReportCategoryModuleId;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.model.ReportFilterCategoryDTO;
import com.bratavio.epscloud.reports.filters.service.GenericReportFilterService;
import com.bratavio.epscloud.scansettings.model.OnDemandScanSettingsDTO;
import com.bratavio.epscloud.scansettings.service.OnDemandScanSettingsService;
import com.bratavio.epscloud.stats.common.model.EpsStatsConfigurationDTO;
import com.bratavio.epscloud.stats.common.service.EpsStatsService;
import com.bratavio.epscloud.stats.config.EpsStatisticsProperties;
import com.bratavio.epscloud.tuneupsettings.model.OnDemandTuneupSettingsDTO;
import com.bratavio.epscloud.tuneupsettings.service.OnDemandTuneupSettingsService;
import com.bratavio.epscloud.updateagent.dao.UpdateAgentDAO;
import com.bratavio.epscloud.updateagent.service.UpdateAgentService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.epscloud.vssettings.model.OnDemandVulnerabilityScanSettingsDTO;
import com.bratavio.epscloud.vssettings.model.OnDemandVulnerabilityScanSettingsService;
import com.bratavio.platform.common.constant.EnumDeploymentType;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.timezone.dto.TimeZoneDTO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import javax.servlet.ServletContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Component;
import org.springframework.util.FileCopyUtils;

/**
 * When bratavio platform application is started, this class is called.
 * This class will read the pre-configuration details from json file and
 * insert or update the values from database.
 *
 */
@Component
public class PreConfigSettingsManager implements ApplicationListener<ContextRefreshedEvent> {

    @Autowired
    ServletContext context;

    @Autowired
    PolicyService<PolicyDTO> policyService;

    /** Autowired filter category service instance. */
    @Autowired
    GenericReportFilterService<GenericReportFilterDTO> reportFilterService;

    /** Autowired OnDemandScanSettingsService instance. */
    @Autowired
    OnDemandScanSettingsService<OnDemandScanSettingsDTO> scanSettingService;

    /** Autowired OnDemandPatchScanSettingsService instance. */
    @Autowired
    OnDemandPatchScanSettingsService<OnDemandPatchScanSettingsDTO> patchscanSettingService;
    
    @Autowired
    OnDemandTuneupSettingsService<OnDemandTuneupSettingsDTO> tuneupSettingService;
    @Autowired
    OnDemandDarSettingsService<OnDemandDarSettingsDTO> darSettingService;
    @Autowired
    ClientInstallationPathService<ClientInstallationPathDTO> clientInstallationPathService;

    /** Autowired AdminSettingsService instance. */
    @Autowired
    private AdminSettingsService<AdminSettingsDTO> adminSettingsService;

    /** Autowired UpdateAgentService instance. */
    @Autowired
    private UpdateAgentService<UpdateAgentDTO> updateAgentService;
    
    @Autowired
    EPSUserService<EPSUserDTO> epsUserService;

    /** Autowired DashboardService instance. */
    @Autowired
    private DashboardService<DashboardDTO> dashboardService;

    /** Autowired UpdateAgentDAO instance. */
    @Autowired
    private UpdateAgentDAO<UpdateAgentDTO> updateAgentDAO;

    /** Autowired AdminNotificationService instance. */
    @Autowired
    private AdminNotificationService<AdminEventNotificationDTO> adminNotificationService;

    /** Autowired EpsLicenseFeatureService instance. */
    @Autowired
    private EpsLicenseFeatureService<EpsLicenseFeatureDTO> epsLicenseFeatureService;

    @Autowired
    private ClientPackagerService clientPackagerService;

    /** Autowired EpsProperties instance. */
    @Autowired
    private EpsProperties epsProperties;

    /** Autowired EpsStatisticsProperties instance. */
    @Autowired
    private EpsStatisticsProperties epsStatisticsProperties;

    /** Autowired EpsStatsService instance. */
    @Autowired
    private EpsStatsService epsStatsService;

    /** Autowired OnDemandAppCtrlSettingsService instance. */
    @Autowired
    private OnDemandAppCtrlSettingsService<OnDemandAppCtrlSettingsDTO> onDemandAppCtrlSettingsService;

    /** Autowired P2PConfigurationService instance. */
    @Autowired
    private P2PConfigService<P2PConfigurationDTO> p2pConfigService;
    
    /** Autowired InternetProxySettingsService instance. */
    @Autowired
    private InternetProxySettingsService<InternetProxySettingsDTO> internetProxySettingsService;
    
    /** Autowired OnDemandVulnerabilityScanSettingsService instance. */
    @Autowired
    private OnDemandVulnerabilityScanSettingsService<OnDemandVulnerabilityScanSettingsDTO> onDemandVulnerabilityScanSettingsService;

    /** Autowired PMSCompatibleVerService instance. */
    @Autowired
    private PMSCompatibleVerService<PMSCompatibleVerDTO> pmsCompatibleVerService;
    
    /** Autowired SiemSettingService instance. */
    @Autowired
    private SiemSettingService<SiemSettingsDTO> siemSettingsService;

    private static final QHLogger LOGGER = QHLoggerFactory.getLogger(PreConfigSettingsManager.class);
    /** Autowired FamConfigService instance. */
    @Autowired
    private FamConfigService<FamConfigurationDTO> famConfigService;

    @Autowired
    private BuildsAndToolsUpdateService dynamicallyUpdateBuildsAndToolsService;

    /**
     * This method is invoked once application started.<br/>
     * This method will read the pre-configuration details from json file and
     * insert or update the values from db<br/> based on the property to create default database We can
     * avoid creating database by setting property to false.
     */
    @Override
    public void onApplicationEvent(final ContextRefreshedEvent event) {
        // Spring publishes ContextRefreshedEvent on every context refresh, so this can run more
        // than once. Each step has to cope with finding data it wrote on an earlier run.
        LOGGER.info("Entry");

        // One try block covers every step. The first exception skips all later steps, including
        // proxy settings and builds and tools, and is only logged, so startup goes on with partial
        // seeding.
        try {

            if (epsProperties.isCreateDefaultDatabase()) {
                // Only policy, report queries, DAR settings, setup details and P2P compare against
                // stored data. The other steps pass the file contents to their service on every
                // start, and update agent settings are deleted and saved again.
                updatePreConfigPolicy();
                updatePreConfigReportCategoriesAndQueries();
                updatePreConfigScanSettings();
                updatePreConfigPatchScanSettings();
                updatePreConfigTuneupSettings();
                updatePreConfigDarSettings();
                updatePreConfigClientInstallationPath();
                updatePreConfigAdminSettings();
                updatePreConfigTimezoneList();
                updatePreConfigUpdateAgentSettings();
                updatePreConfigDashboard();
                updatePreConfigAdminEventNotificationSettings();
                updatePreConfigEPSLicenseFeatures();
                updatePreConfigSetupDetails();
                updatePreConfigClientPackagerSize();
                updatePreConfigApplicationControlSettings();
                updatePreConfigSiemSettings();
                // FAM settings are stored only on on-prem, in line with FAM report categories and
                // queries being dropped for cloud.
                if (EnumDeploymentType.ONPREM.toString().equalsIgnoreCase(epsProperties.getDeploymentType())) {
                    // Updating PreConfigFamSetting only in ONPrem.
                    updatePreConfigFamSettings();
                }
                updateP2PConfig();
                updatePreConfigVulnerabilityScanSettings();

                updatePreConfigPMSCompatible();

            }
            // Runs whether or not createDefaultDatabase is set.
            if (epsProperties.isUpdateEpsStatsConfiguration()) {
                updatePreConfigEpsStatsConfiguration();
            }
            // Also runs whether or not createDefaultDatabase is set. The list goes to
            // adminSettingsService without a tenant argument.
            if (epsProperties.isCustomApiInfo()) {
                updateCustomApiInfo();
            }
            // To apply internet settings to container for onpremise deployment.
            if (EnumDeploymentType.ONPREM.toString().equalsIgnoreCase(epsProperties.getDeploymentType())) {
                // Proxy settings are applied on every on-prem start, whether or not default data
                // is created.
                internetProxySettingsService.applyProxySettings(epsProperties.getOnPremTenantId(), false);
                // Save builds and tools information.
                if (epsProperties.isCreateDefaultDatabase()) {
                    // Builds and tools info is saved only when the deployment is on-prem and
                    // default database creation is on.
                    dynamicallyUpdateBuildsAndToolsService.saveBuildsAndToolsInfo(epsProperties.getOnPremTenantId());
                }
            }
        } catch (Exception e) {
            // Seeding may be only partly done at this point. The next start runs every enabled
            // step again from the beginning.
            LOGGER.error("Exception:", e);
            LOGGER.error("Need to restart application after checking preconfig settings.");
        }
        LOGGER.info("Exit.");
    }

    /**
     * This method will copy the content from file kept in
     * resource/preconfig folder.<br/>
     * 
     * @param filename
     *            filename with in resource folder.
     * @return the string data of file contents.
     * @throws IOException
     */
    private String readFileFromResource(final String filename) throws IOException {
        String fileData = "";
        LOGGER.info("filename: " + filename);
        // Paths are relative to the classpath root, for example "preconfig/policy.json". A missing
        // file makes getInputStream throw; the exception is logged and rethrown.
        ClassPathResource resource = new ClassPathResource(filename);
        try {
            // new String(byte[]) decodes with the JVM default charset, so non-ASCII text in the
            // JSON files reads correctly only where that default matches the file encoding.
            // FileCopyUtils closes the stream after copying.
            fileData = new String(FileCopyUtils.copyToByteArray(resource.getInputStream()));
        } catch (IOException e) {
            LOGGER.error("Exception: ", e);
            throw e;
        }
        return fileData;
    }

    /**
     * This method will update the updateagent pre configuration settings in
     * database.
     * 
     * @throws Exception
     *             if IOException or any error occurred in dao operation.
     */
    private void updatePreConfigUpdateAgentSettings()
            throws Exception {
        UpdateAgentDTO updateAgent = null;
        LOGGER.info("updatePreConfigUpdateAgentSettings Entry");
        ObjectMapper objectMapper = new ObjectMapper();
        // Keys in the JSON that the DTO lacks are ignored rather than failing the parse. A
        // misspelled key is therefore dropped silently and its field keeps its default. Every
        // reader in this class uses this setting.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String file_str = readFileFromResource("preconfig/updateagent.json");
        // delete old updateagent settings
        updateAgentDAO.deleteAll();
        // The table was emptied just before this, so afterwards only the single record from
        // updateagent.json is stored.
        updateAgent = objectMapper.readValue(file_str, UpdateAgentDTO.class);
        updateAgentService.save(updateAgent);
        LOGGER.info("updatePreConfigUpdateAgentSettings Exit");
    }

    /**
     * This method will update the dashboard pre configuration settings in
     * database.
     * 
     * @throws Exception
     *             if IOException or any error occurred in dao operation.
     */
    private void updatePreConfigDashboard()
            throws Exception {
        List<DashboardChartWidgetDTO> dashboardChartWidgets = null;
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/dashboardconf.json");
        // The anonymous TypeReference keeps the element type past erasure. With List.class alone,
        // Jackson would build maps instead of DashboardChartWidgetDTO objects.
        dashboardChartWidgets = objectMapper.readValue(fileStr,
                new TypeReference<List<DashboardChartWidgetDTO>>() {
                });
        // Assign default domain id to dashboard preconfigured settings.
        dashboardService.saveDashboardPreconfigSettings(dashboardChartWidgets,
                "global");
    }

    /**
     * This method will update the policy in database.
     * 
     * @throws Exception
     *             if any Exception occurred.
     */
    private void updatePreConfigPolicy()
            throws Exception {

        GlobalPolicyDTO globalPolicy = null;
        GlobalPolicyDTO globalPolicyFromDB = null;
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/policy.json");
        globalPolicy = objectMapper.readValue(fileStr, GlobalPolicyDTO.class);

        try {

            // Any exception from this lookup is taken to mean no global policy exists, and the
            // file policy is then written as new.
            globalPolicyFromDB = policyService.getGlobalPolicy();

        } catch (Exception e) {
            LOGGER.info(e);
            LOGGER.info("Global policy not found, so creating");
        }

        // The stored global policy is rewritten only when none was found or its version differs
        // from the file's version, compared ignoring case. An unchanged version leaves whatever is
        // stored in the database as it is.
        if (null == globalPolicyFromDB || !globalPolicyFromDB.getPolicyVersion()
                .equalsIgnoreCase(Optional.ofNullable(globalPolicy).map(mygp -> mygp.getPolicyVersion()).orElse(null))) {
            if (null != globalPolicyFromDB && globalPolicy != null) {
                // The record written back takes the stored row's id and first creation time, so it
                // lines up with the policy already stored rather than standing apart from it.
                globalPolicy.setId(globalPolicyFromDB.getId());
                globalPolicy.setCreatedTs(globalPolicyFromDB.getCreatedTs());
            }
            // When client password protection is off, store an encrypted empty password.
            if (null != globalPolicy && null != globalPolicy.getMiscellaneousSettings()
                    && null != globalPolicy.getMiscellaneousSettings().getSettings()
                    && 0 == globalPolicy.getMiscellaneousSettings().getSettings().getPasswordProtForClient()) {
                globalPolicy.getMiscellaneousSettings().getSettings()
                        .setPassword(CommonUtils.encrypt(""));
            }

            policyService.updatePolicy(globalPolicy, "global");

        }
        // This reset runs on every start with the flag set, even when the policy version is
        // unchanged. The delete comes first so the categories from appcategoryandsubcategory.json
        // are written into an emptied set, not alongside the earlier ones.
        if (epsProperties.isCreateDefaultAppctrlcategory()) {
            deletePreconfigApplicationControlCategoryAndSubCategory();
            updatePreconfigApplicationControlCategoryAndSubCategory();
        }
    }

    /**
     * Update report filter categories and queries.
     *
     * @throws Exception
     *             the exception
     */
    private void updatePreConfigReportCategoriesAndQueries()
            throws Exception {
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/reportfiltercategories.json");
        // use this type reference while converting array of POJOs
        List<ReportFilterCategoryDTO> categoreis = objectMapper.readValue(fileStr,
                new TypeReference<List<ReportFilterCategoryDTO>>() {
                });
        // Any deployment type other than ONPREM, including a missing one, counts as cloud, since
        // equalsIgnoreCase(null) is false.
        boolean cloudDeployment = !EnumDeploymentType.ONPREM.toString()
                .equalsIgnoreCase(epsProperties.getDeploymentType());
        if (cloudDeployment) {
            // The file activity monitor category is removed before the categories are stored, so
            // cloud deployments never get it.
            categoreis.removeIf(categories -> categories
                    .getCategoryId() == EnumReportCategoryModuleId.REPORT_CATEGORY_MODULE_ID_FILE_ACTIVITY_MONITOR
                            .getModuleId());
            LOGGER.info("categories = " + categoreis);
        }
        reportFilterService.addDefaultFilterCategories(categoreis);
        Map<String, List<GenericReportFilterDTO>> queriesMap = new HashMap<>();
        // read filters from file.
        fileStr = readFileFromResource("preconfig/reportfilterqueries.json");
        List<GenericReportFilterDTO> queries = objectMapper.readValue(fileStr,
                new TypeReference<List<GenericReportFilterDTO>>() {
                });
        // Filter out file activity modules to not show in cloud.
        if (cloudDeployment) {
            // Both file activity monitor modules are dropped too, matching the category removed
            // above.
            queries.removeIf(query -> query.getModuleId() == EnumReportModuleId.REPORT_MODULE_ID_FILE_ACTIVITY_MONITOR
                    .getModuleId()
                    || query.getModuleId() == EnumReportModuleId.REPORT_MODULE_ID_FILE_ACTIVITY_MONITOR_TOP_USERS
                            .getModuleId());

            LOGGER.info("queries = " + queries);
        }
        // Groups file queries by category id, keeping file order. For example, queries in
        // categories A, B, A give {A: [first, third], B: [second]}.
        int index = 0;
        List<GenericReportFilterDTO> queriesForCat = null;
        for (index = 0; index < queries.size(); index++) {
            queriesForCat = queriesMap.get(queries.get(index).getCategoryId());
            if (null == queriesForCat) {
                // This is the first query to this category.
                queriesForCat = new ArrayList<>();
            }
            queriesForCat.add(queries.get(index));
            // The put matters only for the first query of a category; later queries add to the
            // list already held in the map.
            queriesMap.put(queries.get(index).getCategoryId(), queriesForCat);
        }
        List<GenericReportFilterDTO> queriesFromDB = null;
        GenericReportFilterDTO filterQueryFromDb = null;
        GenericReportFilterDTO filterQuery = null;
        for (index = 0; index < categoreis.size(); index++) {
            // Queries are found by the category's getId(). Queries whose category id names no
            // remaining category are never saved, including those for the file activity category
            // dropped for cloud.
            queriesForCat = queriesMap.get(categoreis.get(index).getId());
            if (null == queriesForCat || queriesForCat.isEmpty()) {
                continue;
            }
            // Null here means the lookup threw QHPlatformException, and every query of this
            // category is then saved as new.
            queriesFromDB = getFilterQueries(categoreis.get(index).getId());

            for (int iVal = 0; iVal < queriesForCat.size(); iVal++) {
                // Reset for each file query; it becomes true only when a stored query with the
                // same version was found.
                boolean bExist = false;
                filterQuery = queriesForCat.get(iVal);
                if (null != queriesFromDB) {
                    for (int iVal2 = 0; iVal2 < queriesFromDB.size(); iVal2++) {
                        filterQueryFromDb = queriesFromDB.get(iVal2);
                        // A stored query counts as the same query when category id (ignoring
                        // case), report type, sub-type and module id all match.
                        if (filterQuery.getCategoryId().equalsIgnoreCase(filterQueryFromDb.getCategoryId())
                                && (filterQuery.getReportType() == filterQueryFromDb.getReportType())
                                && (filterQuery.getSubTypeId() == filterQueryFromDb.getSubTypeId())
                                && (filterQuery.getModuleId() == filterQueryFromDb.getModuleId())) {
                            // Equal versions mark the query as present, and it is not saved again.
                            // A null or different file version takes the stored id and creation
                            // time instead. The scan keeps going, so a later match with an equal
                            // version still marks it present.
                            if (null != filterQuery.getVersion()
                                    && filterQuery.getVersion().equalsIgnoreCase(filterQueryFromDb.getVersion())) {
                                bExist = true;
                                break;
                            } else {
                                filterQuery.setId(filterQueryFromDb.getId());
                                filterQuery.setCreatedTs(filterQueryFromDb.getCreatedTs());
                            }
                        }
                    }
                }
                if (!bExist) {
                    // Assign default domain id to global default report filter.
                    reportFilterService.saveFilterQuery(true, filterQuery,
                            "global");
                }
            }
        }

    }

    /**
     * Gets the filter queries.
     *
     * @param catId
     *            the cat id
     * @return the filter queries
     * @throws Exception
     *             the exception
     */
    private List<GenericReportFilterDTO> getFilterQueries(final String catId)
            throws Exception {
        // Assign default domain id to global default report filter.
        List<GenericReportFilterDTO> queries = null;
        // Only QHPlatformException counts as "nothing stored". Any other exception escapes and
        // ends the whole preconfig run.
        try {
            queries = reportFilterService.getFilterQueryList(true, "global",
                    catId);
        } catch (QHPlatformException e) {
            LOGGER.info(e);
            LOGGER.info("DefaultQuery not present, so creating");
        }
        return queries;
    }

    /**
     * This method will update the ondemand scan pre configuration settings in
     * database.
     * 
     * @throws Exception
     *             if any Exception occurred.
     */
    private void updatePreConfigScanSettings()
            throws Exception {
        OnDemandScanSettingsDTO scanSettings = null;
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/ondemandscan.json");
        scanSettings = objectMapper.readValue(fileStr, OnDemandScanSettingsDTO.class);
        // Assign default domain id to scan settings preconfigured settings.
        scanSettingService.updateScanSettings("global", scanSettings);
    }

    /**
     * This method will update the ondemand patch scan pre configuration settings in
     * database.
     * 
     * @throws Exception
     *             if any Exception occurred.
     */
    private void updatePreConfigPatchScanSettings()
            throws Exception {
        OnDemandPatchScanSettingsDTO patchscanSettings = null;
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/ondemandpatchscan.json");
        patchscanSettings = objectMapper.readValue(fileStr, OnDemandPatchScanSettingsDTO.class);
        // Assign default domain id to patch scan settings preconfigured settings.

        patchscanSettingService.updatePatchScanSettings("global", patchscanSettings);
    }
    

    /**
     * This method will update the ondemand tuneup pre configuration settings in
     * database.
     * 
     * @throws Exception
     *             if any Exception occurred.
     */
    private void updatePreConfigTuneupSettings()
            throws Exception {
        OnDemandTuneupSettingsDTO tuneupSettings = null;
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/ondemandtuneup.json");
        tuneupSettings = objectMapper.readValue(fileStr, OnDemandTuneupSettingsDTO.class);
        // Assign default domain id to tuneup settings preconfigured settings.
        tuneupSettingService.updateTuneupSettings("global", tuneupSettings);
    }

    /**
     * This method updates the default DAR settings
     * 
     * @throws Exception
     */
    private void updatePreConfigDarSettings()
            throws Exception {
        OnDemandDarSettingsDTO darSettings = null;
        OnDemandDarSettingsDTO darSettingsFromDB = null;
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/ondemanddar.json");
        darSettings = objectMapper.readValue(fileStr, OnDemandDarSettingsDTO.class);
        try {
            // Any exception here counts as "no DAR settings stored".
            darSettingsFromDB = darSettingService.getDarSettings(true, "global");

        } catch (Exception e) {
            LOGGER.info(e);
            LOGGER.info("dar settings not found, so creating");
        }

        // Same rule as the policy: settings are written only when absent or when versions differ
        // ignoring case, and the stored id and creation time are carried over.
        if (null == darSettingsFromDB || !darSettingsFromDB.getVersion().equalsIgnoreCase(darSettings.getVersion())) {
            if (null != darSettingsFromDB) {
                darSettings.setId(darSettingsFromDB.getId());
                darSettings.setCreatedTs(darSettingsFromDB.getCreatedTs());
            }
            darSettingService.insertDarSettings(darSettings, "global");
        }
    }

    /**
     * This method updates the default ClientInstallerPath
     * 
     * @throws Exception
     */
    private void updatePreConfigClientInstallationPath()
            throws Exception {

        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/clientinstpath.json");
        ClientInstallationPathDTO clientInstallationPath = objectMapper.readValue(fileStr,
                ClientInstallationPathDTO.class);
        // Assign default domain id to client installation path preconfigured settings.
        clientInstallationPathService.saveClientInstallationPath(clientInstallationPath,
                "global", false, Locale.getDefault());
    }

    /**
     * Update pre config pms compatible.
     *
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     * @throws QHPlatformException
     */
    public void updatePreConfigPMSCompatible() throws IOException, QHPlatformException {
        List<PMSCompatibleVerDTO> pmsCompatibleVers = null;
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/pmscompatible.json");
        pmsCompatibleVers = objectMapper.readValue(fileStr, new TypeReference<List<PMSCompatibleVerDTO>>() {
        });
        // Assign default domain id to pmscompatible preconfigured settings.
        pmsCompatibleVerService.saveGlobalPMSCompatibleVersions("global",
                pmsCompatibleVers);

    }

    /**
     * This method will update the admin settings in database.
     * 
     * @throws Exception
     *             if any Exception occurred.
     */
    private void updatePreConfigAdminSettings()
            throws Exception {
        List<AdminSettingsDTO> adminSettings = null;
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/adminsettings.json");
        adminSettings = objectMapper.readValue(fileStr,
                new TypeReference<List<AdminSettingsDTO>>() {
                });
        // Assign default domain id to admin settings preconfigured settings.
        adminSettingsService.saveGlobalAdminSettings("global", adminSettings);
    }

    /**
     * This method will update the timezone list.
     * 
     * @throws Exception
     *             if any Exception occurred.
     */
    private void updatePreConfigTimezoneList()
            throws Exception {
        List<TimeZoneDTO> timeZoneList = null;
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/timezone.json");
        timeZoneList = objectMapper.readValue(fileStr, new TypeReference<List<TimeZoneDTO>>() {
        });
        epsUserService.saveTimeZoneList("global", timeZoneList);
    }

    /**
     * This method will update the eventnotification settings in database.
     * 
     * @throws Exception
     *             if IOException or any error occurred in dao operation.
     */
    public void updatePreConfigAdminEventNotificationSettings()
            throws Exception {
        AdminEventNotificationDTO adminEventNotification = null;
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/adminnotification.json");
        adminEventNotification = objectMapper.readValue(fileStr, AdminEventNotificationDTO.class);
        // Assign default domain id to admin notification preconfigured settings.

        adminNotificationService.saveAdminNotificationSettings(adminEventNotification,
                "global");
    }

    /**
     * This method will update the License features in database.
     * 
     * @throws Exception
     *             if any Exception occurred.
     */
    public void updatePreConfigEPSLicenseFeatures()
            throws Exception {
        EpsLicenseFeatureDTO epsLicenseFeatures = null;
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/licensefeatures.json");
        epsLicenseFeatures = objectMapper.readValue(fileStr, EpsLicenseFeatureDTO.class);
        // Assign default domain id to EPS license features preconfigured settings.
        epsLicenseFeatureService.updateLicenseFeature(epsLicenseFeatures, "global");

    }

    /**
     * Update setup details.
     *
     * @throws Exception
     *             the exception
     */
    public void updatePreConfigSetupDetails()
            throws Exception {
        // This lookup sits outside any try, so an exception from it stops this step and every
        // later one.
        SetupDetailsDTO setupDetailsFromDb = clientPackagerService.getSetupDetails();
        SetupDetailsDTO setupDetailsFromJson = null;
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/setupdetails.json");
        setupDetailsFromJson = objectMapper.readValue(fileStr, SetupDetailsDTO.class);

        // Setup details are saved when none are stored, when the stored version is null, or when
        // it differs from the file's. The check uses equals, so unlike the policy and DAR
        // versions, case matters here.
        if (null == setupDetailsFromDb || null == setupDetailsFromDb.getVersion() || !setupDetailsFromJson
                .getVersion().equals(setupDetailsFromDb.getVersion())) {

            clientPackagerService.saveOrUpdateSetupDetails(setupDetailsFromJson);
        }

    }

    /**
     * Update client packager size.
     *
     * @throws Exception
     *             the exception
     */
    public void updatePreConfigClientPackagerSize()
            throws Exception {
        ClientPackagerSizeDTO clientPackagerSize = null;
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/clientpackagersize.json");
        clientPackagerSize = objectMapper.readValue(fileStr, ClientPackagerSizeDTO.class);
        // Assign default domain id to client packager size preconfigured settings.

        clientPackagerService.saveClientPackagerSize(clientPackagerSize, "global");

    }

    /**
     * This method will read the epsstatsconfiguration json file.
     * 
     * @throws Exception
     *             if IOException or any error occurred while reading.
     */
    public void updatePreConfigEpsStatsConfiguration()
            throws Exception {
        EpsStatsConfigurationDTO epsStatsConfiguration = null;
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/epsstatsconfiguration.json");
        epsStatsConfiguration = objectMapper.readValue(fileStr, EpsStatsConfigurationDTO.class);
        epsStatsService.saveEpsStatisticsConfiguration(epsStatsConfiguration, epsStatisticsProperties.getStatisticsDB());
    }

    /**
     * Update pre config application control settings.
     *
     * @throws Exception
     *             the exception
     */
    public void updatePreConfigApplicationControlSettings()
            throws Exception {
        OnDemandAppCtrlSettingsDTO onDemandAppCtrlSettings = null;
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/ondemandappctrl.json");
        onDemandAppCtrlSettings = objectMapper.readValue(fileStr, OnDemandAppCtrlSettingsDTO.class);
        // Assign default domain id to Application control settings preconfigured
        // settings.

        onDemandAppCtrlSettingsService.updateAppCtrlSettings("global",
                onDemandAppCtrlSettings);
    }

    /**
     * Update preconfig application control category and sub category.
     */
    public void updatePreconfigApplicationControlCategoryAndSubCategory()
            throws IOException {
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/appcategoryandsubcategory.json");
        AppCtrlApplicationCategories appCategories = objectMapper.readValue(fileStr,
                AppCtrlApplicationCategories.class);
        policyService.updateApplicationCategoryAndSubCategory("global", appCategories);
    }

    /**
     * Delete preconfig application control category and sub category.
     */
    public void deletePreconfigApplicationControlCategoryAndSubCategory() {

        // Removes the global application categories; it is called only just before they are
        // written again from the file.
        policyService.deleteApplicationCategoryAndSubCategory("global");
    }

    /**
     * Update custom api info.
     *
     * @throws JsonParseException
     *             the json parse exception
     * @throws JsonMappingException
     *             the json mapping exception
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     * @throws QHEPSException
     */
    public void updateCustomApiInfo()
            throws JsonParseException, JsonMappingException, IOException, QHEPSException {
        List<CustomApiInfoDTO> customApiInfoList = null;
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/customapiinfo.json");
        customApiInfoList = objectMapper.readValue(fileStr,
                new TypeReference<List<CustomApiInfoDTO>>() {
                });
        adminSettingsService.saveCustomApiInfo(customApiInfoList);
    }

    /**
     * Update p 2 P config.
     *
     * @throws QHPlatformException
     *             the QH platform exception
     * @throws JsonParseException
     *             the json parse exception
     * @throws JsonMappingException
     *             the json mapping exception
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    public void updateP2PConfig()
            throws QHPlatformException, JsonParseException, JsonMappingException, IOException {

        // check for global p2p setting available or not
        P2PConfigurationDTO p2pConfigurationDTO = p2pConfigService.getP2PConfig("global");
        // The file is read only when no global P2P configuration is stored. Otherwise the stored
        // configuration is passed back to updateP2PConfig as it is, and p2pconfig.json is not
        // read.
        if (p2pConfigurationDTO == null) { // if not available then insert from json file.
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            String fileStr = readFileFromResource("preconfig/p2pconfig.json");
            // Only a start that finds no stored configuration takes values from the file, so later
            // edits to p2pconfig.json do not reach an installation that already has one.
            p2pConfigurationDTO = objectMapper.readValue(fileStr, P2PConfigurationDTO.class);
            // save takes no tenant argument, unlike the other calls here, so the tenant is set on
            // RequestInfoHolder just before it.
            RequestInfoHolder.setTenantId("global");
            p2pConfigService.save(p2pConfigurationDTO);
        } else
            p2pConfigService.updateP2PConfig(p2pConfigurationDTO, "global");

    }

    /**
     * Update pre config vulnerability scan settings.
     *
     * @throws Exception
     *             the exception
     */
    private void updatePreConfigVulnerabilityScanSettings()
            throws Exception {
        OnDemandVulnerabilityScanSettingsDTO onDemandVulnerabilityScanSettings = null;
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/ondemandvulnerabilityscan.json");
        onDemandVulnerabilityScanSettings = objectMapper.readValue(fileStr,
                OnDemandVulnerabilityScanSettingsDTO.class);

        onDemandVulnerabilityScanSettingsService.updateVulnerabilityScanSettings(
                "global",
                onDemandVulnerabilityScanSettings);
    }

    /**
     * This method will update the SIEM settings in database.
     *
     * @throws Exception
     *             if IOException or any error occurred in dao operation.
     */
    public void updatePreConfigSiemSettings()
            throws Exception {
        SiemSettingsDTO siemSettings = null;
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/siemsettings.json");
        siemSettings = objectMapper.readValue(fileStr, SiemSettingsDTO.class);
        // Assign default domain id to SIEM preconfigured settings.

        siemSettingsService.saveGlobalSiemSettings("global", siemSettings);
    }

    /**
     * This method will update the FAM configuration settings in database.
     *
     * @throws Exception
     *             if IOException or any error occurred in dao operation.
     */
    private void updatePreConfigFamSettings()
            throws Exception {
        LOGGER.info("Entry");
        List<FamConfigurationDTO> famSettings = null;
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String fileStr = readFileFromResource("preconfig/famconfigsettings.json");
        famSettings = objectMapper.readValue(fileStr,
                new TypeReference<List<FamConfigurationDTO>>() {
                });
        // Reading the configurations file defined the Fam categories, and inserting the
        // details in Database.
        famConfigService.saveGlobalFamSettings("global", famSettings);
    }

}
