/*
 * Serves the CSM dashboard under /v1/csm/dashboard. Each GET handler turns request headers and
 * parameters into plain values (an int day count, a Locale, a time-zone offset string) and hands
 * them to CSMDashboardService, returning its result unchanged. The line chart and last-connected
 * handlers pass the caller's Time-Zone header through. The pie chart and client status handlers
 * always send the fixed GTM_CONST offset instead. Nothing is shared between requests apart from
 * the injected service and the static logger.
 */
package com.bratavio.epscloud.csmintegration.dashboard.controller;

import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.csmintegration.dashboard.service.CSMDashboardService;
import com.bratavio.epscloud.dashboard.model.DashboardChartDataDTO;
import com.bratavio.epscloud.dashboard.model.DashboardDTO;
import com.bratavio.epscloud.dashboard.model.DashboardLineChartDataDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.timezone.dto.TimeZoneDTO;

import java.text.ParseException;
import java.util.List;
import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * This class controls the flow of Dashboard Application It works primarily on
 * JSON request body and JSON response body
 * 
 *
 */
@CrossOrigin
@RestController
@RequestMapping(value = "/v1/csm/dashboard")
public class CSMDashboardControllerV1 {

	/**
	 * Every endpoint below delegates to this single service, so a change in its contract affects
	 * all of them.
	 */
	@Autowired
	private CSMDashboardService<DashboardDTO> csmDashboardService;
	
	public final static QHLogger QHLOGGER = QHLoggerFactory.getLogger(CSMDashboardControllerV1.class);

	/**
	 * getPieChartData and getClientDataList pass this offset string as the time zone, whatever the
	 * caller sends.
	 */
	private static final String GTM_CONST = "GMT+5:30";

	/**
	 * Gets the line chart data for dashboard
	 * 
	 * @param days
	 *            duration in days, @RequestParam(required = false)
	 * @param timeZone
	 * @param tenantId
	 * @return DashBoardLineChartDataDTO
	 * @throws QHPlatformException
	 * @throws ParseException 
	 */
	@RequestMapping(value = "/getlinechartdata", method = RequestMethod.GET)
	public DashboardLineChartDataDTO getLineChartData(@RequestHeader("User-Locale") String locale,
			@RequestHeader("Time-Zone") String timeZone,
			@RequestHeader("Tenant-Id") String tenantId,
			@RequestParam(value = "chartId", required = true) int chartId,
			@RequestParam(value = "days", required = false) Integer days)
					throws QHPlatformException, ParseException {
		// An absent days parameter becomes 0 before delegation, because the service takes a
		// primitive int.
		int daysLocal = 0;
		if (days != null) {
			daysLocal = days;
		}

		// User-Locale must contain a hyphen. "en-US" yields Locale("en", "US"), while "en" alone
		// throws ArrayIndexOutOfBoundsException at index 1. Any part after a second hyphen is
		// ignored.
		Locale locale1 = new Locale(locale.split("-")[0], locale.split("-")[1]);
		return this.csmDashboardService.getLineChartData(chartId, daysLocal, timeZone, locale1,tenantId);

	}
	

	/**
	 * Service used to get Total count of clients for CSM.
	 * 
	 * @param tenantId
	 * @return long value.
	 */
	@RequestMapping(value = "/count" , method = RequestMethod.GET)
	public long getTotalCount(@RequestHeader("Tenant-Id") String tenantId) throws QHEPSException {
		QHLOGGER.info("Entry");
		// Returns the service's count as is; the tenant id is not checked here.
		return csmDashboardService.getCount(tenantId);
	}
	
	/**
	 * Service to return List of DashBoardDataDTO for CSM
	 * Being used to get client status chart data.
	 * @param locale
	 * @param tenantId
	 * @param chartId
	 * @param days
	 * @return List of DashboardChartDataDTO
	 * @throws QHPlatformException
	 * @throws ParseException
	 */
	@RequestMapping(value = "/getpiechartdata" , method = RequestMethod.GET)
	public List<DashboardChartDataDTO> getPieChartData(@RequestHeader("User-Locale") String locale,
			@RequestHeader("Tenant-Id") String tenantId,
			@RequestParam(value = "chartId", required = true) int chartId,
			@RequestParam(value = "days", required = false) Integer days) throws QHPlatformException, ParseException{
		int daysLocal = 0;
		if(days != null) {
			daysLocal = days;
		}
		// Uses the same language-country split as the line chart handler; this request carries no
		// Time-Zone header.
		Locale locale1 = new Locale(locale.split("-")[0], locale.split("-")[1]);
		// The TimeZoneDTO only passes GTM_CONST through its setter and getter before the string
		// reaches the service.
		TimeZoneDTO timeZone = new TimeZoneDTO();
		timeZone.setOffSet(GTM_CONST);
		return this.csmDashboardService.getPieChartData(chartId, daysLocal, timeZone.getOffSet(),locale1,tenantId);
	}
	
	/**
	 * Service used to get Not Protected Client's list along with its licenses for CSM.
	 * 
	 * @param tenantId
	 * @param clientFilter
	 * @param searchColumnId
	 * @param searchText
	 * @param pagableSortable
	 * @return RecordsDTO<ClientDTO>
	 * @throws QHEPSException
	 */
	@RequestMapping(value = "/getclientstatusdata" , method = RequestMethod.GET)
	public RecordsDTO<ClientDTO> getClientDataList(
			@RequestHeader("Tenant-Id") String tenantId,
			@RequestParam("clientFilter") List<String> clientFilter,
			@RequestParam(value = "searchColumn", required = false) Integer searchColumnId,
			@RequestParam(value = "searchText", required = false) String searchText,
			PagableSortable pagableSortable) throws QHEPSException {
		// clientFilter is forwarded whole; the service reads only its first element to choose the
		// day bounds, and the offset is again the fixed GTM_CONST.
		TimeZoneDTO timeZone = new TimeZoneDTO();
		timeZone.setOffSet(GTM_CONST);		
		return this.csmDashboardService.getClientDataList(tenantId, searchColumnId, searchText, clientFilter,timeZone.getOffSet(), pagableSortable);
	}
	
	/**
	 * Gets the endpoint counts grouped by days since last connection, for CSM.
	 * 
	 * @param locale
	 * @param timeZoneOffset
	 * @param tenantId
	 * @return List of DashboardChartDataDTO
	 * @throws QHPlatformException
	 * @throws ParseException
	 */
		@RequestMapping(value = "/lastconnectedendpointscount" , method = RequestMethod.GET)
		public List<DashboardChartDataDTO> getLastConnectedEndpointsCount(@RequestHeader("User-Locale") String locale,
				@RequestHeader("Time-Zone") String timeZoneOffset,
				@RequestHeader("Tenant-Id") String tenantId) throws QHPlatformException, ParseException{
			// The same hyphen requirement as above applies; the Time-Zone header goes straight to
			// the service as an offset string.
			Locale locale1 = new Locale(locale.split("-")[0], locale.split("-")[1]);
			return this.csmDashboardService.
					getLastConnectedEndpointsCount(timeZoneOffset,locale1,tenantId);
		}
	
}
