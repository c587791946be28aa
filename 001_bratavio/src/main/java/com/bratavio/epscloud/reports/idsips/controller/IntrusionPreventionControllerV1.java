/*
 * Serves IDS/IPS intrusion-prevention reports under /v1/idsipsreports, with each query scoped to
 * the session's tenant and time-zone offset. Every handler reads the session from EpsUserService
 * first. The record handlers then replace the client's sort with incidentOn descending and call
 * IntrusionPreventionService. The getbydto and localized-list handlers have ReportsService build a
 * filter from the posted conditions and the caller's role, tenant and user id. The count handler
 * builds its filter itself, and the localized handler also passes the session locale. The
 * inherited CRUD operations are overridden only to hide them from the API docs.
 */
package com.bratavio.epscloud.reports.idsips.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.model.ReportFilterConditionDTO;
import com.bratavio.epscloud.reports.idsips.model.IntrusionPreventionDTO;
import com.bratavio.epscloud.reports.idsips.service.IntrusionPreventionService;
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
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@CrossOrigin
@RestController
@RequestMapping("/v1/idsipsreports")
public class IntrusionPreventionControllerV1 extends CrudController<IntrusionPreventionDTO> {
	/**
	 * Runs every query behind this controller: by id, by filter, count and localized rows.
	 */
	@Autowired
	private IntrusionPreventionService<IntrusionPreventionDTO> intrusionPreventionService;

	@Autowired
	private EpsUserService epsUserService;

	/**
	 * Turns posted filter conditions into a GenericReportFilterDTO bound to the caller's role,
	 * tenant and user id.
	 */
	@Autowired
	private ReportsService reportsService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(IntrusionPreventionControllerV1.class);

	@PreAuthorize("hasPermission('REPORTS', 'READ')")
	@RequestMapping(value = "/getbyid/{queryId}", method = RequestMethod.GET)
	public List<IntrusionPreventionDTO> getIntrusionPreventionReportById(@PathVariable String queryId,
			PagableSortable pagableSortable) throws Exception {
		QHLOGGER.info("Entry");

		// The session gives the tenant id that scopes the query and the offset of the user's time
		// zone.
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		// Discards any sort sent with the paging parameters, so rows always come back with the
		// latest incidentOn first.
		List<Sortable> sortables = new ArrayList<>();
		sortables.add(new Sortable("incidentOn", Sort.Direction.DESC));
		pagableSortable.setSortables(sortables);

		return intrusionPreventionService.getIntrusionPreventionReportsById(queryId, pagableSortable,
				epsUserSession.getTenantId(), epsUserSession.getTimeZone().getOffSet());
	}

	/**
	 * Open to READ on reports or on the dashboard. The isCountRequired path segment is bound to a
	 * boolean and forwarded unchanged to the service.
	 */
	@PreAuthorize("hasPermission('REPORTS||DASHBOARD', 'READ')")
	@RequestMapping(value = "/getbydto/{isCountRequired}", method = RequestMethod.POST)
	public RecordsDTO<IntrusionPreventionDTO> getIntrusionPreventionReportByDTO(
			@RequestBody List<ReportFilterConditionDTO> reportFilterConditionList, PagableSortable pagableSortable,
			@PathVariable("isCountRequired") boolean isCountRequired) throws QHPlatformException {
		QHLOGGER.info("Entry");

		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		List<Sortable> sortables = new ArrayList<>();
		sortables.add(new Sortable("incidentOn", Sort.Direction.DESC));
		pagableSortable.setSortables(sortables);

		// The module id selects which report's filter getReportFilter builds; here it is the
		// IDS/IPS IP module.
		return intrusionPreventionService.getReportsRecords(
				reportsService.getReportFilter(epsUserSession.getUserRole(), epsUserSession.getTenantId(),
						epsUserSession.getUserId(), reportFilterConditionList,
						EnumReportModuleId.REPORT_MODULE_ID_IDS_IPS_IP.getModuleId()),
				pagableSortable, epsUserSession.getTenantId(), isCountRequired,
				epsUserSession.getTimeZone().getOffSet());
	}

