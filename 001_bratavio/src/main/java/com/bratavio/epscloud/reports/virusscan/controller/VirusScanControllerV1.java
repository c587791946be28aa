/*
 * Serves the virus scan report REST endpoints. Each report endpoint first reads the caller's
 * session through epsUserService to get the tenant id and time zone offset, and where needed the
 * role, user id and locale. It then hands a filter and a paging object to virusScanService. Report
 * filters are built in one of two ways: by reportsService from the request conditions plus the
 * caller's role, tenant and user, or directly from the request conditions with a module id and
 * report type set. Every listing endpoint replaces any sort the client sent with one fixed
 * descending sort before querying. The inherited CRUD operations are overridden only to delegate
 * to the base controller.
 */
package com.bratavio.epscloud.reports.virusscan.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.epscloud.epsuser.model.GroupAdminDTO;
import com.bratavio.epscloud.epsuser.service.EPSUserService;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.model.ReportFilterConditionDTO;
import com.bratavio.epscloud.reports.service.ReportsService;
import com.bratavio.epscloud.reports.virusscan.model.VirusScanDTO;
import com.bratavio.epscloud.reports.virusscan.service.VirusScanService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.ListDTO;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.CustomCriteria;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.dto.criteria.Sortable;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;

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
 * VirusScanControllerV1 exposes the virus scan report endpoints
 */
@RestController
@RequestMapping(value = "/v1/virusscanreports")
@CrossOrigin
public class VirusScanControllerV1 extends CrudController<VirusScanDTO> {

	/**
	 * Runs all report queries; every report endpoint's result comes from one of its methods.
	 */
	@Autowired
	private VirusScanService<VirusScanDTO> virusScanService;

	/**
	 * Supplies the session EpsAuthDetails read at the start of every report endpoint.
	 */
	@Autowired
	private EpsUserService epsUserService;

	/**
	 * Log prefix used when the localized report logs its built filter.
	 */
	private static final String REPORT_FILTER_DTO = "ReportFilterDTO: ";

	/**
	 * Used only by the popup endpoint, to look up the group admin's groups.
	 */
	@Autowired
	EPSUserService<EPSUserDTO> userService;

	/**
	 * Builds the role- and user-scoped filters for the getbydto and localizedreport endpoints.
	 */
	@Autowired
	private ReportsService reportsService;

	/**
	 * QHLogger instance
	 */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(VirusScanControllerV1.class);

	/**
	 * getVirusScanReportById() returns the data based on queryid
	 * 
	 * @param queryId
	 * @param pagableSortable
	 * @return
	 * @throws Exception 
	 */

	@PreAuthorize("hasPermission('REPORTS', 'READ')")
	@RequestMapping(value = "/getbyid/{queryId}", method = RequestMethod.GET)
	public List<VirusScanDTO> getVirusScanReportById(@PathVariable String queryId, PagableSortable pagableSortable)
			throws Exception {
		QHLOGGER.info("Entry");
		QHLOGGER.info("Query Id: " + queryId);
		// Get EPSAuthDetails in current session
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();

		// Set default order by incident on desc
		List<Sortable> sortables = new ArrayList<>();
		// The list holds only this entry, so any sort the client sent in pagableSortable is
		// discarded and results come newest incident first.
		sortables.add(new Sortable("incidentOn", Sort.Direction.DESC));
		pagableSortable.setSortables(sortables);

		// Tenant id and time zone offset come from the session, not from the request; only queryId
		// and paging come from the caller.
		return virusScanService.getVirusScanReportsById(queryId, pagableSortable, epsUserSession.getTenantId(),
				epsUserSession.getTimeZone().getOffSet());
	}

	/**
	 * getVirusScanReportByDTO() returns the data based on ReportFilterDTO
	 * 
	 * @param reportFilterConditionDTO
	 * @param pagableSortable
	 * @param isCountRequired
	 * @return
	 * @throws QHPlatformException 
	 */

