/*
 * Bundles, for one endpoint GUID and tenant ID, a separate list of records for each report type
 * plus a single client asset object, so one object carries several reports together. The class has
 * no Spring Data mapping annotations of its own and only moves data: every setter stores the given
 * reference and every getter returns it unchanged. Because of NON_NULL, a list that was never set
 * stays out of the JSON entirely, while an empty list is still written as [].
 */
package com.bratavio.epscloud.reports.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.bratavio.epscloud.clientasset.model.ClientAssetDTO;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.epscloud.installedprogram.model.InstalledProgramDTO;
import com.bratavio.epscloud.reports.antimalware.model.AntiMalwareDTO;
import com.bratavio.epscloud.reports.applicationcontrolonaccess.model.ApplicationControlOnAccessDTO;
import com.bratavio.epscloud.reports.applicationcontrolondemand.model.ApplicationControlOnDemandDTO;
import com.bratavio.epscloud.reports.dataatrestscan.model.DataAtRestScanDTO;
import com.bratavio.epscloud.reports.datalossprevention.model.DataLossPreventionDTO;
import com.bratavio.epscloud.reports.devicecontrol.model.DeviceControlDTO;
import com.bratavio.epscloud.reports.ethscan.model.EthScanDTO;
import com.bratavio.epscloud.reports.fileactivitymonitor.model.FileActivityMonitorDTO;
import com.bratavio.epscloud.reports.firewall.model.FirewallDTO;
import com.bratavio.epscloud.reports.firewall.model.FirewallWifiDTO;
import com.bratavio.epscloud.reports.googleaccesscontroller.model.GoogleAccessControllerDTO;
import com.bratavio.epscloud.reports.idsips.model.DDosDTO;
import com.bratavio.epscloud.reports.idsips.model.IntrusionPreventionDTO;
import com.bratavio.epscloud.reports.idsips.model.PortScanDTO;
import com.bratavio.epscloud.reports.patchscan.model.PatchScanDTO;
import com.bratavio.epscloud.reports.ransomeware.model.RansomewareReportDTO;
import com.bratavio.epscloud.reports.virusscan.model.VirusScanDTO;
import com.bratavio.epscloud.reports.vulnerabilityscan.model.VulnerabilityScanDTO;
import com.bratavio.epscloud.reports.websecurity.model.WebSecurityDTO;
import com.bratavio.epscloud.reports.websecurity.model.WebSecurityReportSummaryDTO;

import java.util.List;

