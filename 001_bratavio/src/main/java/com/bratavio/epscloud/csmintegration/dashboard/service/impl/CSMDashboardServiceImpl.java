/*
 * Implements the CSM dashboard operations by delegating to DashboardService for chart data and to
 * ClientService for client counts and lists, adding only CSM-specific shaping. getClientDataList
 * maps a filter value to a pair of day bounds and queries clients twice, once with paging and once
 * without, to fill both the page and the total count. getLastConnectedEndpointsCount reuses pie
 * chart 7, swaps in localized day labels and drops the entry whose id is "0". The methods keep no
 * state of their own between calls.
 */
package com.bratavio.epscloud.csmintegration.dashboard.service.impl;

import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.csmintegration.dashboard.service.CSMDashboardService;
import com.bratavio.epscloud.dashboard.model.DashboardChartDataDTO;
import com.bratavio.epscloud.dashboard.model.DashboardDTO;
import com.bratavio.epscloud.dashboard.model.DashboardLineChartDataDTO;
import com.bratavio.epscloud.dashboard.service.DashboardService;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.TimeZone;

import org.apache.commons.lang.WordUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;

/**
 * This class provides services for Dash board overview to server side
 * containing methods for API implementation
 * 
 *
 */
@Service
@EnableMongoAuditing
public class CSMDashboardServiceImpl extends BaseServiceImpl<DashboardDTO> implements CSMDashboardService<DashboardDTO>{
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(CSMDashboardServiceImpl.class);
	@Autowired
	private DashboardService<DashboardDTO> dashboardService;
	@Autowired
	private ClientService<ClientDTO> clientService;
	@Autowired
	private EPSLocalizationService epsLocalizationService;

	/* (non-Javadoc)
	 * @see com.bratavio.epscloud.csmintegration.dashboard.service.CSMDashboardService#getLineChartData(int, int, java.lang.String, java.util.Locale, java.lang.String)
	 */
	@Override
	public DashboardLineChartDataDTO getLineChartData(int chartId, int days, String timeZoneOffset, Locale locale,
			String tenantId) throws QHPlatformException, ParseException {
		// Passes every argument straight to the CSM variant of the line chart query; no defaulting
		// or validation happens here.
		DashboardLineChartDataDTO dashboardLineChartDataDTO = this.dashboardService.getLineChartDataForCSM(chartId, days, timeZoneOffset, locale, tenantId);
		return dashboardLineChartDataDTO;
	}

	/* (non-Javadoc)
	 * @see com.bratavio.epscloud.csmintegration.dashboard.service.CSMDashboardService#getCount(java.lang.String)
	 */
	@Override
	public long getCount(String tenantId) throws QHEPSException {
		QHLOGGER.info("Entry");
		// The result comes entirely from ClientService.getClientCountNotRemoved for this tenant.
		return this.clientService.getClientCountNotRemoved(tenantId);
	}

	/* (non-Javadoc)
	 * @see com.bratavio.epscloud.csmintegration.dashboard.service.CSMDashboardService#getPieChartData(int, int, java.lang.String, java.util.Locale, java.lang.String)
	 */
	@Override
	public List<DashboardChartDataDTO> getPieChartData(int chartId, int days, String timeZoneOffset, Locale locale,String tenantId)
			throws QHPlatformException, ParseException {
		QHLOGGER.info("Entry");
		// Delegates to the general pie chart query with the caller's chart id and day count
		// unchanged.
		return this.dashboardService.getPieChartData(chartId, days,timeZoneOffset,locale,tenantId);
	}

