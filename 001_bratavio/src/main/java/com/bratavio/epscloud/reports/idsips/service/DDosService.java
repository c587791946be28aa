/*
 * Declares the DDoS attack report operations. These are storing a batch of reports from one client
 * agent, fetching pages of reports by saved filter id or by filter object, counting matches, and
 * exporting matched reports as localized string rows. The type parameter T is declared but unused:
 * every method and BaseService are fixed to DDosDTO.
 */
package com.bratavio.epscloud.reports.idsips.service;

import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.idsips.model.DDosDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;

import java.util.List;
import java.util.Locale;

public interface DDosService<T extends DDosDTO> extends BaseService<DDosDTO>{
	
	/**
	 * Returns how many reports passed validation and were kept for saving, not the size of the
	 * list passed in.
	 */
	int insertDDosReports(String requestId, ClientAgentDTO clientAgent, List<DDosDTO> savedDDosReport);

	List<DDosDTO> getDDosReportsById(String queryId, PagableSortable pagableSortable, String token,
			String timeZoneOffset) throws Exception;
	
	List<DDosDTO> getDDosReportsByDTO(GenericReportFilterDTO reportFilterDTO, PagableSortable pagableSortable,
			String token, String timeZoneOffset) throws QHPlatformException;

	long getReportsCount(GenericReportFilterDTO genericReportFilter, String tenantId, String timeZoneOffset)
			throws QHEPSException;

	/**
	 * Pairs one page of reports with a total count that is filled only when needCount is true.
	 */
	RecordsDTO<DDosDTO> getReportsRecords(GenericReportFilterDTO genericReportFilter, PagableSortable pagableSortable,
			String tenantId, boolean needCount, String timeZoneOffset) throws QHPlatformException;
	
	List<List<String>> getLocalizedDdosAttackReportsByDTO(GenericReportFilterDTO reportFilterDTO,
			PagableSortable pagableSortable, String tenantId, String timeZoneOffset, Locale locale)
					throws QHPlatformException;
}
