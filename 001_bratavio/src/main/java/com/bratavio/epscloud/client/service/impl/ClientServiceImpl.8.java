package com.bratavio.epscloud.client.service.impl;
import com.bratavio.epscloud.actioncommand.constant.EnumWindowsOSType;
import com.bratavio.epscloud.client.dao.ClientDAO;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.model.UpdateAgentStatus;
import com.bratavio.epscloud.client.model.UpdateAgentUpgradeInfo;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.clientasset.model.ClientAssetDTO;
import com.bratavio.epscloud.clientasset.model.DiskStorageStatusDTO;
import com.bratavio.epscloud.clientasset.model.PrinterDTO;
import com.bratavio.epscloud.clientasset.service.ClientAssetService;
import com.bratavio.epscloud.common.model.EpsExportResponse;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.installedprogram.model.InstalledProgramDTO;
import com.bratavio.epscloud.installedprogram.service.InstalledProgramService;
import com.bratavio.epscloud.policy.constant.EnumPolicyFeatureId;
import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.epscloud.policy.service.PolicyService;
import com.bratavio.epscloud.reports.model.ExportCSVDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.export.dto.ExportJobDetailsDTO;
import com.bratavio.platform.service.export.service.ExportJobService;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.lang.WordUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;

/**
 * Service for client records of a tenant. Most methods put the tenant id on RequestInfoHolder
 * before querying, so DAO calls run for that tenant.
 */
