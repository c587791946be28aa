package com.bratavio.epscloud.client.service.impl;
import com.bratavio.epscloud.actioncommand.constant.EnumClientOSPlatform;
import com.bratavio.epscloud.client.constant.ClientConstant;
import com.bratavio.epscloud.client.model.ClientAvDTO;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.clientasset.model.AdapterDTO;
import com.bratavio.epscloud.clientasset.model.ClientAssetDTO;
import com.bratavio.epscloud.clientasset.model.DiskStorageStatusDTO;
import com.bratavio.epscloud.clientasset.model.EnumAdapterType;
import com.bratavio.epscloud.clientasset.model.NetworkAdapterAddressDTO;
import com.bratavio.epscloud.clientasset.model.NetworkAdapterDTO;
import com.bratavio.epscloud.clientasset.model.VolumeInfoDTO;
import com.bratavio.epscloud.epslocalization.constant.EnumEPSDataType;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.installedprogram.constant.EnumClientSoftwareInstallationStatus;
import com.bratavio.epscloud.installedprogram.model.InstalledProgramDTO;
import com.bratavio.epscloud.reports.model.ExportCSVDTO;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;

/**
 * Builds client-detail CSV content as lists of rows, where each row is a list of cells. Labels are
 * taken from the localized resource map passed in, and blank rows built with getList("", "")
 * separate sections.
 */
