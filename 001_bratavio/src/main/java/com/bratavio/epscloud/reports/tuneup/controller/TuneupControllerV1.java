/*
 * Serves tune-up report data over REST under /v1/tuneupreports. Each handler reads the caller's
 * tenant id and time zone offset from EpsUserService. The three POST handlers also read the user
 * id and role, and the localized list reads the locale as well. Those POST handlers turn the
 * posted filter conditions into a GenericReportFilterDTO through ReportsService.getReportFilter
 * with the tune-up module id, force a newest-first sort on the last tune-up date, and then call
 * TuneupService. The inherited CRUD operations are overridden only to keep them out of the API
 * documentation.
 */
package com.bratavio.epscloud.reports.tuneup.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.model.ReportFilterConditionDTO;
import com.bratavio.epscloud.reports.service.ReportsService;
import com.bratavio.epscloud.reports.tuneup.model.TuneupDTO;
import com.bratavio.epscloud.reports.tuneup.service.TuneupService;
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
@RequestMapping(value = "/v1/tuneupreports")
public class TuneupControllerV1 extends CrudController<TuneupDTO> {

	/**
	 * The generic TuneupService<TuneupDTO> performs every tune-up query; this controller only
	 * builds its arguments.
	 */
	@Autowired
	private TuneupService<TuneupDTO> tuneupService;

	/**
	 * Source of the caller's tenant id, user id, role, time zone and locale on each request.
	 */
	@Autowired
	private EpsUserService epsUserService;

	@Autowired
	private ReportsService reportsService;

	public static final QHLogger QHLOGGER = QHLoggerFactory
			.getLogger(TuneupControllerV1.class);

	/**
	 * Looks up by queryId without going through getReportFilter and without forcing a sort, so the
	 * paging and sort values bound from the request parameters reach the service as sent.
	 */
	@PreAuthorize("hasPermission('REPORTS', 'READ')")
	@RequestMapping(value = "/getbyid/{queryId}", method = RequestMethod.GET)
	public List<TuneupDTO> getTuneupReportById(
			@PathVariable String queryId, PagableSortable reportsPagableSortable)
			throws Exception {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService
				.getAuthenticationDetails();
		return tuneupService.getTuneupReportsById(queryId,
				reportsPagableSortable, epsUserSession.getTenantId(),
				epsUserSession.getTimeZone().getOffSet());
	}

	/**
	 * Unlike the other handlers, this one is guarded by the 'REPORTS||DASHBOARD' target string;
	 * isCountRequired is bound from the path, so that segment must read true or false.
	 */
	@PreAuthorize("hasPermission('REPORTS||DASHBOARD', 'READ')")
	@RequestMapping(value = "/getbydto/{isCountRequired}", method = RequestMethod.POST)
	public RecordsDTO<TuneupDTO> getTuneupReportByDTO(
			@RequestBody List<ReportFilterConditionDTO> reportFilterConditionList,
			@PathVariable("isCountRequired") boolean isCountRequired,
			PagableSortable reportsPagableSortable) throws QHPlatformException {

		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService
				.getAuthenticationDetails();
		// Replaces any sort the request supplied with one descending sort on
		// clientAV.lastTuneUpDate; paging values from the request stay as bound.
		List<Sortable> sortables = new ArrayList<>();
		sortables
				.add(new Sortable("clientAV.lastTuneUpDate", Sort.Direction.DESC));
		reportsPagableSortable.setSortables(sortables);
		// The tenant id is passed twice: once into getReportFilter to build the filter and once to
		// the service alongside the offset.
		return tuneupService.getTuneupReportsByDTO(reportsService.getReportFilter(epsUserSession.getUserRole(),
				epsUserSession.getTenantId(),
				epsUserSession.getUserId(),
				reportFilterConditionList,
				EnumReportModuleId.REPORT_MODULE_ID_TUNEUP.getModuleId()),
				isCountRequired, reportsPagableSortable,
				epsUserSession.getTenantId(), epsUserSession.getTimeZone()
						.getOffSet());
	}

/**
 * Same flow as getTuneupReportByDTO, with tuneupCategory from the path passed straight to the
 * service; it is guarded by 'REPORTS' only, not the dashboard target.
 */
@PreAuthorize("hasPermission('REPORTS', 'READ')")
@RequestMapping(value = "/getpopupbydto/{isCountRequired}/{tuneupCategory}", method = RequestMethod.POST)
public RecordsDTO<TuneupDTO> getTuneupReportPopupByDTO(
		@RequestBody List<ReportFilterConditionDTO> reportFilterConditionList,
		@PathVariable("isCountRequired") boolean isCountRequired,
		@PathVariable("tuneupCategory") String tuneupCategory,
		PagableSortable reportsPagableSortable) throws QHPlatformException {
	QHLOGGER.info("Entry");
	EpsAuthDetails epsUserSession = epsUserService
			.getAuthenticationDetails();
	// Same sort override as above: any sort from the request is dropped.
	List<Sortable> sortables = new ArrayList<>();
	sortables
			.add(new Sortable("clientAV.lastTuneUpDate", Sort.Direction.DESC));
	reportsPagableSortable.setSortables(sortables);
	return tuneupService.getTuneupReportPopupByDTO(reportsService.getReportFilter(epsUserSession.getUserRole(),	epsUserSession.getTenantId(), epsUserSession.getUserId(),
			reportFilterConditionList, EnumReportModuleId.REPORT_MODULE_ID_TUNEUP.getModuleId()),
			isCountRequired,
			tuneupCategory,reportsPagableSortable,
			epsUserSession.getTenantId(), epsUserSession.getTimeZone()
					.getOffSet());
}

