/*
 * Contract for ransomware report handling: saving a batch sent by one endpoint, and querying
 * stored reports by a saved filter id or a supplied filter. Results come back as a page, a total,
 * both together, or localized string rows for export.
 */
package com.bratavio.epscloud.reports.ransomeware.service;

import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.ransomeware.model.RansomewareReportDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;

import java.util.List;
import java.util.Locale;

public interface RansomewareService <T extends RansomewareReportDTO> extends BaseService<RansomewareReportDTO> {
	
	/**
	 * Returns how many non-null entries were processed; a missing required field fails the whole
	 * batch.
	 */
	public int insertRansomewareReports(String endpointGuid, ClientAgentDTO clientAgentDTO, List<RansomewareReportDTO> reportDTO)
					throws QHPlatformException;

	/**
	 * Declares Exception broadly, unlike the filter-object variants, which throw
	 * QHPlatformException.
	 */
	public List<RansomewareReportDTO> getRansomewareReportsById(String queryId, PagableSortable pagableSortable, String tenantId, String timeZoneOffset)
					throws Exception;
	
	public List<RansomewareReportDTO> getRansomewareReportsByDTO(GenericReportFilterDTO reportFilterDTO, PagableSortable pagableSortable, String tenantId, String timeZoneOffset)
					throws QHPlatformException;
	
	public long getRansomewareReportsCountByDTO(GenericReportFilterDTO reportFilterDTO, String tenantId, String timeZoneOffset)
					throws QHPlatformException;
	
	/**
	 * Combines a page with an optional total, so a caller gets both in one call.
	 */
	public RecordsDTO<RansomewareReportDTO> getReportRecords(GenericReportFilterDTO genericReportFilter, PagableSortable pagableSortable,
			String tenantId, boolean isCountRequired, String timeZoneOffset) throws QHPlatformException;

	List<List<String>> getLocalizedRansomewareReportsByDTO(GenericReportFilterDTO reportFilter, PagableSortable pagableSortable,
			String tenantId, String timeZoneOffset, Locale locale) throws QHPlatformException;

}
