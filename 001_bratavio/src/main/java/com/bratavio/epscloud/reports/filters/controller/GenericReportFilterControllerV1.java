/*
 * Exposes REST endpoints for saving, listing, reading, updating, deleting and moving saved report
 * filter queries and the categories that group them. Most handlers log entry and delegate to
 * GenericReportFilterService. Requests that carry a name first have it URL-decoded or trimmed,
 * have repeated spaces collapsed, and have it checked against a forbidden-character pattern.
 * User-scoped handlers take the tenant, and where needed the user id, from EpsUserService's
 * authentication details and pass the service flag false. The default-query handlers instead use
 * the fixed tenant "global" with the flag true. Every handler mapped here carries a REPORTS READ
 * or MANAGE permission check.
 */
package com.bratavio.epscloud.reports.filters.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.model.ReportFilterCategoryDTO;
import com.bratavio.epscloud.reports.filters.service.GenericReportFilterService;
import com.bratavio.epscloud.validate.Validator;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.ListDTO;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.CustomCriteria;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

@CrossOrigin
@EnableSwagger2
@RestController
@RequestMapping(value = "/v1/genericreportfilter")
public class GenericReportFilterControllerV1<T extends GenericReportFilterDTO>
		extends CrudController<GenericReportFilterDTO> {

	/**
	 * Performs all persistence and lookup. The controller itself keeps no per-request state, only
	 * these injected beans.
	 */
	@Autowired
	private GenericReportFilterService<GenericReportFilterDTO> reportFilterService;

	/**
	 * Supplies the tenant and user id for each request. Handlers call getAuthenticationDetails()
	 * again for every value they need rather than keeping the result.
	 */
	@Autowired
	private EpsUserService epsUserService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(GenericReportFilterControllerV1.class);

	@Override
	@PreAuthorize("hasPermission('REPORTS', 'MANAGE')")
	@RequestMapping(value = "/", method = RequestMethod.PUT)
	public SaveResponseDTO save(@RequestBody GenericReportFilterDTO reportFilter) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Validation must run before setQueryName so that the stored name is the decoded,
		// whitespace-collapsed form and not the raw request value.
		String queryName = validateReportFilter(reportFilter);
		reportFilter.setQueryName(queryName);
		// Only report type 2 has its description normalized and checked against the same
		// forbidden-character pattern as the query name. Other types keep the description exactly
		// as sent.
		if (reportFilter.getReportType() == 2) {
			final String description = reportFilter.getDescription().trim().replaceAll(" +", " ");
			Validator.validatePattern(description, "^[^?=#<>\\\\\"*]+$", 0, true);
			reportFilter.setDescription(description);
		}
		// The owner comes from the authenticated session and overwrites any userId the client put
		// in the body.
		reportFilter.setUserId(epsUserService.getAuthenticationDetails().getUserId());
		QHLOGGER.info("userId for save reports query " + epsUserService.getAuthenticationDetails().getUserId());
		// The flag false, paired with the caller's tenant, is the user-query path. addDefaultQuery
		// uses true with the tenant "global".
		return reportFilterService.saveFilterQuery(false, reportFilter,
				epsUserService.getAuthenticationDetails().getTenantId());
	}

	/**
	 * Returns the cleaned query name, or throws QHEPSException for a null filter. The caller must
	 * store the returned value itself.
	 */
	private String validateReportFilter(GenericReportFilterDTO reportFilter) throws QHEPSException {
		if (null == reportFilter) {
			QHLOGGER.error("Invalid input.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		Validator.validateNull(reportFilter.getQueryName());
		String queryName = reportFilter.getQueryName();
		try {
			// Decoding also turns '+' into a space. For example, "My+Query%20%20v2 " decodes to
			// "My Query  v2 ", trims to "My Query  v2" and collapses to "My Query v2".
			queryName = (URLDecoder.decode(reportFilter.getQueryName(), "UTF-8")).trim().replaceAll(" +", " ");
		} catch (UnsupportedEncodingException e) {
			QHLOGGER.error("Error" + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		// The pattern requires at least one character and forbids ? = # < > \ " and *. It is
		// checked on the decoded text, so percent-encoded forbidden characters are caught as well.
		Validator.validatePattern(queryName, "^[^?=#<>\\\\\"*]+$", 0, true);
		return queryName;
	}

	@PreAuthorize("hasPermission('REPORTS', 'READ')")
	@RequestMapping(value = "/getfilterquerylist/{catid}", method = RequestMethod.GET)
	public RecordsDTO<GenericReportFilterDTO> getFilterQueryList(@PathVariable(value = "catid") Serializable categoryId,
			PagableSortable pagableSortable) throws Exception {
		QHLOGGER.info("Entry");
		// Tenant and user come from the session, not the request. The path category id is passed
		// in its string form.
		return reportFilterService.getFilterQueryRecords(epsUserService.getAuthenticationDetails().getTenantId(),
				epsUserService.getAuthenticationDetails().getUserId(), categoryId.toString(), pagableSortable);
	}

	/**
	 * Gets the chart filter query list.
	 *
	 * @param categoryId       the category id
	 * @param pagableSortable  the pagable sortable
	 * @return the chart filter query list
	 * @throws Exception the exception
	 */
	@PreAuthorize("hasPermission('REPORTS', 'READ')")
	@RequestMapping(value = "/getchartfilterquerylist/{catid}", method = RequestMethod.GET)
	public List<GenericReportFilterDTO> getChartFilterQueryList(@PathVariable(value = "catid") Serializable categoryId,
			PagableSortable pagableSortable) throws Exception {
		QHLOGGER.info("Entry");
		// Uses the same tenant, user and category scope as getFilterQueryList, with the first
		// argument false, and returns a plain list.
		return reportFilterService.getChartFilterQueryList(false,
				epsUserService.getAuthenticationDetails().getTenantId(), categoryId.toString(),
				epsUserService.getAuthenticationDetails().getUserId());
	}

	@Override
	@PreAuthorize("hasPermission('REPORTS', 'READ')")
	@RequestMapping(value = "/{id}", method = RequestMethod.GET)
	public GenericReportFilterDTO get(@PathVariable(value = "id") Serializable primaryKey) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The lookup is scoped by the caller's tenant alongside the primary key.
		return reportFilterService.getFilterQueryById(primaryKey,
				epsUserService.getAuthenticationDetails().getTenantId());
	}

	@Override
	@PreAuthorize("hasPermission('REPORTS', 'MANAGE')")
	@RequestMapping(value = "/", method = RequestMethod.POST)
	public UpdateResponseDTO update(@RequestBody GenericReportFilterDTO reportFilter) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Applies the same name and description normalization as save. Unlike save, it does not
		// reset the user id from the session, so whatever userId the body carries reaches the
		// service.
		String queryName = validateReportFilter(reportFilter);
		reportFilter.setQueryName(queryName);
		if (reportFilter.getReportType() == 2) {
			final String description = reportFilter.getDescription().trim().replaceAll(" +", " ");
			Validator.validatePattern(description, "^[^?=#<>\\\\\"*]+$", 0, true);
			reportFilter.setDescription(description);
		}
		return reportFilterService.updateFilterQuery(reportFilter,
				epsUserService.getAuthenticationDetails().getTenantId());
	}

	@PreAuthorize("hasPermission('REPORTS', 'MANAGE')")
	@RequestMapping(value = "/deletequeries", method = RequestMethod.DELETE)
	public int deleteFilterQueries(@RequestParam(value = "idList") String... queries) throws QHEPSException {
		QHLOGGER.info("Entry");
		// Spring binds repeated idList parameters, or one comma-separated value, into the varargs
		// array. Arrays.asList wraps that array as a fixed-size list, so adding or removing
		// elements would throw UnsupportedOperationException.
		final List<String> queryList = Arrays.asList(queries);
		return reportFilterService.deleteFilterQueries(queryList,
				epsUserService.getAuthenticationDetails().getTenantId());
	}

	@PreAuthorize("hasPermission('REPORTS', 'MANAGE')")
	@RequestMapping(value = "/defaultquery", method = RequestMethod.PUT)
	public SaveResponseDTO addDefaultQuery(@RequestBody GenericReportFilterDTO reportFilter) throws Exception {
		QHLOGGER.info("Entry");
		// Default queries are stored under the fixed tenant "global" with the flag true. The body
		// is passed as received, without the name decoding and pattern check that save applies.
		return reportFilterService.saveFilterQuery(true, reportFilter, "global");
	}

	@PreAuthorize("hasPermission('REPORTS', 'READ')")
	@RequestMapping(value = "/defaultquery/{catid}", method = RequestMethod.GET)
	public List<GenericReportFilterDTO> getDefaultQueries(@PathVariable(value = "catid") Serializable categoryId)
			throws Exception {
		QHLOGGER.info("Entry");
		// Reads defaults from the "global" tenant, so the call uses neither the caller's tenant
		// nor their user id.
		return reportFilterService.getFilterQueryList(true, "global", categoryId.toString());
	}

	@PreAuthorize("hasPermission('REPORTS', 'MANAGE')")
	@RequestMapping(value = "/defaultquery/{id}", method = RequestMethod.DELETE)
	public void deleteDefaultQuery(@PathVariable(value = "id") Serializable primaryKey) throws Exception {
		QHLOGGER.info("Entry");
		// Deletes from the "global" defaults by primary key, using the same flag true as
		// addDefaultQuery.
		reportFilterService.deleteFilterQuery(true, primaryKey, "global");
	}

	@PreAuthorize("hasPermission('REPORTS', 'MANAGE')")
	@RequestMapping(value = "/defaultcategories", method = RequestMethod.PUT)
	public int addDefaultCategories() throws QHPlatformException {
		QHLOGGER.info("Entry");
		return -1;
	}

	@PreAuthorize("hasPermission('REPORTS', 'MANAGE')")
	@RequestMapping(value = "/addcategory", method = RequestMethod.PUT)
	public SaveResponseDTO addCategory(@RequestBody String categoryName) throws Exception {
		QHLOGGER.info("Entry");
		Validator.validateNull(categoryName);
		String categoryNameLocal = categoryName;
		try {
			// The raw body is URL-decoded but, unlike renameCategory, not trimmed or
			// space-collapsed. Leading or repeated spaces therefore reach validation and the
			// service.
			categoryNameLocal = URLDecoder.decode(categoryName, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			QHLOGGER.error("Error" + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		// The first character may not be a digit or any of the listed punctuation. The rest may
		// not contain ? = # [ ] ( ) { } < > / \ " or *. At least two characters are needed: "Q1
		// logs" passes, while "1Q" and "A" fail.
		Validator.validatePattern(categoryNameLocal,
				"^[^?=#\\]\\[\\(\\){}!$%\\^+\\|\\\\\":;'/<>,~`@&\\-._*0-9][^?=#\\]\\[\\(\\){}<>/\\\\\"*]+$", 0, true);
		return reportFilterService.addFilterCategory(epsUserService.getAuthenticationDetails().getTenantId(),
				categoryNameLocal, epsUserService.getAuthenticationDetails().getUserId());
	}

	@PreAuthorize("hasPermission('REPORTS', 'MANAGE')")
	@RequestMapping(value = "/renamecategory/{id}", method = RequestMethod.POST)
	public UpdateResponseDTO renameCategory(@PathVariable(value = "id") Serializable id,
			@RequestBody String categoryName) throws Exception {
		QHLOGGER.info("Entry");
		// Rename does not URL-decode, but it trims and collapses spaces first, so "  Weekly
		// Scans " becomes "Weekly Scans" before the same pattern check as addCategory.
		final String categoryNameLocal = categoryName.trim().replaceAll(" +", " ");
		Validator.validatePattern(categoryNameLocal,
				"^[^?=#\\]\\[\\(\\){}!$%\\^+\\|\\\\\":;'/<>,~`@&\\-._*0-9][^?=#\\]\\[\\(\\){}<>/\\\\\"*]+$", 0, true);
		return reportFilterService.renameFilterCategory(epsUserService.getAuthenticationDetails().getTenantId(),
				id.toString(), categoryNameLocal, epsUserService.getAuthenticationDetails().getUserId());
	}

	@PreAuthorize("hasPermission('REPORTS', 'READ')")
	@RequestMapping(value = "/categories", method = RequestMethod.GET)
	public List<ReportFilterCategoryDTO> getCategoryList(
			@RequestParam(value = "categorySearchId") int categorySearchId)
			throws QHPlatformException, ParseException {
		QHLOGGER.info("Entry");
		// categorySearchId is passed through unchanged, together with the session tenant and user.
		return reportFilterService.getFilterCategories(epsUserService.getAuthenticationDetails().getTenantId(),
				categorySearchId, epsUserService.getAuthenticationDetails().getUserId());
	}

	@PreAuthorize("hasPermission('REPORTS', 'MANAGE')")
	@RequestMapping(value = "/deletecategory/{id}", method = RequestMethod.DELETE)
	public void deleteCategory(@PathVariable(value = "id") Serializable id) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Deletion is keyed by tenant and category id only; no user id is passed.
		reportFilterService.deleteFilterCategory(epsUserService.getAuthenticationDetails().getTenantId(),
				id.toString());
	}

	@PreAuthorize("hasPermission('REPORTS', 'READ')")
	@RequestMapping(value = "/filterquerycount/{catid}", method = RequestMethod.GET)
	public long getFilterQueryCount(@PathVariable(value = "catid") Serializable categoryId) throws QHEPSException {
		QHLOGGER.info("Entry");
		// Counts with the flag false and the same tenant, user and category scope as
		// getFilterQueryList.
		return reportFilterService.getFilterQueryCount(false, epsUserService.getAuthenticationDetails().getTenantId(),
				epsUserService.getAuthenticationDetails().getUserId(), categoryId.toString());
	}

	@PreAuthorize("hasPermission('REPORTS', 'MANAGE')")
	@RequestMapping(value = "/movequeries", method = RequestMethod.POST)
	public int moveFilterQueries(@RequestParam(value = "idList") String[] queries,
			@RequestParam(value = "destCatId") String destCatId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The ids are wrapped the same way as in deleteFilterQueries. The destination category id
		// is passed as received, with the caller's tenant.
		final List<String> queryList = Arrays.asList(queries);
		return reportFilterService.moveQueries(queryList, destCatId,
				epsUserService.getAuthenticationDetails().getTenantId());
	}

	/**
	 * Gets the default generic filter by module id.
	 *
	 * @param moduleId the module id
	 * @return the default generic filter by module id
	 * @throws Exception the exception
	 */
	@PreAuthorize("hasPermission('REPORTS', 'READ')")
	@RequestMapping(value = "/getDefaultGenericFilterByModuleId", method = RequestMethod.GET)
	public List<GenericReportFilterDTO> getDefaultGenericFilterByModuleId(@RequestParam(value = "mid") String moduleId)
			throws Exception {
		QHLOGGER.info("Entry");
		// moduleId is already a String, so toString returns it unchanged; it is sent with the
		// caller's tenant.
		return reportFilterService.getDefaultGenericFilterByModuleId(moduleId.toString(),
				epsUserService.getAuthenticationDetails().getTenantId());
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

	@Override
	@ApiIgnore
	public void delete(Serializable primaryKey) throws QHPlatformException {
		super.delete(primaryKey);
	}

}
