package com.bratavio.epscloud.reports.devicecontrol.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.constant.ReportConstant;
import com.bratavio.epscloud.reports.dao.ReportsDAO;
import com.bratavio.epscloud.reports.devicecontrol.dao.DeviceControlDAO;
import com.bratavio.epscloud.reports.devicecontrol.model.DeviceControlDTO;
import com.bratavio.epscloud.reports.devicecontrol.model.DeviceControlDashboardSummaryDTO;
import com.bratavio.epscloud.reports.devicecontrol.model.DeviceControlReportSummaryDTO;
import com.bratavio.epscloud.reports.devicecontrol.service.DeviceControlService;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.service.GenericReportFilterService;
import com.bratavio.epscloud.reports.model.ExportCSVDTO;
import com.bratavio.epscloud.reports.model.ReportsDTO;
import com.bratavio.epscloud.reports.service.ReportsService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.epscloud.validate.Validator;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;

/**
 * This service implementation is for performing operation on DeviceControlDTO
 */
@Service
@EnableMongoAuditing
public class DeviceControlServiceImpl extends
        BaseServiceImpl<DeviceControlDTO> implements
        DeviceControlService<DeviceControlDTO> {

    /**
     * To Autowire report filter service
     */
    @Autowired
    private GenericReportFilterService<GenericReportFilterDTO> reportFilterService;

    /**
     * To Autowire Device control DAO
     */
    @Autowired
    private DeviceControlDAO<DeviceControlDTO> deviceControlDAO;

    /**
     * The field reportsDAO Instance of ReportsDAO<ReportsDTO>
     */
    @Autowired
    private ReportsDAO<ReportsDTO> reportsDAO;
    
    /**
     * ReportsService To Autowire ReportsService class
     */
    @Autowired
    private ReportsService reportService;
    
    /**
     * EPSLocalizationService To Autowire EPSLocalizationService
     */
    @Autowired
    private EPSLocalizationService epsLocalizationService;

    public static final QHLogger QHLOGGER = QHLoggerFactory
            .getLogger(DeviceControlServiceImpl.class);

    /**
     * This method saves the list of DeviceControl reports report to DB
     * 
     * @param endpointGuid
     * This parameter specifies the guid of the Endpoint
     * 
     * @param clientAgent
     * This parameter specifies the clientAgentDTO
     * 
     * @param deviceControlList
     * This parameter specifies the incident list
     * 
     * @return int
     * This method returns the number of uploaded records
     * 
     * @throws QHPlatformException
     * This method throws QHPlatformException
     */
    @Override
    public int saveDCReports(String endpointGuid, ClientAgentDTO clientAgent, List<DeviceControlDTO> deviceControlList)
            throws QHPlatformException {
        QHLOGGER.info("Entry");
        List<DeviceControlDTO> deviceControlListUpdated = new LinkedList<>();
        Map<String, Object> deviceControlDashboardSummaryDTOMap = new HashMap<>();
        Map<String, Object> deviceControlReportSummaryDTOMap = new HashMap<>();
        int savedCount = 0;

        for (DeviceControlDTO deviceControl : deviceControlList) {
            try {
                deviceControl.setEndpointName(clientAgent.getEndpointName());
                deviceControl.setDomainName(clientAgent.getDomainName());
                deviceControl.setIpAddress(clientAgent.getIpAddressFromClient());
                deviceControl.setEndpointGuid(endpointGuid);
                // Tags are copied only when the list is non-empty and its first element is
                // non-null; otherwise they are cleared.
                if(!ObjectUtil.isNullOrEmpty(clientAgent.getTags()) && null != clientAgent.getTags().get(0)) {
                    deviceControl.setTags(clientAgent.getTags());
                } else {
                    deviceControl.setTags(null);
                }
                // Without a group, the group id and name keep whatever values the incoming record
                // already carried.
                if (clientAgent.getGroup() != null) {
                    deviceControl.setGroupId(clientAgent.getGroup().getId());
                    deviceControl.setGroupName(clientAgent.getGroup()
                            .getGroupName());
                }
                deviceControl.setIpAddress(clientAgent.getIpAddressFromClient());
                validateDTODetails(deviceControl);
                // The record joins the save list before the summaries are built, so an exception
                // thrown while building them still saves the record, but it is left out of
                // savedCount.
                deviceControlListUpdated.add(deviceControl);
                
                //Populate the rptDeviceControlDashboardSummary
                DeviceControlDashboardSummaryDTO deviceControlDashboardSummary = new DeviceControlDashboardSummaryDTO();
                DeviceControlDashboardSummaryDTO duplicateDeviceControlDashboardSummary = null;
                deviceControlDashboardSummary.setDeviceTypeId(deviceControl.getDeviceTypeId());
                // Incidents are grouped by quarter-rounded time, so several incidents in the same
                // quarter and device type share one dashboard summary key.
                deviceControlDashboardSummary.setIncidentOn(CommonUtils.getDateTimeInQuarter(deviceControl.getIncidentOn()));
                //creating md5
                String md5HashInput = deviceControlDashboardSummary.getIncidentOn().toString() + deviceControlDashboardSummary.getDeviceTypeId();
                deviceControlDashboardSummary.setMatchMd5(CommonUtils.getMd5Hex(md5HashInput));
                deviceControlDashboardSummary.setIncidentCount(1);
                
                //Check DeviceControlDashboardSummaryDTO with same MatchMd5.
                if (deviceControlDashboardSummaryDTOMap.get(deviceControlDashboardSummary.getMatchMd5()) != null) {
                    duplicateDeviceControlDashboardSummary = (DeviceControlDashboardSummaryDTO) deviceControlDashboardSummaryDTOMap
                            .get(deviceControlDashboardSummary.getMatchMd5());
                    deviceControlDashboardSummary.setIncidentCount(duplicateDeviceControlDashboardSummary.getIncidentCount() + 1);
                }
                //Add deviceControlDashboardSummaryDTO into the dashboard summary map
                deviceControlDashboardSummaryDTOMap.put(deviceControlDashboardSummary.getMatchMd5(), deviceControlDashboardSummary);
                
                //Populate the deviceControlReportSummary Collection
                DeviceControlReportSummaryDTO deviceControlReportSummary = new DeviceControlReportSummaryDTO();
                DeviceControlReportSummaryDTO duplicateDeviceControlReportSummary = null;
                deviceControlReportSummary.setDeviceTypeId(deviceControl.getDeviceTypeId());
                deviceControlReportSummary.setEndpointName(deviceControl.getEndpointName());
                deviceControlReportSummary.setUserName(deviceControl.getUserName());
                deviceControlReportSummary.setGroupName(deviceControl.getGroupName());
                deviceControlReportSummary.setGroupId(deviceControl.getGroupId());
                deviceControlReportSummary.setIncidentOn(CommonUtils.getDateTimeInQuarter(deviceControl.getIncidentOn()));
                //creating md5
                md5HashInput = md5HashInput +
                        deviceControlReportSummary.getEndpointName() +
                        deviceControlReportSummary.getGroupName() +
                        deviceControlReportSummary.getUserName() +
                        deviceControlReportSummary.getGroupId();
                deviceControlReportSummary.setMatchMd5(CommonUtils.getMd5Hex(md5HashInput));
                deviceControlReportSummary.setTags(deviceControl.getTags());
                deviceControlReportSummary.setIncidentCount(1);

                //Check DeviceControlReportSummaryDTO with same MatchMd5.
                if (deviceControlReportSummaryDTOMap.get(deviceControlReportSummary.getMatchMd5()) != null) {
                    duplicateDeviceControlReportSummary = (DeviceControlReportSummaryDTO) deviceControlReportSummaryDTOMap
                            .get(deviceControlReportSummary.getMatchMd5());
                    // The tags of the first incident for a key are lost, because the stored
                    // summary is replaced by this one, which carries the current incident's tags.
                    deviceControlReportSummary.setIncidentCount(duplicateDeviceControlReportSummary.getIncidentCount() + 1);
                }
                //Add deviceControlReportSummaryDTO into the report summary map
                deviceControlReportSummaryDTOMap.put(deviceControlReportSummary.getMatchMd5(), deviceControlReportSummary);


                savedCount++;
            } catch (Exception ex) {
                QHLOGGER.error("Exception caught: " + ex);
            }
        }
        // The records and both summary maps are written once after the loop, and this also happens
        // when every record failed or the list is empty.
        saveDTOList(deviceControlListUpdated);
        reportsDAO.insertBulkSummaryData(deviceControlDashboardSummaryDTOMap, "rptDeviceControlDashboardSummary", "matchMd5");
        reportsDAO.insertBulkSummaryData(deviceControlReportSummaryDTOMap, "rptDeviceControlReportSummary", "matchMd5");
        // This is the number of records that passed enrichment, validation and summary building,
        // not a count reported by the database.
        return savedCount;
    }

    /**
     * This method fetches the DeviceControl report by query id from DB
     *
     * @param queryId
     * This parameter specifies the queryId
     *
     * @param pagableSortable
     * This parameter specifies the pagination object
     *
     * @param tenantId
     * This parameter specifies the tenantId
     *
     * @return List<DeviceControlDTO>
     * This method Returns the list of DeviceControlReport for specified query
     *
     * @throws Exception
     * This method throws Exception
     */
    @Override
    public List<DeviceControlDTO> getDeviceControlReportsById(String queryId,
                                                              PagableSortable pagableSortable, String tenantId, String timeZoneOffset)
            throws Exception {
        QHLOGGER.info("Entry");
        // The tenant is set for the current request before any lookup, so the filter and report
        // queries use this tenant.
        RequestInfoHolder.setTenantId(tenantId);

        // Check for input parameters
        Validator.validateNull(queryId);

        // Get filter object by query id
                final GenericReportFilterDTO reportFilter = reportFilterService
                .getFilterQueryById(queryId, tenantId);

        // Check that the query exists and belongs to device control reports
        if (null != reportFilter
                && 2 == reportFilter.getReportType()
                && EnumReportModuleId.REPORT_MODULE_ID_DEVICE_CONTROL
                        .getModuleId() == reportFilter.getModuleId()) {
            final Criteria criteria = reportFilterService
                    .getCriteria(reportFilter.getFilterConditions(),
                            timeZoneOffset);

            return deviceControlDAO.getDeviceControlReports(criteria,
                    getPageRequest(pagableSortable),
                    getSort(pagableSortable));

        } else {
            QHLOGGER.error("Invalid input");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
        }
    }

    /**
     * This method fetches the DeviceControl report using reportFilterDTO from MongoDB
     *
     * @param reportFilterDTO
     * This parameter specifies the reportFilterDTO
     *
     * @param pageRequest
     * This parameter specifies the paging information
     *
     * @param tenantId
     * This parameter specifies the tenant id
     *
     * @return List of DeviceControlDTO objects
     *
     * @throws QHPlatformException
     * This method throws QHPlatformException
     */
    @Override
    public List<DeviceControlDTO> getDeviceControlReportsByDTO(
            GenericReportFilterDTO reportFilterDTO,
            PagableSortable pageRequest, String tenantId, String timeZoneOffset)
            throws QHPlatformException {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);

        // Check for input parameters
        reportFilterService.validateReportFilterDTO(reportFilterDTO);

        final Criteria criteria = reportFilterService.getCriteria(
                reportFilterDTO.getFilterConditions(), timeZoneOffset);

        return deviceControlDAO.getDeviceControlReports(criteria,
                getPageRequest(pageRequest), getSort(pageRequest));
    }
    
    /**
     * This method fetches the DeviceControlreport using reportFilterDTO from MongoDB
     *
     * @param reportFilterDTO
     * This parameter specifies the reportFilterDTO
     *
     * @param pageRequest
     * This parameter specifies the paging information
     *
     * @param tenantId
     * This parameter specifies the tenant id
     *
     * @return List of DeviceControlDTO objects
     *
     * @throws QHPlatformException
     * This method throws QHPlatformException
     */
    @Override
    public List<List<String>> getLocalizedDeviceControlReportsByDTO(
            GenericReportFilterDTO reportFilterDTO,
            PagableSortable pageRequest, String tenantId, String timeZoneOffset, Locale locale)
            throws QHPlatformException {
        QHLOGGER.info("Entry");
        List<List<String>> data = new ArrayList<>();
        List<DeviceControlDTO> reports = getDeviceControlReportsByDTO(
                reportFilterDTO, pageRequest, tenantId, timeZoneOffset);
        // With no matching reports an empty list is returned, and the CSV metadata and
        // localization lookups are skipped. In that case a null locale is never touched.
        if (null != reports && !reports.isEmpty()) {
            final ObjectMapper oMapper = new ObjectMapper();
            ExportCSVDTO exportCSV = reportService
                    .getCSVMetaDataForReports(
                            EnumReportModuleId.REPORT_MODULE_ID_DEVICE_CONTROL,
                            0);
            List<String> keysForLocalization = new ArrayList<>();
            keysForLocalization
                    .addAll(ReportConstant.REPORT_LOCALIZATION_KEYS_FOR_DEVICE_CONTROL);
            // "lbl-na" is requested along with the device-control keys so that the record builder
            // can use it.
            keysForLocalization.add("lbl-na");
            Map<String, String> localizedResources = epsLocalizationService
                    .getLocalizedResources(keysForLocalization,
                            locale.getDisplayLanguage());
            for (DeviceControlDTO report : reports) {
                // Each DTO is converted to a map so that the record builder can read its values by
                // the CSV field keys.
                Map<String, Object> deviceControlReportMap = oMapper.convertValue(report,
                        Map.class);
                List<String> record = epsLocalizationService
                        .getRecordWithLocalizedStrings(localizedResources,
                                deviceControlReportMap,
                                exportCSV.getFieldKeys(),
                                exportCSV.getLocalizedFields(), timeZoneOffset, locale);
                data.add(record);
            }
            QHLOGGER.info("Exit");
            return data;
        }
        return data;
    }

    /**
     * This method fetches the count of DeviceControl report using reportFilterDTO from MongoDB
     *
     * @param reportFilterDTO
     * This parameter specifies the filter dto
     * 
     * @param tenantId
     * This parameter specifies the tenant id
     * 
     * @return long
     * The method returns a value of type long
     * 
     * @throws QHPlatformException
     * This method throws QHPlatformException
     */
    @Override
    public long getDeviceControlReportsCountByFilter(
            GenericReportFilterDTO reportFilterDTO, String tenantId, String timeZoneOffset)
            throws QHPlatformException {
        QHLOGGER.info("Entry");

        RequestInfoHolder.setTenantId(tenantId);

        // Check for input parameters
        reportFilterService.validateReportFilterDTO(reportFilterDTO);

        final Criteria criteria = reportFilterService.getCriteria(
                reportFilterDTO.getFilterConditions(), timeZoneOffset);

        return deviceControlDAO.getDeviceControlReportsCount(criteria);
    }
    
    /**
     * This method fetches the report-records.
     *
     * @param genericReportFilter
     * This parameter specifies the Generic-Report-Filter.
     * 
     * @param pagableSortable
     * This parameter specifies the pagination information.
     * 
     * @param tenantId
     * This parameter specifies the tenant ID.
     * 
     * @param isCountRequired
     * This parameter specifies whether reports count data is required or not.
     * 
     * @return RecordsDTO<DeviceControlDTO>
     * This method returns the RecordsDTO<DeviceControlDTO>.
     * 
     * @throws QHPlatformException
     * This method throws QHPlatformException.
     */
    @Override
    public RecordsDTO<DeviceControlDTO> getReportsRecords(
            final GenericReportFilterDTO genericReportFilter,
            final PagableSortable pagableSortable, final String tenantId,
            final boolean isCountRequired, String timeZoneOffset)
            throws QHPlatformException {
        RequestInfoHolder.setTenantId(tenantId);
        final RecordsDTO<DeviceControlDTO> recordsDTO = new RecordsDTO<>();

        // The count uses the same filter without paging, so it gives the total of all matches, not
        // only the current page.
        recordsDTO.setRecords(getDeviceControlReportsByDTO(genericReportFilter,
                                pagableSortable, tenantId, timeZoneOffset));
        // When no count is requested, totalRecordsCount keeps the default that RecordsDTO gives
        // it.
        if (isCountRequired) {
            recordsDTO.setTotalRecordsCount(getDeviceControlReportsCountByFilter(
                            genericReportFilter, tenantId, timeZoneOffset));
        }
        return recordsDTO;
    }
        
}