	@PreAuthorize("hasPermission('REPORTS', 'READ')")
	@RequestMapping(value = "/getlocalizedstringlist", method = RequestMethod.POST)
	public List<List<String>> getLocalizedTuneupReportsByDTO(
			@RequestBody List<ReportFilterConditionDTO> reportFilterConditionDTO,
			PagableSortable reportsPagableSortable) throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService
				.getAuthenticationDetails();
		// The filter comes from getReportFilter, like the endpoints above, so the caller's role and
		// user id shape it.
		GenericReportFilterDTO reportFilterDTO = reportsService.getReportFilter(epsUserSession.getUserRole(),
				epsUserSession.getTenantId(), epsUserSession.getUserId(),
				reportFilterConditionDTO, EnumReportModuleId.REPORT_MODULE_ID_TUNEUP.getModuleId());
		// Sets the tune-up module id on the returned filter even though getReportFilter already
		// received it, so the service sees this module whatever the filter builder stored.
		reportFilterDTO
				.setModuleId(EnumReportModuleId.REPORT_MODULE_ID_TUNEUP
						.getModuleId());
		// Report type is fixed at 2 for this endpoint; no request input changes it.
		reportFilterDTO.setReportType((byte) 2);
		// Logs the whole filter at info level on every call, so its toString output lands in the
		// logs.
		QHLOGGER.info("ReportFilterDTO: " + reportFilterDTO.toString());
		List<Sortable> sortables = new ArrayList<>();
		sortables
				.add(new Sortable("clientAV.lastTuneUpDate", Sort.Direction.DESC));
		reportsPagableSortable.setSortables(sortables);
		// Also passes the caller's locale, which the other handlers don't, and returns plain
		// string rows rather than TuneupDTO records.
		return tuneupService.getLocalizedTuneupReportsByDTO(
				reportFilterDTO, reportsPagableSortable,
				epsUserSession.getTenantId(), epsUserSession.getTimeZone()
						.getOffSet(), epsUserSession.getLocale());
	}

	@Override
	@ApiIgnore
	public TuneupDTO get(Serializable primaryKey) throws QHPlatformException {
		return super.get(primaryKey);
	}

	@Override
	@ApiIgnore
	public UpdateResponseDTO update(TuneupDTO entityDTO)
			throws QHPlatformException {
		return super.update(entityDTO);
	}

	@Override
	@ApiIgnore
	public SaveResponseDTO save(TuneupDTO entityDTO) throws QHPlatformException {
		return super.save(entityDTO);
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
	public void delete(CustomCriteria criteria) throws QHPlatformException {
		super.delete(criteria);
	}

}
