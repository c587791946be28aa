/*
 * Serves read-only data loss prevention report queries under /v1/dlpreports. Each query endpoint
 * first reads the caller's session from EpsUserService and passes its tenant id and time zone
 * offset to DataLossPreventionService, which runs the query. The list endpoints fix the sort to
 * incidentOn descending before delegating. The filtered list endpoints turn the posted conditions
 * into a GenericReportFilterDTO through ReportsService, using the caller's role, tenant and user
 * id with the DLP module id. The inherited CRUD operations only call the superclass.
 */
package com.bratavio.epscloud.reports.datalossprevention.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.datalossprevention.model.DataLossPreventionDTO;
import com.bratavio.epscloud.reports.datalossprevention.service.DataLossPreventionService;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.model.ReportFilterConditionDTO;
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
@RequestMapping(value = "/v1/dlpreports")
public class DataLossPreventionControllerV1
		extends CrudController<DataLossPreventionDTO> {

	/**
	 * Runs the report queries; every endpoint here ends in one of its methods.
	 */
	@Autowired
	private DataLossPreventionService<DataLossPreventionDTO> dataLossPreventionService;

	/**
	 * Read once per request; its tenant id and time zone offset go to every service call.
	 */
	@Autowired
	private EpsUserService epsUserService;

	/**
	 * Builds the GenericReportFilterDTO from the posted conditions plus the caller's role, tenant
	 * and user id.
	 */
	@Autowired
	private ReportsService reportsService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(DataLossPreventionControllerV1.class);

	/**
	 * Lists reports for a query id taken from the path; page settings bind from request parameters
	 * into PagableSortable.
	 */
	@PreAuthorize("hasPermission('REPORTS', 'READ')")
	@RequestMapping(method = RequestMethod.GET, value = "/getbyid/{queryId}")
	public List<DataLossPreventionDTO> getDataLossPreventionReportsById(@PathVariable String queryId,
			PagableSortable pagableSortable) throws Exception {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		// Whatever sort the client asked for, the sort list is set to the single key incidentOn
		// descending, so the newest incidents come first; the same three steps recur in the other
		// list endpoints.
		List<Sortable> sortables = new ArrayList<Sortable>();
		sortables.add(new Sortable("incidentOn", Sort.Direction.DESC));
		pagableSortable.setSortables(sortables);
		// Tenant id and offset are taken from the session, never from the request.
		return dataLossPreventionService.getDataLossPreventionReportsById(queryId, pagableSortable,
				epsUserSession.getTenantId(),epsUserSession.getTimeZone().getOffSet());
	}

	/**
	 * isCountRequired comes from the path as true or false and is handed to the service unchanged;
	 * the permission expression here names both REPORTS and DASHBOARD, unlike the other endpoints.
	 */
	@PreAuthorize("hasPermission('REPORTS||DASHBOARD', 'READ')")
	@RequestMapping(method = RequestMethod.POST, value = "/getbydto/{isCountRequired}")
	public RecordsDTO<DataLossPreventionDTO> getDataLossPreventionReportsByDTO(
			@RequestBody List<ReportFilterConditionDTO> reportFilterConditionList, PagableSortable pagableSortable,
			@PathVariable("isCountRequired") boolean isCountRequired) throws QHPlatformException {

		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		List<Sortable> sortables = new ArrayList<Sortable>();
		sortables.add(new Sortable("incidentOn", Sort.Direction.DESC));
		pagableSortable.setSortables(sortables);

		// The filter is built first, from the posted conditions and the caller's role, tenant and
		// user id, and only then is the query run with the fixed sort.
		return dataLossPreventionService
				.getReportsRecords(
						reportsService.getReportFilter(epsUserSession.getUserRole(), epsUserSession.getTenantId(),
								epsUserSession.getUserId(), reportFilterConditionList,
								EnumReportModuleId.REPORT_MODULE_ID_DATA_LOSS_PREVENTION.getModuleId()),
						pagableSortable, epsUserSession.getTenantId(), isCountRequired,epsUserSession.getTimeZone().getOffSet());
	}

	/**
	 * Returns only a number: no paging or sort is bound, and the whole matching set is counted.
	 */
	@PreAuthorize("hasPermission('REPORTS', 'READ')")
	@RequestMapping(method = RequestMethod.POST, value = "/getcountbydto")
	public long getDataLossPreventionReportsCountByDTO(
			@RequestBody List<ReportFilterConditionDTO> reportFilterConditionList) throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();

		// Unlike the list endpoints, this filter is built without ReportsService, so it holds only
		// the DLP module id, report type 2 and the posted conditions.
		GenericReportFilterDTO genericReportFilter = new GenericReportFilterDTO();
		genericReportFilter.setModuleId(EnumReportModuleId.REPORT_MODULE_ID_DATA_LOSS_PREVENTION.getModuleId());
		genericReportFilter.setReportType((byte) 2);
		genericReportFilter.setFilterConditions(reportFilterConditionList);
		QHLOGGER.info("Filter DTO: " + genericReportFilter.toString());
		long count = dataLossPreventionService.getDataLossPreventionReportsCountByDTO(genericReportFilter,
				epsUserSession.getTenantId(),epsUserSession.getTimeZone().getOffSet());
		QHLOGGER.info("Total Data Loss Prevention reports count: " + count);
		return count;
	}

	/**
	 * Returns report rows as lists of strings, with the session locale passed to the service; the
	 * posted conditions go through ReportsService as in getbydto.
	 */
	@PreAuthorize("hasPermission('REPORTS', 'READ')")
	@RequestMapping(value = "/getlocalizedstringlist", method = RequestMethod.POST)
	public List<List<String>> getLocalizedDataLossPreventionReportsByDTO(
			@RequestBody List<ReportFilterConditionDTO> reportFilterConditionDTO, PagableSortable pagableSortable)
			throws QHPlatformException {
		QHLOGGER.info("Entry");

		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		GenericReportFilterDTO reportFilterDTO = reportsService.getReportFilter(epsUserSession.getUserRole(),
				epsUserSession.getTenantId(), epsUserSession.getUserId(), reportFilterConditionDTO,
				EnumReportModuleId.REPORT_MODULE_ID_DATA_LOSS_PREVENTION.getModuleId());
		// Module id and report type are set again on the filter returned by getReportFilter, so
		// this endpoint sends report type 2 as the count endpoint does.
		reportFilterDTO.setModuleId(EnumReportModuleId.REPORT_MODULE_ID_DATA_LOSS_PREVENTION.getModuleId());
		reportFilterDTO.setReportType((byte) 2);
		QHLOGGER.info("ReportFilterDTO: " + reportFilterDTO.toString());

		List<Sortable> sortables = new ArrayList<Sortable>();
		sortables.add(new Sortable("incidentOn", Sort.Direction.DESC));
		pagableSortable.setSortables(sortables);
		// Besides tenant id and offset, this call also takes the session locale.
		return dataLossPreventionService.getLocalizedDataLossPreventionReportsByDTO(reportFilterDTO, pagableSortable,
				epsUserSession.getTenantId(),epsUserSession.getTimeZone().getOffSet(), epsUserSession.getLocale());
	}

	@Override
	@ApiIgnore
	public DataLossPreventionDTO get(Serializable primaryKey) throws QHPlatformException {
		return super.get(primaryKey);
	}

	@Override
	@ApiIgnore
	public UpdateResponseDTO update(DataLossPreventionDTO updateDTO) throws QHPlatformException {
		return super.update(updateDTO);
	}

	@Override
	@ApiIgnore
	public SaveResponseDTO save(DataLossPreventionDTO saveDTO) throws QHPlatformException {
		return super.save(saveDTO);
	}

	@Override
	@ApiIgnore
	public void delete(Serializable primaryKey) throws QHPlatformException {
		super.delete(primaryKey);
	}

	@Override
	@ApiIgnore
	public ListDTO get() throws QHPlatformException {
		return super.get();
	}

	@Override
	@ApiIgnore
	public void delete(CustomCriteria custoCriteria) throws QHPlatformException {
		super.delete(custoCriteria);
	}

}
