/*
 * Serves data-at-rest scan reports as REST endpoints under /v1/darscan. Each read endpoint takes
 * the caller's tenant id and time zone offset from the current authentication details. It forces a
 * fixed newest-first date sort onto the request's paging object and hands everything to the scan
 * service. The filter endpoint first has the reports service turn the posted conditions into a
 * report filter for this user and the scan module. The inherited CRUD operations only call the
 * parent class and carry @ApiIgnore, so they are left out of the generated API documentation.
 */
package com.bratavio.epscloud.reports.dataatrestscan.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.policy.model.DarFileTypeDTO;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.dataatrestscan.model.DataAtRestScanDTO;
import com.bratavio.epscloud.reports.dataatrestscan.model.SlaveDataAtRestDTO;
import com.bratavio.epscloud.reports.dataatrestscan.service.DataAtRestScanService;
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
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@CrossOrigin
@RestController
@RequestMapping(value = "/v1/darscan")
public class DataAtRestScanControllerV1 extends CrudController<DataAtRestScanDTO> {

	@Autowired
	private DataAtRestScanService<DataAtRestScanDTO> dataAtRestScanService;

	@Autowired
	private EpsUserService epsUserService;

	@Autowired
	private ReportsService reportsService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(DataAtRestScanControllerV1.class);

	/**
	 * Any sort sent by the caller is replaced with scanStartDate descending; the paging values
	 * bound from the request are left as they are.
	 */
	@PreAuthorize("hasPermission('REPORTS', 'READ')")
	@RequestMapping(value = "/getbyid/{queryId}", method = RequestMethod.GET)
	public List<DataAtRestScanDTO> getDataAtRestScanReportsById(@PathVariable String queryId, PagableSortable pagableSortable) throws Exception {
		QHLOGGER.info("Entry");
		// The tenant id scopes the lookup to the caller's tenant, and the offset is passed through
		// so the service can work with dates in the user's time zone.
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		String timeZoneOffset = epsUserSession.getTimeZone().getOffSet();
		List<Sortable> sortables = new ArrayList<>();
		sortables.add(new Sortable("scanStartDate", Sort.Direction.DESC));
		pagableSortable.setSortables(sortables);
		return dataAtRestScanService.getDataAtRestScanReportsById(queryId, pagableSortable, epsUserSession.getTenantId(), timeZoneOffset);
	}

	/**
	 * The permission expression is interpreted by the application's permission evaluator, and this
	 * endpoint is also reachable from the dashboard. isCountRequired comes from the path, for
	 * example /getbydto/true.
	 */
	@PreAuthorize("hasPermission('REPORTS||DASHBOARD', 'READ')")
	@RequestMapping(value = "/getbydto/{isCountRequired}", method = RequestMethod.POST)
	public RecordsDTO<DataAtRestScanDTO> getDataAtRestScanReportsByDTO(@RequestBody List<ReportFilterConditionDTO> reportFilterConditionList, @PathVariable("isCountRequired") boolean isCountRequired, PagableSortable pagableSortable) throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		String timeZoneOffset = epsUserSession.getTimeZone().getOffSet();
		List<Sortable> sortables = new ArrayList<>();
		sortables.add(new Sortable("scanStartDate", Sort.Direction.DESC));
		pagableSortable.setSortables(sortables);
		// The raw conditions are not passed on directly: reportsService builds the filter from
		// role, tenant, user and the scan module id, and that result is what the service queries
		// with.
		return dataAtRestScanService.getDataAtRestScanReportsByDTO(reportsService.getReportFilter(epsUserSession.getUserRole(), epsUserSession.getTenantId(), epsUserSession.getUserId(), reportFilterConditionList, EnumReportModuleId.REPORT_MODULE_ID_DATA_AT_REST_SCAN.getModuleId()), isCountRequired, pagableSortable, epsUserSession.getTenantId(), timeZoneOffset);
	}

	/**
	 * Returns the detail records of one scan, newest incidentOn first; both scanId and ContentType
	 * are required query parameters.
	 */
	@PreAuthorize("hasPermission('REPORTS', 'READ')")
	@RequestMapping(value = "/getdetails/{isCountRequired}", method = RequestMethod.GET)
	public RecordsDTO<SlaveDataAtRestDTO> getDataAtRestReportDetails(@PathVariable("isCountRequired") boolean isCountRequired, @RequestParam("scanId") String scanId, @RequestParam("ContentType") String contentType, PagableSortable pagableSortable) throws QHPlatformException, UnsupportedEncodingException {
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		String timeZoneOffset = epsUserSession.getTimeZone().getOffSet();
		List<Sortable> sortables = new ArrayList<>();
		sortables.add(new Sortable("incidentOn", Sort.Direction.DESC));
		pagableSortable.setSortables(sortables);
		// Spring has already decoded the query parameter once, so this is a second decode:
		// "a%2520b" arrives as "a%20b" and becomes "a b", and a literal "+" turns into a space.
		String scanIdbyEncodedValue = URLDecoder.decode(scanId, "UTF-8");
		return dataAtRestScanService.getDataAtRestReportDetails(scanIdbyEncodedValue, contentType, isCountRequired, pagableSortable, epsUserSession.getTenantId(), timeZoneOffset);
	}

	/**
	 * Unlike the other endpoints, this one needs no session lookup, because the file type list is
	 * not scoped by tenant.
	 */
	@PreAuthorize("hasPermission('REPORTS', 'READ')")
	@RequestMapping(value = "/getfiletypes", method = RequestMethod.GET)
	public List<DarFileTypeDTO> getFileTypes() throws Exception {
		QHLOGGER.info("Entry");
		return dataAtRestScanService.getFileTypes();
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
	public DataAtRestScanDTO get(Serializable primaryKey) throws QHPlatformException {
		return super.get(primaryKey);
	}

	@ApiIgnore
	@Override
	public SaveResponseDTO save(DataAtRestScanDTO dto) throws QHPlatformException {
		return super.save(dto);
	}

	@ApiIgnore
	@Override
	public UpdateResponseDTO update(DataAtRestScanDTO dto) throws QHPlatformException {
		return super.update(dto);
	}
}
