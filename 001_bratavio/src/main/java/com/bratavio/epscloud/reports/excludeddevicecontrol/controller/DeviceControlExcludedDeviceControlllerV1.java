/*
 * REST endpoints under /v1/devicecontrolexcldevicereports that store device-control exclusion
 * records for a policy and return them as a filtered, paged report. Both endpoints take the tenant
 * from the authenticated user's details, never from the request. Saving delegates to the service
 * and then writes an activity-log entry. Reading builds the report filter from the user's role,
 * tenant, user id and the submitted conditions, forces a newest-first sort on incidentOn, and
 * passes the user's time-zone offset to the service. The generic CRUD operations inherited from
 * CrudController are overridden only to delegate unchanged while being hidden from API
 * documentation.
 */
package com.bratavio.epscloud.reports.excludeddevicecontrol.controller;

import com.bratavio.epscloud.activitylog.service.EpsActivityLogService;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.excludeddevicecontrol.model.DeviceControlExcludedDeviceDTO;
import com.bratavio.epscloud.reports.excludeddevicecontrol.service.DeviceControlExcludedDeviceService;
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
@RequestMapping("/v1/devicecontrolexcldevicereports")
public class DeviceControlExcludedDeviceControlllerV1 extends CrudController<DeviceControlExcludedDeviceDTO> {
	@Autowired
	private EpsUserService epsUserService;

	@Autowired
	private ReportsService reportsService;

	@Autowired
	private EpsActivityLogService epsActivityLogService;

	@Autowired
	private DeviceControlExcludedDeviceService<DeviceControlExcludedDeviceDTO> deviceControlExcludedDeviceService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(DeviceControlExcludedDeviceControlllerV1.class);

	/**
	 * Needs REPORTS MANAGE permission; the whole body list goes to the service together with the
	 * policyID from the path and the caller's tenant.
	 */
	@PreAuthorize("hasPermission('REPORTS', 'MANAGE')")
	@RequestMapping(value = "saveexcludeddevice/{policyID}", method = RequestMethod.PUT)
	public SaveResponseDTO saveexcludeddevice(@RequestBody List<DeviceControlExcludedDeviceDTO> deviceExlInfoList,
			@PathVariable(name = "policyID", required = true) String policyID) throws QHPlatformException {
		QHLOGGER.info("Entry");
		SaveResponseDTO saveResponse;

		saveResponse = deviceControlExcludedDeviceService.saveExcludedDevice(deviceExlInfoList,
				epsUserService.getAuthenticationDetails().getTenantId(), policyID);
		// The activity entry is written only after the save returns, so a save that throws leaves
		// no log entry.
		epsActivityLogService.epsLog("lbl-report", "lbl-report-excluded-device-updation");
		QHLOGGER.info("Exit");
		return saveResponse;
	}

	/**
	 * pagableSortable carries no annotation, so Spring binds it from request parameters while the
	 * filter conditions come from the body; isCountRequired is passed straight to the service.
	 */
	@PreAuthorize("hasPermission('REPORTS||DASHBOARD', 'READ')")
	@RequestMapping(value = "/getExlDevicebydto/{isCountRequired}", method = RequestMethod.POST)
	public RecordsDTO<DeviceControlExcludedDeviceDTO> getDeviceControlexclDevicesReportByDTO(
			@RequestBody List<ReportFilterConditionDTO> reportFilterCondition, PagableSortable pagableSortable,
			@PathVariable("isCountRequired") boolean isCountRequired) throws QHPlatformException {
		QHLOGGER.info("Entry");

		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		// Any sort the client supplies is replaced by this single descending incidentOn sort.
		List<Sortable> sortables = new ArrayList<>();
		sortables.add(new Sortable("incidentOn", Sort.Direction.DESC));
		pagableSortable.setSortables(sortables);
		// The module id picks the excluded-device filter set, and the time-zone offset goes along
		// so the service can adjust times to the user's zone.
		return deviceControlExcludedDeviceService.getReportsExclDeviceRecords(
				reportsService.getReportFilter(epsUserSession.getUserRole(), epsUserSession.getTenantId(),
						epsUserSession.getUserId(), reportFilterCondition,
						EnumReportModuleId.REPORT_MODULE_ID_DEVICE_CONTROL_EXCL_DEVICE.getModuleId()),
				pagableSortable, epsUserSession.getTenantId(), isCountRequired,
				epsUserSession.getTimeZone().getOffSet());
	}

	@Override
	@ApiIgnore
	public void delete(CustomCriteria criteria) throws QHPlatformException {
		super.delete(criteria);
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
	public DeviceControlExcludedDeviceDTO get(Serializable primaryKey) throws QHPlatformException {
		return super.get(primaryKey);
	}

	/**
	 * Same pass-through as the delete and get overrides above.
	 */
	@Override
	@ApiIgnore
	public SaveResponseDTO save(DeviceControlExcludedDeviceDTO dto) throws QHPlatformException {
		return super.save(dto);
	}

	@Override
	@ApiIgnore
	public UpdateResponseDTO update(DeviceControlExcludedDeviceDTO dto) throws QHPlatformException {
		return super.update(dto);
	}

}
