/*
 * Exposes read-only HTTP endpoints over activity log records under /v1/activitylog: a paged
 * search, a report of string rows and an export. Each read handler turns its query parameters into
 * a sort and page holder and a date range, then hands everything to ActivityLogService, which does
 * the querying and formatting. The inherited save and update operations are overridden to do
 * nothing and answer 405 Method Not Allowed, and delete has an empty body.
 */
package com.bratavio.platform.service.activitylog.controller;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.DateRange;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.dto.criteria.Sortable;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.activitylog.dto.ActivityLogDTO;
import com.bratavio.platform.service.activitylog.response.ActivityLogExportResponse;
import com.bratavio.platform.service.activitylog.response.ActivityLogSearchResponse;
import com.bratavio.platform.service.activitylog.service.ActivityLogService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/v1/activitylog")
public class ActivityLogController extends CrudController<ActivityLogDTO> {

	/**
	 * Generic service that does the search, report and export work; this class only adapts request
	 * parameters to its arguments.
	 */
	@Autowired
	private ActivityLogService<ActivityLogDTO> activityLogService;

	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(ActivityLogController.class);
	
	/**
	 * PUT on the base path lands here; the status annotation sets 405 on the response, and the
	 * null return means no body and nothing stored.
	 */
	@Override
	@RequestMapping(value = "", method = RequestMethod.PUT)
	@ResponseStatus(code = HttpStatus.METHOD_NOT_ALLOWED)
	public SaveResponseDTO save(@RequestBody ActivityLogDTO dto) throws QHPlatformException {
		return null;
	}

	/**
	 * Same as save but for POST: the DTO is ignored and the client gets 405.
	 */
	@Override
	@RequestMapping(value = "", method = RequestMethod.POST)
	@ResponseStatus(code = HttpStatus.METHOD_NOT_ALLOWED)
	public UpdateResponseDTO update(@RequestBody ActivityLogDTO dto) throws QHPlatformException {
		return null;
	}

	/**
	 * Carries no request mapping of its own; its body returns at once, so a call here has no
	 * effect on stored records.
	 */
	@ResponseStatus(code = HttpStatus.METHOD_NOT_ALLOWED)
	public void delete(@PathVariable("id") Serializable primaryKey) throws QHPlatformException {
		return;
	}

	@RequestMapping(value = "/search", method = RequestMethod.GET)
	public ActivityLogSearchResponse get(@RequestParam(value = "searchText", required = false) String searchText,
			@RequestParam(value = "searchOnColumns", required = false) List<String> searchOnColumns,
			@RequestParam(value = "sortColumns", required = false) List<String> sortColumns,
			@RequestParam(value = "sortDirection", required = false) Sort.Direction sortDirection,
			@RequestParam(value = "startDate", required = false) Long startDate,
			@RequestParam(value = "endDate", required = false) Long endDate,
			/* pagination parameters */
			@RequestParam(value = "page", required = false) Integer page,
			@RequestParam(value = "size", required = false) Integer size) throws QHPlatformException {

		LOGGER.info("Inside search activity log");

		// Holds sorting and paging for the service; sortables stay unset when no sort columns are
		// sent.
		PagableSortable pagableSortable = new PagableSortable();

		// Every sort column gets the single sortDirection, which may be null. For example
		// sortColumns=actionType,ipAddress with sortDirection=DESC gives two Sortables, both DESC,
		// in the order sent.
		if (!ObjectUtil.isNullOrEmpty(sortColumns)) {
			List<Sortable> sortables = new ArrayList<Sortable>();
			for (String field : sortColumns) {
				Sortable sortable = new Sortable();
				sortable.setField(field);
				sortable.setDirection(sortDirection);
				sortables.add(sortable);
			}
			pagableSortable.setSortables(sortables);
		}

		// Page and size pass through as sent, null when omitted; no bounds are checked here.
		pagableSortable.setPage(page);
		pagableSortable.setSize(size);

		// Either end may be null and is passed on as is.
		DateRange dateRange = new DateRange();
		dateRange.setStartDate(startDate);
		dateRange.setEndDate(endDate);

		return activityLogService.get(searchText, searchOnColumns, pagableSortable, dateRange);
	}
	
	/**
	 * Takes the same parameters and builds the same sort, page and date holders as search, but
	 * asks the service for rows of strings instead of a search response.
	 */
	@RequestMapping(value = "/report", method = RequestMethod.GET)
	public List<List<String>> getReportData(@RequestParam(value = "searchText", required = false) String searchText,
			@RequestParam(value = "searchOnColumns", required = false) List<String> searchOnColumns,
			@RequestParam(value = "sortColumns", required = false) List<String> sortColumns,
			@RequestParam(value = "sortDirection", required = false) Sort.Direction sortDirection,
			@RequestParam(value = "startDate", required = false) Long startDate,
			@RequestParam(value = "endDate", required = false) Long endDate,
			/* pagination parameters */
			@RequestParam(value = "page", required = false) Integer page,
			@RequestParam(value = "size", required = false) Integer size) throws QHPlatformException {

		LOGGER.info("Inside getReportData");

		PagableSortable pagableSortable = new PagableSortable();

		if (!ObjectUtil.isNullOrEmpty(sortColumns)) {
			List<Sortable> sortables = new ArrayList<Sortable>();
			for (String field : sortColumns) {
				Sortable sortable = new Sortable();
				sortable.setField(field);
				sortable.setDirection(sortDirection);
				sortables.add(sortable);
			}
			pagableSortable.setSortables(sortables);
		}

		pagableSortable.setPage(page);
		pagableSortable.setSize(size);

		DateRange dateRange = new DateRange();
		dateRange.setStartDate(startDate);
		dateRange.setEndDate(endDate);

		return activityLogService.getReportData(searchText, searchOnColumns, pagableSortable, dateRange);
	}
	
	/**
	 * Unlike the other two handlers there is no paging, and sort columns and direction go to the
	 * service raw instead of as Sortables. appCode is required, so Spring rejects a request
	 * without it with 400 before this runs; the Authorization header, which may be absent, and the
	 * servlet request are forwarded untouched.
	 */
	@RequestMapping(value = "/export", method = RequestMethod.GET)
	public ActivityLogExportResponse exportLogs(@RequestParam(value = "searchText", required = false) String searchText,
			@RequestParam(value = "searchOnColumns", required = false) List<String> searchOnColumns,
			@RequestParam(value = "sortColumns", required = false) List<String> sortColumns,
			@RequestParam(value = "sortDirection", required = false) Sort.Direction sortDirection,
			@RequestParam(value = "startDate", required = false) Long startDate,
			@RequestParam(value = "endDate", required = false) Long endDate,
			@RequestParam(value = "appCode", required = true) String appCode,
			@RequestHeader(value = "Authorization", required = false) String idToken,
			HttpServletRequest req) throws QHPlatformException {
		DateRange dateRange = new DateRange();
		dateRange.setStartDate(startDate);
		dateRange.setEndDate(endDate);
		return activityLogService.export(searchText, searchOnColumns, sortDirection, sortColumns, dateRange, appCode,
				idToken, req);
	}
}
