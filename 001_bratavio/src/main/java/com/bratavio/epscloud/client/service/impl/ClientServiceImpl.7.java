package com.bratavio.epscloud.client.service.impl;

import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.client.constant.EnumClientStatus;
import com.bratavio.epscloud.client.dao.ClientDAO;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.common.model.EpsExportResponse;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.epslocalization.constant.EnumEPSDataType;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.group.model.GroupDTO;
import com.bratavio.epscloud.group.service.GroupService;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.onprem.rpclient.model.RoamingClientSettingDTO;
import com.bratavio.epscloud.onprem.rpclient.service.RoamingClientService;
import com.bratavio.epscloud.policy.model.ShPolicyDTO;
import com.bratavio.epscloud.reports.model.ExportCSVDTO;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.export.dto.ExportJobDetailsDTO;
import com.bratavio.platform.service.export.dto.JobRequestDTO;
import com.bratavio.platform.service.export.response.ExportResponse;
import com.bratavio.platform.service.export.service.ExportJobService;
import com.bratavio.platform.service.tenant.onboarding.constant.TenantStatus;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;
import com.bratavio.rp.core.common.constants.RoamingModeEnum;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;

/**
 * Public methods that query by tenant set the tenant id on RequestInfoHolder before calling the
 * DAO.
 */
@Service
@EnableMongoAuditing
public class ClientServiceImpl extends BaseServiceImpl<ClientDTO> implements ClientService<ClientDTO> {

    @Autowired
    private ClientDAO<ClientDTO> clientDAO;

    @Lazy
    @Autowired
    private GroupService<GroupDTO>             groupService;

    @Autowired
    private TenantOnBoardingEpsService         tenantOnBoardingEpsService;

    @Autowired
    private EpsProperties                      epsProperties;

    @Autowired
    private EPSLocalizationService                 epsLocalizationService;


    @Autowired
    private ExportJobService<ExportJobDetailsDTO>  exportJobService;
    
    @Autowired
    private RoamingClientService<RoamingClientSettingDTO> roamingService;

    public static final QHLogger                  QHLOGGER = QHLoggerFactory.getLogger(ClientServiceImpl.class);

    @Override
    public boolean setIsDlpLicense(String clientGuid, int isDlpLicense, String tenandId) {
        QHLOGGER.info("Entry");

        RequestInfoHolder.setTenantId(tenandId);

        if (null == clientGuid) {
            QHLOGGER.error("clientGuid is null");
            return false;
        }

        UpdateResult updateResult = clientDAO.setIsDlpLicense(clientGuid, isDlpLicense);
        long numOfDocumentsUpdated = updateResult.getModifiedCount();

        // Success needs exactly one modified document. MongoDB does not count a document whose
        // stored value already equals the new one, so repeating the same value returns false, as
        // does an unknown guid.
        if (1 != numOfDocumentsUpdated) {
            QHLOGGER.error("setIsDlpLicense failed. No. of Documents udpated:" + numOfDocumentsUpdated);
            return false;
        }

        return true;
    }

    @Override
    public List<ClientDTO> getClientsFromVersion(List<String> clientVersion, String tenantId, PagableSortable pagableSortable) {

        RequestInfoHolder.setTenantId(tenantId);

        List<ClientDTO> clientList = null;
        Criteria criteria = new Criteria();
        criteria.and("clientAgent.isRemoved").is(0);
        criteria.and("clientOs").exists(true);
        criteria.and("clientAgent").exists(true);

        // One version selects clients on that version. Two or more select clients on none of the
        // listed versions, so ["x"] and ["x","y"] give opposite kinds of result. A null list
        // throws here.
        if (clientVersion.size() == 1) {
            criteria.and("clientAgent.clientVersion").is(clientVersion.get(0));
        } else {
            criteria.and("clientAgent.clientVersion").nin(clientVersion);
        }

        clientList = clientDAO.getClientsFromVersion(criteria, getPageRequest(pagableSortable), getSort(pagableSortable));

        return clientList;
    }