	/**
	 * Returns only a number, so no paging or sort is taken.
	 */
	@PreAuthorize("hasPermission('REPORTS', 'READ')")
	@RequestMapping(value = "/getcountbydto", method = RequestMethod.POST)
	public long getCount(@RequestBody List<ReportFilterConditionDTO> reportFilterConditionList) throws QHEPSException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();

		// Built directly from the posted conditions, not through reportsService. The session's
		// role and user id are not put into this filter; only the tenant id and time-zone offset
		// are taken from the session.
		GenericReportFilterDTO reportFilter = new GenericReportFilterDTO();
		reportFilter.setFilterConditions(reportFilterConditionList);
		reportFilter.setModuleId(EnumReportModuleId.REPORT_MODULE_ID_IDS_IPS_IP.getModuleId());
		// Report type 2 is the same value that getlocalizedstringlist sets on its filter.
		reportFilter.setReportType((byte) 2);

		return intrusionPreventionService.getReportsCount(reportFilter, epsUserSession.getTenantId(),
				epsUserSession.getTimeZone().getOffSet());
	}

	/**
	 * Returns the report as rows of strings, localized with the session's locale. The filter is
	 * built by reportsService from the caller's role, tenant and user id, as in getbydto.
	 */
	@PreAuthorize("hasPermission('REPORTS', 'READ')")
	@RequestMapping(value = "/getlocalizedstringlist", method = RequestMethod.POST)
	public List<List<String>> getLocalizedIntrusionPreventionReportsByDTO(
			@RequestBody List<ReportFilterConditionDTO> reportFilterConditionDTO, PagableSortable pagableSortable)
	throws QHPlatformException {
		QHLOGGER.info("Entry");

		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		GenericReportFilterDTO reportFilterDTO = reportsService.getReportFilter(epsUserSession.getUserRole(),
				epsUserSession.getTenantId(), epsUserSession.getUserId(), reportFilterConditionDTO,
				EnumReportModuleId.REPORT_MODULE_ID_IDS_IPS_IP.getModuleId());
		// Module id and report type are set on the filter that reportsService returned, before it
		// is logged and passed on.
		reportFilterDTO.setModuleId(EnumReportModuleId.REPORT_MODULE_ID_IDS_IPS_IP.getModuleId());
		reportFilterDTO.setReportType((byte) 2);

		// Logs the whole filter at info level, including the conditions the client posted.
		QHLOGGER.info("ReportFilterDTO: " + reportFilterDTO.toString());
		List<Sortable> sortables = new ArrayList<>();
		sortables.add(new Sortable("incidentOn", Sort.Direction.DESC));
		pagableSortable.setSortables(sortables);
		// Unlike the other handlers, the session locale is passed as well, and the service returns
		// each record as a list of strings.
		return intrusionPreventionService.getLocalizedIntrusionPreventionReportsByDTO(reportFilterDTO, pagableSortable,
				epsUserSession.getTenantId(), epsUserSession.getTimeZone().getOffSet(), epsUserSession.getLocale());
	}

	/**
	 * Hide from swagger doc
	 */
	@Override
	@ApiIgnore
	public void delete(CustomCriteria criteria) throws QHPlatformException {
		// Each override below only delegates to CrudController and carries @ApiIgnore, so its
		// behaviour is inherited unchanged.
		super.delete(criteria);
	}

	/**
	 * Hide from swagger doc
	 */
	@Override
	@ApiIgnore
	public void delete(Serializable primaryKey) throws QHPlatformException {
		super.delete(primaryKey);
	}

	/**
	 * Hide from swagger doc
	 */
	@Override
	@ApiIgnore
	public ListDTO get() throws QHPlatformException {
		return super.get();
	}

	/**
	 * Hide from swagger doc
	 */
	@Override
	@ApiIgnore
	public IntrusionPreventionDTO get(Serializable primaryKey) throws QHPlatformException {
		return super.get(primaryKey);
	}

	/**
	 * Hide from swagger doc
	 */
	@Override
	@ApiIgnore
	public SaveResponseDTO save(IntrusionPreventionDTO dto) throws QHPlatformException {
		return super.save(dto);
	}

	/**
	 * Hide from swagger doc
	 */
	@Override
	@ApiIgnore
	public UpdateResponseDTO update(IntrusionPreventionDTO dto) throws QHPlatformException {
		return super.update(dto);
	}
}
