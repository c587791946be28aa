/*
 * Serves DDoS incident reports over REST under /v1/ddosreports, and every query is scoped to the
 * caller's tenant. Both read handlers first get the session from EpsUserService. They then force a
 * newest-first sort on incidentOn and pass the paging, tenant id and time-zone offset to
 * DDosService. The filtered handler first has ReportsService turn the posted conditions into a
 * filter tied to the caller's role, user id and the IDS/IPS DDoS module id. The inherited CRUD
 * operations are overridden only to keep them out of the generated API docs.
 */
package com.bratavio.epscloud.reports.idsips.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.filters.model.ReportFilterConditionDTO;
import com.bratavio.epscloud.reports.idsips.model.DDosDTO;
import com.bratavio.epscloud.reports.idsips.service.DDosService;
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
@RequestMapping("/v1/ddosreports")
public class DDosControllerV1 extends CrudController<DDosDTO> {
	/**
	 * Runs the DDoS report queries; both read endpoints delegate to it.
	 */
	@Autowired
	private DDosService<DDosDTO> DDosService;

	@Autowired
	private EpsUserService epsUserService;

	/**
	 * Builds the report filter from the posted conditions and the caller's role, tenant and user
	 * id.
	 */
	@Autowired
	private ReportsService reportsService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(DDosControllerV1.class);

	@PreAuthorize("hasPermission('REPORTS', 'READ')")
	@RequestMapping(value = "/getbyid/{queryId}", method = RequestMethod.GET)
	public List<DDosDTO> getDDosReportById(@PathVariable String queryId, PagableSortable pagableSortable)
	throws Exception {
		QHLOGGER.info("Entry");

		// The session supplies the tenant id that scopes the query and the offset of the user's
		// time zone.
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		// Overwrites any sort the client sent with the paging parameters, so results always come
		// back with the latest incidentOn first.
		List<Sortable> sortables = new ArrayList<>();
		sortables.add(new Sortable("incidentOn", Sort.Direction.DESC));
		pagableSortable.setSortables(sortables);

		return DDosService.getDDosReportsById(queryId, pagableSortable, epsUserSession.getTenantId(),
				epsUserSession.getTimeZone().getOffSet());
	}

	/**
	 * Callers with READ on either reports or the dashboard may use this. The isCountRequired path
	 * segment, "true" or "false", is bound to a boolean and forwarded to the service.
	 */
	@PreAuthorize("hasPermission('REPORTS||DASHBOARD', 'READ')")
	@RequestMapping(value = "/getbydto/{isCountRequired}", method = RequestMethod.POST)
	public RecordsDTO<DDosDTO> getDDosReportByDTO(
			@RequestBody List<ReportFilterConditionDTO> reportFilterConditionList, PagableSortable pagableSortable,
			@PathVariable("isCountRequired") boolean isCountRequired) throws QHPlatformException {
		QHLOGGER.info("Entry");

		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		List<Sortable> sortables = new ArrayList<>();
		sortables.add(new Sortable("incidentOn", Sort.Direction.DESC));
		pagableSortable.setSortables(sortables);

		// The filter is built for the DDoS module id; the sibling controllers differ here only in
		// the module id and the service they call.
		return DDosService.getReportsRecords(
				reportsService.getReportFilter(epsUserSession.getUserRole(), epsUserSession.getTenantId(),
						epsUserSession.getUserId(), reportFilterConditionList,
						EnumReportModuleId.REPORT_MODULE_ID_IDS_IPS_DDOS.getModuleId()),
				pagableSortable, epsUserSession.getTenantId(), isCountRequired,
				epsUserSession.getTimeZone().getOffSet());
	}

	/**
	 * Hide from swagger doc
	 */
	@Override
	@ApiIgnore
	public void delete(CustomCriteria criteria) throws QHPlatformException {
		// Each override below only delegates to CrudController and exists to carry @ApiIgnore, so
		// its behaviour is inherited unchanged.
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
	public DDosDTO get(Serializable primaryKey) throws QHPlatformException {
		return super.get(primaryKey);
	}

	/**
	 * Hide from swagger doc
	 */
	@Override
	@ApiIgnore
	public SaveResponseDTO save(DDosDTO dto) throws QHPlatformException {
		return super.save(dto);
	}

	/**
	 * Hide from swagger doc
	 */
	@Override
	@ApiIgnore
	public UpdateResponseDTO update(DDosDTO dto) throws QHPlatformException {
		return super.update(dto);
	}

}
