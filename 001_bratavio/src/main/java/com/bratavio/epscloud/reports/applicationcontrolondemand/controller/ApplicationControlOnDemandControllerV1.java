/*
 * Serves the on-demand application control report endpoints under /v1/appctrlondemandreports. Each
 * handler first reads the authenticated session from EpsUserService, and the tenant id it passes
 * on is always taken from that session, not from the request. The master listing sends the posted
 * filter conditions, together with the session's role, tenant and user id and the app-control
 * on-demand module id, to ReportsService.getReportFilter. It then hands that filter to the service
 * with paging and the user's time zone offset. The per-scan summary URL-decodes the scan id and
 * forwards it with the application type and paging.
 */
package com.bratavio.epscloud.reports.applicationcontrolondemand.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.applicationcontrolondemand.model.AppCtrlODMasterDTO;
import com.bratavio.epscloud.reports.applicationcontrolondemand.model.AppCtrlODSlaveDTO;
import com.bratavio.epscloud.reports.applicationcontrolondemand.model.ApplicationControlOnDemandDTO;
import com.bratavio.epscloud.reports.applicationcontrolondemand.service.ApplicationControlOnDemandService;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.filters.model.ReportFilterConditionDTO;
import com.bratavio.epscloud.reports.service.ReportsService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.dto.criteria.Sortable;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Typed on ApplicationControlOnDemandDTO for CrudController, while the handlers below return
 * master and slave DTO records built by the service.
 */
@CrossOrigin
@RestController
@RequestMapping("/v1/appctrlondemandreports")
public class ApplicationControlOnDemandControllerV1 extends CrudController<ApplicationControlOnDemandDTO> {

	@Autowired
	private EpsUserService epsUserService;

	@Autowired
	private ReportsService reportsService;

	/**
	 * Every read in this controller goes through this service, which is also typed on
	 * ApplicationControlOnDemandDTO.
	 */
	@Autowired
	private ApplicationControlOnDemandService<ApplicationControlOnDemandDTO> applicationControlOnDemandService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ApplicationControlOnDemandControllerV1.class);

	/**
	 * This is to get Application Control OnDemand Reports.
	 * 
	 * @param reportFilterConditionList
	 * @param isCountRequired
	 * @param pagableSortable
	 * @return RecordsDTO<AppCtrlODMasterDTO> object.
	 */
	@PreAuthorize("hasPermission('REPORTS||DASHBOARD', 'READ')")
	@RequestMapping(value = "/getbydto/{isCountRequired}", method = RequestMethod.POST)
	public RecordsDTO<AppCtrlODMasterDTO> GetAppCtrlOnDemandReportsByDTO(
			@RequestBody List<ReportFilterConditionDTO> reportFilterConditionList,
			@PathVariable("isCountRequired") boolean isCountRequired, PagableSortable pagableSortable)
			throws QHPlatformException {
		// Steps run in order: read the session, take its time zone offset, force the sort, then
		// make one call that builds the filter and fetches the page; isCountRequired is passed
		// through unchanged.
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();

		// The offset comes from the session's time zone and is passed as the last argument to the
		// service.
		String timeZoneOffset = epsUserSession.getTimeZone().getOffSet();
		List<Sortable> sortables = new ArrayList<>();
		// Replaces any sortables bound from the request, so the pagableSortable handed on carries
		// only a scanDate sort, newest first; a client sort parameter has no effect here.
		sortables.add(new Sortable("scanDate", Sort.Direction.DESC));
		pagableSortable.setSortables(sortables);
		QHLOGGER.info("Exit");
		return applicationControlOnDemandService
				.getAppCtrlOnDemandReports(
						reportsService.getReportFilter(epsUserSession.getUserRole(), epsUserSession.getTenantId(),
								epsUserSession.getUserId(), reportFilterConditionList,
								EnumReportModuleId.REPORT_MODULE_ID_APP_CTRL_ON_DEMAND.getModuleId()),
						isCountRequired, pagableSortable, epsUserSession.getTenantId(), timeZoneOffset);

	}

	/**
	 * This is to get Application Control OnDemand slave Reports.
	 * 
	 * @param appType
	 * @param scanId
	 * @param pagableSortable
	 * @return RecordsDTO<AppCtrlODSlaveDTO> object.
	 */
	@PreAuthorize("hasPermission('REPORTS', 'READ')")
	@RequestMapping(value = "/getappsummary/{appType}", method = RequestMethod.GET)
	public RecordsDTO<AppCtrlODSlaveDTO> getAppCtrlSlaveReports(@PathVariable("appType") int appType,
			@RequestParam String scanId,PagableSortable pagableSortable) throws QHEPSException, UnsupportedEncodingException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		QHLOGGER.info("Exit");
		
		// Request parameters are normally decoded once already by the servlet container, so this
		// is a second decoding. A value sent as a%252Fb arrives as a%2Fb and ends as a/b, and a
		// literal + becomes a space; the charset-name overload is why UnsupportedEncodingException
		// is declared.
		String decodeScanId=URLDecoder.decode(scanId, "UTF-8");
		// The tenant id comes from the session; appType and the decoded scan id come from the
		// request unchecked.
		return applicationControlOnDemandService.getAppCtrlSlaveReports(appType, decodeScanId,pagableSortable,epsUserSession.getTenantId());
	}
}
