package com.bratavio.epscloud.reports.devicecontrol.service;

import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.reports.devicecontrol.model.DeviceControlDTO;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;

import java.util.List;
import java.util.Locale;

/**
 * This service interface manages operations on DeviceControlDTO
 *
 * @param <T>
 * This class extends from DeviceControlDTO
 */

public interface DeviceControlService<T extends DeviceControlDTO>
        extends BaseService<DeviceControlDTO> {
    

    /**
     * This method saves the list of Device Control Reports to DB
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
     * This throws QHPlatformException
     */
    public int saveDCReports(String endpointGuid, ClientAgentDTO clientAgent, List<DeviceControlDTO> deviceControlList)
            throws QHPlatformException;
    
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

    public List<DeviceControlDTO> getDeviceControlReportsById(String queryId,
                                                              PagableSortable pagableSortable,
                                                              String tenantId,
                                                              String timeZoneOffset) throws Exception;
    
    /**
     *
     * This method fetches the reportFilterDTO using reportFilter Object from MongoDB
     *
     * @param reportFilterDTO
     * This parameter specifies the reportFilterDTO
     *
     * @param pageRequest
     * This parameter specifies the paging information
     *
     * @param tenantId
     * This parameter specifies the tenantId
     *
     * @return List<DeviceControlDTO>
     * This method returns the list of DeviceControlDTO
     *
     * @throws QHPlatformException
     * This method throws QHPlatformException
     */

    public List<DeviceControlDTO> getDeviceControlReportsByDTO(GenericReportFilterDTO reportFilterDTO,
                                                                 PagableSortable pageRequest, String tenantId, String timeZoneOffset)
            throws QHPlatformException;
    
    /**
     *
     * This method fetches the reportFilterDTO using reportFilter Object from MongoDB
     *
     * @param reportFilterDTO
     * This parameter specifies the reportFilterDTO
     *
     * @param pageRequest
     * This parameter specifies the paging information
     *
     * @param tenantId
     * This parameter specifies the tenantId
     *
     * @param locale
     * This parameter specifies the locale
     *
     * @return List of reports in list of strings
     *
     * @throws QHPlatformException
     * This method throws QHPlatformException
     */
    
    public List<List<String>> getLocalizedDeviceControlReportsByDTO(
            GenericReportFilterDTO reportFilterDTO, PagableSortable pageRequest,
            String tenantId, String timeZoneOffset, Locale locale) throws QHPlatformException;
    
    /**
     * This method fetches the count of reports using reportFilterDTO from MongoDB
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

    public long getDeviceControlReportsCountByFilter(GenericReportFilterDTO reportFilterDTO,
                                                 String tenantId, String timeZoneOffset) throws QHPlatformException;
    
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
     * @param isCountDataRequired
     * This parameter specifies whether reports count data is required or not.
     * 
     * @return RecordsDTO<DeviceControlDTO>
     * This method returns the RecordsDTO<DeviceControlDTO>.
     * 
     * @throws QHPlatformException
     * This method throws QHPlatformException.
     */
    RecordsDTO<DeviceControlDTO> getReportsRecords(
            GenericReportFilterDTO genericReportFilter,
            PagableSortable pagableSortable, String tenantId,
            boolean isCountDataRequired,
            String timeZoneOffset) throws QHPlatformException;
    
}
