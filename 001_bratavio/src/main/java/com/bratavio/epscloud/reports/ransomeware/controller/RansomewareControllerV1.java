/*
 * Exposes anti-ransomware report queries as REST endpoints under /v1/ransomewarereports. Each
 * query handler reads the caller's session from EpsUserService, takes its tenant id and time-zone
 * offset, and delegates to RansomewareService. Handlers that receive a PagableSortable replace its
 * sort with a single incidentOn-descending entry before the call. getbydto and
 * getlocalizedstringlist build their filter through ReportsService.getReportFilter from the
 * caller's role, tenant and user id, while getcountbydto assembles one directly from the posted
 * conditions. The inherited CrudController operations are overridden only to delegate to super and
 * are hidden from springfox API documentation.
 */
package com.bratavio.epscloud.reports.ransomeware.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.model.ReportFilterConditionDTO;
import com.bratavio.epscloud.reports.ransomeware.model.RansomewareReportDTO;
import com.bratavio.epscloud.reports.ransomeware.service.RansomewareService;
import com.bratavio.epscloud.reports.service.ReportsService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.ListDTO;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.CustomCriteria;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.dto.criteria.Sortable;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.Serializable;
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

import springfox.documentation.annotations.ApiIgnore;

/**
 * Extends CrudController for RansomewareReportDTO, so it inherits the generic CRUD methods that
 * are overridden at the end of the class.
 */
@RestController
@RequestMapping("/v1/ransomewarereports")
public class RansomewareControllerV1 extends CrudController<RansomewareReportDTO> {

    /**
     * Service behind every query handler; its type argument matches the controller's DTO.
     */
    @Autowired
    private RansomewareService<RansomewareReportDTO> ransomewareService;

    /**
     * Public static logger shared by all handlers, each of which logs Entry on arrival.
     */
    public static final QHLogger QHLOGGER  = QHLoggerFactory.getLogger(RansomewareControllerV1.class);

    /**
     * Source of the per-request session: tenant id, time zone, role, user id and locale all come
     * from getAuthenticationDetails.
     */
    @Autowired
    private EpsUserService       epsUserService;

    /**
     * Used only to build role- and user-aware filters for getbydto and getlocalizedstringlist.
     */
    @Autowired
    private ReportsService       reportsService;

    /**
     * Requires REPORTS READ. queryId comes from the path, and PagableSortable, having no
     * annotation, is bound by Spring from request parameters.
     */
    @PreAuthorize("hasPermission('REPORTS', 'READ')")
    @RequestMapping(value = "/getbyid/{queryId}", method = RequestMethod.GET)
    public List<RansomewareReportDTO> getRansomewareReportById(@PathVariable String queryId,
                                                               PagableSortable pagableSortable) throws Exception {

        QHLOGGER.info("Entry");
        // queryId is logged exactly as received, before it reaches the service.
        QHLOGGER.info("QueryID: " + queryId);

        String timeZoneOffset = null;
        // The offset comes from the session's time zone, not from the request, so every handler
        // uses the same offset for a given session.
        EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        timeZoneOffset = epsUserSession.getTimeZone().getOffSet();

        // A new list holding only incidentOn descending is set on the paging object, so a client
        // asking for, say, name ascending still gets incidentOn-descending order sent to the
        // service.
        final List<Sortable> sortables = new ArrayList<>();
        sortables.add(new Sortable("incidentOn", Sort.Direction.DESC));
        pagableSortable.setSortables(sortables);

        return ransomewareService.getRansomewareReportsById(queryId,
                                                            pagableSortable,
                                                            epsUserSession.getTenantId(),
                                                            timeZoneOffset);
    }

    /**
     * The permission string names REPORTS||DASHBOARD. The count flag is a path segment, e.g.
     * /getbydto/true, which Spring converts to the boolean.
     */
    @PreAuthorize("hasPermission('REPORTS||DASHBOARD', 'READ')")
    @RequestMapping(value = "/getbydto/{isCountRequired}", method = RequestMethod.POST)
    public RecordsDTO<RansomewareReportDTO> getRansomewareReportByDTO(@RequestBody List<ReportFilterConditionDTO> reportFilterConditionDTO,
                                                                      PagableSortable pagableSortable,
                                                                      @PathVariable(value = "isCountRequired") final boolean isCountRequired) throws QHPlatformException {

        QHLOGGER.info("Entry");

        String timeZoneOffset = null;
        EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        timeZoneOffset = epsUserSession.getTimeZone().getOffSet();

        final List<Sortable> sortables = new ArrayList<>();
        sortables.add(new Sortable("incidentOn", Sort.Direction.DESC));
        pagableSortable.setSortables(sortables);
        // getReportFilter receives the session's role, tenant and user id with the posted
        // conditions and the anti-ransomware module ID; its result goes straight to
        // getReportRecords with the flag and offset.
        return ransomewareService.getReportRecords(reportsService.getReportFilter(epsUserSession.getUserRole(),
                                                                                  epsUserSession.getTenantId(),
                                                                                  epsUserSession.getUserId(),
                                                                                  reportFilterConditionDTO,
                                                                                  EnumReportModuleId.REPORT_MODULE_ID_BKP_FOR_ANTI_RANSOMEWARE_REPORT.getModuleId()),
                                                   pagableSortable,
                                                   epsUserSession.getTenantId(),
                                                   isCountRequired,
                                                   timeZoneOffset);
    }

