/*
 * Declares the intrusion prevention report operations. These are storing a batch of reports tied
 * to a request id and a client agent, fetching pages by saved query id or by filter object with
 * paging and sorting, counting reports for a filter, wrapping a page with an optional total, and
 * exporting matches as rows of strings for a locale.
 */
package com.bratavio.epscloud.reports.idsips.service;

import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.idsips.model.IntrusionPreventionDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;

import java.util.List;
import java.util.Locale;

/**
 * T is bounded by IntrusionPreventionDTO, but BaseService and every method use
 * IntrusionPreventionDTO directly, so T has no effect on any signature here.
 */
public interface IntrusionPreventionService<T extends IntrusionPreventionDTO> extends BaseService<IntrusionPreventionDTO>{
	
	int insertIntrusionPreventionReports(String requestId, ClientAgentDTO clientAgent, List<IntrusionPreventionDTO> savedIPReports);

	/**
	 * Declares a broad throws Exception, while the filter-object lookup narrows its failures to
	 * QHPlatformException.
	 */
	List<IntrusionPreventionDTO> getIntrusionPreventionReportsById(String queryId, PagableSortable pagableSortable, String token,
			String timeZoneOffset) throws Exception;
	
	List<IntrusionPreventionDTO> getIntrusionPreventionReportsByDTO(GenericReportFilterDTO reportFilterDTO, PagableSortable pagableSortable,
			String token, String timeZoneOffset) throws QHPlatformException;

	/**
	 * The count declares QHEPSException while getReportsRecords declares QHPlatformException, so
	 * each caller must handle the type its method declares.
	 */
	long getReportsCount(GenericReportFilterDTO genericReportFilter, String tenantId, String timeZoneOffset)
			throws QHEPSException;

	RecordsDTO<IntrusionPreventionDTO> getReportsRecords(GenericReportFilterDTO genericReportFilter, PagableSortable pagableSortable,
			String tenantId, boolean needCount, String timeZoneOffset) throws QHPlatformException;
	
	List<List<String>> getLocalizedIntrusionPreventionReportsByDTO(GenericReportFilterDTO reportFilterDTO,
			PagableSortable pagableSortable, String tenantId, String timeZoneOffset, Locale locale)
					throws QHPlatformException;

}
