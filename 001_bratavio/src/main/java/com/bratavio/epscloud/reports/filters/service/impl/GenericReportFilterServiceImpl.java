/*
 * Stores, validates and reads saved report filter queries and report filter categories in MongoDB,
 * and turns a list of filter conditions into a Spring Data `Criteria`. Each public method first
 * points `RequestInfoHolder` at a tenant, either the caller's tenant or "global", before touching
 * a DAO, so the order of those tenant switches decides which database a call reads or writes.
 * Default queries and categories live under "global" and are copied into a tenant on first use by
 * `createDefaultReportQueries`. When a default query is read back, `mergeGlobalReportFilter`
 * replaces it with its global counterpart if the versions differ. Relative date ranges are
 * recomputed from the current GMT day on every read and every criteria build.
 */
package com.bratavio.epscloud.reports.filters.service.impl;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.databaseutils.dao.DatabaseUtilsDAO;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.licenceinfo.model.LicenceInfoDTO;
import com.bratavio.epscloud.licenceinfo.service.LicenceInfoService;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.reports.constant.EnumReportCollectionField;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.filters.constant.EnumReportCategoryModuleId;
import com.bratavio.epscloud.reports.filters.constant.EnumReportFilterOperationId;
import com.bratavio.epscloud.reports.filters.dao.GenericReportFilterDAO;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.model.ReportFilterCategoryDTO;
import com.bratavio.epscloud.reports.filters.model.ReportFilterConditionDTO;
import com.bratavio.epscloud.reports.filters.model.ReportFilterDataTypeDateRangeDTO;
import com.bratavio.epscloud.reports.filters.model.ReportFilterDataTypeStringDTO;
import com.bratavio.epscloud.reports.filters.service.GenericReportFilterService;
import com.bratavio.epscloud.validate.Validator;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;
import com.bratavio.platform.validator.exception.QHValidationException;

import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.apache.commons.lang.WordUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.PathVariable;

/**
 * Spring service for report filter queries and categories; `get`, `update`, `delete` and
 * `validationProvider` come from `BaseServiceImpl` and act on `GenericReportFilterDTO` under
 * whatever tenant id `RequestInfoHolder` holds at the time of the call.
 */
