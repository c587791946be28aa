package com.bratavio.epscloud.reports.dataatrestscan.service;

import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.policy.model.DarFileTypeDTO;
import com.bratavio.epscloud.reports.dataatrestscan.model.DataAtRestScanDTO;
import com.bratavio.epscloud.reports.dataatrestscan.model.SlaveDataAtRestDTO;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;

import java.util.List;
import java.util.Locale;

/**
 * Data-at-rest scan reports. Each inserted element yields one master and one slave document.
 * Report reads take a tenant id and set it for the request before querying. The content type
 * filter value DLP10 or DLP11 selects the detail rows and the CSV column layout. deleteReports
 * keeps the last lastScan entries of the list returned for a client and deletes the rest by scan
 * id.
 */
public interface DataAtRestScanService<T extends DataAtRestScanDTO> extends BaseService<DataAtRestScanDTO> {


	/**
	 * This service will save Data at rest scan reports.
	 *
	 * @param endpointGuid Endpoint guid from where data at rest scan reports come.
	 * @param clientAgentDTO ClientAgentDTO object
	 * @param dataAtRestScanDTO DataAtRestScanDTO reports data.
	 * @param tenantId tenant id
	 *
	 * @return Number of records inserted into the database
	 * @throws QHPlatformException exception
	 */
	public int insertDataAtRestScanReports(String endpointGuid,ClientAgentDTO clientAgentDTO , List<DataAtRestScanDTO> dataAtRestScanDTO, String tenantId) throws QHPlatformException;

	/**
	 * This will get data at rest scan reports based on query id
	 *
	 * @param queryId query id.
	 * @param pagableSortable page size,start index and sort by data.
	 * @param tenantId Organization id
	 * @param timeZoneOffset time zone offset
	 *
	 * @return Data at rest scan reports.
	 * @throws Exception exception
	 */
	public List<DataAtRestScanDTO> getDataAtRestScanReportsById(String queryId,PagableSortable pagableSortable,String tenantId,String timeZoneOffset)throws Exception;


	/**
	 * This will get data at rest scan reports based on request object.
	 *
	 * @param genericReportFilterDTO  Object taken from UI.
	 * @param isCountRequired Count required or not, it is false for local file export and true for UI display.
	 * @param pagableSortable make pagination,sorting.
	 * @param tenantId tenant id
	 * @param timeZoneOffset time zone offset
	 * @return Data at rest scan report.
	 * @throws QHPlatformException exception.
	 */
	public RecordsDTO<DataAtRestScanDTO> getDataAtRestScanReportsByDTO(GenericReportFilterDTO genericReportFilterDTO,boolean isCountRequired,PagableSortable pagableSortable,String tenantId,String timeZoneOffset)throws QHPlatformException;

	/**
	 * This service will return all the data at rest scan report details for the given scan id.
	 *
	 * @param scanId scan id of the master report.
	 * @param contentType content type, DLP10 or DLP11.
	 * @param isCountRequired flag  to return individual and total records.
	 * @param pagableSortable make pagination,sorting.
	 * @param tenantId tenant id
	 * @param timeZoneOffset time zone offset
	 * @return Data at rest scan report details.
	 * @throws QHPlatformException exception.
	 */
	public  RecordsDTO<SlaveDataAtRestDTO> getDataAtRestReportDetails(String scanId, String contentType, boolean isCountRequired,PagableSortable pagableSortable,String tenantId,String timeZoneOffset) throws QHPlatformException;

	/**
	 * This deletes older master data at rest scan reports, keeping the given number of scans.
	 *
	 * @param clientGuid client guid.
	 * @param lastScan number of scan reports to keep.
	 * @throws QHPlatformException exception.
	 */
	public void deleteReports(String clientGuid , int lastScan)throws QHPlatformException;


	/**
	 * This will get localized  scan reports based on query .
	 *
	 * @param genericReportFilterDTO  Object taken from UI.
	 * @param pagableSortable make pagination,sorting.
	 * @param tenantId tenant id
	 * @param timeZoneOffset time zone offset  .
	 * @param locale  local object  .
	 * @return Data at rest scan report.
	 * @throws QHPlatformException exception.
	 */

	public List<List<String>> getLocalizedDataAtRestReportsByDTO(GenericReportFilterDTO genericReportFilterDTO, PagableSortable pagableSortable, String tenantId, String timeZoneOffset, Locale locale) throws QHPlatformException;

	/**
	 * To get all the file type list
	 *
	 * @return file types
	 */
	public List<DarFileTypeDTO> getFileTypes();
}