	@PreAuthorize("hasPermission('REPORTS||DASHBOARD', 'READ')")
	@RequestMapping(value = "/getbydto/{isCountRequired}", method = RequestMethod.POST)
	public RecordsDTO<VirusScanDTO> getVirusScanReportByDTO(
			@RequestBody List<ReportFilterConditionDTO> reportFilterConditionDTO, PagableSortable pagableSortable,
			@PathVariable("isCountRequired") boolean isCountRequired) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Get EPSAuthDetails in current session
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();

		// Read once here and reused in the service call below.
		String timeZoneOffset = epsUserSession.getTimeZone().getOffSet();

		// Set default order by incident on desc
		List<Sortable> sortables = new ArrayList<>();
		// Same fixed single sort as getbyid; client-supplied sortables are overwritten.
		sortables.add(new Sortable("incidentOn", Sort.Direction.DESC));
		pagableSortable.setSortables(sortables);

		// The filter comes from reportsService, which combines the request conditions with the
		// caller's role, tenant and user id; isCountRequired is forwarded unchanged from the path.
		return virusScanService.getReportsRecords(
				reportsService.getReportFilter(epsUserSession.getUserRole(), epsUserSession.getTenantId(),
						epsUserSession.getUserId(), reportFilterConditionDTO,
						EnumReportModuleId.REPORT_MODULE_ID_VIRUS_SCAN.getModuleId()),
				pagableSortable, epsUserSession.getTenantId(), isCountRequired, timeZoneOffset);
	}

	/**
	 * Method will return Localized List of Report Data
	 * 
	 * @param reportFilterConditionDTO
	 * @param pagableSortable
	 * @return List
	 * @throws QHPlatformException 
	 */
	@PreAuthorize("hasPermission('REPORTS', 'READ')")
	@RequestMapping(value = "/localizedreport", method = RequestMethod.POST)
	public List<List<String>> getLocalizedVirusScanReportsByDTO(
			@RequestBody List<ReportFilterConditionDTO> reportFilterConditionDTO, PagableSortable pagableSortable)
					throws QHPlatformException {

		QHLOGGER.info("Entry");
		// Get EPSAuthDetails in current session
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();

		// The filter is built by reportsService from the caller's role, tenant and user id, as in
		// getbydto.
		GenericReportFilterDTO reportFilterDTO = reportsService.getReportFilter(epsUserSession.getUserRole(),
				epsUserSession.getTenantId(), epsUserSession.getUserId(), reportFilterConditionDTO,
				EnumReportModuleId.REPORT_MODULE_ID_VIRUS_SCAN.getModuleId());
		// Sets the virus scan module id again on the filter that reportsService returned, then
		// marks it as report type 2, the same type the count endpoint uses.
		reportFilterDTO.setModuleId(EnumReportModuleId.REPORT_MODULE_ID_VIRUS_SCAN.getModuleId());
		reportFilterDTO.setReportType((byte) 2);
		QHLOGGER.info(REPORT_FILTER_DTO + reportFilterDTO.toString());
		// Set default order by incident on desc
		List<Sortable> sortables = new ArrayList<>();
		sortables.add(new Sortable("incidentOn", Sort.Direction.DESC));
		pagableSortable.setSortables(sortables);
		// The session locale is passed along with tenant and offset, and the result is rows of
		// strings rather than DTOs.
		return virusScanService.getLocalizedVirusScanReportsByDTO(reportFilterDTO, pagableSortable,
				epsUserSession.getTenantId(), epsUserSession.getTimeZone().getOffSet(), epsUserSession.getLocale());
	}

	/**
	 * getVirusScanReportCountByDTO() returns the data count based on
	 * ReportFilterDTO
	 * 
	 * @param reportFilterConditionDTO
	 * @return long
	 * @throws QHPlatformException
	 */

	@PreAuthorize("hasPermission('REPORTS', 'READ')")
	@RequestMapping(value = "/getcountbydto", method = RequestMethod.POST)
	public long getVirusScanReportCountByDTO(
			@RequestBody List<ReportFilterConditionDTO> reportFilterConditionDTO) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Starts at 0 but is always overwritten by the service result before it is returned.
		long virusscanReportcount = 0;
		// Get EPSAuthDetails in current session
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();

		// Unlike getbydto, the filter is built directly from the request conditions; the caller's
		// role and user id are not passed, only the tenant id below.
		GenericReportFilterDTO reportFilterDTO = new GenericReportFilterDTO();
		reportFilterDTO.setFilterConditions(reportFilterConditionDTO);
		reportFilterDTO.setModuleId(EnumReportModuleId.REPORT_MODULE_ID_VIRUS_SCAN.getModuleId());
		reportFilterDTO.setReportType((byte) 2);
		QHLOGGER.info("ReportFilterDTO: " + reportFilterDTO.toString());

		// No paging or sort object is involved here; only the filter, tenant id and offset reach
		// the service.
		virusscanReportcount = virusScanService.getVirusScanReportsCountByDTO(reportFilterDTO,
				epsUserSession.getTenantId(), epsUserSession.getTimeZone().getOffSet());
		return virusscanReportcount;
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
	public VirusScanDTO get(Serializable primaryKey) throws QHPlatformException {
		return super.get(primaryKey);
	}

	@Override
	@ApiIgnore
	public SaveResponseDTO save(VirusScanDTO dto) throws QHPlatformException {
		return super.save(dto);
	}

	@Override
	@ApiIgnore
	public UpdateResponseDTO update(VirusScanDTO dto) throws QHPlatformException {
		return super.update(dto);
	}

	/**
	 * getVirusScanReportPopupByDTO() returns the data based on ReportFilterDTO
	 * 
	 * @param reportFilterConditionList
	 * @param isCountRequired
	 * @param virusScanCategory
	 * @param pagableSortable
	 * @return
	 * @throws QHPlatformException 
	 */

	// pop-Up

	@PreAuthorize("hasPermission('REPORTS', 'READ')")
	@RequestMapping(value = "/getpopupbydto/{isCountRequired}/{tuneupCategory}", method = RequestMethod.POST)
	public RecordsDTO<ClientDTO> getVirusScanReportPopupByDTO(
			@RequestBody List<ReportFilterConditionDTO> reportFilterConditionList,
			@PathVariable("isCountRequired") boolean isCountRequired,
			@PathVariable("tuneupCategory") String virusScanCategory, PagableSortable pagableSortable)
					throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Stays empty unless the caller is a group admin whose record lists groups, so non-admins
		// and admins without groups send an empty list.
		List<String> groupIds = new ArrayList<>();

		// Get EPSAuthDetails in current session
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();

		// Forwarded to the service together with groupIds.
		boolean isGroupAdmin = false;

		QHUserRoleDTO userRole = epsUserSession.getUserRole();
		if (CommonUtils.isGroupAdmin(userRole)) {
			isGroupAdmin = true;
			// Stores the session tenant in the request context before the group admin lookup that
			// follows.
			RequestInfoHolder.setTenantId(epsUserSession.getTenantId());
			GroupAdminDTO groupAdmin = userService.getGroupAdminDTO(epsUserSession.getUserId());
			// A missing admin record or a null group list leaves groupIds as the empty list
			// created above.
			if (null != groupAdmin && null != groupAdmin.getGroups()) {
				groupIds = groupAdmin.getGroups();
			}
		}

		// Built straight from the request conditions, as in the count endpoint, but marked report
		// type 1.
		GenericReportFilterDTO reportFilter = new GenericReportFilterDTO();
		reportFilter.setFilterConditions(reportFilterConditionList);
		reportFilter.setModuleId(EnumReportModuleId.REPORT_MODULE_ID_VIRUS_SCAN.getModuleId());
		reportFilter.setReportType((byte) 1);

		List<Sortable> sortables = new ArrayList<>();
		// Popup rows are ordered by most recent scan date instead of incident time, again
		// replacing any client sort.
		sortables.add(new Sortable("lastScanDate", Sort.Direction.DESC));
		pagableSortable.setSortables(sortables);

		// The path segment bound as tuneupCategory reaches the service as virusScanCategory, along
		// with the session tenant, offset and the group scope computed above.
		return virusScanService.getVirusScanReportPopupByDTO(reportFilter, true, virusScanCategory, pagableSortable,
				epsUserSession.getTenantId(), epsUserSession.getTimeZone().getOffSet(), groupIds, isGroupAdmin);

	}

}