    @Override
    public List<ClientDTO> getClientsFromOperatingSystem(int platformId, String tenantId, PagableSortable pagableSortable) {
        RequestInfoHolder.setTenantId(tenantId);
        return clientDAO.getClientsFromOperatingSystem(platformId, getPageRequest(pagableSortable), getSort(pagableSortable));
    }

    @Override
    public List<List<String>> getClientsForCSV(String groupId, int searchColumnId, String searchText, List<Integer> filterPlatformIds, int filterDlpLicense,
                    int filterClientUpgrade, int filterRoamingEndpoints, int      filterEndpointStatus, PagableSortable criteria, String tenantId,
                    String timeZoneOffset, Locale locale, boolean isGroupAdmin) throws QHPlatformException {
        QHLOGGER.info("Entry");
        List<ClientDTO> clientList = get(groupId, searchColumnId, searchText, filterPlatformIds, filterDlpLicense, filterRoamingEndpoints, filterClientUpgrade, filterEndpointStatus, criteria, tenantId, isGroupAdmin);

        List<List<String>> data = new ArrayList<List<String>>();

        ExportCSVDTO exportCSV = getCSVMetaDataForClients();
        List<String> keysForLocalization = new ArrayList<String>();
        Map<String, String> localizedResources = epsLocalizationService.getLocalizedResources(keysForLocalization, locale.getDisplayLanguage());

        // Interval is configured in minutes
        long timeIntervalInSeconds = getTimeinterval(tenantId) * 60;
        // getTimeInMillis is epoch milliseconds whatever the calendar's zone, so the GMT zone does
        // not shift this value.
        GregorianCalendar gcal = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
        long currentTimeStamp = gcal.getTimeInMillis();

        for (ClientDTO client : clientList) {
            // Every listed client must have a clientAgent with a non-null connectionTime, or this
            // line throws.
            long totalDiffrenceInSeconds = (currentTimeStamp - client.getClientAgent().getConnectionTime().getTime()) / 1000;

            // The order of these checks sets precedence: disconnected beats offline, and offline
            // beats roaming. For example, with a 300 s interval a roaming client silent for 400 s
            // is exported as "offline".
            if (client.getClientAgent().getClientStatus2() == EnumClientStatus.CLIENT_STATUS_DISCONNECTED.getClientStatus()) {
                client.getClientAgent().setClientStatus("disconnected");
            } else if (totalDiffrenceInSeconds > timeIntervalInSeconds) {
                client.getClientAgent().setClientStatus("offline");
            } else if(client.getClientAgent().isRoamingClient()) {
                client.getClientAgent().setClientStatus("roaming");
            } else{
                client.getClientAgent().setClientStatus("online");
            }

            List<String> record = epsLocalizationService.getRecordWithLocalizedStrings(localizedResources, getLocalizedClientMap(client), exportCSV.getFieldKeys(),
                            exportCSV.getLocalizedFields(), timeZoneOffset, locale);
            data.add(record);
        }
        QHLOGGER.info("Exit");
        return data;
    }

    /**
     * Joins group policy names with commas, then appends the client's own policies only when both
     * clientSpecificPoliciesApplied and policies are non-empty. Group [A,B] plus client [C] gives
     * "A,B,C"; no policies gives "".
     */
    private String getPoliciesResource(ClientDTO client) {
        QHLOGGER.debug("Entry");

        String appliedPolicies = "";
        for (int index = 0; index < client.getClientAgent().getGroup().getGrpPolicies().size(); index++) {

            appliedPolicies = (appliedPolicies != null && appliedPolicies.equals("")) ? ((ShPolicyDTO) client.getClientAgent().getGroup().getGrpPolicies().get(index)).getPolicyName() : (appliedPolicies + ","
                            + ((ShPolicyDTO) client.getClientAgent().getGroup().getGrpPolicies().get(index)).getPolicyName());
        }

        if (null != client.getClientAgent().getClientSpecificPoliciesApplied() && null != client.getClientAgent().getPolicies() && !client.getClientAgent().getPolicies().isEmpty()
                        && !client.getClientAgent().getClientSpecificPoliciesApplied().isEmpty()) {
            for (int index = 0; index < client.getClientAgent().getPolicies().size(); index++) {

                appliedPolicies = (appliedPolicies != null && appliedPolicies.equals("")) ? ((ShPolicyDTO) client.getClientAgent().getPolicies().get(index)).getPolicyName() : (appliedPolicies + ","
                                + ((ShPolicyDTO) client.getClientAgent().getPolicies().get(index)).getPolicyName());
            }
        }


        QHLOGGER.debug("Exit");
        return appliedPolicies;
    }