@Service
@EnableMongoAuditing
public class ClientServiceImpl extends BaseServiceImpl<ClientDTO>
        implements ClientService<ClientDTO> {

    
    @Autowired
    private EPSLocalizationService epsLocalizationService;

    /*  Define Logger */
    public static final QHLogger  QHLOGGER               = QHLoggerFactory.getLogger(ClientServiceImpl.class);


    private List<List<String>> getDiskStorageDetailsForCSV(
            DiskStorageStatusDTO diskStorageStatus,
            Map<String, String> localizedResources, String timeZoneOffset,
            Locale locale) {
        List<List<String>> diskStorageTable = new ArrayList<List<String>>();

        // The header row is built from the same metadata as the data rows, so the header keys and
        // field keys cannot drift apart.
        ExportCSVDTO exportCSV = getCSVMetaDataForDiskStorage();
        List<String> diskStorageHeader = epsLocalizationService.getRecordWithLocalizedStrings(localizedResources,
                                                             exportCSV.getTableHeaders());
        diskStorageTable.add(diskStorageHeader);

        // The volume list must be non-null. An empty list produces a single message row under the
        // header instead of per-volume rows.
        List<VolumeInfoDTO> volumeInfoList = diskStorageStatus
                .getVolumeInfo();
        if (volumeInfoList.isEmpty()) {
            diskStorageTable
                    .add(getList(
                            localizedResources
                                    .get("msg-eps-40003"),
                            ""));
        } else {
            for (VolumeInfoDTO volumeInfo : volumeInfoList) {
                List<String> volumeInfoDetails = epsLocalizationService.getRecordWithLocalizedStrings(
                        localizedResources,
                        getLocalizedDiskStorageDetailsMap(volumeInfo,
                                localizedResources), exportCSV.getFieldKeys(),
                        exportCSV.getLocalizedFields(), timeZoneOffset, locale);
                diskStorageTable.add(volumeInfoDetails);
            }
        }
        return diskStorageTable;
    }


    private Map<String, Object> getLocalizedDiskStorageDetailsMap(
            VolumeInfoDTO volumeInfo, Map<String, String> localizedResources) {
        QHLOGGER.debug("Entry");
        Map<String, Object> diskStorageMap = new HashMap<String, Object>();

        diskStorageMap.put("vnm",
                volumeInfo.getVolumeName());
        diskStorageMap.put("fsys",
                volumeInfo.getFileSystem());

        // Sizes are converted from bytes to gigabytes
        diskStorageMap.put(
                "tsz",
                new DecimalFormat("##.##").format(volumeInfo.getTotalSize()
                        / 1073741824F)
                        + " " + localizedResources.get("lbl-gb"));

        diskStorageMap.put(
                "fsp",
                new DecimalFormat("##.##").format(volumeInfo.getFreeSpace()
                        / 1073741824F)
                        + " " + localizedResources.get("lbl-gb"));
        QHLOGGER.debug("Exit");
        return diskStorageMap;
    }

    private ExportCSVDTO getCSVMetaDataForDiskStorage() {
        QHLOGGER.debug("Entry");
        // fieldKeys and tableHeaders are parallel: the i-th header labels the column filled from
        // the i-th key. The keys must match those put by getLocalizedDiskStorageDetailsMap, or the
        // column comes out without its value.
        List<String> fieldKeys = new ArrayList<String>();
        List<String> tableHeaders = new ArrayList<String>();
        tableHeaders.add("lbl-volume");
        tableHeaders.add("lbl-file-system");
        tableHeaders.add("lbl-capacity");
        tableHeaders.add("lbl-free-space");
        fieldKeys.add("vnm");
        fieldKeys.add("fsys");
        fieldKeys.add("tsz");
        fieldKeys.add("fsp");
        ExportCSVDTO exportCSV = new ExportCSVDTO();
        exportCSV.setTableHeaders(tableHeaders);
        exportCSV.setFieldKeys(fieldKeys);
        QHLOGGER.debug("Exit");
        return exportCSV;
    }

    private List<List<String>> getProcessorInfoDetailsForCSV(
            ClientAssetDTO clientAsset, Map<String, String> localizedResources) {
        List<List<String>> processorInfoDetails = new ArrayList<List<String>>();
        // A blank separator row comes first so that this section stands apart from the previous
        // one in the CSV.
        processorInfoDetails.add(getList("", ""));
        processorInfoDetails.add(getList(
                localizedResources.get("lbl-processor"), ""));
        processorInfoDetails.add(getList(localizedResources.get("lbl-cnt"),
                Integer.toString(clientAsset.getProcessorInfo()
                        .getProcessorLogicalCoreCount())));
        processorInfoDetails.add(getList(localizedResources.get("lbl-name"),
                clientAsset.getProcessorInfo().getProcessorName()));
        processorInfoDetails.add(getList(
                localizedResources.get("lbl-vndr"),
                clientAsset.getProcessorInfo().getProcessorManufacturer()));
        processorInfoDetails.add(getList(
                localizedResources.get("lbl-frequency-mhz"),
                Long.toString(clientAsset.getProcessorInfo()
                        .getProcessorFrequency() / 1000L)));
        processorInfoDetails.add(getList(localizedResources.get("lbl-version"),
                clientAsset.getProcessorInfo().getProcessorVersion()));
        return processorInfoDetails;
    }
    
    private List<List<String>> getNetworkAdaptersDetailsForCSV(
            ClientAssetDTO clientAsset, Map<String, String> localizedResources) {
        List<List<String>> networkAdapterDetails = new ArrayList<List<String>>();

        networkAdapterDetails.add(getList("", ""));
        networkAdapterDetails.add(getList(localizedResources.get("lbl-ntwrk-adptr"),
                ""));
        List<NetworkAdapterDTO> networkAdapterList = clientAsset
                .getNetworkAdapters();
        List<List<String>> networkAdapterDetail = new ArrayList<List<String>>();
        if (!networkAdapterList.isEmpty()) {
            // Each adapter becomes a block: a name row, its settings, its addresses, NetBIOS
            // status and a blank separator row.
            for (NetworkAdapterDTO networkAdapterDTO : networkAdapterList) {
                networkAdapterDetail.add(getList(
                        networkAdapterDTO.getName(), ""));
                networkAdapterDetail
                        .add(getList(
                                localizedResources
                                        .get("lbl-description1"),
                                networkAdapterDTO.getDescription()));
                networkAdapterDetail.add(getList(
                        localizedResources
                                .get("lbl-phy-address"),
                        networkAdapterDTO.getMacAddress()));
                networkAdapterDetail
                        .add(getList(
                                localizedResources
                                        .get("lbl-dhcp-enabled-without-semicolon"),
                                ((1 == networkAdapterDTO.getDhcpEnabled()) ? localizedResources
                                        .get("lbl-yes")
                                        : localizedResources
                                                .get("lbl-no"))));
                networkAdapterDetail
                        .add(getList(
                                localizedResources
                                        .get("lbl-autoconfig-enabled-without-semicolon"),
                                ((1 == networkAdapterDTO.getAutoConfigure()) ? localizedResources
                                        .get("lbl-yes")
                                        : localizedResources
                                                .get("lbl-no"))));

                List<NetworkAdapterAddressDTO> networkAdapterAddressList = networkAdapterDTO
                        .getNetworkAdapterAddress();
                String ipv4Address = "";
                String ipv6Address = "";
                String subnetMask = "";
                String defaultGateway = "";
                String dnsServer = "";
                List<String> dnsServerList = new ArrayList<String>();

                // A null address list is tolerated, and every address cell then stays an empty
                // string. The adapter list itself must be non-null, because isEmpty is called on
                // it above.
                if (networkAdapterAddressList != null) {
                    for (NetworkAdapterAddressDTO networkAdapterAddress : networkAdapterAddressList) {
                        // Address qualifier: 0 IP address, 1 subnet mask, 2 gateway, 4 DNS server
                        switch (networkAdapterAddress.getAddressQualifier()) {
                        case 0:
                            // Address type 0 fills the IPv4 cell and type 1 fills the IPv6 cell.
                            // Any other type is dropped even though its qualifier is 0.
                            if (0 == networkAdapterAddress.getAddressType()) {
                                ipv4Address = networkAdapterAddress
                                        .getIpAddress();
                            } else if (1 == networkAdapterAddress
                                    .getAddressType()) {
                                ipv6Address = networkAdapterAddress
                                        .getIpAddress();
                            }
                            break;

                        case 1:
                            subnetMask = networkAdapterAddress.getIpAddress();
                            break;

                        case 2:
                            defaultGateway = networkAdapterAddress
                                    .getIpAddress();
                            break;

                        case 4:
                        {
                            dnsServer = networkAdapterAddress.getIpAddress();
                            dnsServerList.add(dnsServer);
                            break;
                        }
                        default:
                            break;
                        }
                    }
                }
                // The label is inserted at index 0 only after every address has been scanned, so
                // the row reads label, dns1, dns2 and so on. DNS is the only qualifier that keeps
                // every address. Qualifiers 0, 1 and 2 keep only the last address seen, and
                // qualifier 3 or any other value is ignored.
                dnsServerList.add(0,
                        localizedResources.get("lbl-dns-server"));
                networkAdapterDetail
                        .add(getList(
                                localizedResources
                                        .get("lbl-ipv4-address"),
                                ipv4Address));
                networkAdapterDetail
                        .add(getList(
                                localizedResources
                                        .get("lbl-ipv6-address"),
                                ipv6Address));
                networkAdapterDetail
                        .add(getList(
                                localizedResources
                                        .get("lbl-subnet-mask-without-semicolon"),
                                subnetMask));
                networkAdapterDetail.add(getList(
                        localizedResources
                                .get("lbl-default-gateway"),
                        defaultGateway));
                networkAdapterDetail.add(dnsServerList);
                networkAdapterDetail
                        .add(getList(
                                localizedResources
                                        .get("lbl-net-bios-over-tcpip"),
                                ((1 == networkAdapterDTO.getNetBiosOverTcpIp()) ? localizedResources
                                        .get("lbl-enabled")
                                        : localizedResources
                                                .get("lbl-disabled"))));
                // Adding blank line to separate multiple network adapter.
                networkAdapterDetail.add(getList("", ""));
            }
        }
        // The section heading is written even when the adapter list is empty, followed by no
        // adapter rows.
        networkAdapterDetails.addAll(networkAdapterDetail);
        return networkAdapterDetails;
    }

    
    private List<List<String>> getAdaptersDetailsForCSV(ClientAssetDTO clientAsset,
            Map<String, String> localizedResources) {
        List<AdapterDTO> adapterList = clientAsset.getAdapters();
        List<List<String>> adapterDetails = new ArrayList<List<String>>();
        List<List<String>> videoAdapter = new ArrayList<List<String>>();

        List<List<String>> audioAdapter = new ArrayList<List<String>>();

        List<List<String>> opticalDrive = new ArrayList<List<String>>();
        if (null != adapterList && !adapterList.isEmpty()) {
            for (AdapterDTO adapter : adapterList) {
                // Adapters are split by type so that each group prints under its own heading. The
                // sections always appear in the order video, sound, optical, whatever the input
                // order is. Other adapter types, including monitors, are skipped here.
                if (EnumAdapterType.ADAPTER_TYPE_OPTICAL_DRIVE.getAdapterType() == adapter
                        .getType()) {
                    opticalDrive.add(getList(adapter.getName(), ""));
                }
                if (EnumAdapterType.ADAPTER_TYPE_VIDEO.getAdapterType() == adapter
                        .getType()) {
                    videoAdapter.add(getList(adapter.getName(), ""));
                }
                if (EnumAdapterType.ADAPTER_TYPE_AUDEO.getAdapterType() == adapter
                        .getType()) {
                    audioAdapter.add(getList(adapter.getName(), ""));
                }
            }
        }
        // Each heading is written even when its group is empty, so the CSV layout stays fixed. A
        // null adapter list gives three empty sections.
        adapterDetails.add(getList("", ""));
        adapterDetails.add(getList(
                localizedResources.get("lbl-vdo-adptr"), ""));
        if (!videoAdapter.isEmpty()) {
            adapterDetails.addAll(videoAdapter);
        }
        adapterDetails.add(getList("", ""));
        adapterDetails.add(getList(localizedResources.get("lbl-sound-adapter"),
                ""));
        if (!audioAdapter.isEmpty()) {
            adapterDetails.addAll(audioAdapter);
        }
        adapterDetails.add(getList("", ""));
        adapterDetails.add(getList(localizedResources.get("lbl-optical-drive"),
                ""));
        if (!opticalDrive.isEmpty()) {
            adapterDetails.addAll(opticalDrive);
        }
        return adapterDetails;
    }


    
    private List<List<String>> getSystemInfoDetailsForCSV(
            ClientAssetDTO clientAsset,
            Map<String, String> localizedResources, String timeZoneOffset,
            Locale locale) {
        List<List<String>> systemDetails = new ArrayList<List<String>>();
        systemDetails.add(getList(
                localizedResources.get("lbl-sys-info"),
                ""));

        systemDetails.add(getList(localizedResources.get("lbl-manufacturer"),
                clientAsset.getClientSystemInfo().getSystemManufacturer()));
        systemDetails.add(getList(
                localizedResources.get("lbl-mdl"), clientAsset
                        .getClientSystemInfo().getSystemModel()));

        // Client system info and BIOS info must be non-null. A missing BIOS date still leaves the
        // slash, as in "1.2/".
        systemDetails
                .add(getList(
                        localizedResources
                                .get("lbl-bios-version-date"),
                        (clientAsset.getBiosInfo().getBiosVersion() + "/" + getClientRelatedDateOnly(
                                clientAsset.getBiosInfo().getBiosDate(),
                                timeZoneOffset, locale))));

        systemDetails.add(getList(
                localizedResources
                        .get("lbl-bios-srno"),
                clientAsset.getBiosInfo().getSerialNumber()));
        List<AdapterDTO> adapterList = clientAsset.getAdapters();

        // Each monitor adds one row. Monitors are listed here, not among the adapter sections, and
        // a null list adds none.
        if (null != adapterList && !adapterList.isEmpty()) {
            for (AdapterDTO adapter : adapterList) {
                if (EnumAdapterType.ADAPTER_TYPE_MONITOR.getAdapterType() == adapter
                        .getType()) {
                    systemDetails.add(getList(
                            localizedResources
                                    .get("lbl-monitr"),
                            adapter.getName()));
                }
            }
        }
        return systemDetails;
    }
    
    private List<List<String>> getMemoryDetailsForCSV(
            ClientAssetDTO clientAsset, Map<String, String> localizedResources) {
        List<List<String>> memoryDetails = new ArrayList<List<String>>();
        // Without RAM info the whole memory section, including its blank separator and heading, is
        // left out.
        if (null != clientAsset.getRamInfo()) {
            memoryDetails.add(getList("", ""));
            memoryDetails.add(getList(
                            localizedResources.get("lbl-memory"), ""));
            // Uses the same 2^30 byte-to-GB division as the disk sizes, so 8589934592 prints as
            // "8".
            memoryDetails
                    .add(getList(
                            localizedResources
                                    .get("lbl-physical-mem"),
                            (new DecimalFormat("#.##")
                                    .format(clientAsset.getRamInfo()
                                            .getPhysicalMemorySize()
                                            / 1073741824F)).toString()
                                    + " " + localizedResources.get("lbl-gb")));
            memoryDetails
                    .add(getList(
                            localizedResources
                                    .get("lbl-virtual-mem"),
                            (new DecimalFormat("#.##")
                                    .format(clientAsset.getRamInfo()
                                            .getVirtualMemorySize()
                                            / 1073741824F)).toString()
                                    + " " + localizedResources.get("lbl-gb")));

        }
        return memoryDetails;
    }
    
    private List<String> getLocalizedKeysForClientDetails() {
        List<String> keysForLocalization = new ArrayList<String>();

        ExportCSVDTO exportCSVForUserAccountTable = getCSVMetaDataForUserAccount();
        ExportCSVDTO exportCSVForSoftwareDetailsTable = getCSVMetaDataForSoftwareDetails();
        ExportCSVDTO exportCSVForDiskStorageTable = getCSVMetaDataForDiskStorage();

        // The collected keys come in this order: user account headers, the client-detail
        // constants, software headers, then disk headers. The same key may appear more than once.
        // A new table header or label needs to be covered by one of these sources.
        keysForLocalization.addAll(exportCSVForUserAccountTable
                .getTableHeaders());
        keysForLocalization
                .addAll(ClientConstant.CLIENT_DETAILS_LOCALIZATION_KEYS);
        keysForLocalization.addAll(exportCSVForSoftwareDetailsTable
                .getTableHeaders());
        keysForLocalization.addAll(exportCSVForDiskStorageTable
                .getTableHeaders());

        return keysForLocalization;
    }


    private Map<String, Object> getLocalizedClientSoftwareDetailsMap(
            InstalledProgramDTO installedProgram,
            Map<String, String> localizedResources, String timeZoneOffset,
            Locale locale) {
        QHLOGGER.debug("Entry");
        Map<String, Object> installedProgramsMap = new HashMap<String, Object>();

        installedProgramsMap.put("nm",
                installedProgram.getName());

        installedProgramsMap.put("pub",
                installedProgram.getPublisher());
        // Program size is converted from bytes to megabytes
        installedProgramsMap
                .put("psz",
                        (0 == installedProgram.getProgramSize()) ? "" : (new DecimalFormat(
                                "##.##").format(installedProgram
                                .getProgramSize() / 1048576F)
                                + " " + localizedResources.get("lbl-mb")));

        installedProgramsMap.put("v1",
                getInstalledProgramVersion(installedProgram));

        installedProgramsMap.put(
                "pky",
                installedProgram.getPartialKey().isEmpty() ? ""
                        : (localizedResources.get("lbl-pky-prefix")
                                + installedProgram.getPartialKey()));
        installedProgramsMap
                .put("licsts",
                        getLicenseStatus(
                                installedProgram.getLicenseStatus(),
                                localizedResources));

        installedProgramsMap.put("idt",
                getClientRelatedDateOnly(installedProgram.getInstalledDate(),
                        timeZoneOffset, locale));
        QHLOGGER.debug("Exit");
        return installedProgramsMap;
    }
    

    private String getClientRelatedDateOnly(Date date, String timeZoneOffset,
            Locale locale) {
        // Null, epoch 0 and -1 ms all count as "no date" and yield an empty cell instead of a
        // formatted date.
        if (null != date && date.getTime() != 0 && date.compareTo(new Date(-1)) != 0) {
            return CommonUtils.getLocalizedDateOnlyForClient(date.getTime(),
                    timeZoneOffset, locale);
        }
        return "";
    }
    

    private String getLicenseStatus(int licenseStatus,
            Map<String, String> localizedResources) {
        if (licenseStatus == -1) {
            return "";
        }
        EnumClientSoftwareInstallationStatus enumClientSoftwareInstallationStatus = EnumClientSoftwareInstallationStatus
                .values()[licenseStatus];
        // Any value other than -1 is used directly as an ordinal of
        // EnumClientSoftwareInstallationStatus, so it must lie between 0 and the constant count
        // minus one, or the array lookup throws ArrayIndexOutOfBoundsException. Constants not
        // listed below map to "-", while -1 maps to an empty cell.
        switch (enumClientSoftwareInstallationStatus) {
        case CLIENT_SOFT_INST_STS_UNLICENCED:
            return localizedResources
                    .get("lbl-instld-sw-st-1");
        case CLIENT_SOFT_INST_STS_LICENCED:
            return localizedResources
                    .get("lbl-instld-sw-st-2");
        case CLIENT_SOFT_INST_STS_OOB_GRACE:
            return localizedResources
                    .get("lbl-instld-sw-st-3");
        case CLIENT_SOFT_INST_STS_OOT_GRACE:
            return localizedResources
                    .get("lbl-instld-sw-st-4");
        case CLIENT_SOFT_INST_STS_NON_GENUINE_GRACE:
            return localizedResources
                    .get("lbl-instld-sw-st-5");
        case CLIENT_SOFT_INST_STS_NOTIFICATION:
            return localizedResources
                    .get("lbl-instld-sw-st-6");
        case CLIENT_SOFT_INST_STS_EXTENDED_GRACE:
            return localizedResources
                    .get("lbl-instld-sw-st-7");
        default:
            return "-";
        }
    }
    

    private String getInstalledProgramVersion(InstalledProgramDTO installedProgramDTO) {
        QHLOGGER.debug("Entry");
        String version = "";

        // A version part of -1 marks it as absent
        if (-1 == installedProgramDTO.getVersion1()) {
            return "";
        }

        // Parts are joined until the first -1, and anything after that is ignored. For example,
        // 10, 0, -1, 5 gives "10.0", and -1 as the first part gives an empty cell.
        version = Integer.toString(installedProgramDTO.getVersion1());

        if (-1 == installedProgramDTO.getVersion2()) {
            return version;
        }

        version = version + "." + installedProgramDTO.getVersion2();

        if (-1 == installedProgramDTO.getVersion3()) {
            return version;
        }

        version = version + "." + installedProgramDTO.getVersion3();

        if (-1 == installedProgramDTO.getVersion4()) {
            return version;
        }

        version = version + "." + installedProgramDTO.getVersion4();
        return version;
    }

    
    private ExportCSVDTO getCSVMetaDataForSoftwareDetails() {
        QHLOGGER.debug("Entry");
        // Header and field key positions must stay aligned, and the keys must match those put by
        // getLocalizedClientSoftwareDetailsMap.
        List<String> fieldKeys = new ArrayList<String>();
        List<String> tableHeaders = new ArrayList<String>();

        tableHeaders.add("lbl-name");
        tableHeaders.add("lbl-publisher");
        tableHeaders.add("lbl-size");
        tableHeaders.add("lbl-version");
        tableHeaders.add("lbl-product-key");
        tableHeaders.add("lbl-license-status");
        tableHeaders.add("lbl-installed-on");
        fieldKeys.add("nm");
        fieldKeys.add("pub");
        fieldKeys.add("psz");
        fieldKeys.add("v1");
        fieldKeys.add("pky");
        fieldKeys.add("licsts");
        fieldKeys.add("idt");
        ExportCSVDTO exportCSV = new ExportCSVDTO();
        exportCSV.setTableHeaders(tableHeaders);
        exportCSV.setFieldKeys(fieldKeys);
        QHLOGGER.debug("Exit");
        return exportCSV;
    }
    

    private String getClientRelatedDate(Date clientRelatedDate,
            String timeZoneOffset, Locale locale) {

        // Uses the same no-date rule as getClientRelatedDateOnly, but formats with the report date
        // format rather than date only.
        if (null != clientRelatedDate && clientRelatedDate.getTime() != 0 && clientRelatedDate.compareTo(new  Date(-1)) != 0) {
            return CommonUtils.getLocalizedDateForReports(
                    clientRelatedDate.getTime(), timeZoneOffset, locale);
        }
        return "";
    }
    
    /**
     * True gives the enabled label and false gives the disabled label.
     */
    private String getFeatureStatusTag(boolean featureFlag, Map<String, String> localizedResources) {
        QHLOGGER.debug("Entry");
        return (featureFlag ? localizedResources.get("lbl-enabled")
                : localizedResources.get("lbl-disabled"));
    }

    private String getProductVersion(ClientAvDTO clientAv) {
        QHLOGGER.debug("Entry");
        return clientAv.getProductMajorVersion()
                + "."
                + ((9 > clientAv.getProductMinorVersion()) ? (clientAv
                        .getProductMinorVersion() + "0") : clientAv
                        .getProductMinorVersion());
    }

    private String getOSPlatform(ClientDTO client, Map<String, String> localizedResources) {
        QHLOGGER.debug("Entry");

        String osPlatform = "";
        if (null == client.getClientOs()) {
            return osPlatform;
        }

        // An unknown platform id yields an empty string, the same as a client with no OS record.
        int osPlatformId = client.getClientOs().getPlatformId();
        if (EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId() == osPlatformId) {
            osPlatform = localizedResources.get("lbl-windows");
        } else if (EnumClientOSPlatform.CLIENT_OS_PLATFORM_LINUX_ID.getId() == osPlatformId) {
            osPlatform = localizedResources.get("lbl-linux");
        } else if (EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId() == osPlatformId) {
            osPlatform = localizedResources.get("lbl-mac");
        }
        return osPlatform;
    }

    private ExportCSVDTO getCSVMetaDataForUserAccount() {
        QHLOGGER.debug("Entry");
        List<String> fieldKeys = new ArrayList<String>();
        List<String> tableHeaders = new ArrayList<String>();
        // The four field keys line up with the four headers by position.
        Map<String, Integer> localizedFields = new HashMap<String, Integer>();

        tableHeaders.add("lbl-user-name");
        tableHeaders.add("lbl-type");
        tableHeaders.add("lbl-last-logged-on");
        tableHeaders.add("lbl-acnt-sts");

        fieldKeys.add("usr.unm");
        fieldKeys.add("usr.utp");
        fieldKeys.add("usr.llod");
        fieldKeys.add("usr.asts");

        // Only the user type column is flagged for localization as a string. The other three
        // columns are written as stored.
        localizedFields.put("usr.utp",
                EnumEPSDataType.EPS_DATA_TYPE_STRING.getDataId());

        ExportCSVDTO exportCSV = new ExportCSVDTO();
        exportCSV.setTableHeaders(tableHeaders);
        exportCSV.setFieldKeys(fieldKeys);
        exportCSV.setLocalizedFields(localizedFields);
        QHLOGGER.debug("Exit");
        return exportCSV;
    }
}
