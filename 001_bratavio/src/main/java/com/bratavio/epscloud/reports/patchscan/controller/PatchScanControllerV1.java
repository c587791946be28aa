/*
 * Serves the patch scan report endpoints under /v1/patchscanreports. Each handler reads the
 * caller's authentication details from EpsUserService and takes the tenant id from them, so every
 * service call is bound to the session's tenant and never to a value in the request. The three
 * POST list endpoints follow one pattern. Each reads the session's time zone offset, replaces the
 * client's sort with a fixed newest-first order, and turns the posted filter conditions into a
 * report filter through ReportsService for the patch scan module id. It then passes that filter to
 * PatchScanService. The remaining endpoints read or update EULA status and list groups and
 * subgroups.
 */
package com.bratavio.epscloud.reports.patchscan.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.onprem.pm.category.model.CategoryDTO;
import com.bratavio.epscloud.onprem.pm.category.service.CategoryService;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.filters.model.ReportFilterConditionDTO;
import com.bratavio.epscloud.reports.patchscan.model.PatchScanDTO;
import com.bratavio.epscloud.reports.patchscan.model.PatchScanLatestReportDTO;
import com.bratavio.epscloud.reports.patchscan.model.PatchScanTableData;
import com.bratavio.epscloud.reports.patchscan.service.PatchScanService;
import com.bratavio.epscloud.reports.service.ReportsService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.dto.criteria.Sortable;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
@RequestMapping("/v1/patchscanreports")
public class PatchScanControllerV1 extends CrudController<PatchScanDTO> {

	@Autowired
	private PatchScanService<PatchScanDTO> patchScanService;

	@Autowired
	private EpsUserService epsUserService;

	@Autowired
	private ReportsService reportsService;
	
	/**
	 * Used only by getList, which reads groups from CategoryService instead of PatchScanService.
	 */
	@Autowired
	private CategoryService<CategoryDTO> categoryService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(PatchScanControllerV1.class);