    /**
     * Every key put here must match a field key from getCSVMetaDataForClients, or that CSV column
     * has no value. Missing dates are stored as 0.
     */
    private Map<String, Object> getLocalizedClientMap(ClientDTO client) {
        QHLOGGER.debug("Entry");
        Map<String, Object> clientMap = new HashMap<String, Object>();

        clientMap.put("ca.enm", client.getClientAgent().getEndpointName());
        clientMap.put("ca.ipfcl", client.getClientAgent().getIpAddressFromClient());
        clientMap.put("ca.epstat", client.getClientAgent().getClientStatus());
        clientMap.put("ca.isRoamingEnabled", client.getClientAgent().isRoamingEnabled());
        clientMap.put("ca.dnm", client.getClientAgent().getDomainName());
        clientMap.put("ca.grp.label", client.getClientAgent().getGroup().getGroupName());
        clientMap.put("ca.unm", client.getClientAgent().getUserName());
        clientMap.put("ca.pol", getPoliciesResource(client));
        long date = 0;

        if (null != client.getClientAV() && null != client.getClientAV().getVirusDbDate()) {
            date = client.getClientAV().getVirusDbDate().getTime();
        }

        clientMap.put("av.vdb", date);

        date = 0;
        if (null != client.getClientAgent() && null != client.getClientAgent().getConnectionTime()) {
            date = client.getClientAgent().getConnectionTime().getTime();
        }

        clientMap.put("ca.cotm", date);

        date = 0;
        if (null != client.getClientAV() && null != client.getClientAV().getLastScanDate()) {
            date = client.getClientAV().getLastScanDate().getTime();
        }

        clientMap.put("av.lsdt", date);
        clientMap.put("ca.mid1", client.getClientAgent().getMacID1());
        clientMap.put("ca.clv", client.getClientAgent().getClientVersion());
        clientMap.put("os.osnm", client.getClientOs().getOsName());
        clientMap.put("os.osnm", client.getClientOs().getOsName());

        // Any non-zero license value is exported as "yes".
        if (0 != client.getClientAgent().getIsDlpLicense()) {
            clientMap.put("ca.idlp", "yes");
        } else {
            clientMap.put("ca.idlp", "no");
        }

        QHLOGGER.debug("Exit");
        return clientMap;
    }

