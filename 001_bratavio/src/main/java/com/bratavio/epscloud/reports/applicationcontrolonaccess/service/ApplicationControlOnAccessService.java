/*
 * Declares the service contract for application-control on-access reports. Endpoint events are
 * stored along with their incident summaries. Stored events can then be read back as a filtered
 * page, a count, a page plus optional count, or localized text rows. The contract also supplies
 * the list of category ids.
 */
package com.bratavio.epscloud.reports.applicationcontrolonaccess.service;

import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.reports.applicationcontrolonaccess.model.ApplicationControlOnAccessDTO;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;

import java.util.List;

public interface ApplicationControlOnAccessService<T extends ApplicationControlOnAccessDTO>
		extends BaseService<ApplicationControlOnAccessDTO> {

	/**
	 * Stores a batch of events reported by one endpoint, stamping agent details on each one, and
	 * returns how many were processed.
	 */
	public int insertApplicationControlOnAccessReports(String endpointGuid, ClientAgentDTO clientAgentDTO,
			List<ApplicationControlOnAccessDTO> applicationControlOnAccessList, String TenantId) throws QHPlatformException;

	/**
	 * Returns a page of filtered records, and adds the total count only when isCountRequired is
	 * true.
	 */
	public RecordsDTO<ApplicationControlOnAccessDTO> getReportsRecords(GenericReportFilterDTO genericReportFilter,
			PagableSortable pagableSortable, String tenantId, boolean isCountRequired, String timeZoneOffset)
			throws QHPlatformException;

	public List<ApplicationControlOnAccessDTO> getApplicationControlOnAccessReportsByDTO(GenericReportFilterDTO reportFilterDTO, PagableSortable pagableSortable, String tenantId, String timeZoneOffset)
			throws QHPlatformException;

	public long getApplicationControlOnAccessReportsCountByDTO(GenericReportFilterDTO reportFilterDTO, String tenantId, String timeZoneOffset)
	throws QHPlatformException;

	/**
	 * Each inner list is one record rendered as localized strings, ready for export.
	 */
	public List<List<String>> getLocalizedApplicationControlOnAccessReportsByDTO(GenericReportFilterDTO reportFilters, PagableSortable pagableSortable, String tenantId, String timeZoneOffset) throws QHPlatformException;

	public List<String> getAppCtrlCategoryList();

}