@Service
@EnableMongoAuditing
public class GenericReportFilterServiceImpl extends BaseServiceImpl<GenericReportFilterDTO>
		implements GenericReportFilterService<GenericReportFilterDTO> {

	/**
	 * DAO for filter queries and categories; most of its calls here depend on the tenant id set
	 * just before them.
	 */
	@Autowired
	GenericReportFilterDAO<GenericReportFilterDTO> reportFilterDAO;

	/**
	 * Used only for name lookups (`getDocumentIdByValue`) that detect duplicate query or category
	 * names; a non-null result is the id of an existing document with that name.
	 */
	@Autowired
	DatabaseUtilsDAO<GenericReportFilterDTO> databaseUtilsDAO;

	/**
	 * Supplies per-tenant licence flags, which decide Google Access inclusion in query lists and
	 * which categories `getFilterCategories` returns.
	 */
	@Autowired
	LicenceInfoService licenceInfoService;

	@Autowired
	private EPSLocalizationService epsLocalizationService;

	/**
	 * Used only by `validateReportName` to read the tenant's locale.
	 */
	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;

	/**
	 * Log text shared by the three list methods that fail on an empty global result.
	 */
	private static final String NO_RECORD_FOUND = "No record found";

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(GenericReportFilterServiceImpl.class);

	// CHECKSTYLE:OFF
	/**
	 * Validate GenericReportFilterDTO
	 *
	 * @param reportFilter
	 * @throws QHEPSException
	 */
	@Override
	public void validateReportFilterDTO(GenericReportFilterDTO reportFilter) throws QHEPSException {
		QHLOGGER.info("Entry");
		// Field visibility ANY lets Jackson read private fields that have no getters when
		// `validateDateRange` converts a condition's object into a
		// `ReportFilterDataTypeDateRangeDTO`.
		ObjectMapper objectMapper = new ObjectMapper();
		objectMapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
		if (null == reportFilter) {
			QHLOGGER.error("GenericReportFilterDTO is null");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

		// A filter with no conditions is accepted only for the eleven module ids listed below, and
		// such a filter skips all further checks, including the report type check.
		if (null == reportFilter.getFilterConditions() || reportFilter.getFilterConditions().isEmpty()) {

			if (EnumReportModuleId.REPORT_MODULE_ID_TUNEUP.getModuleId() != reportFilter.getModuleId()
					&& EnumReportModuleId.REPORT_MODULE_ID_CURRENT_ASSET.getModuleId() != reportFilter.getModuleId()
					&& EnumReportModuleId.REPORT_MODULE_ID_HOST_INTEGRITY_REPORT.getModuleId() != reportFilter
							.getModuleId()
					&& EnumReportModuleId.REPORT_MODULE_ID_VULNERABILITY_SCAN_REPORT.getModuleId() != reportFilter
							.getModuleId()
					&& EnumReportModuleId.REPORT_MODULE_ID_ETH_SCAN_REPORT.getModuleId() != reportFilter.getModuleId()
					&& EnumReportModuleId.REPORT_MODULE_ID_PATCH_SCAN.getModuleId() != reportFilter.getModuleId()
					&& EnumReportModuleId.REPORT_MODULE_ID_PATCH_INSTALL.getModuleId() != reportFilter.getModuleId()
					&& EnumReportModuleId.REPORT_MODULE_ID_PATCH_INSTALL_AFFECTED_ENDPOINTS
							.getModuleId() != reportFilter.getModuleId()
					&& EnumReportModuleId.REPORT_MODULE_ID_FILE_ACTIVITY_MONITOR.getModuleId() != reportFilter
							.getModuleId()
					&& EnumReportModuleId.REPORT_MODULE_ID_FILE_ACTIVITY_MONITOR_TOP_USERS
							.getModuleId() != reportFilter.getModuleId()
					&& EnumReportModuleId.REPORT_MODULE_ID_DEVICE_CONTROL_EXCL_DEVICE
							.getModuleId() != reportFilter.getModuleId()) {
				QHLOGGER.error("Invalid input");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}
			return;
		}

		// Endpoint-name and user-name conditions must carry a value whose `toString()` has at most
		// 256 characters; for example, a 257-character endpoint name or a null value is rejected,
		// while null entries in the list and conditions on other keys pass this check.
		for (ReportFilterConditionDTO filterCondtion : reportFilter.getFilterConditions()) {
			if (filterCondtion != null
					&& (EnumReportCollectionField.ENDPOINT_NAME.getFieldValue().equals(filterCondtion.getKey())
							|| EnumReportCollectionField.USER_NAME.getFieldValue().equals(filterCondtion.getKey()))
					&& (null == filterCondtion.getObject() || filterCondtion.getObject().toString().length() > 256)) {
				QHLOGGER.error("Validation error for field(s) endpoint/username");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}
		}

		try {
			// Report type 2 gets module-specific checks; type 1 is accepted without more checks;
			// any other type is rejected.
			if (2 == reportFilter.getReportType()) {
				// The module id is used as an index into the enum's declaration order, so it must
				// lie between 0 and `values().length - 1`.
				EnumReportModuleId enumReportModuleId = EnumReportModuleId.values()[reportFilter.getModuleId()];
				switch (enumReportModuleId) {
				case REPORT_MODULE_ID_WEB_SECURITY:
				case REPORT_MODULE_ID_FIREWALL:
				case REPORT_MODULE_ID_VIRUS_SCAN:
				case REPORT_MODULE_ID_ANTI_MALWARE:
				case REPORT_MODULE_ID_FIREWALL_WIFI:
				case REPORT_MODULE_ID_DATA_LOSS_PREVENTION:
				case REPORT_MODULE_ID_DATA_AT_REST_SCAN:
				case REPORT_MODULE_ID_IDS_IPS_IP:
				case REPORT_MODULE_ID_IDS_IPS_PORT_SCAN:
				case REPORT_MODULE_ID_IDS_IPS_DDOS:
				case REPORT_MODULE_ID_DEVICE_CONTROL:
				case REPORT_MODULE_ID_ASSET_MANAGEMENT:
				case REPORT_MODULE_ID_APP_CTRL_ON_ACCESS:
				case REPORT_MODULE_ID_APP_CTRL_ON_DEMAND:
				case REPORT_MODULE_ID_BKP_FOR_ANTI_RANSOMEWARE_REPORT:
				case REPORT_MODULE_ID_VULNERABILITY_SCAN_REPORT:
				case REPORT_MODULE_ID_VULNERABILITY_SCAN_HISTORIC_REPORT:
				case REPORT_MODULE_ID_ETH_SCAN_REPORT:
				case REPORT_MODULE_ID_ETH_SCAN_HISTORIC_REPORT:
				case REPORT_MODULE_ID_PATCH_SCAN:
				case REPORT_MODULE_ID_PATCH_INSTALL:
				case REPORT_MODULE_ID_PATCH_INSTALL_AFFECTED_ENDPOINTS:
				case REPORT_MODULE_ID_FILE_ACTIVITY_MONITOR:
				case REPORT_MODULE_ID_FILE_ACTIVITY_MONITOR_TOP_USERS:
				case REPORT_MODULE_ID_GOOGLE_ACCESS_CONTROLLER:
					// Modules with time-based data must carry explicit date ranges that
					// `Validator.validateDateRange` accepts.
					validateDateRange(reportFilter, objectMapper);
					break;
				case REPORT_MODULE_ID_DEVICE_CONTROL_EXCL_DEVICE:
				case REPORT_MODULE_ID_TUNEUP:
				case REPORT_MODULE_ID_CURRENT_ASSET:
				case REPORT_MODULE_ID_HOST_INTEGRITY_REPORT:
					// no additional validations
					break;
				default:
					QHLOGGER.error("ModuleId is invalid");
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_MODULE_ID);
				}
			} else if (1 != reportFilter.getReportType()) {
				QHLOGGER.error("ReportType is invalid");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_REPORT_TYPE);
			}
		} catch (IOException ex) {
			QHLOGGER.error("validateReportFilterDTO: " + ex);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
	}

	/**
	 * Checks every range-date condition of the filter; only absolute ranges (range 0) are handed
	 * to `Validator.validateDateRange`, while relative ranges are recomputed later and are not
	 * checked here.
	 */
	private void validateDateRange(GenericReportFilterDTO reportFilter, ObjectMapper objectMapper)
			throws IOException, QHEPSException {

		ReportFilterDataTypeDateRangeDTO dataTypeDateRange;
		String jsonData;
		for (ReportFilterConditionDTO filterCondtion : reportFilter.getFilterConditions()) {
			if (EnumReportFilterOperationId.REPORT_FILTER_OPERATION_ID_RANGE_DATE
					.getOperationId() == filterCondtion.getOperationId()) {
				// Serialising and then reading back turns whatever object the condition holds,
				// such as a map from request JSON, into a typed date-range DTO; a shape Jackson
				// cannot map raises an IOException.
				jsonData = objectMapper.writeValueAsString(filterCondtion.getObject());
				dataTypeDateRange = objectMapper.readValue(jsonData, ReportFilterDataTypeDateRangeDTO.class);
				if (0 == dataTypeDateRange.getRange()) {
					Validator.validateDateRange(dataTypeDateRange.getStartDateInMs(),
							dataTypeDateRange.getEndDateInMs());
				}
			}
		}
	}

	/**
	 * Service interface to add query
	 *
	 * @param reportFilter
	 * @return SaveResponseDTO
	 * @throws QHPlatformException
	 * @throws QHEPSException
	 */
	@Override
	public SaveResponseDTO saveFilterQuery(boolean isDefault, GenericReportFilterDTO reportFilter, String tenantId)
			throws QHPlatformException, QHEPSException {
		QHLOGGER.info("Entry");
		boolean isDefaultCategory = false;

		// `isDefaultCategory` switches the tenant id to "global", so it must run before the
		// `setTenantId(tenantId)` below; otherwise the duplicate lookup and the save would hit the
		// global database.
		if (isDefaultCategory(reportFilter.getCategoryId())) {
			isDefaultCategory = true;
		}
		// Bean validation runs before any tenant-side lookup, so a malformed DTO fails before a
		// database read.
		validationProvider.validate(reportFilter);
		RequestInfoHolder.setTenantId(tenantId);
		// The duplicate lookup matches a query name within the same category and report type that
		// belongs either to this user or to a default query, so a user cannot reuse the name of a
		// default query in that category.
		Criteria criteria = new Criteria();
		criteria.and("categoryId").is(reportFilter.getCategoryId());
		Criteria criteriaForDefaultQuery = new Criteria();
		criteriaForDefaultQuery.orOperator(
				Criteria.where("userId").is(reportFilter.getUserId()),
				Criteria.where("defaultQuery").is(true));
		criteria.andOperator(criteriaForDefaultQuery);
		criteria.and("reportType").is(reportFilter.getReportType());

		String strDocumentId = databaseUtilsDAO.getDocumentIdByValue(criteria,
				"queryName", reportFilter.getQueryName(), false, false,
				GenericReportFilterDTO.class);
		// `&&` binds tighter than `||`: the save is rejected when a matching document id exists,
		// or when the name equals a localized default report name and the category is a default
		// one; `validateReportName` runs only when no document id was found, and the whole check
		// is skipped when `isDefault` is true.
		if (!isDefault && (null != strDocumentId
				|| validateReportName(reportFilter, tenantId) && isDefaultCategory == true)) {
			QHLOGGER.error("Duplicate record for queryName(1): " + reportFilter.getQueryName());
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DUPLICATE_RECORD);
		}

		// The caller's flag, not the incoming DTO, decides whether the stored query is marked as
		// default.
		if (isDefault) {
			reportFilter.setDefaultQuery(true);
		} else {
			reportFilter.setDefaultQuery(false);
		}

		// check limit of 25 charts
		if (1 == reportFilter.getReportType()
				&& 25L <= reportFilterDAO.getReportCountForUser(
						reportFilter.getUserId(), reportFilter.getCategoryId(), (byte) 1)) {
			// Reached for report type 1 when the user already has 25 or more type-1 queries in
			// this category; for example, with 25 stored the 26th is refused.
			QHLOGGER.error("Maximum possible charts are already added");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_RECORD_LIMIT_EXCEED);
		}

		// The full structural validation runs after the duplicate and limit checks, so a duplicate
		// name is reported before an invalid condition.
		validateReportFilterDTO(reportFilter);
		// The response reads `id` and `createdTs` from the DTO after this call, so they carry
		// whatever values the DAO leaves on it.
		reportFilterDAO.updateReportQuery(reportFilter);
		List<Integer> moduleId = new ArrayList<>();
		moduleId.add(reportFilter.getModuleId());

		SaveResponseDTO response = new SaveResponseDTO();
		response.setCreatedTs(reportFilter.getCreatedTs());
		response.setId(reportFilter.getId());
		return response;
	}

	/**
	 * Service interface to get filter query by primaryKey
	 *
	 * @param primaryKey
	 * @return GenericReportFilterDTO
	 * @throws QHPlatformException
	 */
	@Override
	public GenericReportFilterDTO getFilterQueryById(@PathVariable("id") Serializable primaryKey, String tenantId)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		// `this.get` reads from the tenant set here.
		RequestInfoHolder.setTenantId(tenantId);
		GenericReportFilterDTO reportFilterResult = (GenericReportFilterDTO) this.get(primaryKey);
		if (null == reportFilterResult) {
			QHLOGGER.error("No filter query found for id: " + primaryKey.toString());
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}

		// Default queries can be replaced by a newer global version before they are returned;
		// `mergeGlobalReportFilter` throws NO_RECORD_FOUND if the global database has no queries
		// in that category.
		if (reportFilterResult.isDefaultQuery()) {
			reportFilterResult = mergeGlobalReportFilter(tenantId, reportFilterResult);
		}

		// Relative date ranges are refreshed after the merge, so a merged global query also gets
		// current start and end times.
		if (reportFilterResult != null) {
			updateDateRanges(reportFilterResult);
		}

		return reportFilterResult;
	}

	/**
	 * Rewrites, in place, the first range-date condition of the filter when it uses a relative
	 * range (range not 0), setting start and end from today's GMT day; absolute ranges and all
	 * later range-date conditions are left as they are.
	 */
	private void updateDateRanges(GenericReportFilterDTO reportFilter) throws QHEPSException {
		QHLOGGER.debug("Entry");
		try {
			if (null == reportFilter.getFilterConditions()) {
				return;
			}

			ReportFilterDataTypeDateRangeDTO dataTypeDateRange;
			String jsonData;
			for (ReportFilterConditionDTO filterCondtion : reportFilter.getFilterConditions()) {
				// A fresh mapper with default visibility is used here, unlike the field-visibility
				// mapper in the validation path.
				ObjectMapper objectMapper = new ObjectMapper();
				if (EnumReportFilterOperationId.REPORT_FILTER_OPERATION_ID_RANGE_DATE
						.getOperationId() == filterCondtion.getOperationId()) {
					jsonData = objectMapper.writeValueAsString(filterCondtion.getObject());
					dataTypeDateRange = objectMapper.readValue(jsonData, ReportFilterDataTypeDateRangeDTO.class);

					if (0 != dataTypeDateRange.getRange()) {
						// Truncates the current instant to midnight GMT of today; call that M.
						Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
						cal.set(Calendar.HOUR_OF_DAY, 0);
						cal.set(Calendar.MINUTE, 0);
						cal.set(Calendar.SECOND, 0);
						cal.set(Calendar.MILLISECOND, 0);
						// End becomes M + 86,400,000 ms, the next GMT midnight.
						dataTypeDateRange.setEndDateInMs(cal.getTimeInMillis() + 86400000);
						cal.setTimeInMillis(dataTypeDateRange.getEndDateInMs());
						// GMT has no daylight shifts, so subtracting `range` days removes exactly
						// range × 86,400,000 ms; with range 7, start = M + 86,400,000 −
						// 604,800,000 = M − 6 days, which covers today plus the six days before
						// it.
						cal.add(Calendar.DATE, -dataTypeDateRange.getRange());
						dataTypeDateRange.setStartDateInMs(cal.getTimeInMillis());
						// Subtracting 1 ms makes the stored end the last millisecond of today, so
						// the range reads as inclusive.
						dataTypeDateRange.setEndDateInMs(dataTypeDateRange.getEndDateInMs() - 1);
						filterCondtion.setObject(dataTypeDateRange);
					}
					// Only the first range-date condition is examined, whether or not it was
					// relative.
					break;
				}
			}
		} catch (IOException ex) {
			QHLOGGER.error("updateDateRanges: " + ex);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		}
	}

	/**
	 * Service interface to get Filter Query List
	 *
	 * @param categoryId
	 * @return List
	 * @throws QHPlatformException
	 * @throws QHEPSException
	 */
	@Override
	public List<GenericReportFilterDTO> getFilterQueryList(boolean fromGlobalDB, String tenantId, String categoryId)
			throws QHPlatformException, QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// The Google Access flag is always passed as true here, so this list is built without
		// consulting the licence.
		boolean isGACEnabled = true;
		// Fetches queries for the category (null means no category restriction when called from
		// `createDefaultReportQueries`) with report type 0 and an empty user id, under the tenant
		// set above.
		final List<GenericReportFilterDTO> reportQueries = reportFilterDAO.getFilters(categoryId, 0, null, null, "",
				isGACEnabled);

		// When reading from global, an empty result is an error; callers such as
		// `mergeGlobalReportFilter` and `createDefaultReportQueries` depend on this to stop early.
		if (fromGlobalDB && (null == reportQueries || reportQueries.isEmpty())) {
			QHLOGGER.error(NO_RECORD_FOUND);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}

		// Date ranges are refreshed before any merge, so queries copied from global carry ranges
		// computed for the current day.
		for (GenericReportFilterDTO genericReportFilter : reportQueries) {
			updateDateRanges(genericReportFilter);
		}

		// Default queries in a tenant list are swapped for newer global versions only when this is
		// not a global read, which keeps `mergeGlobalReportFilter`'s own global read from
		// recursing.
		if (!fromGlobalDB && null != reportQueries && !reportQueries.isEmpty()) {

			for (int index = 0; index < reportQueries.size(); index++) {
				GenericReportFilterDTO genericReportFilter = reportQueries.get(index);
				if (genericReportFilter.isDefaultQuery()) {
					reportQueries.set(index, mergeGlobalReportFilter(tenantId, genericReportFilter));
				}
			}

		}

		return reportQueries;
	}

	/**
	 * Service interface to update filter query
	 *
	 * @param reportFilter
	 * @return UpdateResponseDTO
	 * @throws QHPlatformException
	 * @throws QHEPSException
	 */
	@Override
	public UpdateResponseDTO updateFilterQuery(GenericReportFilterDTO reportFilter, String tenantId)
			throws QHPlatformException, QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// Validation runs before the lookup, so an invalid DTO is rejected even if its id does not
		// exist.
		validateReportFilterDTO(reportFilter);
		GenericReportFilterDTO reportFilterFromDb = (GenericReportFilterDTO) this.get(reportFilter.getId());
		if (null == reportFilterFromDb) {
			QHLOGGER.error("No reportFilterQuery found for id: " + reportFilter.getId());
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}

		// Default queries are read-only through this method; only user queries can be edited.
		if (reportFilterFromDb.isDefaultQuery()) {
			QHLOGGER.error("Default query cannot be updated");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_OPERATION_NOT_ALLOWED);
		}

		// Same duplicate rule as `saveFilterQuery`: a name used in the same report type and
		// category by this user or by a default query.
		Criteria criteria = new Criteria();
		criteria.and("reportType").is(reportFilter.getReportType());
		criteria.and("categoryId").is(reportFilter.getCategoryId());
		Criteria criteriaForDefaultQuery = new Criteria();
		criteriaForDefaultQuery.orOperator(
				Criteria.where("userId").is(reportFilter.getUserId()),
				Criteria.where("defaultQuery").is(true));
		criteria.andOperator(criteriaForDefaultQuery);
		String strDocumentId = databaseUtilsDAO.getDocumentIdByValue(criteria,
				"queryName", reportFilter.getQueryName(), false, false,
				GenericReportFilterDTO.class);

		// A name match on the record's own id is allowed, so saving a query without renaming it
		// does not count as a duplicate.
		if (null != strDocumentId && !reportFilterFromDb.getId().equals(strDocumentId)) {
			QHLOGGER.error("Duplicate record for queryName(2): " + reportFilter.getQueryName());
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DUPLICATE_RECORD);
		}

		// The creation time is kept from the stored record, so a client cannot change it through
		// an update.
		reportFilter.setCreatedTs(reportFilterFromDb.getCreatedTs());
		return this.update(reportFilter);
	}

	/**
	 * Service interface to delete filter query
	 *
	 * @param filterId
	 * @throws QHPlatformException
	 * @throws QHEPSException
	 */
	@Override
	public void deleteFilterQuery(boolean skipDefaultCheck, Serializable filterId, String tenantId)
			throws QHPlatformException, QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);

		// With the flag true the record must exist and must not be a default query; with it false,
		// the id is deleted without a lookup.
		if (skipDefaultCheck) {
			GenericReportFilterDTO reportFilter = (GenericReportFilterDTO) this.get(filterId);
			if (null == reportFilter) {
				QHLOGGER.error("No filter query found for filterId: " + filterId);
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
			}

			if (reportFilter.isDefaultQuery()) {
				QHLOGGER.error("Default query cannot be updated");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_OPERATION_NOT_ALLOWED);
			}
		}
		this.delete(filterId);
	}

	/**
	 * Adds one condition to the shared `criteria` and returns the same object; every failure
	 * inside, including unknown keys, out-of-range operation ids, wrong value types and the
	 * method's own QHEPSException, is rethrown as INVALID_INPUT.
	 */
	private Criteria addOperationToCriteria(Criteria criteria, ReportFilterConditionDTO filterCondtion,
			String timeZoneOffset, boolean isGroupAdmin) throws QHEPSException {
		QHLOGGER.debug("Entry");
		if (null == criteria) {
			QHLOGGER.error("Criteria is null");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

		ArrayList<String> arrList = null;
		ObjectMapper objectMapper = new ObjectMapper();
		objectMapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
		try {
			// `valueOf` requires the key to be an exact enum constant name; the Mongo field path
			// comes from that constant's field value, not from the key itself.
			EnumReportCollectionField enumReportCollectionField = EnumReportCollectionField
					.valueOf(filterCondtion.getKey());
			String strFieldValue = enumReportCollectionField.getFieldValue();
			// The operation id indexes the enum by declaration order; an id outside the range
			// throws and ends as INVALID_INPUT.
			EnumReportFilterOperationId enumReportFilterOperationId = EnumReportFilterOperationId.values()[filterCondtion
					.getOperationId()];
			switch (enumReportFilterOperationId) {
			// For group admins an IS condition on GROUP_ID is skipped, because `getCriteria` has
			// already applied GROUP_ID as an `$in` list.
			case REPORT_FILTER_OPERATION_ID_IS:
				if (isGroupAdmin)
					if (filterCondtion.getKey().equals(EnumReportCollectionField.GROUP_ID.name())) // skip groupid
						break;
				criteria.and(strFieldValue).is(filterCondtion.getObject());
				break;
			case REPORT_FILTER_OPERATION_ID_REGEX_STR:
				String jsonData = objectMapper.writeValueAsString(filterCondtion.getObject());
				ReportFilterDataTypeStringDTO filterDataTypeString = objectMapper.readValue(jsonData,
						ReportFilterDataTypeStringDTO.class);
				if (null == filterDataTypeString) {
					QHLOGGER.error("ReportFilterDataTypeStringDTO is null");
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
				}

				// `Pattern.quote` makes the user text match literally: for "a.b" the pattern
				// matches "xa.by" as a partial search but not "axb".
				filterDataTypeString.setValue(Pattern.quote(filterDataTypeString.getValue()));
				if (filterDataTypeString.isPartialSearch()) {
					if (filterDataTypeString.isCaseSenstive()) {
						criteria.and(strFieldValue)
								.regex(Pattern.compile(filterDataTypeString.getValue(), Pattern.UNICODE_CASE));
					} else {
						criteria.and(strFieldValue).regex(Pattern.compile(filterDataTypeString.getValue(),
								Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE));
					}
				} else {
					// Without partial search the quoted value is anchored at both ends, so only a
					// whole-field match counts; case sensitivity only toggles CASE_INSENSITIVE.
					String strValue = "^" + filterDataTypeString.getValue() + "$";
					if (filterDataTypeString.isCaseSenstive()) {
						criteria.and(strFieldValue).regex(Pattern.compile(strValue, Pattern.UNICODE_CASE));
					} else {
						criteria.and(strFieldValue).regex(
								Pattern.compile(strValue, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE));
					}
				}
				break;
			case REPORT_FILTER_OPERATION_ID_GT:
				criteria.and(strFieldValue).gt(filterCondtion.getObject());
				break;
			case REPORT_FILTER_OPERATION_ID_GTE:
				criteria.and(strFieldValue).gte(filterCondtion.getObject());
				break;
			case REPORT_FILTER_OPERATION_ID_LT:
				criteria.and(strFieldValue).lt(filterCondtion.getObject());
				break;
			case REPORT_FILTER_OPERATION_ID_LTE:
				criteria.and(strFieldValue).lte(filterCondtion.getObject());
				break;
			case REPORT_FILTER_OPERATION_ID_IN:
				// IN expects the condition's object to already be an `ArrayList` of strings; any
				// other type raises ClassCastException and ends as INVALID_INPUT.
				arrList = (ArrayList<String>) filterCondtion.getObject();
				criteria.and(strFieldValue).in(arrList);
				break;
			case REPORT_FILTER_OPERATION_ID_RANGE_DATE:
				jsonData = objectMapper.writeValueAsString(filterCondtion.getObject());
				ReportFilterDataTypeDateRangeDTO dataTypeDateRange = objectMapper.readValue(jsonData,
						ReportFilterDataTypeDateRangeDTO.class);
				// A relative range (range not 0) is rebuilt from today's GMT midnight M and,
				// unlike `updateDateRanges`, is shifted into the caller's zone.
				if (0 != dataTypeDateRange.getRange()) {
					Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
					cal.set(Calendar.HOUR_OF_DAY, 0);
					cal.set(Calendar.MINUTE, 0);
					cal.set(Calendar.SECOND, 0);
					cal.set(Calendar.MILLISECOND, 0);
					// End = M + 86,400,000 − the raw offset of `timeZoneOffset`; for "GMT+05:30"
					// (raw offset 19,800,000 ms) that is M + 66,600,000, the next local midnight
					// in that zone. `getTimeZone` returns GMT for an id it does not recognise,
					// giving a shift of 0, and raw offsets ignore daylight saving.
					dataTypeDateRange.setEndDateInMs(
							cal.getTimeInMillis() + 86400000 - TimeZone.getTimeZone(timeZoneOffset).getRawOffset());
					cal.setTimeInMillis(dataTypeDateRange.getEndDateInMs());
					cal.add(Calendar.DATE, -dataTypeDateRange.getRange());
					dataTypeDateRange.setStartDateInMs(cal.getTimeInMillis());
				} else {
					// An absolute range is shifted back by the raw offset of the requested zone
					// and then again by the raw offset of the JVM's default zone; on a JVM running
					// in GMT the second shift is 0.
					dataTypeDateRange.setStartDateInMs(
							dataTypeDateRange.getStartDateInMs() - TimeZone.getTimeZone(timeZoneOffset).getRawOffset());
					dataTypeDateRange.setEndDateInMs(
							dataTypeDateRange.getEndDateInMs() - TimeZone.getTimeZone(timeZoneOffset).getRawOffset());
					Calendar now = Calendar.getInstance();
					TimeZone timeZone = now.getTimeZone();
					dataTypeDateRange
							.setStartDateInMs(dataTypeDateRange.getStartDateInMs() - timeZone.getRawOffset());
					dataTypeDateRange
							.setEndDateInMs(dataTypeDateRange.getEndDateInMs() - timeZone.getRawOffset());
				}

				// Start is inclusive and end exclusive, so with a relative range of 7 the match
				// covers exactly seven local days ending at the next local midnight.
				criteria.and(strFieldValue).gte(new Date(dataTypeDateRange.getStartDateInMs()))
						.lt(new Date(dataTypeDateRange.getEndDateInMs()));
				break;
			case REPORT_FILTER_OPERATION_ID_NOT_IN:
				// For VENDOR_NAME the value is a single comma-separated string; "a,b" excludes "a"
				// and "b", and no trimming is done, so "a, b" excludes " b".
				if (filterCondtion.getKey().equals("VENDOR_NAME")) {
					jsonData = objectMapper.writeValueAsString(filterCondtion.getObject());
					String othersfilters = (String) filterCondtion.getObject();
					List<String> list = Arrays.asList(othersfilters.split(","));
					criteria.and(strFieldValue).nin(list);
					break;
				}
				arrList = (ArrayList<String>) filterCondtion.getObject();
				criteria.and(strFieldValue).nin(arrList);
				break;
			// `$in` with null and "" matches documents where the field is null, missing or an
			// empty string.
			case REPORT_FILTER_OPERATION_ID_NULL_OR_EMPTY:
				arrList = new ArrayList<String>();
				arrList.add(null);
				arrList.add("");
				criteria.and(strFieldValue).in(arrList);
				break;
			case REPORT_FILTER_OPERATION_ID_PATCH_STATUS_RANGE:
				// The value is cast to an Integer; 200101 matches the range 200101 to 213002
				// inclusive, 100101 matches 100101 to 113002 inclusive, and any other value must
				// match exactly.
				if ((int) filterCondtion.getObject() == 200101)
					criteria.and(strFieldValue).gte(filterCondtion.getObject()).lte(213002);
				else if ((int) filterCondtion.getObject() == 100101)
					criteria.and(strFieldValue).gte(filterCondtion.getObject()).lte(113002);
				else
					criteria.and(strFieldValue).is(filterCondtion.getObject());
				break;
			default:
				QHLOGGER.error("Invalid operationId");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}
		} catch (Exception ex) {
			QHLOGGER.error("addOperationToCriteria: " + ex);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		return criteria;
	}

	/**
	 * Builds the query in two passes over the condition list: the first pass handles GROUP_ID,
	 * GROUP_NAME and PATCH_SEARCH specially and records whether the caller is a group admin, and
	 * the second pass sends every remaining condition through `addOperationToCriteria`.
	 */
	@Override
	public Criteria getCriteria(List<ReportFilterConditionDTO> filterCondtionList, String timeZoneOffset)
			throws QHEPSException {
		QHLOGGER.debug("Entry");
		Criteria criteria = new Criteria();
		Criteria criteriaFinal = new Criteria();
		Criteria criteriaForGAByName = new Criteria();
		Criteria criteriaForPatchSearch = new Criteria();
		boolean isGroupAdmin = false;
		boolean isPatchSearch = false;
		try {
			// Each key must be an exact `EnumReportCollectionField` name; an unknown key throws
			// IllegalArgumentException, which the catch below turns into INVALID_INPUT.
			for (ReportFilterConditionDTO singleFilterCondtion : filterCondtionList) {
				String jsonData = "";
				String strValue = "";
				String strFieldValue = "";
				ObjectMapper objectMapper = new ObjectMapper();
				EnumReportCollectionField enumReportCollectionField = EnumReportCollectionField
						.valueOf(singleFilterCondtion.getKey());
				strFieldValue = enumReportCollectionField.getFieldValue();
				// A GROUP_ID condition marks the caller as a group admin; its value must be an
				// ArrayList and is applied with $in. The flag makes the second pass skip IS on
				// GROUP_ID.
				if (singleFilterCondtion.getKey().equals(EnumReportCollectionField.GROUP_ID.name())) {
					isGroupAdmin = true;
					ArrayList<String> arrList = (ArrayList<String>) singleFilterCondtion.getObject();
					criteria.and(strFieldValue).in(arrList);
				} else if (singleFilterCondtion.getKey().equals(EnumReportCollectionField.GROUP_NAME.name())) {
					jsonData = objectMapper.writeValueAsString(singleFilterCondtion.getObject());
					ReportFilterDataTypeStringDTO filterDataTypeString = objectMapper.readValue(jsonData,
							ReportFilterDataTypeStringDTO.class);
					if (null == filterDataTypeString) {
						QHLOGGER.error("ReportFilterDataTypeStringDTO is null");
						throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
					}
					strValue = "^" + filterDataTypeString.getValue() + "$";
					criteriaForGAByName.andOperator(
							Criteria.where(strFieldValue).regex(
									Pattern.compile(strValue, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE)),
							Criteria.where("groupId").exists(false));

				} else if (singleFilterCondtion.getKey().equals(EnumReportCollectionField.PATCH_SEARCH.name())) {
					isPatchSearch = true;
					criteriaForPatchSearch.orOperator(
							Criteria.where("kbArticleId").is(singleFilterCondtion.getObject()),
							Criteria.where("builtinId").is(singleFilterCondtion.getObject()));
					criteria.andOperator(criteriaForPatchSearch);
				}
			}
			// PATCH_SEARCH conditions are removed from the caller's list so the second pass does
			// not apply them again; the list passed in must therefore support removal, and the
			// caller sees it shortened afterwards.
			if (isPatchSearch) {
				filterCondtionList.removeIf(
						n -> (n.getKey().equals(EnumReportCollectionField.PATCH_SEARCH.name())));
			}
			// The second pass must follow the first, because `isGroupAdmin` is only known after
			// every condition has been seen.
			for (ReportFilterConditionDTO filterCondtion : filterCondtionList) {
				criteria = addOperationToCriteria(criteria, filterCondtion, timeZoneOffset, isGroupAdmin);
			}
		} catch (IllegalArgumentException | IOException ex) {
			QHLOGGER.error("getCriteria: " + ex);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

		QHLOGGER.info("Criteria:: " + criteria.getCriteriaObject());
		return criteria;
	}

	/**
	 * Registers, in the global database, each given category whose category id is not stored yet;
	 * only the id and category id are copied, and the returned count is the size of the input
	 * list, whether or not anything was inserted.
	 */
	@Override
	public int addDefaultFilterCategories(List<ReportFilterCategoryDTO> categoryList) throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId("global");
		int iVal = 0;
		int index = 0;
		int count = 0;
		// The category ids stored globally are read once, before the loop, so duplicate ids within
		// the input list are each inserted.
		List<ReportFilterCategoryDTO> categoryListFromDb = reportFilterDAO.getFilterCategories(1, null, 2);
		for (index = 0; index < categoryList.size(); index++) {
			boolean alreadyExist = false;
			if (null != categoryListFromDb && !categoryListFromDb.isEmpty()) {
				for (iVal = 0; iVal < categoryListFromDb.size(); iVal++) {
					if (categoryList.get(index).getCategoryId() == categoryListFromDb.get(iVal).getCategoryId()) {
						alreadyExist = true;
						break;
					}
				}
			}
			count++;
			if (!alreadyExist) {
				ReportFilterCategoryDTO reportFilterCategory = new ReportFilterCategoryDTO();
				reportFilterCategory.setId(categoryList.get(index).getId());
				reportFilterCategory.setCategoryId(categoryList.get(index).getCategoryId());
				reportFilterDAO.updateFilterCategory(reportFilterCategory);
			}
		}
		return count;
	}

	// CHECKSTYLE:ON
	@Override
	public SaveResponseDTO addFilterCategory(String tenantId, String categoryName, final String userId)
			throws QHEPSException, QHValidationException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		if (null == categoryName) {
			QHLOGGER.error("CategoryName is empty");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		// Trims the name and collapses runs of spaces, so "  My   Reports " is stored and compared
		// as "My Reports".
		final String trimmedCategoryName = categoryName.trim().replaceAll(" +", " ");
		Criteria criteria = new Criteria();
		// Names are unique per user only; two users may each have a category with the same name.
		criteria.and("userId").is(userId);
		String strDocumentId = databaseUtilsDAO.getDocumentIdByValue(criteria,
				"categoryName", trimmedCategoryName, false, false,
				ReportFilterCategoryDTO.class);
		if (null != strDocumentId) {
			QHLOGGER.error("FilterCategory with categoryName: " + categoryName + " already exists");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DUPLICATE_RECORD);
		}

		// New categories always get the CUSTOM category module id, which is what makes them
		// renamable and deletable.
		ReportFilterCategoryDTO reportFilterCategory = new ReportFilterCategoryDTO();
		reportFilterCategory.setCategoryName(trimmedCategoryName);
		reportFilterCategory
				.setCategoryId(EnumReportCategoryModuleId.REPORT_CATEGORY_MODULE_ID_CUSTOM.getModuleId());
		reportFilterCategory.setUserId(userId);
		// Bean validation runs on the finished DTO, after the name check.
		validationProvider.validate(reportFilterCategory);

		reportFilterDAO.updateFilterCategory(reportFilterCategory);
		SaveResponseDTO response = new SaveResponseDTO();
		response.setId(reportFilterCategory.getId());
		response.setCreatedTs(reportFilterCategory.getCreatedTs());
		return response;

	}

	@Override
	public UpdateResponseDTO renameFilterCategory(String tenantId, String id, final String categoryName,
			final String userId) throws QHEPSException, QHValidationException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		if (null == categoryName) {
			QHLOGGER.error("CategoryName is empty");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

		// The category is read from the tenant set above, so a global category id is not found
		// here.
		ReportFilterCategoryDTO reportFilterCategory = reportFilterDAO.getFilterCategory(id);
		if (null == reportFilterCategory) {
			QHLOGGER.error("No filterCategory found for id: " + id);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}

		// Only CUSTOM categories may be renamed.
		if (EnumReportCategoryModuleId.REPORT_CATEGORY_MODULE_ID_CUSTOM
				.getModuleId() != reportFilterCategory.getCategoryId()) {
			QHLOGGER.error("Operation not allowed");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_OPERATION_NOT_ALLOWED);
		}
		// Unlike `addFilterCategory`, only outer spaces are trimmed: "  A  B " becomes "A  B".
		String trimmedCategoryName = categoryName.trim();

		Criteria criteria = new Criteria();
		criteria.and("userId").is(userId);
		String strDocumentId = databaseUtilsDAO.getDocumentIdByValue(criteria,
				"categoryName", trimmedCategoryName, false, false,
				ReportFilterCategoryDTO.class);
		// A match on the category's own id is allowed, so renaming to the same name succeeds.
		if (null != strDocumentId && !id.equals(strDocumentId)) {
			QHLOGGER.error("FilterCategory with categoryName: " + categoryName + " already exists ");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DUPLICATE_RECORD);
		}

		reportFilterCategory.setCategoryName(trimmedCategoryName);
		validationProvider.validate(reportFilterCategory);

		reportFilterDAO.updateFilterCategory(reportFilterCategory);
		UpdateResponseDTO response = new UpdateResponseDTO();
		response.setUpdatedTs(reportFilterCategory.getUpdatedTs());
		return response;
	}

	/**
	 * Returns the categories visible to a user, filtered by licence: `findOn` 1 gives global plus
	 * the user's custom categories, 2 gives global only, 3 gives custom only, and any other value
	 * yields an empty list.
	 */
	@Override
	public List<ReportFilterCategoryDTO> getFilterCategories(String tenantId, final int findOn, final String userId)
			throws QHPlatformException, ParseException {
		QHLOGGER.info("Entry");
		List<ReportFilterCategoryDTO> categoryList = new ArrayList<>();
		final List<ReportFilterCategoryDTO> filteredCategoryList = new ArrayList<>();

		// Global categories must exist for `findOn` 1 or 2; an empty global list raises
		// NO_RECORD_FOUND before custom categories are read.
		if (1 == findOn || 2 == findOn) {
			RequestInfoHolder.setTenantId("global");
			categoryList = reportFilterDAO.getFilterCategories(findOn, null, 2);
			if (null == categoryList || categoryList.isEmpty()) {
				QHLOGGER.error("CategoryList is empty");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
			}
		}

		if (1 == findOn || 3 == findOn) {
			RequestInfoHolder.setTenantId(tenantId);
			List<ReportFilterCategoryDTO> customCategoryList = reportFilterDAO.getFilterCategories(findOn, userId, 3);
			if (null != customCategoryList && !customCategoryList.isEmpty()) {
				categoryList.addAll(customCategoryList);
			}
		}
		// If the licence lookup returns null, no category passes the filter and an empty list is
		// returned.
		LicenceInfoDTO licenceInfo = null;
		licenceInfo = licenceInfoService.getEpsFeatures(tenantId);

		if (licenceInfo != null) {
			Iterator<ReportFilterCategoryDTO> iter = categoryList.listIterator();
			while (iter.hasNext()) {
				try {
					ReportFilterCategoryDTO reportFilterCategory = iter.next();
					EnumReportCategoryModuleId moduleId = EnumReportCategoryModuleId
							.values()[reportFilterCategory.getCategoryId()];
					// Stays 0 for categories without a matching case below, so those are dropped.
					Byte feature = 0;
					switch (moduleId) {
					case REPORT_CATEGORY_MODULE_ID_ARWBKP:
					case REPORT_CATEGORY_MODULE_ID_ANTI_MALWARE:
					case REPORT_CATEGORY_MODULE_ID_VIRUS_SCAN:
						feature = licenceInfo.getEpsFeatures().getAntiVirus();
						break;
					case REPORT_CATEGORY_MODULE_ID_ASSET_MANAGEMENT:
						feature = licenceInfo.getEpsFeatures().getAssetManagement();
						break;
					case REPORT_CATEGORY_MODULE_ID_DATA_LOSS_PREVENTION:
						feature = licenceInfo.getEpsFeatures().getDataLossProtection();
						break;
					case REPORT_CATEGORY_MODULE_ID_DEVICE_CONTROL:
						feature = licenceInfo.getEpsFeatures().getAdvancedDeviceControl();
						break;
					case REPORT_CATEGORY_MODULE_ID_FIREWALL:
						feature = licenceInfo.getEpsFeatures().getFirewall();
						break;
					case REPORT_CATEGORY_MODULE_ID_IDS_IPS:
						feature = licenceInfo.getEpsFeatures().getIdsIpsProtection();
						break;
					case REPORT_CATEGORY_MODULE_ID_TUNEUP:
						feature = licenceInfo.getEpsFeatures().getTuneup();
						break;
					case REPORT_CATEGORY_MODULE_ID_WEB_SECURITY:
						// Web security is shown when any one of the web security, anti-phishing or
						// browsing-protection flags is 1.
						if (licenceInfo.getEpsFeatures().getWebSecurity() == 1
								|| licenceInfo.getEpsFeatures().getAntiPhishing() == 1
								|| licenceInfo.getEpsFeatures().getBrowsingProtection() == 1)
							feature = 1;
						break;
					// Custom and host-integrity categories are shown whatever the licence says.
					case REPORT_CATEGORY_MODULE_ID_CUSTOM:
					case REPORT_CATEGORY_MODULE_ID_HOST_INTEGRITY:
						feature = 1;
						break;
					case REPORT_CATEGORY_MODULE_ID_ETH:
						feature = licenceInfo.getEpsFeatures().getEndpointThreatHunting();
						break;
					case REPORT_CATEGORY_MODULE_ID_APPLICATION_CONTROL:
						feature = licenceInfo.getEpsFeatures().getApplicationControl();
						break;
					case REPORT_CATEGORY_MODULE_VULNERABILITY_SCAN:
						feature = licenceInfo.getEpsFeatures().getVulnerabilityScan();
						break;
					case REPORT_CATEGORY_MODULE_ID_PATCH_MANAGEMENT:
						feature = licenceInfo.getEpsFeatures().getPatchManagement();
						break;
					case REPORT_CATEGORY_MODULE_ID_FILE_ACTIVITY_MONITOR:
						feature = licenceInfo.getEpsFeatures().getFileActivityMonitor();
						break;
					default:
						break;
					}

					// Only a flag equal to 1 keeps the category; a null flag from the licence
					// throws on unboxing and is handled by the catch below.
					if (feature == 1) {
						filteredCategoryList.add(reportFilterCategory);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return filteredCategoryList;
	}

	@Override
	public void deleteFilterCategory(String tenantId, String id) throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		ReportFilterCategoryDTO reportFilterCategory = reportFilterDAO.getFilterCategory(id);
		if (null == reportFilterCategory) {
			QHLOGGER.error("No filterCategory found for id: " + id);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}

		// Only CUSTOM categories can be deleted.
		if (EnumReportCategoryModuleId.REPORT_CATEGORY_MODULE_ID_CUSTOM
				.getModuleId() != reportFilterCategory.getCategoryId()) {
			QHLOGGER.error("Operation not allowed");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_OPERATION_NOT_ALLOWED);
		}

		reportFilterDAO.deleteFilterCategory(id);
	}

	/**
	 * Gives each entry a creation time 1 ms after the previous one, so copied defaults keep their
	 * list order when sorted by time: with the first at T, the next become T+1, T+2, and so on.
	 * The first entry must have a non-null creation time when the list has two or more entries;
	 * empty and single-entry lists are unchanged.
	 */
	private void updateCreatedTs(List<GenericReportFilterDTO> reportQueryList) {
		for (int index = 0; index < reportQueryList.size(); index++) {
			if (0 != index) {
				reportQueryList.get(index)
						.setCreatedTs(new Date(reportQueryList.get(index - 1).getCreatedTs().getTime() + 1));
			}
		}
	}

	@Override
	public void createDefaultReportQueries(String tenantId) throws QHEPSException, QHPlatformException {
		QHLOGGER.info("Entry");
		// Reads every global query (null category) with date ranges refreshed; throws
		// NO_RECORD_FOUND if the global database has none.
		List<GenericReportFilterDTO> reportQueryList = getFilterQueryList(true, "global", null);
		// Must follow the global read, since `getFilterQueryList` leaves the tenant id at
		// "global".
		RequestInfoHolder.setTenantId(tenantId);
		updateCreatedTs(reportQueryList);
		for (int index = 0; index < reportQueryList.size(); index++) {
			reportFilterDAO.updateReportQuery(reportQueryList.get(index));
		}
	}

	@Override
	public int deleteFilterQueries(List<String> queryIdList, String tenantId) throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		if (null == queryIdList || queryIdList.isEmpty()) {
			QHLOGGER.error("QueryIdList is empty");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

		// get all the reportQuery for given list of queryId
		List<GenericReportFilterDTO> reportQueryList = reportFilterDAO.getFiltersByIds(queryIdList, false);
		// Deletion happens only if every requested id was found; when, for example, 3 ids are
		// asked for and 2 come back, nothing is deleted and OPERATION_NOT_ALLOWED is thrown.
		if (null != reportQueryList && !reportQueryList.isEmpty()) {
			if (queryIdList.size() == reportQueryList.size()) {
				reportFilterDAO.deleteQueries(queryIdList);
				List<Integer> moduleId = new ArrayList<>();
				for (GenericReportFilterDTO reportFilter : reportQueryList) {
					moduleId.add(reportFilter.getModuleId());
				}

				return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();
			}

			QHLOGGER.error("Operation not allowed as default query is selected");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_OPERATION_NOT_ALLOWED);
		}
		QHLOGGER.error("No reportQuery found for queryIdList: " + queryIdList);
		throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
	}

	/**
	 * Counts report type 2 queries for the user and category; the licence must exist, and its
	 * Google Access flag decides whether those queries are counted.
	 */
	@Override
	public long getFilterQueryCount(boolean fromGlobalDB, String tenantId, String userId, String categoryId)
			throws QHEPSException {
		QHLOGGER.info("Entry");
		long totalFilterQueryCount = 0;
		RequestInfoHolder.setTenantId(tenantId);
		boolean isGACEnabled = false;
		LicenceInfoDTO dbLicenceInfo = null;
		// A platform failure during the licence lookup is only logged; the null check below then
		// reports it as NO_RECORD_FOUND.
		try {
			dbLicenceInfo = licenceInfoService.getLicenceInfo(tenantId);
		} catch (QHPlatformException ex) {
			QHLOGGER.error("License info not found");
		}
		if (dbLicenceInfo == null) {
			QHLOGGER.error("License info not found");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		if (1 == dbLicenceInfo.getEpsFeatures().getGoogleAccess()) {
			isGACEnabled = true;
		}

		// get filter query count
		totalFilterQueryCount = reportFilterDAO.getFilterQueryCount(categoryId, userId, (byte) 2, isGACEnabled);
		return totalFilterQueryCount;
	}

	/**
	 * Returns one page of report type 2 queries for the user and category, seeding the tenant from
	 * global the first time a default category is found empty.
	 */
	@Override
	public List<GenericReportFilterDTO> getFilterQueryList(boolean fromGlobalDB, String tenantId, String userId,
			String categoryId, PagableSortable pagableSortable) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Called before the tenant is set, because `isDefaultCategory` switches to "global".
		boolean isDefaultCategory = isDefaultCategory(categoryId);
		RequestInfoHolder.setTenantId(tenantId);
		boolean isGACEnabled = false;
		LicenceInfoDTO dbLicenceInfo = null;
		dbLicenceInfo = licenceInfoService.getLicenceInfo(tenantId);
		if (dbLicenceInfo == null) {
			QHLOGGER.error("License info not found");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		if (1 == dbLicenceInfo.getEpsFeatures().getGoogleAccess()) {
			isGACEnabled = true;
		}

		// get filter query list
		List<GenericReportFilterDTO> reportQueryList = reportFilterDAO.getFilters(categoryId, 2,
				getPageRequest(pagableSortable), getSort(pagableSortable), userId, isGACEnabled);
		if ((null == reportQueryList || reportQueryList.isEmpty()) && isDefaultCategory) {
			// Copies only the global queries of this category into the tenant; the reload that
			// follows passes no paging or sorting, so it returns every matching query rather than
			// the requested page.
			createDefaultReportQueries(tenantId, categoryId);
			reportQueryList = reportFilterDAO.getFilters(categoryId, 2, null, null, userId,
					isGACEnabled);
		}

		if (fromGlobalDB && (null == reportQueryList || reportQueryList.isEmpty())) {
			QHLOGGER.error(NO_RECORD_FOUND);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}

		// Default queries in the result are replaced by newer global versions when available.
		if (!fromGlobalDB && null != reportQueryList && !reportQueryList.isEmpty()) {
			for (int index = 0; index < reportQueryList.size(); index++) {
				GenericReportFilterDTO genericReportFilter = reportQueryList.get(index);
				if (genericReportFilter.isDefaultQuery()) {
					reportQueryList.set(index, mergeGlobalReportFilter(tenantId, genericReportFilter));
				}
			}
		}

		return reportQueryList;
	}

	/**
	 * Switches the tenant id to "global" as a side effect; callers must set their own tenant
	 * afterwards.
	 */
	private boolean isDefaultCategory(String categoryId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId("global");
		boolean isDefaultCategory = reportFilterDAO.isDefaultCategory(categoryId);
		return isDefaultCategory;
	}

	/**
	 * Copies the global queries of one category into the tenant with strictly increasing creation
	 * times; fails with NO_RECORD_FOUND if that category has none globally.
	 */
	public void createDefaultReportQueries(String tenantId, String categoryId) throws QHEPSException, QHPlatformException {
		QHLOGGER.info("Entry");
		List<GenericReportFilterDTO> reportQueryList = getFilterQueryList(true, "global",
				categoryId);
		RequestInfoHolder.setTenantId(tenantId);
		updateCreatedTs(reportQueryList);
		for (GenericReportFilterDTO genericReportFilter : reportQueryList) {
			reportFilterDAO.updateReportQuery(genericReportFilter);
		}

	}

	/**
	 * Returns the global query that matches the stored one on category, report type, sub type and
	 * module id, persisted under the stored query's id, when the stored version is missing or
	 * differs from the global version (ignoring case); otherwise it returns the stored query
	 * unchanged. For example, stored version "1" against global "2" is replaced, while "2" against
	 * "2" is kept.
	 */
	private GenericReportFilterDTO mergeGlobalReportFilter(String tenantId, GenericReportFilterDTO genericReportFilter)
			throws QHPlatformException {
		QHLOGGER.debug("Entry");
		if (genericReportFilter == null) {
			QHLOGGER.error("Empty record");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}

		// A global read with `fromGlobalDB` true never merges, so this call cannot recurse; it
		// also throws if the category has no global queries.
		List<GenericReportFilterDTO> globalFilters = getFilterQueryList(true, "global",
				genericReportFilter.getCategoryId());

		if (globalFilters == null || globalFilters.isEmpty()) {
			QHLOGGER.error(NO_RECORD_FOUND);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		// The tenant is reset before `update`, so the replacement is written to the tenant's copy
		// and not to the global one.
		RequestInfoHolder.setTenantId(tenantId);
		// The first matching global query wins; later matches are not examined.
		for (GenericReportFilterDTO globalFilter : globalFilters) {

			// The stored query is replaced by the matching global one when its version
			// differs from the global version or is not present

			if (genericReportFilter.getVersion() != null) {
				// With a stored version present, the global query's version must be non-null for
				// this comparison.
				if (!globalFilter.getVersion().equalsIgnoreCase(genericReportFilter.getVersion())) {
					if (globalFilter.getCategoryId().equalsIgnoreCase(genericReportFilter.getCategoryId())) {
						if (genericReportFilter.getReportType() == globalFilter.getReportType()) {
							if (genericReportFilter.getSubTypeId() == globalFilter.getSubTypeId()) {
								if (genericReportFilter.getModuleId() == globalFilter.getModuleId()) {
									// Reusing the stored id makes `update` overwrite the tenant's
									// copy in place instead of creating a new record.
									globalFilter.setId(genericReportFilter.getId());
									update(globalFilter);
									return globalFilter;
								}
							}
						}
					}
				}
			} else {
				// A stored query without a version is always replaced by the first global query
				// that matches.
				if (globalFilter.getCategoryId().equalsIgnoreCase(genericReportFilter.getCategoryId())) {
					if (genericReportFilter.getReportType() == globalFilter.getReportType()) {
						if (genericReportFilter.getSubTypeId() == globalFilter.getSubTypeId()) {
							if (genericReportFilter.getModuleId() == globalFilter.getModuleId()) {
								globalFilter.setId(genericReportFilter.getId());
								update(globalFilter);
								return globalFilter;
							}
						}
					}
				}
			}
		}
		return genericReportFilter;
	}

	/**
	 * Chart counterpart of the paged list: reads report type 1 queries without paging, seeds a
	 * default category from global when it is empty, and does not merge newer global versions.
	 */
	@Override
	public List<GenericReportFilterDTO> getChartFilterQueryList(boolean fromGlobalDB, String tenantId,
			String categoryId, String userId) throws QHEPSException, QHPlatformException {
		QHLOGGER.info("Entry");
		// Runs before the tenant switch below, because it leaves the tenant id at "global".
		boolean isDefaultCriteria = isDefaultCategory(categoryId);
		RequestInfoHolder.setTenantId(tenantId);
		boolean isGACEnabled = false;
		LicenceInfoDTO dbLicenceInfo = null;
		dbLicenceInfo = licenceInfoService.getLicenceInfo(tenantId);
		if (dbLicenceInfo == null) {
			QHLOGGER.error("License info not found");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		if (1 == dbLicenceInfo.getEpsFeatures().getGoogleAccess()) {
			isGACEnabled = true;
		}

		// get filter query list
		List<GenericReportFilterDTO> reportQueryList = reportFilterDAO.getFilters(categoryId, 1, null,
				null, userId, isGACEnabled);
		if (null == reportQueryList || reportQueryList.isEmpty()) {

			if (isDefaultCriteria) {

				createDefaultReportQueries(tenantId, categoryId);
				reportQueryList = reportFilterDAO.getFilters(categoryId, 1, null,
						null, userId, isGACEnabled);
			}
		}

		if (fromGlobalDB && (null == reportQueryList || reportQueryList.isEmpty())) {
			QHLOGGER.error(NO_RECORD_FOUND);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}

		return reportQueryList;
	}

	@Override
	public int moveQueries(List<String> queryIdList, String destCatId, String tenantId) throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// Moves a batch of queries into another category; every id must exist, and no query may
		// collide by name and report type with a query already in the destination.
		if (null == queryIdList || queryIdList.isEmpty() || null == destCatId) {
			QHLOGGER.error("QueryIdList or destCatId is null");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

		// validation on destCatId
		ReportFilterCategoryDTO reportFilterCategory = reportFilterDAO.getFilterCategory(destCatId);
		// The destination category is looked up in the tenant set above, so it must be a
		// tenant-side category.
		if (null == reportFilterCategory) {
			QHLOGGER.error("ReportFilterCategory is null");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}

		// get all the reportQuery for given list of queryId
		List<GenericReportFilterDTO> reportCustomQueries = reportFilterDAO.getFiltersByIds(queryIdList, false);

		if (null != reportCustomQueries && !reportCustomQueries.isEmpty()) {
			// A size mismatch between requested ids and found queries rejects the whole batch with
			// OPERATION_NOT_ALLOWED.
			if (queryIdList.size() == reportCustomQueries.size()) {
				// Only the first query's category is compared; if it already equals the
				// destination (ignoring case), the call reports success without moving anything.
				if (reportCustomQueries.get(0).getCategoryId().equalsIgnoreCase(destCatId)) {
					return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();
				}

				for (GenericReportFilterDTO filterQuery : reportCustomQueries) {
					Criteria criteria = new Criteria();
					criteria.and("categoryId").is(destCatId);
					criteria.and("reportType").is(filterQuery.getReportType());
					// Unlike the save and update checks, this lookup is not limited to the user or
					// to default queries: any query with that name and report type in the
					// destination counts as a duplicate.
					String strDocumentId = databaseUtilsDAO.getDocumentIdByValue(criteria,
							"queryName", filterQuery.getQueryName(),
							false, false, GenericReportFilterDTO.class);
					if (null != strDocumentId) {
						QHLOGGER.error("Duplicate record for queryName(3): " + filterQuery.getQueryName());
						throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DUPLICATE_RECORD);
					}
				}

				// Runs only after every query has passed the name check, so a single duplicate
				// leaves all queries where they were.
				reportFilterDAO.moveQueries(queryIdList, destCatId);
				return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();
			}

			QHLOGGER.error("Operation not allowed as default query is selected");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_OPERATION_NOT_ALLOWED);
		}

		QHLOGGER.error("ReportCustomQueryList is null");
		throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
	}

	@Override
	public RecordsDTO<GenericReportFilterDTO> getFilterQueryRecords(String tenantId, String userId, String categoryId,
			PagableSortable pagableSortable) throws QHPlatformException {
		RequestInfoHolder.setTenantId(tenantId);
		final RecordsDTO<GenericReportFilterDTO> records = new RecordsDTO<>();
		// The page and the total count come from separate queries, so a change between the two
		// calls can make them disagree.
		records.setRecords(getFilterQueryList(false, tenantId, userId, categoryId, pagableSortable));
		records.setTotalRecordsCount(getFilterQueryCount(false, tenantId, userId, categoryId));
		return records;
	}

	@Override
	public void deleteAllReportFiltersOfUser(String tenantId, String userId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// Collects the ids of every query this user created and deletes them in one batch.
		List<GenericReportFilterDTO> filtersToDelete = reportFilterDAO.getAllReportFilterCreatedByUser(userId);
		final List<String> filterIds = new ArrayList<>();
		for (GenericReportFilterDTO filterDTO : filtersToDelete) {
			filterIds.add(filterDTO.getId());
		}
		// `deleteFilterQueries` throws unless every collected id is found again, so a partial
		// lookup deletes nothing.
		if (null != filterIds && !filterIds.isEmpty()) {
			deleteFilterQueries(filterIds, tenantId);
		}
		QHLOGGER.info("Exit");
	}

	@Override
	public void deleteAllFilterCategoriesOfUser(String tenantId, String userId) throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// A null or empty user id is refused, so the DAO is never asked to delete categories
		// without a user restriction.
		if (null != userId && !userId.isEmpty()) {
			QHLOGGER.info("Exit");
			reportFilterDAO.deleteAllFilterCategoriesOfUser(userId);
		} else {
			QHLOGGER.error("User Id is null or empty while deleting custom report category");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		}
	}

	/**
	 * Returns true when the query name equals, ignoring case, the trimmed localized text of one of
	 * the listed report label keys in the tenant's language; the query name itself is not trimmed.
	 */
	private boolean validateReportName(GenericReportFilterDTO reportFilter, String tenantId)
			throws QHPlatformException {
		TenantDTO tenant = tenantOnBoardingEpsService.getTenant(tenantId);
		// The tenant must be found and have a locale; `getDisplayLanguage` names the language in
		// the JVM's default locale, and `capitalizeFully` turns "french" into "French", which is
		// the form passed to the localization service.
		Locale locale = tenant.getLocale();
		List<String> reportNameLocalized = Arrays.asList("lbl-virus-scan", "lbl-virus-incidents",
				"lbl-unscanned-endpoints", "lbl-malware-incidents", "lbl-2", "lbl-web-security",
				"lbl-blocked-websites", "lbl-blocked-websites-by-categories", "lbl-tune-up", "lbl-tune-up-status",
				"lbl-advanced-device-contro", "lbl-device-violations", "lbl-device-violations-by-device-type",
				"lbl-data-loss-prevention", "lbl-dlp-violations",
				"lbl-dlp-violations-through-data-transfer-channels", "lbl-dlp-violations-by-data-types",
				"lbl-data-loss-prevention-on-demand", "lbl-ids-ips", "lbl-instusion-incidents", "lbl-firewall",
				"lbl-firewall-violations", "lbl-firewall-wifi", "lbl-asset-mngmnt",
				"lbl-software-and-hardware-changes", "lbl-applications-installed", "lbl-app-ctrl-scan-on-access",
				"lbl-blocked-app", "lbl-blocked-app-as-per-cat", "lbl-application-installed", "lbl-arwbkp");

		Map<String, String> localizedMsgMapForReportNames = epsLocalizationService
				.getLocalizedResources(reportNameLocalized,
						WordUtils.capitalizeFully(locale.getDisplayLanguage()));
		for (Map.Entry<String, String> localizedReportNamesMap : localizedMsgMapForReportNames.entrySet()) {
			// Stops at the first localized label that matches; the label key itself is not used.
			if (localizedReportNamesMap.getValue().trim().equalsIgnoreCase(reportFilter.getQueryName())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Looks up default filters by module id in the given tenant, with no validation or date-range
	 * refresh.
	 */
	@Override
	public List<GenericReportFilterDTO> getDefaultGenericFilterByModuleId(String moduleId, String tenantId) {

		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);

		return reportFilterDAO.getDefaultGenericFilterByModuleId(moduleId);
	}
}