    /**
     * Table headers and field keys are paired by position, so both lists must keep the same order
     * and length. The roaming column is added to both under the same test (onprem, MANUAL mode,
     * enabled), or every later column would shift by one.
     */
    private ExportCSVDTO getCSVMetaDataForClients() throws QHPlatformException {
        QHLOGGER.debug("Entry");

        List<String> fieldKeys = new ArrayList<String>();
        List<String> tableHeaders = new ArrayList<String>();
        Map<String, Integer> localizedFields =  new HashMap<String, Integer>();

        RoamingClientSettingDTO roamingClientSettingDTO = null;

        // Roaming settings are read only on onprem deployments, so elsewhere the roaming column is
        // never added.
        if ("onprem".equals(epsProperties.getDeploymentType())) {
            roamingClientSettingDTO = roamingService.getRoamingClientsSetting(epsProperties.getOnPremTenantId());
        }

        tableHeaders.add("lbl-endpoint-name");
        tableHeaders.add("lbl-ip-address");
        tableHeaders.add("lbl-endpnt-status");

        if ("onprem".equals(epsProperties.getDeploymentType())) {
            if ( roamingClientSettingDTO != null && roamingClientSettingDTO.getRoamingMode() == RoamingModeEnum.MANUAL && roamingClientSettingDTO.isEnabled()) {
                tableHeaders.add("lbl-roaming-service");
            }
        }

        tableHeaders.add("lbl-domain-name");
        tableHeaders.add("lbl-group-name");
        tableHeaders.add("lbl-user-name");
        tableHeaders.add("lbl-policy");
        tableHeaders.add("lbl-vrs-db-date");
        tableHeaders.add("lbl-last-conn");
        tableHeaders.add("lbl-last-scanned");
        tableHeaders.add("lbl-mac-adrs");
        tableHeaders.add("lbl-clnt-vrsn");
        tableHeaders.add("lbl-os");
        tableHeaders.add("lbl-dlp");

        fieldKeys.add("ca.enm");
        fieldKeys.add("ca.ipfcl");
        fieldKeys.add("ca.epstat");

        if ("onprem".equals(epsProperties.getDeploymentType())) {
            if (roamingClientSettingDTO != null && roamingClientSettingDTO.getRoamingMode() == RoamingModeEnum.MANUAL && roamingClientSettingDTO.isEnabled()) {
                fieldKeys.add("ca.isRoamingEnabled");
            }
        }

        fieldKeys.add("ca.dnm");
        fieldKeys.add("ca.grp.label");
        fieldKeys.add("ca.unm");
        fieldKeys.add("ca.pol");
        fieldKeys.add("av.vdb");
        fieldKeys.add("ca.cotm");
        fieldKeys.add("av.lsdt");
        fieldKeys.add("ca.mid1");
        fieldKeys.add("ca.clv");
        fieldKeys.add("os.osnm");
        fieldKeys.add("ca.idlp");

        // The virus DB date is formatted as a GMT date, while the connection and last-scan times
        // use the plain date type.
        localizedFields.put("av.vdb", EnumEPSDataType.EPS_DATA_TYPE_DATE_GMT.getDataId());
        localizedFields.put("ca.cotm", EnumEPSDataType.EPS_DATA_TYPE_DATE.getDataId());
        localizedFields.put("av.lsdt", EnumEPSDataType.EPS_DATA_TYPE_DATE.getDataId());
        localizedFields.put("ca.idlp", 1);
        localizedFields.put("ca.epstat", EnumEPSDataType.EPS_DATA_TYPE_STRING.getDataId());


        ExportCSVDTO exportCSV = new ExportCSVDTO();
        exportCSV.setTableHeaders(tableHeaders);
        exportCSV.setFieldKeys(fieldKeys);
        exportCSV.setLocalizedFields(localizedFields);

        QHLOGGER.debug("Exit");
        return exportCSV;
    }

    @Override
    public List<ClientDTO> getAllClientsDLPStatus(String tenantId) {

        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
        QHLOGGER.info("Exit");
        return clientDAO.getAllClientsDLPStatus();
    }

    @Override
    public Criteria getCriteriaForDateRange(int startRange, int endRange, String field) {
        long endDateInMillis = 0;
        long startDateInMillis = 0;
        long currentMillis = System.currentTimeMillis();

        Criteria criteriaForLastConnected = new Criteria();

        // Ranges are given in days before now
        if (0 == startRange) {
            startDateInMillis = currentMillis - (endRange * 86400000L);
            criteriaForLastConnected.and(field).gte(new Date(startDateInMillis));
        } else if (0 != endRange) {
            startDateInMillis = currentMillis - (endRange * 86400000L);
            endDateInMillis = currentMillis - (startRange * 86400000L);
            criteriaForLastConnected.and(field).gte(new Date(startDateInMillis)).lt(new Date(endDateInMillis));
        // Can be use when only start date is provided.
        } else {
            endDateInMillis = currentMillis - (startRange * 86400000L);
            criteriaForLastConnected.and(field).lte(new Date(endDateInMillis));
        }

        return criteriaForLastConnected;
    }

