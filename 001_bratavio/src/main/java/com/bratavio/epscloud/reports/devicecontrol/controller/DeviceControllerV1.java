/*
 * Serves device control report data over REST under /v1/devicecontrolreports, with each endpoint
 * scoped to the caller's session. Every handler first reads the session from epsUserService, then
 * passes the tenant id and time zone offset to deviceControlService, along with a filter, a stored
 * query id or paging options. The filtered row and export endpoints build their filter through
 * reportsService from role, tenant and user, and replace any requested sort with incidentOn
 * descending; the count endpoint builds its filter directly. The inherited CRUD operations are
 * overridden only to call the superclass, and they carry @ApiIgnore, which keeps them out of the
 * generated API documentation.
 */
package com.bratavio.epscloud.reports.devicecontrol.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.devicecontrol.model.DeviceControlDTO;
import com.bratavio.epscloud.reports.devicecontrol.service.DeviceControlService;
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
@RequestMapping("/v1/devicecontrolreports")

public class DeviceControllerV1 extends CrudController<DeviceControlDTO> {

	@Autowired
	private DeviceControlService<DeviceControlDTO> deviceControlService;

	@Autowired
	private EpsUserService epsUserService;

	@Autowired
	private ReportsService reportsService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(DeviceControllerV1.class);

	/**
	 * Returns rows for a stored query id, with paging and sort taken from the request parameters
	 * as sent; unlike the filtered endpoints, no default sort is forced here.
	 */
	@PreAuthorize("hasPermission('REPORTS', 'READ')")
	@RequestMapping(value = "/getbyid/{queryId}", method = RequestMethod.GET)
	public List<DeviceControlDTO> geDeviceControlReportById(@PathVariable String queryId,
			PagableSortable pagableSortable) throws Exception {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		return deviceControlService.getDeviceControlReportsById(queryId, pagableSortable, epsUserSession.getTenantId(),
				epsUserSession.getTimeZone().getOffSet());
	}

	/**
	 * Returns a page of filtered rows; the isCountRequired path segment is bound to a boolean and
	 * forwarded unchanged to getReportsRecords, which decides how to use it.
	 */
	@PreAuthorize("hasPermission('REPORTS||DASHBOARD', 'READ')")
	@RequestMapping(value = "/getbydto/{isCountRequired}", method = RequestMethod.POST)
	public RecordsDTO<DeviceControlDTO> getDeviceControlReportByDTO(
			@RequestBody List<ReportFilterConditionDTO> reportFilterCondition, PagableSortable pagableSortable,
			@PathVariable("isCountRequired") boolean isCountRequired) throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();

		// Any sort the client sent is discarded: the list holds a single incidentOn descending
		// entry, so rows come back newest first.
		List<Sortable> sortables = new ArrayList<>();
		sortables.add(new Sortable("incidentOn", Sort.Direction.DESC));
		pagableSortable.setSortables(sortables);
		// The filter comes from reportsService, built from the session's role, tenant and user id
		// plus the device control module id, and it carries the caller's conditions together with
		// these session values.
		return deviceControlService.getReportsRecords(
				reportsService.getReportFilter(epsUserSession.getUserRole(), epsUserSession.getTenantId(),
						epsUserSession.getUserId(), reportFilterCondition,
						EnumReportModuleId.REPORT_MODULE_ID_DEVICE_CONTROL.getModuleId()),
				pagableSortable, epsUserSession.getTenantId(), isCountRequired,
				epsUserSession.getTimeZone().getOffSet());
	}

	/**
	 * Counts matching rows without calling reportsService.getReportFilter, so the filter holds
	 * only the caller's conditions, the module id and the report type set below; this method adds
	 * no role or user id.
	 */
	@PreAuthorize("hasPermission('REPORTS', 'READ')")
	@RequestMapping(value = "/getcountbydto", method = RequestMethod.POST)
	public long getDeviceControlReportCountByFilterDTO(
			@RequestBody List<ReportFilterConditionDTO> reportFilterCondition) throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		GenericReportFilterDTO reportFilter = new GenericReportFilterDTO();
		reportFilter.setFilterConditions(reportFilterCondition);
		reportFilter.setModuleId(EnumReportModuleId.REPORT_MODULE_ID_DEVICE_CONTROL.getModuleId());
		// Keep this report type and module id in step with getLocalizedDeviceControlReportsByDTO,
		// which sets the same values.
		reportFilter.setReportType((byte) 2);
		return deviceControlService.getDeviceControlReportsCountByFilter(reportFilter, epsUserSession.getTenantId(),
				epsUserSession.getTimeZone().getOffSet());
	}

	@ApiIgnore
	@Override
	public void delete(CustomCriteria criteria) throws QHPlatformException {
		super.delete(criteria);
	}

	@ApiIgnore
	@Override
	public void delete(Serializable primaryKey) throws QHPlatformException {
		super.delete(primaryKey);
	}

	@ApiIgnore
	@Override
	public ListDTO get() throws QHPlatformException {
		return super.get();
	}

	@ApiIgnore
	@Override
	public DeviceControlDTO get(Serializable primaryKey) throws QHPlatformException {
		return super.get(primaryKey);
	}

	@ApiIgnore
	@Override
	public SaveResponseDTO save(DeviceControlDTO entity) throws QHPlatformException {
		return super.save(entity);
	}

	@ApiIgnore
	@Override
	public UpdateResponseDTO update(DeviceControlDTO entity) throws QHPlatformException {
		return super.update(entity);
	}

	@PreAuthorize("hasPermission('REPORTS', 'READ')")
	@RequestMapping(value = "/getlocalizedstringlist", method = RequestMethod.POST)
	public List<List<String>> getLocalizedDeviceControlReportsByDTO(
			@RequestBody List<ReportFilterConditionDTO> reportFilterConditionDTO, PagableSortable pagableSortable)
			throws QHPlatformException {
		// Filter built by reportsService from the caller's role, tenant and user id, with the same
		// report type and module id as the count endpoint, plus the forced newest-first sort. The
		// session locale is passed so the service can localize the rows.
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		GenericReportFilterDTO reportFilterDTO = reportsService.getReportFilter(epsUserSession.getUserRole(),
				epsUserSession.getTenantId(), epsUserSession.getUserId(), reportFilterConditionDTO,
				EnumReportModuleId.REPORT_MODULE_ID_DEVICE_CONTROL.getModuleId());
		// Module id and report type are set after getReportFilter returns, so these values hold
		// whatever that call put in those fields.
		reportFilterDTO.setModuleId(EnumReportModuleId.REPORT_MODULE_ID_DEVICE_CONTROL.getModuleId());
		reportFilterDTO.setReportType((byte) 2);
		// Logs the whole filter at info level on every call, so its toString output appears in the
		// logs for each export request.
		QHLOGGER.info("ReportFilterDTO: " + reportFilterDTO.toString());
		List<Sortable> sortables = new ArrayList<>();
		sortables.add(new Sortable("incidentOn", Sort.Direction.DESC));
		pagableSortable.setSortables(sortables);
		// Returns each row as a list of strings rather than as DTOs, built by the service from the
		// tenant, the time zone offset and the session locale.
		return deviceControlService.getLocalizedDeviceControlReportsByDTO(reportFilterDTO, pagableSortable,
				epsUserSession.getTenantId(), epsUserSession.getTimeZone().getOffSet(), epsUserSession.getLocale());
	}

}