	/**
	 * This method gives Report Records form the DB on the basis on the the Report
	 * Filter Values.
	 * 
	 * @param reportFilterConditionDTO
	 * @param pagableSortable
	 * @param isCountRequired
	 * @return
	 * @throws QHPlatformException
	 */
	@PreAuthorize("hasPermission('REPORTS||DASHBOARD', 'READ')")
	@RequestMapping(value = "/getbydto/{isCountRequired}", method = RequestMethod.POST)
	public RecordsDTO<PatchScanDTO> getPatchScanReportByDTO(@RequestBody List<ReportFilterConditionDTO> reportFilterConditionDTO,
			PagableSortable pagableSortable, @PathVariable("isCountRequired") boolean isCountRequired) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The session supplies role, tenant and user id, so the filter built below is scoped to
		// the caller and not to anything in the request body.
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		// The offset is not used by the controller itself; it is forwarded to the service together
		// with the filter.
		String timeZoneOffset=epsUserSession.getTimeZone().getOffSet();
		// Any sort sent by the client is discarded. A fresh list replaces it and orders records by
		// incidentOn descending, so the newest incidents come first.
		List<Sortable> sortables = new ArrayList<>();
		sortables.add(new Sortable("incidentOn", Sort.Direction.DESC));
		pagableSortable.setSortables(sortables);
		// getReportFilter combines role, tenant, user id and the posted conditions for the patch
		// scan module id. The isCountRequired path flag goes to the service unchanged, along with
		// paging and the tenant id.
		return patchScanService.getReportsRecords(
				reportsService.getReportFilter(epsUserSession.getUserRole(), epsUserSession.getTenantId(),
						epsUserSession.getUserId(), reportFilterConditionDTO,
						EnumReportModuleId.REPORT_MODULE_ID_PATCH_SCAN.getModuleId()),
				pagableSortable, epsUserSession.getTenantId(), isCountRequired,timeZoneOffset);
	}

	/**
	 * This method is for Patch Scan Incidents.
	 * 
	 * @param reportFilterConditionDTO
	 * @param pagableSortable
	 * @return
	 * @throws Exception
	 */
	@PreAuthorize("hasPermission('REPORTS', 'READ')")
	@RequestMapping(value = "/getpatchinstallrecords", method = RequestMethod.POST)
	public RecordsDTO<PatchScanTableData> getPatchInstallRecords(
			@RequestBody List<ReportFilterConditionDTO> reportFilterConditionDTO, PagableSortable pagableSortable)
			throws Exception {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		String timeZoneOffset=epsUserSession.getTimeZone().getOffSet();
		// The sort keys use the obj. prefix, unlike the other list endpoints, so they name fields
		// nested under obj in the rows this query sorts. The second key orders records that share
		// the same incidentOn by updateId, newest first.
		List<Sortable> sortables = new ArrayList<>();
		sortables.add(new Sortable("obj.incidentOn", Sort.Direction.DESC));
		sortables.add(new Sortable("obj.updateId", Sort.Direction.DESC));
		pagableSortable.setSortables(sortables);
		return patchScanService.getpatchInstallRecords(
				reportsService.getReportFilter(epsUserSession.getUserRole(), epsUserSession.getTenantId(),
						epsUserSession.getUserId(), reportFilterConditionDTO,
						EnumReportModuleId.REPORT_MODULE_ID_PATCH_SCAN.getModuleId()),
				pagableSortable, epsUserSession.getTenantId(),timeZoneOffset);
	}

	/**
	 * This method is for the patchscanner report.
	 * 
	 * @param reportFilterConditionDTO
	 * @param pagableSortable
	 * @return
	 * @throws Exception
	 */
	@PreAuthorize("hasPermission('REPORTS', 'READ')")
	@RequestMapping(value = "/getclientdetails", method = RequestMethod.POST)
	public RecordsDTO<PatchScanLatestReportDTO> getPatchInstallClientDetails(
			@RequestBody List<ReportFilterConditionDTO> reportFilterConditionDTO, PagableSortable pagableSortable)
			throws Exception {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		String timeZoneOffset=epsUserSession.getTimeZone().getOffSet();
		List<Sortable> sortables = new ArrayList<>();
		// Same fixed newest-first sort as in getPatchScanReportByDTO, again overriding whatever
		// ordering the client sent.
		sortables.add(new Sortable("incidentOn", Sort.Direction.DESC));
		pagableSortable.setSortables(sortables);
		return patchScanService.getPatchInstallClientDetails(
				reportsService.getReportFilter(epsUserSession.getUserRole(), epsUserSession.getTenantId(),
						epsUserSession.getUserId(), reportFilterConditionDTO,
						EnumReportModuleId.REPORT_MODULE_ID_PATCH_SCAN.getModuleId()),
				pagableSortable, epsUserSession.getTenantId(),timeZoneOffset);
	}
	
	/**
	 * This method is for the patchscanner report Eula Feature.
	 * 
	 * @param patchId
	 * @return
	 * @throws QHEPSException
	 */
	@RequestMapping(value = "/eulaText/{patchId}/{revNo}",method = RequestMethod.GET)
	public Map<String,String> getEulaText(@PathVariable("patchId") String patchId,@PathVariable("revNo") int revNo) throws QHEPSException{
		QHLOGGER.info("Entry");
		EpsAuthDetails authDetails=epsUserService.getAuthenticationDetails();
		// patchId and revNo come straight from the path, while the session's tenant id limits the
		// lookup to the caller's tenant.
		return patchScanService.getEulaText(patchId,revNo, authDetails.getTenantId());
	}
	
	/**
	 * This method is used for updating the eula status of eula in the patch scan report page.
	 * @param patchId
	 * @param revNo
	 * @param eulaStatus
	 * @return
	 * @throws QHEPSException
	 */
	@PreAuthorize("hasPermission('REPORTS', 'MANAGE')")
	@RequestMapping(value = "/updateStatus/{patchId}/{revNo}/{eulaStatus}",method = RequestMethod.POST)
	public int updateEulaStatus(@PathVariable("patchId") String patchId,@PathVariable("revNo") int revNo, @PathVariable("eulaStatus") int eulaStatus) throws QHEPSException{
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		// The service takes eulaStatus before revNo, which is the reverse of the path order. Both
		// are ints, so swapping them here would still compile but would pass the wrong values.
		return patchScanService.updateEulaStatus(patchId, eulaStatus, revNo, epsUserSession.getTenantId());
	}
	
	/**
	 * This method is for the get list of groups details in patch scan report.
	 * 
	 * @return
	 * @throws QHEPSException
	 */
	
	@RequestMapping(value = "/getList", method = RequestMethod.GET)
	public List<CategoryDTO> getList() throws QHEPSException {
		QHLOGGER.info("Entry");
		EpsAuthDetails authDetails = epsUserService.getAuthenticationDetails();
		// Returns the group list for the session's tenant; no path or body input is involved.
		return categoryService.getCategoryList(authDetails.getTenantId());
	}
	
	/**
	 * This method is for the get list of subgroups details in patch scan report.
	 * 
	 * @param groupId
	 * @return
	 * @throws QHPlatformException
	 */
	
	@RequestMapping(value = "/getSubGroups/{groupId}", method = RequestMethod.GET)
	public List<String> getSubGroups(@PathVariable("groupId") String groupId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails authDetails = epsUserService.getAuthenticationDetails();
		// groupId is passed exactly as given in the path, and the session's tenant id confines the
		// subgroup lookup.
		return patchScanService.getSubGroups(groupId,authDetails.getTenantId());
	}
	
}