    @Override
    public List<ClientDTO> getClientsByRange(int startRange, int endRange, String tenantId, int timeZoneOffset, String field, PagableSortable criteria) {

        RequestInfoHolder.setTenantId(tenantId);

        Criteria criteriaForLastConnected = getCriteriaForDateRange(startRange, endRange, field);
        return clientDAO.findClientByCriteriaForDateRange(criteriaForLastConnected, field, getPageRequest(criteria), getSort(criteria));
    }

    @Override
    public List<ClientDTO> getClientsByRangeForGA(int startRange, int endRange, String tenantId, int timeZoneOffset, String field, PagableSortable criteria, List<String> groupIdList) {

        RequestInfoHolder.setTenantId(tenantId);

        Criteria criteriaForLastConnected = getCriteriaForDateRange(startRange, endRange, field);
        // Group admins are limited to their groups: the ids are turned into ObjectIds and matched
        // against the group reference id.
        criteriaForLastConnected.and("clientAgent.group.$id").in(CommonUtils.convertToObjectIds(groupIdList));

        return clientDAO.findClientByCriteriaForDateRange(criteriaForLastConnected, field, getPageRequest(criteria), getSort(criteria));
    }

    @Override
    public long getClientCountByRange(int startRange, int endRange, String tenantId, int timeZoneOffset, String field) {

        RequestInfoHolder.setTenantId(tenantId);

        Criteria criteriaForLastConnected = getCriteriaForDateRange(startRange, endRange, field);
        return clientDAO.getClientCountByCriteriaForDateRange(criteriaForLastConnected);
    }

    @Override
    public long getClientCountByRangeForGA(int startRange, int endRange, String tenantId, int timeZoneOffset, String field, List<String> groupIdList) {

        RequestInfoHolder.setTenantId(tenantId);

        Criteria criteriaForLastConnected = getCriteriaForDateRange(startRange, endRange, field);
        // Same group restriction as the list query, applied to the count.
        criteriaForLastConnected.and("clientAgent.group.$id").in(CommonUtils.convertToObjectIds(groupIdList));

        return clientDAO.getClientCountByCriteriaForDateRange(criteriaForLastConnected);
    }

    /**
     * Does not set a tenant, so it counts under whatever tenant RequestInfoHolder already holds.
     */
    @Override
    public long getClientCountForWindowsByRange(int startRange, int endRange, String tenantId) {
        QHLOGGER.info("Entry");
        Criteria criteriaForLastConnected = getCriteriaForDateRange(startRange, endRange, "clientAgent.connectionTime");
        QHLOGGER.info("Exit");
        return clientDAO.getClientCountForWindowsByDateRange(criteriaForLastConnected);
    }

