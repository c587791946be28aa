/*
 * Serves the host integrity report over HTTP. A POST carrying filter conditions is checked for
 * REPORTS read permission, the caller's session details are fetched, and sorting is forced to
 * newest first by creation time. ReportsService then builds a tenant- and role-scoped report
 * filter before HostIntegrityService runs the query. Paging comes from the request, while tenant,
 * time-zone offset and group-admin status come from the session.
 */
package com.bratavio.epscloud.reports.hostintegrity.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.filters.model.ReportFilterConditionDTO;
import com.bratavio.epscloud.reports.hostintegrity.model.HostIntegrityDTO;
import com.bratavio.epscloud.reports.hostintegrity.service.HostIntegrityService;
import com.bratavio.epscloud.reports.service.ReportsService;
import com.bratavio.epscloud.reports.tuneup.controller.TuneupControllerV1;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.dto.criteria.Sortable;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.text.ParseException;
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
@RequestMapping(value ="/v1/hostintegrityreports")
public class HostIntegrityControllerV1 {

	@Autowired
	private HostIntegrityService<HostIntegrityDTO> hostIntegrityService;
	
	@Autowired
	private EpsUserService epsUserService;
	
	@Autowired
	private ReportsService reportsService;
	
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(TuneupControllerV1.class);
	
	@PreAuthorize("hasPermission('REPORTS', 'READ')")
	@RequestMapping(value ="/getbydto/{hostIntegrityReportType}/{isCountRequired}", method = RequestMethod.POST)
	public RecordsDTO<HostIntegrityDTO> getHostIntegrityReportByDTO(@RequestBody List<ReportFilterConditionDTO> reportFilterConditionList, @PathVariable("hostIntegrityReportType") int reportType, @PathVariable("isCountRequired") boolean isCountRequired, PagableSortable pagableSortable) throws QHPlatformException, ParseException {
		QHLOGGER.info("Entry");
		// Session details supply the role, tenant, user id and time zone used by the filter and
		// the service call below.
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		// Set by Default to Sort by created date
		List<Sortable> sortables = new ArrayList<Sortable>();
		// Any sortables bound from the request are replaced by this single entry, so the order
		// sent by callers is dropped and the newest createdTs comes first.
		sortables.add(new Sortable("createdTs", Sort.Direction.DESC));
		pagableSortable.setSortables(sortables);
		// The report filter combines the caller's conditions with role, tenant and user id under
		// the host integrity module id. reportType from the path is passed through as the
		// service's report type, isCountRequired is forwarded unchanged, and group-admin status is
		// derived from the role.
		return hostIntegrityService.getHostIntegrityReportByDTO(reportsService.getReportFilter(epsUserSession.getUserRole(), epsUserSession.getTenantId(), epsUserSession.getUserId(), reportFilterConditionList, EnumReportModuleId.REPORT_MODULE_ID_HOST_INTEGRITY_REPORT.getModuleId()), isCountRequired, reportType, pagableSortable, epsUserSession.getTenantId(), epsUserSession.getTimeZone().getOffSet(), CommonUtils.isGroupAdmin(epsUserSession.getUserRole()));

	}
}
