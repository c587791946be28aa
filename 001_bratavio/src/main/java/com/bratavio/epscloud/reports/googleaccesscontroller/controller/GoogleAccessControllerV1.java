/*
 * Serves one POST endpoint that returns a page of Google access controller report records for the
 * signed-in user's tenant. ReportsService combines the caller's filter conditions with the
 * session's role, tenant and user into a report filter. GoogleAccessControllerService then runs
 * the query and adds a total count only when the path flag asks for it. The sort order is always
 * newest incident first, whatever the request supplied.
 */
package com.bratavio.epscloud.reports.googleaccesscontroller.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.filters.model.ReportFilterConditionDTO;
import com.bratavio.epscloud.reports.googleaccesscontroller.model.GoogleAccessControllerDTO;
import com.bratavio.epscloud.reports.googleaccesscontroller.service.GoogleAccessControllerService;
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
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/v1/googleaccesscontrollerreports")
public class GoogleAccessControllerV1 extends CrudController<GoogleAccessControllerDTO> {

  public static final QHLogger		                         QHLOGGER	= QHLoggerFactory.getLogger(GoogleAccessControllerV1.class);

  @Autowired
  private EpsUserService		                                 epsUserService;

  @Autowired
  private GoogleAccessControllerService<GoogleAccessControllerDTO>	googleAccessControllerService;

  @Autowired
  private ReportsService	                               reportsService;

  /**
   * Requires READ permission on 'REPORTS||DASHBOARD'. The isCountRequired path segment decides
   * whether the response also carries the total number of matches, so a count is paid for only
   * when a caller asks.
   */
  @PreAuthorize("hasPermission('REPORTS||DASHBOARD', 'READ')")
  @RequestMapping(value = "/getbydto/{isCountRequired}", method = RequestMethod.POST)
  public RecordsDTO<GoogleAccessControllerDTO> getGoogleAccessControllerReportByDTO(
      @RequestBody List<ReportFilterConditionDTO> reportFilterConditionList,
      PagableSortable pagableSortable,
      @PathVariable("isCountRequired") boolean isCountRequired)
          throws QHPlatformException {
    QHLOGGER.info("Entry");
    // The session supplies every identity value used below: role, tenant and user for the filter,
    // the tenant again for the query, and the time zone offset passed on to criteria building.
    EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
    // Sortables sent by the client are replaced, not merged: the list holds only incidentOn
    // descending, so every page follows the same newest-first order.
    List<Sortable> sortables = new ArrayList<>();
    sortables.add(new Sortable("incidentOn", Sort.Direction.DESC));
    pagableSortable.setSortables(sortables);
    // The module id ties the filter to this report type. The tenant id goes in twice, once inside
    // the filter and once as the service argument that sets the request tenant.
    return googleAccessControllerService.getReportsRecords(reportsService.getReportFilter(epsUserSession.getUserRole(),
        epsUserSession.getTenantId(),
        epsUserSession.getUserId(),
        reportFilterConditionList,
        EnumReportModuleId.REPORT_MODULE_ID_GOOGLE_ACCESS_CONTROLLER.getModuleId()),
        pagableSortable, epsUserSession.getTenantId(), isCountRequired, epsUserSession.getTimeZone().getOffSet());

  }
}