    @Override
    public EpsExportResponse exportClientsInCSV(String groupId, int searchColumnId, String searchText, List<Integer> filterPlatformIds, int filterDlpLicense, int filterClientUpgrade,
                    int filterRoamingEndpoints, int filterEndpointStatus, PagableSortable pagableSortable, String tenantId, String timeZoneOffset, Locale locale, String userId,
                    String idToken, boolean isGroupAdmin ) throws QHPlatformException, UnsupportedEncodingException {

        QHLOGGER.info("Entry");

        // Counts matching clients first so that no export job is queued for an empty result.
        if (0 >= getClientsBySearchCount(groupId, searchColumnId, searchText, filterPlatformIds, filterDlpLicense, filterClientUpgrade, filterRoamingEndpoints, filterEndpointStatus, tenantId, isGroupAdmin)) {
            QHLOGGER.error("No client found to export");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
        }

        JobRequestDTO jobRequest = new JobRequestDTO();
        jobRequest.setAppCode(epsProperties.getAppName());
        jobRequest.setTenantCode(tenantId);
        jobRequest.setUserId(userId);
        // The id token is sent with the "Bearer " scheme prefix.
        jobRequest.setIdToken("Bearer "+idToken);

        String platforms = "";

        // A null platform list sends an empty filterPlatformId, and [1,3] sends "1,3".
        if(null != filterPlatformIds) {
            platforms = StringUtils.join(filterPlatformIds, ",");
        }

        // searchText and timeZoneOffset are URL-encoded as UTF-8, so both must be non-null. The
        // locale is written in its toString form, e.g. "en_US".
        String exportAPI = epsProperties.getAppUrl() + "/v1/reports/csvexport/client?groupId=" + groupId + "&searchColumn=" + searchColumnId
                        + "&searchText=" + URLEncoder.encode(searchText, "UTF-8") + "&filterPlatformId=" + platforms + "&filterDlpLicense=" + filterDlpLicense
                        + "&filterClientUpgrade=" + filterClientUpgrade + "&filterRoamingEndpoints=" + filterRoamingEndpoints + "&filterEndpointStatus=" + filterEndpointStatus + "&tenantId=" + tenantId
                        +"&timeZoneOffset=" + URLEncoder.encode(timeZoneOffset, "UTF-8") + "&locale=" + locale + "&isGroupAdmin=" + isGroupAdmin;

        jobRequest.setApi(exportAPI);
        List<String> keysForLocalization = new ArrayList<String>();
        ExportCSVDTO exportCSV = getCSVMetaDataForClients();
        keysForLocalization.addAll(exportCSV.getTableHeaders());
        // These two labels are only used to build the report and file names; they are not CSV
        // columns.
        keysForLocalization.add("lbl-client");
        keysForLocalization.add("lbl-status");
        Map<String, String> localizedResources = epsLocalizationService.getLocalizedResources(keysForLocalization, locale.getDisplayLanguage());

        List<String> header = epsLocalizationService.getRecordWithLocalizedStrings(localizedResources, exportCSV.getTableHeaders());
        jobRequest.setOutputFileHeader(StringUtils.join(header, ","));
        jobRequest.setReportName(localizedResources.get("lbl-client") + " " + localizedResources.get("lbl-status"));
        jobRequest.setOutputFileName(localizedResources.get("lbl-client"));

        if ("onprem".equals(epsProperties.getDeploymentType())) {
            jobRequest.setOnprem(true);
        }

        ExportResponse exportResponse = exportJobService.export(jobRequest);
        EpsExportResponse response = new EpsExportResponse();
        response.setExportId(exportResponse.getExportId());
        response.setSynchronous(exportResponse.isSynchronous());

        // CSV bytes come back only for a synchronous export; otherwise the caller has only the
        // export id.
        if (exportResponse.isSynchronous()) {
            response.setCsvData(exportResponse.getCsvData().getbytes());
        }
        response.setFileName(jobRequest.getOutputFileName() + ".csv");

        QHLOGGER.info("Exit");
        return response;
    }

    @Override
    public List<ClientDTO> moveClients(List<String> clientGuids, String groupId, String tenantId) throws QHPlatformException {

        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);

        TenantDTO tenantDTO = tenantOnBoardingEpsService.getTenant(tenantId);

        // A tenant that cannot be found does not block the move; only a found tenant that is not
        // ACTIVE does.
        if (null != tenantDTO && TenantStatus.ACTIVE != tenantDTO.getTenantStatus()) {
            QHLOGGER.error("Tenant status is not active");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_TENANT_IS_NOT_ACTIVE);
        }

        // A move into this one fixed group id is rejected with the root-group error.
        if ("5892c39a02c13833b8842927".equals(groupId)) {
            QHLOGGER.error("Can not move to EPS cloud group");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_GROUP_CANNOT_PERFORM_MOVE_ON_ROOT_GROUP);
        }

        List<ClientDTO> clientList = getClientAgentByClientGuidList(clientGuids, tenantId);

        // A null or empty lookup result for the given guids stops the move before the group
        // service is called.
        if (null == clientList || clientList.isEmpty()) {
            QHLOGGER.error("ClientList is empty");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
        }

       // Returns the client list as read before the move.
       groupService.moveClients(clientList, groupId, tenantId);

        QHLOGGER.info("Exit");
        return clientList;
    } 

}