	/* (non-Javadoc)
	 * @see com.bratavio.epscloud.csmintegration.dashboard.service.CSMDashboardService#getClientDataList(java.lang.String, java.lang.Integer, java.lang.String, java.util.List, java.lang.String, com.bratavio.platform.core.dto.criteria.PagableSortable)
	 */
	@Override
	public RecordsDTO<ClientDTO> getClientDataList(String tenantId, Integer searchColumnId, String searchText,
			List<String> clientFilter, String timeZoneOffset, PagableSortable pagableSortable) throws QHEPSException {
		QHLOGGER.info("Entry");
		List<ClientDTO> clientDTOList = null;
		List<ClientDTO> clientDTOListWithCount = null;
		// search text is optional
		String escapedSearchText = searchText == null ? null : searchText.replace(".","\\.").replace("*", "\\*");
		// Only the first clientFilter element is read. The values 0, 3, 7, 15 and 30 select the
		// bound pairs (0,3), (3,7), (7,15), (15,30) and (30,0). Any other number leaves both lists
		// null, giving null records and a count of 0. An empty list throws
		// IndexOutOfBoundsException, and a non-numeric value throws NumberFormatException.
		if (0 == Integer.parseInt(clientFilter.get(0))) {
			// TimeZone.getTimeZone turns the offset string into milliseconds, so "GMT+5:30" gives
			// 19,800,000. An ID it does not recognise falls back to GMT, which gives 0.
			clientDTOList = this.clientService.findInactiveClientForCSMByCriteria(tenantId, 0, 3, TimeZone.getTimeZone(timeZoneOffset).getRawOffset(),
					searchColumnId, escapedSearchText, pagableSortable);
			// Runs the same query with null in place of pagableSortable; only the size of its
			// result is used, as the total record count.
			clientDTOListWithCount = this.clientService.findInactiveClientForCSMByCriteria(tenantId, 0, 3, TimeZone.getTimeZone(timeZoneOffset).getRawOffset(),
					searchColumnId, escapedSearchText, null);
		}
		else if (3 == Integer.parseInt(clientFilter.get(0))) {
			clientDTOList = this.clientService.findInactiveClientForCSMByCriteria(tenantId, 3, 7, TimeZone.getTimeZone(timeZoneOffset).getRawOffset(),
					searchColumnId, escapedSearchText, pagableSortable);
			clientDTOListWithCount = this.clientService.findInactiveClientForCSMByCriteria(tenantId, 3, 7, TimeZone.getTimeZone(timeZoneOffset).getRawOffset(),
					searchColumnId, escapedSearchText, null);
		}
		else if (7 == Integer.parseInt(clientFilter.get(0))) {
			clientDTOList = this.clientService.findInactiveClientForCSMByCriteria(tenantId, 7, 15, TimeZone.getTimeZone(timeZoneOffset).getRawOffset(),
					searchColumnId, escapedSearchText, pagableSortable);
			clientDTOListWithCount = this.clientService.findInactiveClientForCSMByCriteria(tenantId, 7, 15, TimeZone.getTimeZone(timeZoneOffset).getRawOffset(),
					searchColumnId, escapedSearchText, null);
		}
		else if (15 == Integer.parseInt(clientFilter.get(0))) {
			clientDTOList = this.clientService.findInactiveClientForCSMByCriteria(tenantId, 15, 30, TimeZone.getTimeZone(timeZoneOffset).getRawOffset(),
					searchColumnId, escapedSearchText, pagableSortable);
			clientDTOListWithCount = this.clientService.findInactiveClientForCSMByCriteria(tenantId, 15, 30, TimeZone.getTimeZone(timeZoneOffset).getRawOffset(),
					searchColumnId, escapedSearchText, null);
		}
		else if (30 == Integer.parseInt(clientFilter.get(0))) {
			clientDTOList = this.clientService.findInactiveClientForCSMByCriteria(tenantId, 30, 0, TimeZone.getTimeZone(timeZoneOffset).getRawOffset(),
					searchColumnId, escapedSearchText, pagableSortable);
			clientDTOListWithCount = this.clientService.findInactiveClientForCSMByCriteria(tenantId, 30, 0, TimeZone.getTimeZone(timeZoneOffset).getRawOffset(),
					searchColumnId, escapedSearchText, null);
		}
		RecordsDTO<ClientDTO> recordsDTO = new RecordsDTO<>();
		recordsDTO.setRecords(clientDTOList);
		// Optional covers the case where no filter value matched and the count list stayed null,
		// so the total becomes 0 instead of throwing a NullPointerException.
		recordsDTO.setTotalRecordsCount(Optional.ofNullable(clientDTOListWithCount).map(cd -> cd.size()).orElse(0));
		return recordsDTO;
	}

	/* (non-Javadoc)
	 * @see com.bratavio.epscloud.csmintegration.dashboard.service.CSMDashboardService#getLastConnectedEndpointsCount(java.lang.String, java.util.Locale, java.lang.String)
	 */
	@Override
	public List<DashboardChartDataDTO> getLastConnectedEndpointsCount(String timeZoneOffset, Locale locale,
			String tenantId) throws QHPlatformException, ParseException {
		int daysLocal = 0;
		// Label keys for the four day ranges; their localized values replace the labels returned
		// by the pie chart query.
		List<String> StringsToLocalized = new ArrayList<>();
		StringsToLocalized.add("lbl-3-days");
		StringsToLocalized.add("lbl-7-days");
		StringsToLocalized.add("lbl-15-days");
		StringsToLocalized.add("lbl-30-days");
		// The language code is capitalized before the lookup, so "en" is requested as "En".
		Map<String, String> locMapLocal = this.epsLocalizationService.getLocalizedResources(StringsToLocalized,
				WordUtils.capitalizeFully(locale.getLanguage()));
		// Requests chart id 7 with 0 days; the caller's offset and locale are passed through.
		List<DashboardChartDataDTO> data = this.dashboardService.getPieChartData(7, daysLocal, timeZoneOffset,locale,tenantId);
		int connectedIndex = -1;
		for (int i = 0; i < data.size(); i++) {
			DashboardChartDataDTO dataItem = data.get(i);
			// Dispatches on the item id string. An item with a null id would throw
			// NullPointerException, and ids other than those listed keep their original label.
			switch (dataItem.getId()) {
			case "0": 
				// Only the index is noted here, because removing inside the loop would shift later
				// indices and skip an item. With several "0" items, only the last one is removed.
				connectedIndex = i;
				break;
			case "3":
				dataItem.setLabel(locMapLocal.get("lbl-3-days"));
				break;
			case "7":
				dataItem.setLabel(locMapLocal.get("lbl-7-days"));
				break;
			case "15":
				dataItem.setLabel(locMapLocal.get("lbl-15-days"));
				break;
			case "30":
				dataItem.setLabel(locMapLocal.get("lbl-30-days"));
				break;
			}
		}
		// When no item has id "0", the list is returned with only its labels changed. The list
		// from getPieChartData is changed in place, so it must be mutable.
		if(connectedIndex != -1) {
			data.remove(connectedIndex);
		}
		return data;
	}
}
