package com.bratavio.epscloud.reports.hostintegrity.service;

import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.hostintegrity.model.HostIntegrityDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.criteria.PagableSortable;

import java.text.ParseException;
import java.util.List;
import java.util.Locale;

/**
 * Service contract for the host integrity report. The parameter named virusScanType carries the
 * report type; the controller passes its hostIntegrityReportType path value there. siteOffset and
 * timeZoneOffset receive the session's time zone offset. isGroupAdmin is worked out from the
 * user's role. getHostIntegrityReportByDTO takes an isCountRequired flag, while the list and
 * localized methods take none. The localized method returns rows of strings for the given locale.
 */
public interface HostIntegrityService<T extends HostIntegrityDTO> {
	/**
	 * 
	 * For Fetching list of hostIntegritys for a particular report filter
	 * 
	 * @param reportFilterConditionList
	 * @param isCountRequired
	 * @param virusScanType
	 * @param pagableSortable
	 * @param tenantId
	 * @param siteOffset
	 * @param isGroupAdmin
	 * @return RecordsDTO<HostIntegrityDTO>
	 * @throws QHPlatformException 
	 * @throws ParseException 
	 */
	RecordsDTO<HostIntegrityDTO> getHostIntegrityReportByDTO(GenericReportFilterDTO reportFilterConditionList, boolean isCountRequired,
			int virusScanType, PagableSortable pagableSortable, String tenantId, String siteOffset, boolean isGroupAdmin) throws QHPlatformException, ParseException;

	/**
	 * 
	 * For Fetching list of localized string hostIntegritys for a particular
	 * report filter
	 * 
	 * @param reportFilterConditionList
	 * @param virusScanType
	 * @param pagableSortable
	 * @param tenantId
	 * @param siteOffset
	 * @param locale
	 * @param isGroupAdmin
	 * @return List<List<String>>
	 * @throws QHPlatformException 
	 * @throws ParseException 
	 */
	List<List<String>> getLocalizedHostIntegrityReportByDTO(GenericReportFilterDTO reportFilterConditionList, int virusScanType, PagableSortable pagableSortable,
			String tenantId, String siteOffset, Locale locale, boolean isGroupAdmin) throws QHPlatformException, ParseException;
	
	/**
	 * To get the list of hostIntegritys for a particular report filter
	 * @param reportFilter
	 * @param hostIntegrityReportType
	 * @param pageable
	 * @param tenantId
	 * @param timeZoneOffset
	 * @param isGroupAdmin
	 * @return HostIntegrityDTO List
	 * @throws QHPlatformException 
	 * @throws ParseException 
	 */

	List<HostIntegrityDTO> getHostIntegrityReportList(GenericReportFilterDTO reportFilter, int hostIntegrityReportType, PagableSortable pageable, String tenantId, String timeZoneOffset, boolean isGroupAdmin) throws QHPlatformException, ParseException;
}
