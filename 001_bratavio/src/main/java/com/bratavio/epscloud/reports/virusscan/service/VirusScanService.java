/*
 * Declares the virus scan report operations. It inserts reports for a client, and it lists,
 * counts, wraps and localizes reports under a GenericReportFilterDTO. It also looks up an
 * infected-client summary and dashboard summaries for an endpoint. The list, records, localized
 * and popup methods each take a PagableSortable, a reportView and a filterName along with the
 * filter.
 */
package com.bratavio.epscloud.reports.virusscan.service;

import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.virusscan.model.VirusScanDTO;
import com.bratavio.epscloud.reports.virusscan.model.VirusScanDashboardSummaryDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;

import java.util.List;
import java.util.Locale;

import org.springframework.data.mongodb.core.query.Criteria;

public interface VirusScanService<T extends VirusScanDTO> extends BaseService<VirusScanDTO> {

	int insertVirusScanReports(String clientGuid, ClientAgentDTO clientAgent, List<VirusScanDTO> virusScans)
			throws QHPlatformException;

	/**
	 * Unlike the other methods here, this one declares the broad Exception, so callers must catch
	 * or rethrow every checked exception.
	 */
	List<VirusScanDTO> getVirusScanReportsById(String siteId, PagableSortable pageReq, String reportView,
			String filterName) throws Exception;

	List<VirusScanDTO> getVirusScanReportsByDTO(GenericReportFilterDTO filter, PagableSortable pageReq, String reportView,
			String filterName) throws QHPlatformException;
	
	long getVirusScanReportsCountByDTO(GenericReportFilterDTO filter,String operator,String siteId) throws QHPlatformException;

	RecordsDTO<VirusScanDTO> getReportsRecords(GenericReportFilterDTO filter, PagableSortable pageReq, String reportView,
			boolean isDistributor, String filterName) throws QHPlatformException;

	/**
	 * Results come back as nested lists of strings rather than DTOs, with a Locale passed in for
	 * localization.
	 */
	List<List<String>> getLocalizedVirusScanReportsByDTO(GenericReportFilterDTO filter, PagableSortable pageReq,
			String reportView, String filterName, Locale locale) throws QHPlatformException;

	VirusScanDTO getVirusScanInfectedClientSummaryByClientGuid(String endpointGuid) throws QHEPSException;

	RecordsDTO<ClientDTO> getVirusScanReportPopupByDTO(GenericReportFilterDTO filter, boolean isMasterClient,
			String sortBy, PagableSortable pageReq, String reportView, String filterName, List<String> listOfUids,
			boolean isAllFlag) throws QHPlatformException;

	/**
	 * Takes a Criteria along with the endpointGuid and is the only method here that declares no
	 * checked exception.
	 */
	List<VirusScanDashboardSummaryDTO> getVirusScanDashboardSummaryReportsByCriteria(Criteria criteria,
			String endpointGuid);
}
