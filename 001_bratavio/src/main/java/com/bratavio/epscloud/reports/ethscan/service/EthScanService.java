/*
 * Declares the operations a service offers for EthScan reports: storing the rows of one scan, and
 * reading stored data back as summary or history views. Each view is read in three shapes, a
 * RecordsDTO page, a plain list or a count, all filtered by a GenericReportFilterDTO, a tenant id
 * and a time zone. Localized variants return rows as lists of strings for a given Locale.
 */
package com.bratavio.epscloud.reports.ethscan.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.reports.ethscan.model.EthScanDTO;
import com.bratavio.epscloud.reports.ethscan.model.EthScanSummaryDTO;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;

import java.util.List;
import java.util.Locale;

public interface EthScanService<T extends EthScanDTO> extends BaseService<EthScanDTO> {

	/**
	 * Takes the reporting tenant name, the client agent, one scan id and that scan's rows, and
	 * returns an int.
	 */
	int insertEthScanReport(String tenantNameForReporting, ClientAgentDTO clientAgentDTO, String scanId,
			List<EthScanDTO> ethScanDTOs);

	/**
	 * Summary-view page; of all the readers, only this one also declares JsonProcessingException.
	 */
	RecordsDTO<EthScanSummaryDTO> getReportsRecords(final GenericReportFilterDTO report, PagableSortable pagableSortable,
			final String tenantId, final boolean recordTotalCountFlag, final String timeZone)
			throws QHPlatformException, JsonProcessingException;

	List<EthScanSummaryDTO> getEthScanReportsByDTO(final GenericReportFilterDTO filters, PagableSortable pagableSortable,
			final String tenantId, final String timeZone) throws QHPlatformException;

	long getEthScanReportsCountByDTO(GenericReportFilterDTO filters, final String tenantId, final String timeZone)
			throws QHPlatformException;
	
	/**
	 * History counterpart of the summary readers, yielding full EthScanDTO rows rather than
	 * EthScanSummaryDTO.
	 */
	RecordsDTO<EthScanDTO> getHistoryReportsRecords(final GenericReportFilterDTO report,
			PagableSortable pagableSortable, final String tenantId, final boolean recordTotalCountFlag,
			final String timeZone) throws QHPlatformException;

	List<EthScanDTO> getEthScanHistoryReportsByDTO(final GenericReportFilterDTO filters,
			PagableSortable pagableSortable, final String tenantId, final String timeZone) throws QHPlatformException;

	long getEthScanHistoryReportsCountByDTO(GenericReportFilterDTO filters, String tenantId, String timeZone)
			throws QHPlatformException;

	/**
	 * Each inner list holds one row as strings formatted for the given locale.
	 */
	List<List<String>> getLocalizedEthScanReportsByDTO(final GenericReportFilterDTO filters,
			PagableSortable pagableSortable, final String tenantId, final String timeZone, final Locale locale)
			throws QHPlatformException;

	List<List<String>> getLocalizedEthScanHistoryReportsByDTO(final GenericReportFilterDTO filters,
			PagableSortable pagableSortable, final String tenantId, final String timeZone, final Locale locale)
			throws QHPlatformException;

	/**
	 * Overload without a PagableSortable that returns nothing.
	 */
	void getEthScanHistoryReportsByDTO(GenericReportFilterDTO filters, final String tenantId, final String timeZone)
			throws QHPlatformException;

	void getEthScanReportsByDTO(GenericReportFilterDTO filters, final String tenantId, final String timeZone)
			throws QHPlatformException;

}
