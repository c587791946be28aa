package com.bratavio.epscloud.reports.fileactivitymonitor.controller;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.ethscan.controller.EthScanControllerV1;
import com.bratavio.epscloud.reports.fileactivitymonitor.model.FileActivityMonitorDTO;
import com.bratavio.epscloud.reports.fileactivitymonitor.model.FileActivityMonitorTopUserDTO;
import com.bratavio.epscloud.reports.fileactivitymonitor.service.FileActivityMonitorService;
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

/**
 * The Class FileActivityMonitorControllerV1.
 */
@CrossOrigin
@RestController
@RequestMapping("/v1/fileactivitymonitorreports")
public class FileActivityMonitorControllerV1 extends CrudController<FileActivityMonitorDTO> {

	/** The eps user service. */
	@Autowired
	private EpsUserService epsUserService;

	/** The reports service. */
	@Autowired
	private ReportsService reportsService;

	/** The file activity monitor service. */
	@Autowired
	private FileActivityMonitorService<FileActivityMonitorDTO> fileActivityMonitorService;

	/** The logger. */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EthScanControllerV1.class);

	/**
	 * Gets the file activity monitor report by DTO.
	 *
	 * @param reportFilterConditionDTO the report filter condition DTO
	 * @param pagableSortable          the pagable sortable
	 * @param isCountRequired          the is count required
	 * @return the file activity monitor report by DTO
	 * @throws QHPlatformException   the QH platform exception
	 * @throws JsonProcessingException the json processing exception
	 */
	@PreAuthorize("hasPermission('REPORTS||DASHBOARD', 'READ')")
	@RequestMapping(value = "/getbydto/{isCountRequired}", method = RequestMethod.POST)
	public RecordsDTO<FileActivityMonitorDTO> getFileActivityMonitorReportByDTO(@RequestBody List<ReportFilterConditionDTO> reportFilterConditionDTO,
			PagableSortable pagableSortable, @PathVariable("isCountRequired") boolean isCountRequired) throws QHPlatformException, JsonProcessingException {

		QHLOGGER.info("Entry");

		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		// The offset comes from the caller's session time zone and is passed to the service next
		// to the filter, not taken from the request.
		String timeZoneOffset = epsUserSession.getTimeZone().getOffSet();

		// Any sort order the client sent is discarded. Only the sortables are overwritten, so rows
		// always come newest first by incidentOn.
		List<Sortable> sortables = new ArrayList<>();
		sortables.add(new Sortable("incidentOn", Sort.Direction.DESC));
		pagableSortable.setSortables(sortables);

		// The client's conditions are combined with the caller's role, tenant and user under this
		// report's module id. The tenant id also goes to the service on its own, and
		// isCountRequired from the path is passed through unchanged.
		return fileActivityMonitorService.getReportsRecords(
				reportsService.getReportFilter(epsUserSession.getUserRole(),
						epsUserSession.getTenantId(), epsUserSession.getUserId(),
						reportFilterConditionDTO,
						EnumReportModuleId.REPORT_MODULE_ID_FILE_ACTIVITY_MONITOR.getModuleId()),
				pagableSortable, epsUserSession.getTenantId(), isCountRequired, timeZoneOffset);
	}

	/**
	 * Gets the file activity monitor report by top user.
	 *
	 * @param reportFilterConditionDTO the report filter condition DTO
	 * @param pagableSortable          the pagable sortable
	 * @param isCountRequired          the is count required
	 * @return the file activity monitor report by top user
	 * @throws QHPlatformException   the QH platform exception
	 * @throws JsonProcessingException the json processing exception
	 */
	@PreAuthorize("hasPermission('REPORTS||DASHBOARD', 'READ')")
	@RequestMapping(value = "/gettopuser/{isCountRequired}", method = RequestMethod.POST)
	public RecordsDTO<FileActivityMonitorTopUserDTO> getFileActivityMonitorReportByTopUser(@RequestBody List<ReportFilterConditionDTO> reportFilterConditionDTO,
			PagableSortable pagableSortable, @PathVariable("isCountRequired") boolean isCountRequired) throws QHPlatformException, JsonProcessingException {

		QHLOGGER.info("Entry");

		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		String timeZoneOffset = epsUserSession.getTimeZone().getOffSet();
		// This is the same forced newest-first incidentOn sort as the detail report, replacing
		// whatever sortables the client sent.
		List<Sortable> sortables = new ArrayList<>();
		sortables.add(new Sortable("incidentOn", Sort.Direction.DESC));
		pagableSortable.setSortables(sortables);

		// The filter is built with the top-users module id rather than the detail report's, and
		// rows come back as FileActivityMonitorTopUserDTO.
		return fileActivityMonitorService.getTopUserReports(
				reportsService.getReportFilter(epsUserSession.getUserRole(),
						epsUserSession.getTenantId(), epsUserSession.getUserId(),
						reportFilterConditionDTO,
						EnumReportModuleId.REPORT_MODULE_ID_FILE_ACTIVITY_MONITOR_TOP_USERS.getModuleId()),
				pagableSortable, epsUserSession.getTenantId(), isCountRequired, timeZoneOffset);
	}
	
	/**
	 * Delete.
	 *
	 * @param criteria the criteria
	 * @throws QHPlatformException the QH platform exception
	 */
	@ApiIgnore
	@Override
	public void delete(CustomCriteria criteria) throws QHPlatformException {
		// @ApiIgnore only keeps these inherited CRUD methods out of the generated API
		// documentation. Each override calls super, so its behaviour is whatever the parent does.
		super.delete(criteria);
	}

	/**
	 * Delete.
	 *
	 * @param primaryKey the primary key
	 * @throws QHPlatformException the QH platform exception
	 */
	@ApiIgnore
	@Override
	public void delete(Serializable primaryKey) throws QHPlatformException {
		// Like the criteria delete, this is hidden from the API docs and delegates unchanged.
		super.delete(primaryKey);
	}

	/**
	 * Gets the.
	 *
	 * @return the list DTO
	 * @throws QHPlatformException the QH platform exception
	 */
	@ApiIgnore
	@Override
	public ListDTO get() throws QHPlatformException {
		// This is hidden from the API docs; it returns the parent's full listing unchanged.
		return super.get();
	}

	/**
	 * Gets the.
	 *
	 * @param primaryKey the primary key
	 * @return the object DTO
	 * @throws QHPlatformException the QH platform exception
	 */
	@ApiIgnore
	@Override
	public FileActivityMonitorDTO get(Serializable primaryKey) throws QHPlatformException {
		// This is hidden from the API docs; the lookup by key is left entirely to the parent.
		return super.get(primaryKey);
	}

	/**
	 * Save.
	 *
	 * @param objectDTO the object DTO
	 * @return the save response DTO
	 * @throws QHPlatformException the QH platform exception
	 */
	@ApiIgnore
	@Override
	public SaveResponseDTO save(FileActivityMonitorDTO objectDTO) throws QHPlatformException {
		// Hidden from the API docs; saving is delegated unchanged to the parent.
		return super.save(objectDTO);
	}

	/**
	 * Update.
	 *
	 * @param objectDTO the object DTO
	 * @return the update response DTO
	 * @throws QHPlatformException the QH platform exception
	 */
	@ApiIgnore
	@Override
	public UpdateResponseDTO update(FileActivityMonitorDTO objectDTO) throws QHPlatformException {
		// Hidden from the API docs; updating is delegated unchanged to the parent.
		return super.update(objectDTO);
	}
	
}