    /**
     * Requires only REPORTS READ, takes no paging and returns a long total.
     */
    @PreAuthorize("hasPermission('REPORTS', 'READ')")
    @RequestMapping(value = "/getcountbydto", method = RequestMethod.POST)
    public long getRansomewareReportCountByDTO(@RequestBody List<ReportFilterConditionDTO> reportFilterConditionDTO) throws QHPlatformException {

        QHLOGGER.info("Entry");
        String timeZoneOffset = null;
        EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        timeZoneOffset = epsUserSession.getTimeZone().getOffSet();

        // Unlike getbydto, the filter here is built by hand from the posted conditions, the
        // anti-ransomware module ID and report type 2, without the caller's role or user id.
        GenericReportFilterDTO reportFilterDTO = new GenericReportFilterDTO();
        reportFilterDTO.setModuleId(EnumReportModuleId.REPORT_MODULE_ID_BKP_FOR_ANTI_RANSOMEWARE_REPORT.getModuleId());
        reportFilterDTO.setReportType((byte) 2);
        reportFilterDTO.setFilterConditions(reportFilterConditionDTO);
        return ransomewareService.getRansomewareReportsCountByDTO(reportFilterDTO, epsUserSession.getTenantId(), timeZoneOffset);
    }

    /**
     * Requires REPORTS READ and returns rows as nested String lists rather than DTOs.
     */
    @PreAuthorize("hasPermission('REPORTS', 'READ')")
    @RequestMapping(value = "/getlocalizedstringlist", method = RequestMethod.POST)
    public List<List<String>> getLocalizedRansomewareReportsByDTO(@RequestBody final List<ReportFilterConditionDTO> reportFilterConditionDTO,
                                                                  PagableSortable pagableSortable) throws QHPlatformException {

        // The filter is built by reportsService from the caller's role, tenant and user id, as in
        // getbydto, with the same module ID and report type as getRansomewareReportCountByDTO, plus
        // paging and the fixed incidentOn-descending sort.
        QHLOGGER.info("Entry");

        String timeZoneOffset = null;
        EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        timeZoneOffset = epsUserSession.getTimeZone().getOffSet();
        GenericReportFilterDTO reportFilterDTO = reportsService.getReportFilter(epsUserSession.getUserRole(),
                epsUserSession.getTenantId(), epsUserSession.getUserId(), reportFilterConditionDTO,
                EnumReportModuleId.REPORT_MODULE_ID_BKP_FOR_ANTI_RANSOMEWARE_REPORT.getModuleId());
        // The module ID is set again on the filter that getReportFilter returned, and report type
        // 2 is applied, overwriting whatever values that call left in those fields.
        reportFilterDTO.setModuleId(EnumReportModuleId.REPORT_MODULE_ID_BKP_FOR_ANTI_RANSOMEWARE_REPORT.getModuleId());
        reportFilterDTO.setReportType((byte) 2);

        final List<Sortable> sortables = new ArrayList<>();
        sortables.add(new Sortable("incidentOn", Sort.Direction.DESC));
        pagableSortable.setSortables(sortables);

        // The session locale is the only argument passed here beyond those the paged queries use.
        return ransomewareService.getLocalizedRansomewareReportsByDTO(reportFilterDTO,
                                                                      pagableSortable,
                                                                      epsUserSession.getTenantId(),
                                                                      timeZoneOffset,
                                                                      epsUserSession.getLocale());
    }

    @ApiIgnore
    @Override
    public void delete(final CustomCriteria criteria) throws QHPlatformException {
        super.delete(criteria);
    }

    /**
     * Delete by primary key, passed straight to super with no extra checks here.
     */
    @ApiIgnore
    @Override
    public void delete(final Serializable primaryKey) throws QHPlatformException {
        super.delete(primaryKey);
    }

    /**
     * Unfiltered list from super, returned as ListDTO.
     */
    @ApiIgnore
    @Override
    public ListDTO get() throws QHPlatformException {
        return super.get();
    }

    /**
     * Single-record lookup by primary key, delegated unchanged.
     */
    @ApiIgnore
    @Override
    public RansomewareReportDTO get(final Serializable primaryKey) throws QHPlatformException {
        return super.get(primaryKey);
    }

    /**
     * Save delegated unchanged; the response DTO comes from the parent.
     */
    @ApiIgnore
    @Override
    public SaveResponseDTO save(final RansomewareReportDTO dto) throws QHPlatformException {
        return super.save(dto);
    }

    /**
     * Update delegated unchanged, like the other hidden overrides.
     */
    @ApiIgnore
    @Override
    public UpdateResponseDTO update(final RansomewareReportDTO dto) throws QHPlatformException {
        return super.update(dto);
    }
}