@EnableMongoAuditing
@Service
public class ClientServiceImpl extends BaseServiceImpl<ClientDTO>
  implements
  ClientService<ClientDTO> {
    public static final QHLogger QHLOGGER =
      QHLoggerFactory.getLogger(ClientServiceImpl.class);
    /** The client dao. */
    @Autowired
    private ClientDAO<ClientDTO> clientDAO;
    @Autowired
    private PolicyService<PolicyDTO> policyService;
    @Autowired
    private EPSLocalizationService epsLocalizationService;
    @Autowired
    private ExportJobService<ExportJobDetailsDTO> exportJobService;
    @Autowired
    private ClientAssetService<ClientAssetDTO> clientAssetService;
    @Autowired
    private InstalledProgramService<InstalledProgramDTO> installedProgramService;
    /**
     * Builds one two-cell CSV row, key then value. Section headings pass "" as the value so every
     * row has two cells.
     */
    private List<String> getList(final String key, final String value) {
        List<String> record = new ArrayList<>();
        record.add(key);
        record.add(value);
        return record;
    }
    @Override
    public List<ClientDTO> getClientAgentByClientGuidList(
      List<String> clientGuids, final String tenantId)
            throws QHPlatformException {
        // The tenant is set before the guid check, so it stays set even when the method throws.
        RequestInfoHolder.setTenantId(tenantId);
        QHLOGGER.info("Entry");
        // A null or empty guid list is an error (EMPTY_FIELD), not an empty result.
        if (null != clientGuids && !clientGuids.isEmpty()) {
            QHLOGGER.info("Exit");
            return clientDAO.getClientAgentByGuidList(clientGuids);
        }
        QHLOGGER.error("ClientGuidList is empty");
        throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
    }
    /**
     * Guids come from the policy service, which takes the tenant id itself. The tenant is set on
     * RequestInfoHolder only afterwards, before the client query. The range is passed as the start
     * and 0 as the end of the date window.
     */
    @Override
    public List<ClientDTO> getClientsByPolicyWithOutdatedVirusDB(
      final String policyId, final String tenantId, final byte range)
            throws QHEPSException {
        QHLOGGER.info("Entry");
        List<String> clientGuids = policyService
            .getClientsGuidWithAVByPolicyConsideringFeaturePolicy(policyId,
              EnumPolicyFeatureId.POLICY_FEATURE_ID_MISCELLANEOUS_SETTINGS.getFeatureId(), tenantId);
        RequestInfoHolder.setTenantId(tenantId);
        QHLOGGER.info("Exit");
        return getClientsWithOutdatedVirusDBDate(clientGuids, range, 0);
    }
    /**
     * Filters the given guids by a date window on the "clientAV.virusDbDate" field. The bounds go
     * to getCriteriaForDateRange unchanged.
     */
    @Override
    public List<ClientDTO> getClientsWithOutdatedVirusDBDate(
      List<String> clientGuids, final int startRange, final int endRange) {
        QHLOGGER.info("Entry");
        Criteria criteria = getCriteriaForDateRange(startRange, endRange,
          "clientAV.virusDbDate");
        QHLOGGER.info("Exit");
        return clientDAO.getClientFromGuidList(clientGuids, criteria);
    }
    /**
     * Returns each update-agent client at most once, when any of its upgrade infos is older than
     * range days. Clients keep the order the DAO returns them in.
     */
    @Override
    public List<ClientDTO> getUpdateAgentVirusDbOutdatedClients(
      final String tenantId, final byte range) {
        RequestInfoHolder.setTenantId(tenantId);
        QHLOGGER.info("Entry");
        List<ClientDTO> outdatedClients = new ArrayList<>();
        List<UpdateAgentStatus> updateAgentStatusList = null;
        List<ClientDTO> clientList = clientDAO.getUpdateAgentClients();
        for (ClientDTO client : clientList) {
            updateAgentStatusList = client.getUpdateAgent().getStatusList();
            if (isClientUpdateAgentStatusOutdated(updateAgentStatusList, range)) {
                outdatedClients.add(client);
            }
        }
        QHLOGGER.info("Exit");
        return outdatedClients;
    }
    /**
     * Stops at the first outdated upgrade info. An empty status list, or status entries with empty
     * upgrade lists, count as not outdated.
     */
    private boolean isClientUpdateAgentStatusOutdated(
      List<UpdateAgentStatus> updateAgentStatusList, final byte range) {
        QHLOGGER.info("Entry");
        List<UpdateAgentUpgradeInfo> upgradeInfos = null;
        for (UpdateAgentStatus updateAgentStatus : updateAgentStatusList) {
            upgradeInfos = updateAgentStatus.getUpgradeInfo();
            for (UpdateAgentUpgradeInfo updateAgentUpgradeInfo : upgradeInfos) {
                // range is given in days, the check works in hours
                if (checkIfUpdateAgentOutdated(updateAgentUpgradeInfo, range * 24L)) {
                    QHLOGGER.info("Exit");
                    return true;
                }
            }
        }
        QHLOGGER.info("Exit");
        return false;
    }
    /**
     * Age is compared in whole hours and must be strictly greater than duration. With duration
     * 168, a date 168.9 hours old truncates to 168 and is not outdated. At 169 hours it is
     * outdated. A date in the future gives a negative age and is never outdated for a non-negative
     * duration.
     */
    private boolean checkIfUpdateAgentOutdated(
      UpdateAgentUpgradeInfo updateAgentUpgradeInfo, final long duration) {
        QHLOGGER.info("Entry");
        // getTimeInMillis is epoch milliseconds, so the GMT zone does not change the difference.
        Calendar currentDate = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        long virusDbDate = updateAgentUpgradeInfo.getDate().getTime();
        // milliseconds to hours
        long diffInHours = (currentDate.getTimeInMillis() - virusDbDate) / 3600000L;
        QHLOGGER.info("Exit");
        return duration < diffInHours;
    }
    /**
     * Builds a single CSV with the system, software and hardware sections in that order. An
     * unknown client id throws NO_RECORD_FOUND before any localization lookup.
     */
    @Override
    public EpsExportResponse exportClientDetails(
      final Serializable clientId, final String tenantId,
      final String timeZoneOffset, final Locale locale)
            throws QHPlatformException {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
        ClientDTO client = get(clientId);
        if (null == client) {
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
        }
        List<String> keysForLocalization = getLocalizedKeysForClientDetails();
        // The language code is passed capitalized, e.g. "en" becomes "En".
        Map<String, String> localizedResources = epsLocalizationService
            .getLocalizedResources(keysForLocalization,
              WordUtils.capitalizeFully(locale.getLanguage()));
        List<List<String>> clientDetails = new ArrayList<>();
        clientDetails.addAll(getClientSystemDetailsForCSV(client, tenantId,
          clientId.toString(), timeZoneOffset, locale, localizedResources));
        clientDetails.addAll(getClientSoftwareDetailsForCSV(client, tenantId,
          timeZoneOffset, localizedResources, locale));
        clientDetails.addAll(getClientHardwareDetailsForCSV(client, tenantId,
          timeZoneOffset, localizedResources, locale));
        EpsExportResponse epsExportResponse = new EpsExportResponse();
        epsExportResponse.setCsvData(exportJobService
            .exportDataToCSV(clientDetails).getbytes());
        // The file name is fixed whatever the client or locale.
        epsExportResponse.setFileName("ClientDetails.csv");
        return epsExportResponse;
    }
    /**
     * Rows follow a fixed layout: heading rows, then label and value pairs. Blank rows ("", "")
     * separate the subsections. Labels come from localizedResources, so a missing key gives a null
     * label cell.
     */
    private List<List<String>> getClientSystemDetailsForCSV(
      ClientDTO client,  final String tenantId, final String clientId,
      final String timeZoneOffset, final Locale locale,
      Map<String, String> localizedResources)
            throws QHPlatformException {
        QHLOGGER.debug("Entry");
        List<List<String>> clientDetails = new ArrayList<>();
        clientDetails.add(getList("================", ""));
        clientDetails.add(getList(
          localizedResources.get("lbl-system-details"),
          ""));
        clientDetails.add(getList("================", ""));
        clientDetails.add(getList("", ""));
        clientDetails.add(getList(localizedResources.get("lbl-endpoint-name"),
          client.getClientAgent().getEndpointName() + getClientLegendsForCSV(client)));
        clientDetails.add(getList(localizedResources.get("lbl-ip-address"),
          client.getClientAgent().getIpAddressFromClient()));
        clientDetails.add(getList(localizedResources.get("lbl-domain-workgroup"),
          client.getClientAgent().getDomainName()));
        clientDetails.add(getList(localizedResources.get("lbl-os-platform"),
          getOSPlatform(client, localizedResources)));
        clientDetails.add(getList(localizedResources.get("lbl-group"),
          client.getClientAgent().getGroup().getGroupName()));
        clientDetails.add(getList(localizedResources.get("lbl-policy"),
          getPoliciesResource(client)));
        // Without clientAV the product rows hold empty text.
        clientDetails.add(getList(localizedResources
            .get("lbl-prdct-name"),
          (null == client.getClientAV()) ? ""
            : client.getClientAV().getProductName()));
        clientDetails.add(getList(localizedResources.get(
            "lbl-product-version"),
          (null == client.getClientAV()) ? ""
            : getProductVersion(client.getClientAV())));
        clientDetails.add(getList(localizedResources.get(
            "lbl-prdct-srv-pck-wthout-colon"),
          (null == client.getClientAV()) ? ""
            : client.getClientAV().getProductServicePack()));
        clientDetails.add(getList("", ""));
        clientDetails.add(getList(localizedResources.get("lbl-security"),
          ""));
        // Without clientAV each protection feature is reported with the "disabled" label rather
        // than left empty.
        clientDetails.add(getList(localizedResources.get("lbl-dashboard-vrs-prtctn"
          ),
          (null == client.getClientAV()) ? localizedResources
              .get("lbl-disabled")
            : getFeatureStatusTag(client.getClientAV().getFeatureStatus()
                .isVirusProtection(), localizedResources)));
        clientDetails.add(getList(localizedResources.get("lbl-dna-scan"),
          (null == client.getClientAV()) ? localizedResources
              .get("lbl-disabled")
            : getFeatureStatusTag(client.getClientAV().getFeatureStatus()
                .isDnaScan(), localizedResources)));
        clientDetails.add(getList(
          localizedResources.get("lbl-behavior-detection-system"),
          (null == client.getClientAV()) ? localizedResources
              .get("lbl-disabled")
            : getFeatureStatusTag(client.getClientAV().getFeatureStatus()
                .isBehaviorDetectionSystem(), localizedResources)));
        clientDetails.add(getList(localizedResources.get("lbl-email-protection"),
          (null == client.getClientAV()) ? localizedResources
              .get("lbl-disabled")
            : getFeatureStatusTag(client.getClientAV().getFeatureStatus()
                .isEmailProtection(), localizedResources)));
        clientDetails.add(getList(localizedResources.get("lbl-spam-protection"),
          (null == client.getClientAV()) ? localizedResources
              .get("lbl-disabled")
            : getFeatureStatusTag(client.getClientAV().getFeatureStatus()
                .isSpamProtection(), localizedResources)));
        clientDetails.add(getList(localizedResources
            .get("lbl-dashboard-phishing-prtctn"),
          (null == client.getClientAV()) ? localizedResources
              .get("lbl-disabled")
            : getFeatureStatusTag(client.getClientAV().getFeatureStatus()
                .isPhishingProtection(), localizedResources)));
        clientDetails.add(getList(localizedResources.get("lbl-automatic-update"),
          (null == client.getClientAV()) ? localizedResources
              .get("lbl-disabled")
            : getFeatureStatusTag(client.getClientAV().getFeatureStatus()
                .isAutomaticUpdate(), localizedResources)));
        clientDetails.add(getList(localizedResources
            .get("lbl-dashboard-browsing-prtctn"),
          (null == client.getClientAV()) ? localizedResources
              .get("lbl-disabled")
            : getFeatureStatusTag(client.getClientAV().getFeatureStatus()
                .isBrowsingProtection(), localizedResources)));
        clientDetails.add(getList(localizedResources.get("lbl-ids-ips"),
          (null == client.getClientAV()) ? localizedResources
              .get("lbl-disabled")
            : getFeatureStatusTag(client.getClientAV().getFeatureStatus()
                .isIdsIps(), localizedResources)));
        clientDetails.add(getList("", ""));
        clientDetails.add(getList(
          localizedResources.get("lbl-last-activities"), ""));
        // The last-activities values for virus found are read from a second lookup by client id,
        // not from the client already loaded.
        ClientDTO clientForVirusDetail=getClientStatusById(clientId, tenantId);
        clientDetails.add(getList(
          localizedResources.get("lbl-last-virus-found"),
          (null == clientForVirusDetail.getClientAV()) ? ""
            : clientForVirusDetail.getClientAV()
                .getVirusFound()));
        clientDetails.add(getList(
          localizedResources.get("lbl-last-virus-found-on"),
          (null == clientForVirusDetail.getClientAV()) ? ""
            : getClientRelatedDate(clientForVirusDetail.getClientAV()
                .getVirusFoundOn(),timeZoneOffset, locale)));
        clientDetails.add(getList(
          localizedResources.get("lbl-last-scan-time"),
          (null == clientForVirusDetail.getClientAV()) ? ""
            : getClientRelatedDate(client.getClientAV()
                .getLastScanDate(),timeZoneOffset, locale)));
        // The connection time comes from the client agent, so it is shown even when clientAV is
        // absent.
        clientDetails.add(getList(
          localizedResources.get("lbl-last-connected-on"),
          getClientRelatedDate(client.getClientAgent()
            .getConnectionTime(),timeZoneOffset, locale)));
        Date lastSystemShutdown;
        String systemVersion;
        String systemType;
        String systemManufacturer;
        String osProductKey=null;
        // The OS details come from the client asset record. Any failure while reading it is logged
        // and the section falls back to blanks and a null shutdown date.
        try {
            ClientAssetDTO clientAsset =  clientAssetService.getClientAssetByClientGuid(client.getClientGuid(),tenantId);
            lastSystemShutdown=clientAsset.getLastTurnOff();
            systemVersion= clientAsset.getOperatingSystemInfo().getSystemVersion();
            systemType=  clientAsset.getOperatingSystemInfo().getSystemType();
            systemManufacturer=  clientAsset.getOperatingSystemInfo().getSystemManufacturer();
            // the product key is only shown for Windows Vista and later
            if (0 ==  clientAsset.getOperatingSystemInfo().getPlatformId() && clientAsset.getOperatingSystemInfo().getOsId() >= EnumWindowsOSType.OS_TYPE_WINDOWS_VISTA_ID.getId()) {
                // osProductKey is set only here. If the lookup fails or the OS does not qualify,
                // it stays null.
                osProductKey= clientAsset.getOperatingSystemInfo().getOsProductKey();
            }
        } catch (Exception e) {
            QHLOGGER.error("Error: " + e);
            lastSystemShutdown=null;
            systemVersion= "";
            systemType= "";
            systemManufacturer= "";
        }
        clientDetails.add(getList(
          localizedResources.get("lbl-last-system-shutdown"),
          getClientRelatedDate(lastSystemShutdown,timeZoneOffset, locale)));
        clientDetails.add(getList("", ""));
        clientDetails.add(getList(
          localizedResources.get("lbl-os-details"), ""));
        clientDetails.add(getList(localizedResources.get("lbl-name"),
          client.getClientOs().getOsName()));
        clientDetails.add(getList(localizedResources.get("lbl-version"),
          systemVersion));
        clientDetails.add(getList(localizedResources.get("lbl-type"),
          systemType));
        clientDetails.add(getList(localizedResources.get(
          "lbl-system-manufacturer"),
          systemManufacturer));
        // The product key row is left out entirely, not shown blank, when no key was read.
        if (null != osProductKey) {
            clientDetails.add(getList(
              localizedResources.get("lbl-os-prdt-key"), osProductKey));
        }
        clientDetails.add(getList("", ""));
        clientDetails.add(getList(localizedResources.get("lbl-mac-adrses"),
          ""));
        clientDetails.add(getList(
          localizedResources.get("lbl-mac-address-1"),
          client.getClientAgent().getMacID1()));
        clientDetails.add(getList(
          localizedResources.get("lbl-mac-address-2"),
          client.getClientAgent().getMacID2()));
        clientDetails.add(getList(
          localizedResources.get("lbl-mac-address-3"),
          client.getClientAgent().getMacID3()));
        clientDetails.add(getList("", ""));
        clientDetails.add(getList(
          localizedResources.get("lbl-local-usr-acnts"), ""));
        // The localized user-account header comes first. The account rows come from the overload
        // that takes the client id, so they follow the header.
        List<String> userAccountHeader = epsLocalizationService
            .getRecordWithLocalizedStrings(localizedResources,
              getCSVMetaDataForUserAccount().getTableHeaders());
        clientDetails.add(userAccountHeader);
        clientDetails.addAll(getClientSystemDetailsForCSV(clientId, tenantId,
          timeZoneOffset,
          locale, localizedResources));
        return clientDetails;
    }
    /**
     * Tags are appended to the endpoint name, e.g. "(DLP Enabled)(Update Agent)" when both apply.
     * Only an isDlpLicense value of 1 adds the DLP tag. With no tags the result is "", never null.
     */
    private String getClientLegendsForCSV(ClientDTO client) {
        String clientLegend = null;
        String dlpLicence = null;
        String updateAgent = null;
        if (client.getClientAgent().getIsDlpLicense() == 1) {
            dlpLicence = "(DLP Enabled)";
        }
        if (null != client.getUpdateAgent()) {
            updateAgent = "(Update Agent)";
        }
        clientLegend = (dlpLicence == null ? "" : dlpLicence)
            + (null == updateAgent ? "" : updateAgent);
        return clientLegend;
    }
    private List<List<String>> getClientSoftwareDetailsForCSV(
      ClientDTO client, final String tenantId, final String timeZoneOffset,
      Map<String, String> localizedResources,
      final Locale locale)
            throws QHPlatformException {
        List<List<String>> clientSoftwareDetails = new ArrayList<>();
        clientSoftwareDetails.add(getList("", ""));
        clientSoftwareDetails.add(getList("================", ""));
        clientSoftwareDetails.add(getList(localizedResources
          .get("lbl-software-details"), ""));
        clientSoftwareDetails.add(getList("================", ""));
        clientSoftwareDetails.add(getList("", ""));
        clientSoftwareDetails.add(getList(localizedResources
          .get("lbl-sw-instld"), ""));
        ExportCSVDTO exportCSV = getCSVMetaDataForSoftwareDetails();
        List<String> softwareDetailsHeader = epsLocalizationService
            .getRecordWithLocalizedStrings(localizedResources,
              exportCSV.getTableHeaders());
        clientSoftwareDetails.add(softwareDetailsHeader);
        // The null argument is passed through as given to the installed-program lookup.
        List<InstalledProgramDTO> installedProgramList = installedProgramService
            .get(client.getClientGuid(), null, tenantId);
        // With no installed programs, a single row holds the localized message under the header.
        if (installedProgramList.isEmpty()) {
            clientSoftwareDetails.add(getList(localizedResources
              .get("msg-eps-40003"), ""));
        } else {
            for (InstalledProgramDTO installedProgram : installedProgramList) {
                // Each program becomes one row. Its cells are ordered by the export metadata field
                // keys, matching the header built above.
                List<String> installedProgramDetails = epsLocalizationService
                    .getRecordWithLocalizedStrings(localizedResources,
                      getLocalizedClientSoftwareDetailsMap(installedProgram,
                        localizedResources, timeZoneOffset, locale),
                      exportCSV.getFieldKeys(), exportCSV.getLocalizedFields(),
                      timeZoneOffset, locale);
                clientSoftwareDetails.add(installedProgramDetails);
            }
        }
        return clientSoftwareDetails;
    }
    /**
     * The whole hardware section runs on one client asset lookup.
     */
    private List<List<String>> getClientHardwareDetailsForCSV(
      ClientDTO client, final String tenantId,final String timeZoneOffset,
      Map<String, String> localizedResources,
      final Locale locale)
            throws QHEPSException {
        List<List<String>> clientHardwareDetails = new ArrayList<>();
        clientHardwareDetails.add(getList("", ""));
        clientHardwareDetails.add(getList("================", ""));
        clientHardwareDetails.add(getList(localizedResources
          .get("lbl-hardware-details"), ""));
        clientHardwareDetails.add(getList("================", ""));
        // Any failure here is caught. Rows already added before the failure stay in the output,
        // and the message row is appended after them. The section therefore never throws an asset
        // error to the caller.
        try {
            ClientAssetDTO clientAsset =  clientAssetService.getClientAssetByClientGuid(client.getClientGuid(),tenantId);
            clientHardwareDetails.addAll(getMemoryDetailsForCSV(clientAsset, localizedResources));
            clientHardwareDetails.addAll(getStorageDetailsForCSV(clientAsset,
              localizedResources, timeZoneOffset, locale));
            clientHardwareDetails.addAll(getSystemInfoDetailsForCSV(clientAsset,
              localizedResources, timeZoneOffset, locale));
            clientHardwareDetails.addAll(getProcessorInfoDetailsForCSV(clientAsset,
              localizedResources));
            clientHardwareDetails.add(getList("", ""));
            clientHardwareDetails.add(getList(localizedResources.get("lbl-main-crvt-brd"),
              ""));
            clientHardwareDetails.add(getList(localizedResources
              .get("lbl-board-without-semicolon"),
              clientAsset.getMotherboardInfo().getmBoardName()));
            clientHardwareDetails.add(getList(localizedResources
              .get("lbl-serial-number"),
              clientAsset.getMotherboardInfo().getmBoardSerial()));
            clientHardwareDetails.addAll(getAdaptersDetailsForCSV(clientAsset,
              localizedResources));
            clientHardwareDetails.add(getList("", ""));
            clientHardwareDetails.add(getList(localizedResources
              .get("lbl-printers-without-semicolon"), ""));
            List<PrinterDTO> printerList = clientAsset.getPrinters();
            // A null printer list adds no printer rows, leaving only the printers heading.
            if (printerList != null) {
                for (PrinterDTO printer : printerList) {
                    clientHardwareDetails.add(getList(printer.getName(), ""));
                }
            }
            clientHardwareDetails.addAll(getNetworkAdaptersDetailsForCSV(clientAsset,
              localizedResources));
        } catch (Exception e) {
            QHLOGGER.error("Error:- " + e);
            clientHardwareDetails.add(getList(localizedResources
              .get("msg-eps-40003"), ""));
        } 
        return clientHardwareDetails;
    }
    /**
     * For each disk entry, writes a "Disk N" heading with its index, then its detail rows, then a
     * blank row. A null disk list throws, and the hardware section's catch handles that.
     */
    private List<List<String>> getStorageDetailsForCSV(
      ClientAssetDTO clientAsset,
      Map<String, String> localizedResources,
      String timeZoneOffset, Locale locale) {
        List<List<String>> storageDetails = new ArrayList<>();
        storageDetails.add(getList("", ""));
        storageDetails.add(getList(localizedResources
          .get("lbl-storage"), ""));
        storageDetails.add(getList(localizedResources
          .get("lbl-disk-management"), ""));
        List<DiskStorageStatusDTO> diskStorageStatusList =
          clientAsset.getDiskStorage().getDiskStorageStatusList();
        for (DiskStorageStatusDTO diskStorageStatus : diskStorageStatusList) {
            storageDetails.add(getList(
              localizedResources.get("lbl-disk") + " "
                    + diskStorageStatus.getDiskIndex(),
              ""));
            storageDetails.addAll(
              getDiskStorageDetailsForCSV(diskStorageStatus, localizedResources, timeZoneOffset, locale));
            storageDetails.add(getList("", ""));
        }
        return storageDetails;
    }
}
