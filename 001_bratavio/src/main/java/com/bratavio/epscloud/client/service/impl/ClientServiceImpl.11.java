package com.bratavio.epscloud.client.service.impl;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.clientasset.model.AdapterDTO;
import com.bratavio.epscloud.clientasset.model.ClientAssetDTO;
import com.bratavio.epscloud.clientasset.model.DiskStorageStatusDTO;
import com.bratavio.epscloud.clientasset.model.EnumAdapterType;
import com.bratavio.epscloud.clientasset.model.NetworkAdapterAddressDTO;
import com.bratavio.epscloud.clientasset.model.NetworkAdapterDTO;
import com.bratavio.epscloud.clientasset.model.PrinterDTO;
import com.bratavio.epscloud.clientasset.model.VolumeInfoDTO;
import com.bratavio.epscloud.clientasset.service.ClientAssetService;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.model.ExportCSVDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.WordUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;

/**
 * This service builds CSV rows of endpoint system and hardware details. Each row follows the
 * column order defined by getClientDetailsHeader.
 */
@Service
@EnableMongoAuditing
public class ClientServiceImpl extends BaseServiceImpl<ClientDTO> implements ClientService<ClientDTO>
{
    @Autowired
    private EPSLocalizationService epsLocalizationService;

    @Autowired
    private ClientAssetService<ClientAssetDTO> clientAssetService;

    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ClientServiceImpl.class);

    /**
     * Description: For getting list of system details of clients to
     * export in CSV format
     * @param groupId
     * @param searchColumnId
     * @param searchText
     * @param filterPlatformIds
     * @param filterDlpLicense
     * @param filterRoamingEndpoints
     * @param filterClientUpgrade
     * @param filterEndpointStatus
     * @param clientGuids
     * @param tenantId
     * @param timeZoneOffset
     * @param locale
     * @param pagableSortable
     * @param isGroupAdmin
     */
    @Override
    public List<List<String>> exportClientDetailsTools(String groupId, int searchColumnId, String searchText,
            List<Integer> filterPlatformIds, int filterDlpLicense, int filterRoamingEndpoints, int filterClientUpgrade,
            int filterEndpointStatus, List<String> clientGuids, String tenantId, String timeZoneOffset, Locale locale,
            PagableSortable pagableSortable, boolean isGroupAdmin) throws QHPlatformException
    {
        QHLOGGER.info("Entry");

        // get clients by filters applied..
        List<List<String>> clientDetails = new ArrayList<List<String>>();
        // The tenant is set before any lookup, so the queries below run with this tenant in the
        // request context.
        RequestInfoHolder.setTenantId(tenantId);
        List<ClientDTO> clientList = null;

        // A non-empty GUID list takes precedence, and every search and filter argument is then
        // ignored. Only pagableSortable still applies.
        if (null != clientGuids && !clientGuids.isEmpty())
        {
            // get client details from list of guids...
            clientList = getClientsByGuidList(clientGuids, tenantId, pagableSortable);
        }
        else
        {
            clientList = get(groupId, searchColumnId, searchText, filterPlatformIds, filterDlpLicense,
                    filterRoamingEndpoints, filterClientUpgrade, filterEndpointStatus, pagableSortable, tenantId,
                    isGroupAdmin);
        }
        if (null != clientList && !clientList.isEmpty())
        {
            List<String> keysForLocalization = getLocalizedKeysForClientDetails();
            // The language name comes from Locale.getDisplayLanguage(), which is rendered in the
            // JVM's default display locale and then capitalized, for example "French" for
            // Locale.FRENCH on an English JVM. Resources are fetched once per export, and only
            // when at least one client matched.
            Map<String, String> localizedResources = this.epsLocalizationService.getLocalizedResources(keysForLocalization,
                    WordUtils.capitalizeFully(locale.getDisplayLanguage()));

            for (ClientDTO client : clientList)
            {
                // A single null entry aborts the whole export with NO_RECORD_FOUND. Rows already
                // built are discarded.
                if (null == client)
                {
                    throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
                }
                else
                {
                    // Exactly one row is added per client.
                    clientDetails.add(getClientSystemDetailsForCSVTool(client, tenantId, client.getId(), timeZoneOffset,
                            locale, localizedResources));
                }
            }
        }
        // Never null. The list is empty when nothing matched.
        return clientDetails;
    }

    /**
     * Description: For getting all system details of clients to export in
     * CSV format.
     * @param groupId
     * @param searchColumnId
     * @param searchText
     * @param filterPlatformIds
     * @param filterDlpLicense
     * @param filterRoamingEndpoints
     * @param filterClientUpgrade
     * @param filterEndpointStatus
     * @param clientGuids
     * @param tenantId
     * @param timeZoneOffset
     * @param locale
     * @param pagableSortable
     * @param isGroupAdmin
     */
    @Override
    public List<List<String>> exportClientsUserAccountDetailsTools(String groupId, int searchColumnId, String searchText,
            List<Integer> filterPlatformIds, int filterDlpLicense, int filterRoamingEndpoints, int filterClientUpgrade,
            int filterEndpointStatus, List<String> clientGuids, String tenantId, String timeZoneOffset, Locale locale,
            PagableSortable pagableSortable, boolean isGroupAdmin) throws QHPlatformException
    {
        QHLOGGER.info("Entry");
        // The tenant is set before any lookup, as in exportClientDetailsTools.
        RequestInfoHolder.setTenantId(tenantId);
        List<List<String>> clientDetails = new ArrayList<List<String>>();
        List<ClientDTO> clientList = null;

        if (null != clientGuids && !clientGuids.isEmpty()) // get selected client details from client guids...
        {
            clientList = getClientsByGuidList(clientGuids, tenantId, pagableSortable);
        }
        else
        {
            clientList = get(groupId, searchColumnId, searchText, filterPlatformIds, filterDlpLicense,
                    filterRoamingEndpoints, filterClientUpgrade, filterEndpointStatus, pagableSortable, tenantId,
                    isGroupAdmin);
        }
        if (null != clientList && !clientList.isEmpty())
        {
            List<String> keysForLocalization = getLocalizedKeysForClientDetails();
            Map<String, String> localizedResources = this.epsLocalizationService.getLocalizedResources(keysForLocalization,
                    WordUtils.capitalizeFully(locale.getDisplayLanguage()));

            for (ClientDTO client : clientList)
            {
                if (null == client)
                {
                    throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
                }
                else
                {
                    // This overload takes the client id and returns a list of rows, so one client
                    // can contribute zero or more rows, appended flat.
                    clientDetails.addAll(getClientSystemDetailsForCSVTool(client.getId(), tenantId, timeZoneOffset,
                            locale, localizedResources));
                }
            }
        }
        // Never null. The list is empty when nothing matched.
        return clientDetails;
    }

    /**
     * Description: To get headers of each client details field to export in CSV
     * format
     * @param localizedResources
     */
    private List<String> getClientDetailsHeader(Map<String, String> localizedResources)
    {
        // get column header values...
        List<String> systemDetailsHeaders = new ArrayList<String>();
        systemDetailsHeaders.add(localizedResources.get("lbl-endpoint-name"));
        systemDetailsHeaders.add(localizedResources.get("lbl-ip-address"));
        systemDetailsHeaders.add(localizedResources.get("lbl-domain-workgroup"));
        systemDetailsHeaders.add(localizedResources.get("lbl-os-platform"));
        systemDetailsHeaders.add(localizedResources.get("lbl-group"));
        systemDetailsHeaders.add(localizedResources.get("lbl-user-name"));
        systemDetailsHeaders.add(localizedResources.get("lbl-policy"));
        systemDetailsHeaders.add(localizedResources.get("lbl-dlp"));
        systemDetailsHeaders.add(localizedResources.get("lbl-prdct-name"));
        systemDetailsHeaders.add(localizedResources.get("lbl-product-version"));
        systemDetailsHeaders.add(localizedResources.get("lbl-prdct-srv-pck-wthout-colon"));
        systemDetailsHeaders.add(localizedResources.get("lbl-dashboard-vrs-prtctn"));
        systemDetailsHeaders.add(localizedResources.get("lbl-dna-scan"));
        systemDetailsHeaders.add(localizedResources.get("lbl-behavior-detection-system"));
        systemDetailsHeaders.add(localizedResources.get("lbl-email-protection"));
        systemDetailsHeaders.add(localizedResources.get("lbl-spam-protection"));
        systemDetailsHeaders.add(localizedResources.get("lbl-dashboard-phishing-prtctn"));
        systemDetailsHeaders.add(localizedResources.get("lbl-automatic-update"));
        systemDetailsHeaders.add(localizedResources.get("lbl-dashboard-browsing-prtctn"));
        systemDetailsHeaders.add(localizedResources.get("lbl-ids-ips"));
        systemDetailsHeaders.add(localizedResources.get("lbl-last-virus-found"));
        systemDetailsHeaders.add(localizedResources.get("lbl-last-virus-found-on"));
        systemDetailsHeaders.add(localizedResources.get("lbl-last-scan-time"));
        systemDetailsHeaders.add(localizedResources.get("lbl-last-connected-on"));
        systemDetailsHeaders.add(localizedResources.get("lbl-last-system-shutdown"));
        systemDetailsHeaders.add("OS " + localizedResources.get("lbl-name"));
        systemDetailsHeaders.add("OS " + localizedResources.get("lbl-version"));
        systemDetailsHeaders.add("OS " + localizedResources.get("lbl-type"));
        systemDetailsHeaders.add("OS " + localizedResources.get("lbl-system-manufacturer"));
        systemDetailsHeaders.add(localizedResources.get("lbl-os-prdt-key"));
        systemDetailsHeaders.add(localizedResources.get("lbl-mac-address-1"));
        systemDetailsHeaders.add(localizedResources.get("lbl-mac-address-2"));
        systemDetailsHeaders.add(localizedResources.get("lbl-mac-address-3"));
        systemDetailsHeaders.add(localizedResources.get("lbl-physical-mem"));
        systemDetailsHeaders.add(localizedResources.get("lbl-virtual-mem"));
        systemDetailsHeaders.add(localizedResources.get("lbl-storage"));
        systemDetailsHeaders.add(localizedResources.get("lbl-manufacturer"));
        systemDetailsHeaders.add(localizedResources.get("lbl-mdl"));
        systemDetailsHeaders.add(localizedResources.get("lbl-bios-version-date"));
        systemDetailsHeaders.add(localizedResources.get("lbl-bios-srno"));
        systemDetailsHeaders.add(localizedResources.get("lbl-monitr"));
        systemDetailsHeaders.add(localizedResources.get("lbl-processor") + " " + localizedResources.get("lbl-cnt"));
        systemDetailsHeaders.add(localizedResources.get("lbl-processor") + " " + localizedResources.get("lbl-name"));
        systemDetailsHeaders.add(localizedResources.get("lbl-processor") + " " + localizedResources.get("lbl-vndr"));
        systemDetailsHeaders.add(localizedResources.get("lbl-processor") + " " + localizedResources.get("lbl-frequency-mhz"));
        systemDetailsHeaders.add(localizedResources.get("lbl-processor") + " " + localizedResources.get("lbl-version"));
        systemDetailsHeaders.add(localizedResources.get("lbl-board-without-semicolon"));
        systemDetailsHeaders.add(localizedResources.get("lbl-serial-number"));
        systemDetailsHeaders.add(localizedResources.get("lbl-vdo-adptr"));
        systemDetailsHeaders.add(localizedResources.get("lbl-sound-adapter"));
        systemDetailsHeaders.add(localizedResources.get("lbl-optical-drive"));
        systemDetailsHeaders.add(localizedResources.get("lbl-printers-without-semicolon"));
        systemDetailsHeaders.add(localizedResources.get("lbl-ntwrk-adptr"));
        return systemDetailsHeaders;
    }

    /**
     * Description: get client hardware related details to export in CSV format
     * @param client
     * @param tenantId
     * @param timeZoneOffset
     * @param localizedResources
     * @param locale
     */
    private List<String> getClientHardwareDetailsForCSVTool(ClientDTO client, String tenantId, String timeZoneOffset,
            Map<String, String> localizedResources, Locale locale) throws QHEPSException
    {
        // get clientAsset..
        List<String> clientHardwareDetails = new ArrayList<String>();
        ClientAssetDTO clientAsset;
        try
        {
            // The asset is looked up by the client GUID, not by the record id.
            clientAsset = this.clientAssetService.getClientAssetByClientGuid(client.getClientGuid(), tenantId);

            // Cells are appended in the same order as the headers in getClientDetailsHeader:
            // memory, storage, system info, processor, board, serial number, adapters, printers
            // and network. Reordering either side misaligns the CSV columns.
            clientHardwareDetails.addAll(getMemoryDetailsForCSVTool(clientAsset, localizedResources));
            clientHardwareDetails.addAll(getStorageDetailsForCSVTool(clientAsset, localizedResources, timeZoneOffset,
                    locale));
            clientHardwareDetails.addAll(getSystemInfoDetailsForCSVTool(clientAsset, localizedResources, timeZoneOffset,
                    locale));
            clientHardwareDetails.addAll(getProcessorInfoDetailsForCSVTool(clientAsset, localizedResources));
            clientHardwareDetails.add(clientAsset.getMotherboardInfo().getmBoardName());
            clientHardwareDetails.add(clientAsset.getMotherboardInfo().getmBoardSerial());
            clientHardwareDetails.addAll(getAdaptersDetailsForCSVTool(clientAsset, localizedResources));

            //printers
            List<PrinterDTO> printerList = clientAsset.getPrinters();
            String printerDetails = "";
            if (printerList != null && !printerList.isEmpty())
            {
                for (PrinterDTO printer : printerList)
                {
                    // Each printer name ends with a comma, including the last one. No printers
                    // gives an empty cell.
                    printerDetails += printer.getName() + ",";
                }
            }
            clientHardwareDetails.add(printerDetails);
            // network adapters, padded with a space on each side
            clientHardwareDetails.add(" " + getNetworkAdaptersDetailsForCSVTool(clientAsset, localizedResources) + " ");
        }
        catch (Exception e)
        {
            // Any exception from the asset lookup or a helper, such as a null motherboard, BIOS,
            // disk storage or processor section, ends here. It is logged, and the cells collected
            // before the failure are returned as they are.
            QHLOGGER.error("Error:- " + e);
        }
        return clientHardwareDetails;
    }

    /**
     * Description: get client memory related details to export in CSV format
     * @param clientAsset
     * @param localizedResources
     */
    private List<String> getMemoryDetailsForCSVTool(ClientAssetDTO clientAsset, Map<String, String> localizedResources)
    {
        List<String> memoryDetails = new ArrayList<String>();
        // When getRamInfo() is null, neither the physical nor the virtual memory cell is added.
        if (null != clientAsset.getRamInfo())
        {
            // 1073741824 is 2^30 bytes per GB. The "#.##" pattern keeps at most two decimals and
            // drops trailing zeros, so 8589934592 gives "8" and 1610612736 gives "1.5". A
            // DecimalFormat built this way uses the JVM default locale's decimal separator, not
            // the locale parameter.
            String memTotalPhy = new DecimalFormat("#.##").format(
                    clientAsset.getRamInfo().getPhysicalMemorySize() / 1073741824.0f).toString()
                    + " " + localizedResources.get("lbl-gb");
            memoryDetails.add(memTotalPhy);
            String memTotalVirt = new DecimalFormat("#.##").format(
                    clientAsset.getRamInfo().getVirtualMemorySize() / 1073741824.0f).toString()
                    + " " + localizedResources.get("lbl-gb");
            memoryDetails.add(memTotalVirt);
        }
        return memoryDetails;
    }

    /**
     * Description: get client storage related details to export in CSV format
     * @param clientAsset
     * @param localizedResources
     * @param timeZoneOffset
     * @param locale
     */
    private List<String> getStorageDetailsForCSVTool(ClientAssetDTO clientAsset, Map<String, String> localizedResources,
            String timeZoneOffset, Locale locale)
    {

        List<String> storageDetails = new ArrayList<String>();
        String strDetails = new String();
        // Each disk adds its index and its volume text to one string, and the method always
        // returns exactly one cell, which is empty when there are no disks.
        List<DiskStorageStatusDTO> diskStorageStatusList = clientAsset.getDiskStorage().getDiskStorageStatusList();
        for (DiskStorageStatusDTO diskStorageStatus : diskStorageStatusList)
        {
            strDetails += localizedResources.get("lbl-disk") + " " + diskStorageStatus.getDiskIndex() + "-";
            // The returned List<String> is joined by its toString(), and each volume is itself a
            // bracketed list, so one disk reads like "Disk 0-[[Size:10 GB, Free:2 GB]]," with a
            // comma after every disk, the last one included.
            strDetails += this.getDiskStorageDetailsForCSVTool(diskStorageStatus, localizedResources, timeZoneOffset,
                    locale) + ",";
        }
        storageDetails.add(strDetails);
        return storageDetails;
    }

    /**
     * Description: get client disk storage related details to export in CSV format
     * @param diskStorageStatus
     * @param localizedResources
     * @param timeZoneOffset
     * @param locale
     */
    private List<String> getDiskStorageDetailsForCSVTool(DiskStorageStatusDTO diskStorageStatus,
            Map<String, String> localizedResources, String timeZoneOffset, Locale locale)
    {
        List<String> diskStorageTable = new ArrayList<>();

        // The metadata and localized header are rebuilt for every disk.
        ExportCSVDTO exportCSV = getCSVMetaDataForDiskStorage();

        List<String> diskStorageHeader = this.epsLocalizationService.getRecordWithLocalizedStrings(localizedResources,
                exportCSV.getTableHeaders());

        List<VolumeInfoDTO> volumeInfoList = diskStorageStatus.getVolumeInfo();
        // An empty volume list yields one message cell for this disk instead of volume entries.
        if (volumeInfoList.isEmpty())
        {
            diskStorageTable.add(localizedResources.get("msg-eps-40003"));
        }
        else
        {
            // get volume information
            for (VolumeInfoDTO volumeInfo : volumeInfoList)
            {
                List<String> volumeInfoDetails = this.epsLocalizationService.getRecordWithLocalizedStrings(
                        localizedResources, getLocalizedDiskStorageDetailsMap(volumeInfo, localizedResources),
                        exportCSV.getFieldKeys(), exportCSV.getLocalizedFields(), timeZoneOffset, locale);

                Object[] vol = volumeInfoDetails.toArray();
                for (int i = 0; i < vol.length; i++)
                {
                    // Each value is prefixed with the header at the same index, so
                    // getTableHeaders() and getFieldKeys() from the disk-storage metadata must
                    // have the same length and order. A value with no matching header throws
                    // IndexOutOfBoundsException, which getClientHardwareDetailsForCSVTool catches.
                    // Example: header "Size" and value "10 GB" become "Size:10 GB".
                    vol[i] = diskStorageHeader.get(i) + ":" + vol[i];
                }
                List<Object> sfsf = Arrays.asList(vol);
                // List.toString() wraps the entries as "[a, b]", so each volume becomes one
                // bracketed string.
                diskStorageTable.add(sfsf.toString());
            }
        }
        return diskStorageTable;
    }

    /**
     * Description: get client system info details to export in CSV format
     * @param clientAsset
     * @param localizedResources
     * @param timeZoneOffset
     * @param locale
     */
    private List<String> getSystemInfoDetailsForCSVTool(ClientAssetDTO clientAsset,
            Map<String, String> localizedResources, String timeZoneOffset, Locale locale)
    {
        List<String> systemDetails = new ArrayList<String>();

        systemDetails.add(clientAsset.getClientSystemInfo().getSystemManufacturer());

        systemDetails.add(clientAsset.getClientSystemInfo().getSystemModel());

        // The BIOS version and date are joined as "version/date", with the date formatted by the
        // client's time-zone offset and the locale.
        systemDetails.add(clientAsset.getBiosInfo().getBiosVersion()
                + "/"
                + this.getClientRelatedDateOnly(clientAsset.getBiosInfo().getBiosDate(), timeZoneOffset, locale));

        systemDetails.add(clientAsset.getBiosInfo().getSerialNumber());

        // monitor list
        List<AdapterDTO> adapterList = clientAsset.getAdapters();
        String adapterStringList = "";
        if (adapterList != null && !adapterList.isEmpty())
        {
            for (AdapterDTO adapter : adapterList)
            {
                // Only monitor-type adapters go into this cell. Every name is followed by a comma,
                // so two monitors read "A,B,".
                if (EnumAdapterType.ADAPTER_TYPE_MONITOR.getAdapterType() == adapter.getType())
                {
                    adapterStringList += adapter.getName() + ",";
                }
            }
        }
        systemDetails.add(adapterStringList);

        return systemDetails;
    }

    /**
     * Description: get processor info details to export in CSV format
     * @param clientAsset
     * @param localizedResources
     */
    private List<String> getProcessorInfoDetailsForCSVTool(ClientAssetDTO clientAsset,
            Map<String, String> localizedResources)
    {
        List<String> processorInfoDetails = new ArrayList<String>();

        // This is the logical core count, which fills the processor count column.
        processorInfoDetails.add(Integer.toString(clientAsset.getProcessorInfo().getProcessorLogicalCoreCount()));

        processorInfoDetails.add(clientAsset.getProcessorInfo().getProcessorName());

        processorInfoDetails.add(clientAsset.getProcessorInfo().getProcessorManufacturer());

        // Integer division truncates toward zero, so 2399999 becomes "2399". The header for this
        // cell is built from lbl-frequency-mhz.
        processorInfoDetails.add(Long.toString(clientAsset.getProcessorInfo().getProcessorFrequency() / 1000));

        processorInfoDetails.add(clientAsset.getProcessorInfo().getProcessorVersion());

        return processorInfoDetails;
    }

    /**
     * Description: get adapters list to export in CSV format
     * @param clientAsset
     * @param localizedResources
     */
    private List<String> getAdaptersDetailsForCSVTool(ClientAssetDTO clientAsset, Map<String, String> localizedResources)
    {
        // adapter details...
        List<AdapterDTO> adapterList = clientAsset.getAdapters();
        List<String> adapterDetails = new ArrayList<String>();
        String videoAdapter = "";
        String audioAdapter = "";
        String opticalDrive = "";

        if (adapterList != null && !adapterList.isEmpty())
        {
            for (AdapterDTO adapter : adapterList)
            {
                // The output order is video, audio, then optical drive, matching the header order.
                // An adapter whose type matches none of the three is left out.
                if (EnumAdapterType.ADAPTER_TYPE_OPTICAL_DRIVE.getAdapterType() == adapter.getType())
                {
                    opticalDrive += adapter.getName() + ",";
                }
                if (EnumAdapterType.ADAPTER_TYPE_VIDEO.getAdapterType() == adapter.getType())
                {
                    videoAdapter += adapter.getName() + ",";
                }
                if (EnumAdapterType.ADAPTER_TYPE_AUDEO.getAdapterType() == adapter.getType())
                {
                    audioAdapter += adapter.getName() + ",";
                }
            }
        }
        // All three cells are always added, empty when no adapter of that type exists.
        adapterDetails.add(videoAdapter);
        adapterDetails.add(audioAdapter);
        adapterDetails.add(opticalDrive);
        return adapterDetails;
    }

    /**
     * Description: get network adapters list to export in CSV format
     * @param clientAsset
     * @param localizedResources
     */
    private List<String> getNetworkAdaptersDetailsForCSVTool(ClientAssetDTO clientAsset,
            Map<String, String> localizedResources)
    {
        List<String> networkAdapterDetails = new ArrayList<String>();
        List<NetworkAdapterDTO> networkAdapterList = clientAsset.getNetworkAdapters();
        String networkAdapterDetail = new String();
        if (null != networkAdapterList && !networkAdapterList.isEmpty())
        {
            for (NetworkAdapterDTO networkAdapterDTO : networkAdapterList)
            {
                // add details...

                networkAdapterDetail += networkAdapterDTO.getName() + " - ";
                networkAdapterDetail += localizedResources.get("lbl-description1") + " : "
                        + networkAdapterDTO.getDescription() + ", ";
                networkAdapterDetail += localizedResources.get("lbl-phy-address") + " : "
                        + networkAdapterDTO.getMacAddress() + ", ";
                // Only the value 1 shows as yes. Any other value shows as no.
                networkAdapterDetail += localizedResources.get("lbl-dhcp-enabled-without-semicolon") + " : "
                        + (1 == networkAdapterDTO.getDhcpEnabled() ? localizedResources.get("lbl-yes"):localizedResources.get("lbl-no"))+", ";
                networkAdapterDetail += localizedResources.get("lbl-autoconfig-enabled-without-semicolon") + " : "
                        + (1==networkAdapterDTO.getAutoConfigure() ? localizedResources.get("lbl-yes"):localizedResources.get("lbl-no"))+", ";

                List<NetworkAdapterAddressDTO> networkAdapterAddressList = networkAdapterDTO.getNetworkAdapterAddress();
                String ipv4Address = "";
                String ipv6Address = "";
                String subnetMask = "";
                String defaultGateway = "";
                String dnsServer = "";
                List<String> dnsServerList = new ArrayList<>();

                if (networkAdapterAddressList != null && !networkAdapterAddressList.isEmpty())
                {
                    for (NetworkAdapterAddressDTO networkAdapterAddress : networkAdapterAddressList)
                    {
                        // qualifier: 0 = ip address, 1 = subnet mask, 2 = default gateway, 4 = dns server
                        switch (networkAdapterAddress.getAddressQualifier())
                        {
                        case 0:
                            // address type: 0 = ipv4, 1 = ipv6
                            if (0 == networkAdapterAddress.getAddressType())
                            {
                                ipv4Address = networkAdapterAddress.getIpAddress();
                            }
                            else if (1 == networkAdapterAddress.getAddressType())
                            {
                                ipv6Address = networkAdapterAddress.getIpAddress();
                            }
                            break;
                        case 1:
                            subnetMask = networkAdapterAddress.getIpAddress();
                            break;
                        case 2:
                            defaultGateway = networkAdapterAddress.getIpAddress();
                            break;
                        case 4:
                            dnsServer = networkAdapterAddress.getIpAddress();
                            dnsServerList.add(dnsServer);
                            break;
                        default:
                            break;
                        }

                    }
                }
                //ipv4 address
                networkAdapterDetail += localizedResources.get("lbl-ipv4-address") + " : " + ipv4Address + ", ";
                //ipv6 address
                networkAdapterDetail += localizedResources.get("lbl-ipv6-address") + " : " + ipv6Address + ", ";

                //subnet mask
                networkAdapterDetail += localizedResources.get("lbl-subnet-mask-without-semicolon") + " : "
                        + subnetMask + ", ";
                //default gateway address
                networkAdapterDetail += localizedResources.get("lbl-default-gateway") + " : " + defaultGateway + ", ";
                //DNS server
                networkAdapterDetail += localizedResources.get("lbl-dns-server") + " : " + dnsServerList + ", ";
                //net bios over tcp ip
                networkAdapterDetail += localizedResources.get("lbl-net-bios-over-tcpip") + " : "
                        + (1 == networkAdapterDTO.getNetBiosOverTcpIp() ? localizedResources.get("lbl-enabled")
                                : localizedResources.get("lbl-disabled"));
                // next network adapter...
                networkAdapterDetail += " ; ";
            }
        }
        // The result is a single string in a list. The caller concatenates the list itself, so the
        // cell text is wrapped in the list's brackets.
        networkAdapterDetails.add(networkAdapterDetail);
        return networkAdapterDetails;
    }

}
