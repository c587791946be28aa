/*
 * Declares the contract for file activity monitor reports. One method stores a batch of event
 * records reported for an endpoint. The others read them back for a tenant, filtered by a
 * GenericReportFilterDTO and a time zone offset. Results come back as raw DTOs, a count, a
 * RecordsDTO page, or rows of localized strings. A parallel set ranks users by their number of
 * events. Every method takes the tenant id explicitly and can throw QHPlatformException.
 */
package com.bratavio.epscloud.reports.fileactivitymonitor.service;

import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.reports.fileactivitymonitor.model.FileActivityMonitorDTO;
import com.bratavio.epscloud.reports.fileactivitymonitor.model.FileActivityMonitorTopUserDTO;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;

import java.util.List;
import java.util.Locale;

public interface FileActivityMonitorService<T extends FileActivityMonitorDTO> extends BaseService<FileActivityMonitorDTO> {

	/**
	 * @param endpointGUID
	 * @param FileActivityMonitorList
	 * 
	 * @return int
	 * @throws QHPlatformException
	 */
	public int insertFileActivityMonitorReport(String endpointGUID, ClientAgentDTO clientAgentDTO,  String tenantId, List<FileActivityMonitorDTO> FileActivityMonitorList) throws QHPlatformException;
	
	/**
	 * Bundles one page of records with a total count that is filled only when isCountRequired is
	 * true.
	 */
	public RecordsDTO<FileActivityMonitorDTO> getReportsRecords(GenericReportFilterDTO filterConditions, PagableSortable pagableSortable, String tenantId, boolean isCountRequired,
			String timeZoneOffset) throws QHPlatformException;
	
	public List<FileActivityMonitorDTO> getFileActivityMonitorReportsByDTO(GenericReportFilterDTO filterConditions, PagableSortable pagableSortable, String tenantId, String timeZoneOffset) throws QHPlatformException;
	
	public long getFileActivityMonitorReportsCountByDTO(GenericReportFilterDTO filterConditions,String tenantId, String timeZoneOffset) throws QHPlatformException;
	
	/**
	 * Get the list of File Activity Monitor Report according to filter conditions as Localized strings
	 * @param filterConditions
	 * @param pagableSortable
	 * @param timeZoneOffset
	 * @param locale
	 * @return List<List<String>>
	 * @throws QHPlatformException
	 */
	public List<List<String>> getLocalizedFileActivityMonitorReportsByDTO(GenericReportFilterDTO filterConditions, PagableSortable pagableSortable, String tenantId, String timeZoneOffset, Locale locale) throws QHPlatformException;
		
	/**
	 * Ranks users by how many matching events they have, most active first, with one
	 * representative record per user.
	 */
	public RecordsDTO<FileActivityMonitorTopUserDTO> getTopUserReports(GenericReportFilterDTO genericReportFilter, PagableSortable pagableSortable,String tenantId,  boolean isCountRequired,
			String timeZoneOffset) throws QHPlatformException;
	
	public long getFamTopUserCountByDTO(GenericReportFilterDTO filterConditions,String tenantId, String timeZoneOffset) throws QHPlatformException;


	/**
	 * Same row format as the localized raw report, but built from the per-user ranking.
	 */
	public List<List<String>> getLocalizedFamTopUserReportsByDTO(GenericReportFilterDTO filterConditions, PagableSortable pagableSortable, String tenantId, String timeZoneOffset, Locale locale) throws QHPlatformException;
	
}
