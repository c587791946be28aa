/*
 * Declares the operations for application control on-demand reports. It stores a batch of flat
 * report rows for a client agent under a report type name and deletes a tenant's reports for one
 * application type. It reads reports back as paged master summaries, as localized string tables,
 * or as slave detail rows for one scan.
 */
package com.bratavio.epscloud.reports.applicationcontrolondemand.service;

import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.reports.applicationcontrolondemand.model.AppCtrlODMasterDTO;
import com.bratavio.epscloud.reports.applicationcontrolondemand.model.AppCtrlODSlaveDTO;
import com.bratavio.epscloud.reports.applicationcontrolondemand.model.ApplicationControlOnDemandDTO;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;

import java.util.List;

public interface ApplicationControlOnDemandService<T extends ApplicationControlOnDemandDTO> extends BaseService<ApplicationControlOnDemandDTO> {
	int insertApplicationControlOnDemandReports(String tenantId, ClientAgentDTO clientAgent, List<ApplicationControlOnDemandDTO> applicationControRestlOnDemandReports, String reportTypeName);
	void deleteReports(String tenantId, int appType);
	RecordsDTO<AppCtrlODMasterDTO> getAppCtrlOnDemandReports(GenericReportFilterDTO filter, boolean includeFilter, PagableSortable pagableSortable, String dateFormat, String fields) throws QHPlatformException;
	/**
	 * Returns rows as lists of strings rather than DTOs, and takes the same filter, paging, date
	 * format and fields arguments as getAppCtrlOnDemandReports, except includeFilter.
	 */
	List<List<String>> getLocalizedApplicationControlOnDemandReportsByDTO(GenericReportFilterDTO filter, PagableSortable pagableSortable, String dateFormat, String fields) throws QHPlatformException;

	RecordsDTO<AppCtrlODSlaveDTO> getAppCtrlSlaveReports(int appType, String scanId, PagableSortable slavePagable,
			String timezone);
}
