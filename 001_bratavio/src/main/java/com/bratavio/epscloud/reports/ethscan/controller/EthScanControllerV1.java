/*
 * Serves two POST endpoints that return paged eth scan reports, one as summary records and one as
 * historic records. Each reads the caller's session from EpsUserService and turns the posted
 * filter conditions into a query filter through ReportsService, using the user's role, tenant and
 * id and the report's module id. It then forces sorting by incidentOn, newest first, and passes
 * the filter, paging, tenant, count flag and time zone offset to EthScanService. Both endpoints
 * sit behind the READ permission check on 'REPORTS||DASHBOARD'.
 */
package com.bratavio.epscloud.reports.ethscan.controller;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.ethscan.model.EthScanDTO;
import com.bratavio.epscloud.reports.ethscan.model.EthScanSummaryDTO;
import com.bratavio.epscloud.reports.ethscan.service.EthScanService;
import com.bratavio.epscloud.reports.filters.model.ReportFilterConditionDTO;
import com.bratavio.epscloud.reports.service.ReportsService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.dto.criteria.Sortable;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin
@RestController
@RequestMapping("/v1/ethscanreports")
public class EthScanControllerV1 extends CrudController<EthScanDTO> {

	@Autowired
	private EpsUserService epsUserService;
	@Autowired
	private ReportsService reportsService;
	@Autowired
	private EthScanService<EthScanDTO> ethScanService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EthScanControllerV1.class);

	/**
	 * PagableSortable has no annotation, so Spring binds it from request parameters rather than
	 * the body. isCountRequired comes from the path and is passed to the service unchanged.
	 */
	@PreAuthorize("hasPermission('REPORTS||DASHBOARD', 'READ')")
	@RequestMapping(value ="/getbydto/{isCountRequired}", method = RequestMethod.POST)
	public RecordsDTO<EthScanSummaryDTO> getEthScanReportByDTO(@RequestBody List<ReportFilterConditionDTO> reportFilterConditionDTO,
			PagableSortable pagableSortable, @PathVariable("isCountRequired") boolean isCountRequired) throws QHPlatformException, JsonProcessingException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();

		// The offset comes from the session's time zone, not from the request, and is handed to
		// the service with the filter.
		String timeZoneOffset = epsUserSession.getTimeZone().getOffSet();

		// Any sort the client sent is dropped. The list is rebuilt with only incidentOn
		// descending, so clients cannot change the order.
		List<Sortable> sortables = new ArrayList<>();
		sortables.add(new Sortable("incidentOn", Sort.Direction.DESC));
		pagableSortable.setSortables(sortables);
		// Builds the filter with the REPORT_MODULE_ID_ETH_SCAN_REPORT module id. The history
		// endpoint below differs only in its module id and service method.
		return ethScanService.getReportsRecords(
				reportsService.getReportFilter(epsUserSession.getUserRole(), epsUserSession.getTenantId(),
						epsUserSession.getUserId(), reportFilterConditionDTO,
						EnumReportModuleId.REPORT_MODULE_ID_ETH_SCAN_REPORT.getModuleId()),
				pagableSortable, epsUserSession.getTenantId(), isCountRequired, timeZoneOffset);
	}

	@PreAuthorize("hasPermission('REPORTS||DASHBOARD', 'READ')")
	@RequestMapping(value ="/gethistoryrptbydto/{isCountRequired}", method = RequestMethod.POST)
	public RecordsDTO<EthScanDTO> getEthScanHistoryReportByDTO(@RequestBody List<ReportFilterConditionDTO> reportFilterConditionDTO,
			PagableSortable pagableSortable, @PathVariable("isCountRequired") boolean isCountRequired) throws QHPlatformException, JsonProcessingException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		String timeZoneOffset = epsUserSession.getTimeZone().getOffSet();
		// Same sort override as the summary endpoint, discarding any client sort.
		List<Sortable> sortables = new ArrayList<>();
		sortables.add(new Sortable("incidentOn", Sort.Direction.DESC));
		pagableSortable.setSortables(sortables);
		// Calls getHistoryReportsRecords with the historic report module id and returns full
		// EthScanDTO rows instead of summaries.
		return ethScanService.getHistoryReportsRecords(
				reportsService.getReportFilter(epsUserSession.getUserRole(), epsUserSession.getTenantId(),
						epsUserSession.getUserId(), reportFilterConditionDTO,
						EnumReportModuleId.REPORT_MODULE_ID_ETH_SCAN_HISTORIC_REPORT.getModuleId()),
				pagableSortable, epsUserSession.getTenantId(), isCountRequired,timeZoneOffset);
	}
}
