/*
 * Serves REST endpoints under /v1/epsactivitylog that search, report on, export and record
 * activity log entries, and extends CrudController for ActivityLogDTO. Each read endpoint first
 * rejects text longer than 250 characters and then builds a DateRange from optional start and end
 * values. Search and export read the session, set its tenant on RequestInfoHolder and call
 * EpsActivityLogService with the session's locale. Report calls the platform ActivityLogService
 * directly. Export either streams CSV bytes or returns the response object, depending on the
 * deployment type.
 */
package com.bratavio.epscloud.activitylog.controller;

import com.bratavio.epscloud.activitylog.service.EpsActivityLogService;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.common.model.ProcessMapDTO;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.criteria.DateRange;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.dto.criteria.Sortable;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.activitylog.dto.ActivityLogDTO;
import com.bratavio.platform.service.activitylog.response.ActivityLogExportResponse;
import com.bratavio.platform.service.activitylog.response.ActivityLogSearchResponse;
import com.bratavio.platform.service.activitylog.service.ActivityLogService;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin
@RestController
@RequestMapping("/v1/epsactivitylog")
public class EpsActivityLogControllerV1 extends CrudController<ActivityLogDTO> {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EpsActivityLogControllerV1.class);

	@Autowired
	private ActivityLogService<ActivityLogDTO> activityLogService;

	@Autowired
	private EpsActivityLogService epsActivityLogService;
	@Autowired
	private EpsUserService epsUserService;
	@Autowired
	private EpsProperties epsProperties;

	/**
	 * All three read endpoints log this prefix with the limit appended, which gives "Search string
	 * is longer than limit : 250".
	 */
	public static final String SEARCH_STRING_IS_LONGER_THEN_LIMIT = "Search string is longer than limit : ";

	/**
	 * Method is used to search the logs of all the users
	 * 
	 * @param searchString
	 * @return searched activity logs list
	 * @throws UnsupportedEncodingException
	 * @throws QHPlatformException
	 */
	@PreAuthorize("hasPermission('ADMIN_ACTIVITY_LOGS', 'READ')")
	@RequestMapping(value = "/search", method = RequestMethod.GET)
	public ActivityLogSearchResponse get(@RequestHeader("User-Locale") String language,
			@RequestParam(value = "searchText", required = false) String searchString,
			@RequestParam(value = "searchOnColumns", required = false) List<String> searchColumns,
			@RequestParam(value = "startDate", required = false) Long startDate,
			@RequestParam(value = "endDate", required = false) Long endDate, PagableSortable pageable)
			throws QHPlatformException, UnsupportedEncodingException {
		QHLOGGER.info("Inside search activity log");
		// The length check runs on the raw parameter before any decoding, so escapes count in
		// full: "%41" is three characters here and one after decoding. A null value passes, and
		// the exception stops the request before the session is read.
		if (null != searchString && searchString.length() > 250) {
			QHLOGGER.error(SEARCH_STRING_IS_LONGER_THEN_LIMIT + 250);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_LENGTH_LIMIT_EXCEEDED);
		}

		// The service call below takes no tenant argument, so the session's tenant is placed on
		// RequestInfoHolder first. The locale comes from the same session.
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		RequestInfoHolder.setTenantId(epsUserSession.getTenantId());
		Locale locale = epsUserSession.getLocale();
		// Both bounds may be null and are copied as they are, so this method adds no default date
		// window.
		DateRange dateRange = new DateRange();
		dateRange.setStartDate(startDate);
		dateRange.setEndDate(endDate);
		// Null and empty text skip decoding. URLDecoder turns "+" into a space and "%xx" escapes
		// into UTF-8 characters. A malformed escape such as "%G1" throws IllegalArgumentException.
		if (StringUtils.isNotEmpty(searchString)) {
			// Decoded only: the DAO quotes the text for its regular expression.
			searchString = URLDecoder.decode(searchString, "UTF-8");
		}
		return epsActivityLogService.get(searchString, searchColumns, pageable, dateRange, locale);
	}

	/**
	 * Method is used report data function.
	 * 
	 * @param searchText
	 * @param searchOnColumns
	 * @param sortColumns
	 * @param sortDirection
	 * @param startDate
	 * @param endDate
	 * @param page
	 * @param size
	 * @return data for report
	 * @throws QHPlatformException
	 */
	@PreAuthorize("hasPermission('ADMIN_ACTIVITY_LOGS', 'READ')")
	@RequestMapping(value = "/report", method = RequestMethod.GET)
	public List<List<String>> getReportData(@RequestParam(value = "searchText", required = false) String searchText,
			@RequestParam(value = "searchOnColumns", required = false) List<String> searchOnColumns,
			@RequestParam(value = "sortColumns", required = false) List<String> sortColumns,
			@RequestParam(value = "sortDirection", required = false) Sort.Direction sortDirection,
			@RequestParam(value = "startDate", required = false) Long startDate,
			@RequestParam(value = "endDate", required = false) Long endDate,
			@RequestParam(value = "page", required = false) Integer page,
			@RequestParam(value = "size", required = false) Integer size) throws QHPlatformException {

		QHLOGGER.info("Inside getReportData");
		// Unlike search, this endpoint does not decode the text, read the session or set a tenant.
		// It passes its parameters straight to the platform service.
		if (null != searchText && searchText.length() > 250) {
			QHLOGGER.error(SEARCH_STRING_IS_LONGER_THEN_LIMIT + 250);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_LENGTH_LIMIT_EXCEEDED);
		}
		PagableSortable pageable = new PagableSortable();
		// One Sortable is built per column, and all of them share the single sortDirection, which
		// may be null. For sortColumns=[a,b] and DESC the result is [a DESC, b DESC]. With no
		// columns, the pageable keeps its default sortables.
		if (!ObjectUtil.isNullOrEmpty(sortColumns)) {
			List<Sortable> sortables = new ArrayList<>();
			for (String column : sortColumns) {
				Sortable sortable = new Sortable();
				sortable.setField(column);
				sortable.setDirection(sortDirection);
				sortables.add(sortable);
			}
			pageable.setSortables(sortables);
		}
		// Page and size are optional boxed values and are set even when null. Any default
		// therefore comes from the setter or the service.
		pageable.setPage(page);
		pageable.setSize(size);
		DateRange dateRange = new DateRange();
		dateRange.setStartDate(startDate);
		dateRange.setEndDate(endDate);
		return activityLogService.getReportData(searchText, searchOnColumns, pageable, dateRange);
	}

	/**
	 * Method have log entry.
	 * 
	 * @param activityType
	 * @param requestData
	 * @return true
	 * @throws QHPlatformException
	 */
	@RequestMapping(value = "/user/{activityType}", method = RequestMethod.POST)
	public boolean loggedUserLog(@PathVariable("activityType") byte activityType, @RequestBody ProcessMapDTO requestData)
			throws QHPlatformException {
		// No @PreAuthorize guards this endpoint. Spring converts the path segment to a byte, so
		// text that is not numeric or falls outside -128..127 is rejected before the method runs.
		// The method returns true whenever the service call finishes without throwing.
		epsActivityLogService.epsLogForUser(requestData.getValues(), activityType);
		return true;
	}

	/**
	 * @param searchText
	 * @param searchOnColumns
	 * @param sortColumns
	 * @param sortDirection
	 * @param startDate
	 * @param endDate
	 * @param idToken
	 * @param pageable
	 * @param response
	 * @return ActivityLogExportResponse
	 * @throws QHPlatformException
	 * @throws IOException
	 */

	@PreAuthorize("hasPermission('ADMIN_ACTIVITY_LOGS', 'READ')")
	@RequestMapping(value = "/export", method = RequestMethod.GET)
	public ActivityLogExportResponse exportLogs(@RequestParam(value = "searchText", required = false) String searchText,
			@RequestParam(value = "searchOnColumns", required = false) String searchOnColumns,
			@RequestParam(value = "sortColumns", required = false) String sortColumns,
			@RequestParam(value = "sortDirection", required = false) Sort.Direction sortDirection,
			@RequestParam(value = "startDate", required = false) Long startDate,
			@RequestParam(value = "endDate", required = false) Long endDate, @RequestHeader(value = "Authorization", required = false) String idToken, PagableSortable pageable, HttpServletResponse response) throws QHPlatformException, IOException {
		QHLOGGER.info("Entry");
		ActivityLogExportResponse exportResponse = null;
		byte[] byteArray;
		// This is the same 250-character check as in search, and it also runs before the session
		// is read.
		if (null != searchText && searchText.length() > 250) {
			QHLOGGER.error(SEARCH_STRING_IS_LONGER_THEN_LIMIT + 250);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_LENGTH_LIMIT_EXCEEDED);
		}

		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		// The session's time-zone offset string goes to the export together with its locale, user
		// id and the login token.
		String timeZoneOffset = epsUserSession.getTimeZone().getOffSet();
		DateRange dateRange = new DateRange();
		dateRange.setStartDate(startDate);
		dateRange.setEndDate(endDate);
		// The tenant is set on RequestInfoHolder before the export call, as in search, even though
		// the tenant id is also passed to it.
		RequestInfoHolder.setTenantId(epsUserSession.getTenantId());
		// Same null or empty passthrough and decoding as in search.
		String preparedSearchText = StringUtils.isNotEmpty(searchText)
				? URLDecoder.decode(searchText, "UTF-8")
				: searchText;
		// The dates travel twice, once as raw start and end values and once inside dateRange. Here
		// searchOnColumns and sortColumns are single strings, unlike the list parameters of search
		// and report. The Authorization header is optional, so idToken may be null.
		exportResponse = epsActivityLogService.exportActivityLogInCSV(preparedSearchText, searchOnColumns, sortColumns, sortDirection, startDate, endDate,
				idToken, epsUserSession.getTenantId(),timeZoneOffset,epsUserSession.getLocale(), epsUserSession.getUserId() , epsUserService.getLoginUserToken(),dateRange,pageable);
		// On-premise deployments stream the CSV directly in the response body
		if ("onprem".equals(epsProperties.getDeploymentType())) {
			byteArray = exportResponse.getCsvData();
			response.setContentType("application/csv");
			response.setHeader("Content-Disposition", "attachment;");
			// The cookie uses path=/, so it applies to the whole site, and the attachment
			// disposition gives no file name.
			response.setHeader("Set-Cookie", "fileDownload=true; path=/");
			OutputStream out = response.getOutputStream();
			out.write(byteArray);
			out.flush();
			QHLOGGER.info("Exit");
		} else {
			QHLOGGER.info("Exit");
			return exportResponse;
		}
		// Only the streaming branch reaches this line. The CSV bytes are already in the response
		// body, so null is returned in place of the export object.
		return null;
	}

}
