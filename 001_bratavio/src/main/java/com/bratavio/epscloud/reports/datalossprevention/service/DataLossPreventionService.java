package com.bratavio.epscloud.reports.datalossprevention.service;

import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.reports.datalossprevention.model.DataLossPreventionDTO;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;

import java.util.List;
import java.util.Locale;

/**
 * Service contract for storing DLP incident reports and reading them back under a tenant's report
 * filters.
 */
public interface DataLossPreventionService<T extends DataLossPreventionDTO> extends BaseService<DataLossPreventionDTO> {
	
    /**
     * This will insert DLP report record in the MongoDB
     * @param endpointGuid String endpointGUID
     * @param clientAgent
     * @param dataLeakPreventionList 
     * @return int 
     * @throws QHPlatformException
     */
	public int insertDataLossPreventionReports(String endpointGuid, ClientAgentDTO clientAgent, List<DataLossPreventionDTO> dataLeakPreventionList) throws QHPlatformException;

	/**
	 * This method will return DLP report records 
	 * @param queryId
	 * @param pagableSortable
	 * @param tenantId
	 * @param timeZoneOffset
	 * @return List<DataLossPreventionDTO> 
	 */
	public List<DataLossPreventionDTO> getDataLossPreventionReportsById(String queryId, PagableSortable pagableSortable, String tenantId, String timeZoneOffset) throws Exception;
	
	/**
	 * This method will return DLP report records 
	 * @param reportFilter
	 * @param pagableSortable
	 * @param tenantId
	 * @param timeZoneOffset
	 * @return List<DataLossPreventionDTO> 
	 */
	public List<DataLossPreventionDTO> getDataLossPreventionReportsByDTO(GenericReportFilterDTO reportFilter, PagableSortable pagableSortable, String tenantId, String timeZoneOffset) throws QHPlatformException;

	/**
	 * Counts the records that match the same filter as getDataLossPreventionReportsByDTO, ignoring
	 * paging. It is used to report a total next to one page.
	 */
	public long getDataLossPreventionReportsCountByDTO(GenericReportFilterDTO reportFilter, String tenantId, String timeZoneOffset) throws QHPlatformException;

	/**
	 * Returns one page of records. The total count is filled in only when isCountRequired is true;
	 * otherwise it is left unset.
	 */
	RecordsDTO<DataLossPreventionDTO> getReportsRecords(GenericReportFilterDTO genericReportFilter, PagableSortable pagableSortable, String tenantId, boolean isCountRequired, String loggedInUserTimezone) throws QHPlatformException;	

	/**
	 * This method will return list of localized data loss prevention reports 
	 * @param reportFilter
	 * @param pagableSortable
	 * @param tenantId
	 * @param timeZoneOffset
	 * @param locale
	 * @return List<List<String>> 
	 */
	public List<List<String>> getLocalizedDataLossPreventionReportsByDTO(GenericReportFilterDTO reportFilter, PagableSortable pagableSortable, String tenantId, 
			String timeZoneOffset, Locale locale) throws QHPlatformException;

	/**
	 * This method will return local app id for application
	 * @param applicationId
	 * @return int 
	 */
	public int getLocalAppIdForApplicationId(String applicationId);

	/**
	 * This method will return file type id for mime type
	 * @param mimeType 
	 * @return int 
	 */
	public int getDlpFileTypeIdForMimeType(String mimeType);
}