/**
 * This DTO contains different types of list
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ReportsDTO extends EpsBaseDTO {

    /**
     * Java serialization checks this value when reading an instance back; changing it makes
     * previously serialized forms fail to load.
     */
    private static final long serialVersionUID = -227498646182647942L;
    private String endpointGuid;
    /**
     * Carried alongside the lists as a plain value; when null it is left out of the JSON like
     * every other field here.
     */
    private String tenantId;
    /**
     * Each list field below is independent: any subset may be set, and a null one is simply absent
     * from the response.
     */
    private List<VirusScanDTO> virusScanList;
    private List<WebSecurityDTO> webSecurityList;
    private List<GoogleAccessControllerDTO> googleAccessControllerList;
    private List<DeviceControlDTO> deviceControlList;
    private List<IntrusionPreventionDTO> intrusionPreventionList;
    /**
     * Port scan and DDoS records come from the same idsips model package but are kept in separate
     * lists with their own element types.
     */
    private List<PortScanDTO> portScanList;
    private List<DDosDTO> ddosList;
    private List<AntiMalwareDTO> antiMalwareList;
    private List<FirewallDTO> firewallList;
    /**
     * Wifi firewall records use FirewallWifiDTO and are kept apart from firewallList, so each list
     * has to be read separately.
     */
    private List<FirewallWifiDTO> firewallWifiList;
    private List<DataLossPreventionDTO> dataLossPreventionList;
    private List<DataAtRestScanDTO> dataAtRestScanList;
    /**
     * The only payload that is not a list: when set it becomes one nested JSON object rather than
     * an array.
     */
    private ClientAssetDTO clientAssetInfo;
    private List<InstalledProgramDTO> installedProgramList;
    /**
     * Holds WebSecurityReportSummaryDTO rows, a different type from webSecurityList; setting one
     * does not touch the other.
     */
    private List<WebSecurityReportSummaryDTO> webSecuritySummaryList;
    private List<ApplicationControlOnAccessDTO> applicationControlOnAccessList;
    private List<ApplicationControlOnDemandDTO> applicationControlOnDemandList;
    private List<RansomewareReportDTO> ransomewareList;
    private List<VulnerabilityScanDTO> vulnerabilityScanList;
    /**
     * The element type is EthScanDTO, but the JSON key comes from the property name,
     * endpointThreatHuntList.
     */
    private List<EthScanDTO> endpointThreatHuntList;
    /**
     * patchScanList and patchInstallList share the element type PatchScanDTO, so only the list a
     * record is placed in separates the two kinds.
     */
    private List<PatchScanDTO> patchScanList;
    private List<PatchScanDTO> patchInstallList;
    /**
     * Last of the report lists; like the others it starts null and stays out of the JSON until a
     * setter supplies a list.
     */
    private List<FileActivityMonitorDTO> fileActivityMonitorList;
    
    /**
     * @return the endpointGuid
     */
    public String getEndpointGuid() {
        // Returns the stored value directly; null means it was never set or was cleared.
        return endpointGuid;
    }

    /**
     * @param endpointGuid the endpointGuid to set
     */
    public void setEndpointGuid(String endpointGuid) {
        // No validation: null or blank values are stored as given, and null drops the key from the
        // JSON.
        this.endpointGuid = endpointGuid;
    }

    /**
     * @return the webSecurityList
     */
    public List<WebSecurityDTO> getWebSecurityList() {
        // Returns the list itself rather than a copy, so adding to the result changes what this
        // DTO serializes.
        return webSecurityList;
    }

    /**
     * @param webSecurityList
     *            the webSecurityList to set
     */
    public void setWebSecurityList(List<WebSecurityDTO> webSecurityList) {
        // Keeps the caller's list by reference, so later changes made through that reference also
        // appear in this DTO.
        this.webSecurityList = webSecurityList;
    }

    /**
     * @return the deviceControlList
     */
    public List<DeviceControlDTO> getDeviceControlList() {
        return deviceControlList;
    }

    /**
     * @param deviceControlList
     *            the deviceControlList to set
     */
    public void setDeviceControlList(List<DeviceControlDTO> deviceControlList) {
        this.deviceControlList = deviceControlList;
    }

    /**
     * @return the tenantId
     */
    public String getTenantId() {
        return tenantId;
    }

    /**
     * @param tenantId
     *            the tenantId to set
     */
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * @return the virusScanList
     */
    public List<VirusScanDTO> getVirusScanList() {
        return virusScanList;
    }

    /**
     * @param virusScanList
     *            the virusScanList to set
     */
    public void setVirusScanList(List<VirusScanDTO> virusScanList) {
        // Passing null removes the virus scan results from the JSON, while an empty list keeps the
        // key with [].
        this.virusScanList = virusScanList;
    }

    /**
     * @return the intrusionPreventionList
     */
    public List<IntrusionPreventionDTO> getIntrusionPreventionList() {
        return intrusionPreventionList;
    }

    /**
     * @param intrusionPreventionList
     *            the intrusionPreventionList to set
     */
    public void setIntrusionPreventionList(List<IntrusionPreventionDTO> intrusionPreventionList) {
        this.intrusionPreventionList = intrusionPreventionList;
    }

    /**
     * @return the antiMalwareList
     */
    public List<AntiMalwareDTO> getAntiMalwareList() {
        return antiMalwareList;
    }

    /**
     * @param antiMalwareList
     *            the antiMalwareList to set
     */
    public void setAntiMalwareList(List<AntiMalwareDTO> antiMalwareList) {
        this.antiMalwareList = antiMalwareList;
    }

    /**
     * @return the firewallList
     */
    public List<FirewallDTO> getFirewallList() {
        return firewallList;
    }

    /**
     * @param firewallList
     *            the firewallList to set
     */
    public void setFirewallList(List<FirewallDTO> firewallList) {
        this.firewallList = firewallList;
    }

    /**
     * @return the firewallWifiList
     */
    public List<FirewallWifiDTO> getFirewallWifiList() {
        // Returns only the Wifi firewall entries; general firewall entries come from
        // getFirewallList.
        return firewallWifiList;
    }

    /**
     * @param firewallWifiList
     *            the firewallWifiList to set
     */
    public void setFirewallWifiList(List<FirewallWifiDTO> firewallWifiList) {
        this.firewallWifiList = firewallWifiList;
    }

    /**
     * @return the dataLossPreventionList
     */
    public List<DataLossPreventionDTO> getDataLossPreventionList() {
        return dataLossPreventionList;
    }

    /**
     * @param dataLeakPreventionList
     *            the dataLeakPreventionList to set
     */
    public void setDataLossPreventionList(List<DataLossPreventionDTO> dataLeakPreventionList) {
        // The parameter is named dataLeakPreventionList, yet it fills dataLossPreventionList, the
        // field the getter returns and JSON writes.
        this.dataLossPreventionList = dataLeakPreventionList;
    }

    /**
     * @return the dataAtRestScanList
     */
    public List<DataAtRestScanDTO> getDataAtRestScanList() {
        return dataAtRestScanList;
    }

    /**
     * @param dataAtRestScanList
     *            the dataAtRestScanList to set
     */
    public void setDataAtRestScanList(List<DataAtRestScanDTO> dataAtRestScanList) {
        this.dataAtRestScanList = dataAtRestScanList;
    }

    /**
     * @return the clientAssetInfo
     */
    public ClientAssetDTO getClientAssetInfo() {
        // May be null when no asset data was attached, in which case the JSON has no
        // clientAssetInfo key.
        return clientAssetInfo;
    }

    /**
     * @param clientAssetInfo
     *            the clientAssetInfo to set
     */
    public void setClientAssetInfo(ClientAssetDTO clientAssetInfo) {
        // Replaces the whole asset object; fields of a previous object are not merged in.
        this.clientAssetInfo = clientAssetInfo;
    }

    /**
     * @return the installedProgramList
     */
    public List<InstalledProgramDTO> getInstalledProgramList() {
        return installedProgramList;
    }

    /**
     * @param installedProgramList
     *            the installedProgramList to set
     */
    public void setInstalledProgramList(List<InstalledProgramDTO> installedProgramList) {
        this.installedProgramList = installedProgramList;
    }

    /**
     * @return the webSecuritySummaryList
     */
    public List<WebSecurityReportSummaryDTO> getWebSecuritySummaryList() {
        return webSecuritySummaryList;
    }

    /**
     * @param webSecuritySummaryList
     *            the webSecuritySummaryList to set
     */
    public void setWebSecuritySummaryList(List<WebSecurityReportSummaryDTO> webSecuritySummaryList) {
        this.webSecuritySummaryList = webSecuritySummaryList;
    }

    /**
     * @return the applicationControlOnAccessList
     */
    public List<ApplicationControlOnAccessDTO> getApplicationControlOnAccessList() {
        return applicationControlOnAccessList;
    }

    /**
     * @param applicationControlOnAccessList
     *            the applicationControlOnAccessList to set
     */
    public void setApplicationControlOnAccessList(List<ApplicationControlOnAccessDTO> applicationControlOnAccessList) {
        this.applicationControlOnAccessList = applicationControlOnAccessList;
    }

    /**
     * @return the applicationControlOnDemandList
     */
    public List<ApplicationControlOnDemandDTO> getApplicationControlOnDemandList() {
        return applicationControlOnDemandList;
    }

    /**
     * @param applicationControlOnDemandList
     *            the applicationControlOnDemandList to set
     */
    public void setApplicationControlOnDemandList(List<ApplicationControlOnDemandDTO> applicationControlOnDemandList) {
        this.applicationControlOnDemandList = applicationControlOnDemandList;
    }

    /**
     * @return the ransomewareList
     */
    public List<RansomewareReportDTO> getRansomewareList() {
        // The field and its JSON key keep the spelling ransomewareList, so clients must use that
        // exact key.
        return ransomewareList;
    }

    /**
     * @param ransomewareList
     *            the ransomewareList to set
     */
    public void setRansomewareList(List<RansomewareReportDTO> ransomewareList) {
        this.ransomewareList = ransomewareList;
    }

    /**
     * @return the vulnerabilityScanList
     */
    public List<VulnerabilityScanDTO> getVulnerabilityScanList() {
        return vulnerabilityScanList;
    }

    /**
     * @param vulnerabilityScanList
     *            the vulnerabilityScanList to set
     */
    public void setVulnerabilityScanList(List<VulnerabilityScanDTO> vulnerabilityScanList) {
        this.vulnerabilityScanList = vulnerabilityScanList;
    }

    /**
     * @return the endpointThreatHuntList
     */
    public List<EthScanDTO> getEndpointThreatHuntList() {
        return endpointThreatHuntList;
    }

    /**
     * @param endpointThreatHuntList
     *            the endpointThreatHuntList to set
     */
    public void setEndpointThreatHuntList(List<EthScanDTO> endpointThreatHuntList) {
        // Stores the reference given; nothing converts or filters the scan records.
        this.endpointThreatHuntList = endpointThreatHuntList;
    }

    /**
     * @return the portScanList
     */
    public List<PortScanDTO> getPortScanList() {
        return portScanList;
    }

    /**
     * @param portScanList
     *            the portScanList to set
     */
    public void setPortScanList(List<PortScanDTO> portScanList) {
        // Sets port scan results only; DDoS records go through setDdosList.
        this.portScanList = portScanList;
    }

    /**
     * @return the ddosList
     */
    public List<DDosDTO> getDdosList() {
        return ddosList;
    }

    /**
     * @param ddosList
     *            the ddosList to set
     */
    public void setDdosList(List<DDosDTO> ddosList) {
        this.ddosList = ddosList;
    }

    /**
     * @return the patchScanList
     */
    public List<PatchScanDTO> getPatchScanList() {
        return patchScanList;
    }

    /**
     * @param patchScanList
     *            the patchScanList to set
     */
    public void setPatchScanList(List<PatchScanDTO> patchScanList) {
        this.patchScanList = patchScanList;
    }

    /**
     * @return the patchInstallList
     */
    public List<PatchScanDTO> getPatchInstallList() {
        // Returns the install list, which is separate from getPatchScanList even though both hold
        // PatchScanDTO.
        return patchInstallList;
    }

    /**
     * @param patchInstallList
     *            the patchInstallList to set
     */
    public void setPatchInstallList(List<PatchScanDTO> patchInstallList) {
        // Assigning the same list object to both patch fields would make the two JSON arrays
        // identical, and later edits would show in both.
        this.patchInstallList = patchInstallList;
    }

    /**
     * @return the fileActivityMonitorList
     */
    public List<FileActivityMonitorDTO> getFileActivityMonitorList() {
        return fileActivityMonitorList;
    }

    /**
     * @param fileActivityMonitorList
     *            the fileActivityMonitorList to set
     */
    public void setFileActivityMonitorList(List<FileActivityMonitorDTO> fileActivityMonitorList) {
        this.fileActivityMonitorList = fileActivityMonitorList;
    }

    /**
     * @return the googleAccessControllerList
     */
    public List<GoogleAccessControllerDTO> getGoogleAccessControllerList() {
        return googleAccessControllerList;
    }

    /**
     * @param googleAccessControllerList the googleAccessControllerList to set
     */
    public void setGoogleAccessControllerList(List<GoogleAccessControllerDTO> googleAccessControllerList) {
        // Like every setter here, a single assignment with no side effects on the other lists.
        this.googleAccessControllerList = googleAccessControllerList;
    }

}
