/*
 * Declares the service contract for web security reports. It covers storing a list of records for
 * an agent, client agent and tenant, and reading records back by group ids or by a generic report
 * filter. The reads take paging and sorting together with the user and filter time zones. Results
 * come as DTO lists, a count, a RecordsDTO, or rows of strings built for a given Locale, and
 * getWebSecCategories returns a list of category strings.
 */
package com.bratavio.epscloud.reports.websecurity.service;

import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.websecurity.model.WebSecurityDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;

import java.util.List;
import java.util.Locale;

public interface WebSecurityService<T extends WebSecurityDTO> extends BaseService<WebSecurityDTO> {
	int insertWebSecurityReports(String agenctId, ClientAgentDTO clientAgent,
			List<com.bratavio.epscloud.reports.websecurity.model.WebSecurityDTO> records, String tenantId)
			throws QHPlatformException;

	/**
	 * This read declares throws Exception, which is broader than the QHPlatformException of the
	 * other reads, so callers must handle the general type.
	 */
	List<WebSecurityDTO> getWebSecurityReportsById(String groupIds, PagableSortable pagableSortable, String userTimeZone,
			String filterTimeZone) throws Exception;

	List<WebSecurityDTO> getWebSecurityReportsByDTO(GenericReportFilterDTO genericReportFilterDTO,
			PagableSortable pagableSortable, String userTimeZone, String filterTimeZone) throws QHPlatformException;

	/**
	 * It takes the same filter and time zones as getWebSecurityReportsByDTO but no paging, so it
	 * can give the total behind a page of that fetch.
	 */
	long getWebSecurityReportsCountByDTO(GenericReportFilterDTO genericReportFilterDTO, String userTimeZone,
			String filterTimeZone) throws QHPlatformException;

	RecordsDTO<WebSecurityDTO> getReportsRecords(GenericReportFilterDTO genericReportFilterDTO,
			PagableSortable pagableSortable, String userTimeZone, boolean isGroupWise, String filterTimeZone)
			throws QHPlatformException;

	/**
	 * Each inner list is one row of string values, and the Locale is passed in so the rows can be
	 * built for that language.
	 */
	List<List<String>> getLocalizedWebSecurityReportsByDTO(GenericReportFilterDTO genericReportFilterDTO,
			PagableSortable pagableSortable, String userTimeZone, String filterTimeZone, Locale locale)
			throws QHPlatformException;

	/**
	 * Unlike the other reads, this one takes no filter and declares QHEPSException instead of
	 * QHPlatformException.
	 */
	List<String> getWebSecCategories() throws QHEPSException;
		
}
