/*
 * Stores activity log entries, searches them with paging and date and text filters, and builds
 * report rows and CSV export jobs from them. Every log overload builds an ActivityLogDTO and goes
 * through save, which checks the message key and group identifier before the base class persists
 * it. Both search variants run a validateRequest overload first and then query the DAO twice: once
 * for the page and once for the total count. Export assembles a URL to the sibling "/report"
 * endpoint with the same filters, adds localized labels and header rows, and hands the job to the
 * export job service. The three shared SimpleDateFormat fields are only ever used through
 * formatDate, which locks on the formatter.
 */
package com.bratavio.platform.service.activitylog.service.impl;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.criteria.DateRange;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.activitylog.dao.ActivityLogCustomDAO;
import com.bratavio.platform.service.activitylog.dto.ActivityLogDTO;
import com.bratavio.platform.service.activitylog.error.ActivityLogError;
import com.bratavio.platform.service.activitylog.response.ActivityLogExportResponse;
import com.bratavio.platform.service.activitylog.response.ActivityLogSearchResponse;
import com.bratavio.platform.service.activitylog.service.ActivityLogService;
import com.bratavio.platform.service.export.dto.ExportJobDetailsDTO;
import com.bratavio.platform.service.export.dto.JobRequestDTO;
import com.bratavio.platform.service.export.response.ExportResponse;
import com.bratavio.platform.service.export.service.ExportJobService;
import com.bratavio.platform.service.localization.dto.MessageCriteria;
import com.bratavio.platform.service.localization.service.LocalizationService;
import com.bratavio.platform.service.user.preferences.dto.UserPreferencesDTO;
import com.bratavio.platform.service.user.preferences.service.UserPreferencesService;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;

/**
 * getPageRequest, getSort and super.save used below come from BaseServiceImpl.
 */
@EnableMongoAuditing
@Service
public class ActivityLogServiceImpl extends BaseServiceImpl<ActivityLogDTO> implements ActivityLogService<ActivityLogDTO> {

	/**
	 * Has overloads taking either a single search text or a list of search texts, for both the
	 * page query and the count query.
	 */
	@Autowired
	private ActivityLogCustomDAO activityLogDAO;

	/**
	 * Receives the assembled JobRequestDTO and reports whether the export ran synchronously,
	 * returning CSV data in that case.
	 */
	@Autowired
	private ExportJobService<ExportJobDetailsDTO> exportJobService;

	/**
	 * Used both for per-key activity message descriptions and for the export labels.
	 */
	@Autowired
	private LocalizationService localizationService;

	/**
	 * Looked up during export to choose the locale for the report labels.
	 */
	@Autowired
	private UserPreferencesService userPreferencesService;

	/**
	 * These formatters sit on a shared service instance, and SimpleDateFormat keeps mutable state
	 * while formatting, so they are only used through formatDate.
	 */
	private final SimpleDateFormat reportDateFormatter = new SimpleDateFormat("dd-MMM-yyyy");

	private final SimpleDateFormat reportFileTimeStampFormatter = new SimpleDateFormat("MM_dd_yyyy_HH_mm_ss_SSS");

	private final SimpleDateFormat reportDateAndTimeFormatter = new SimpleDateFormat("dd MMM yyyy (HH:mm:ss)");

	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(ActivityLogServiceImpl.class);

	/**
	 * Locks on the formatter so concurrent callers cannot interleave on one instance; Timestamp
	 * values are Dates, so format(Object) accepts them.
	 */
	private static String formatDate(SimpleDateFormat formatter, Object date) {
		synchronized (formatter) {
			return formatter.format(date);
		}
	}

	@Override
	public SaveResponseDTO save(ActivityLogDTO activityLogDTO) throws QHPlatformException {
		// Whitespace-only keys pass these checks; only null or zero-length values are rejected.
		if (null == activityLogDTO.getMessageKey() || activityLogDTO.getMessageKey().isEmpty()) {
			throw new QHPlatformException(ActivityLogError.QH_ERROR_ACTIVITY_LOG_MESSAGE_KEY_CAN_NOTBE_EMPTY);
		}
		if (null == activityLogDTO.getGroupIdentifier() || activityLogDTO.getGroupIdentifier().isEmpty()) {
			throw new QHPlatformException(ActivityLogError.QH_ERROR_ACTIVITY_LOG_GROUP_ID_CAN_NOTBE_EMPTY);
		}
		return super.save(activityLogDTO);
	}

	@Override
	public ActivityLogSearchResponse get(String searchText, List<String> searchOnColumns, PagableSortable criteria, DateRange range)
																															throws QHPlatformException {
		// Validation runs before any DAO call, so invalid filters never reach the database.
		validateRequest(searchText, searchOnColumns, range);
		List<ActivityLogDTO> activityLogList = activityLogDAO.findActivityLogBy(searchText, searchOnColumns, getPageRequest(criteria),
																				getSort(criteria), range);
		LOGGER.info("Search activity logs result  :" + (ObjectUtil.isNullOrEmpty(activityLogList) ? "[]" : activityLogList.toString()));
		// The count uses the same filters without paging, so maxCount is the total number of
		// matches, not the page size.
		Long count = activityLogDAO.getActivityLogCount(searchText, searchOnColumns, range);
		ActivityLogSearchResponse response = new ActivityLogSearchResponse();
		response.setActivityLogList(activityLogList);
		response.setMaxCount(count);
		return response;
	}

	private void validateRequest(String searchText, List<String> searchOnColumns, DateRange range) throws QHPlatformException {
		LOGGER.info("Search activity logs for text :" + searchText);
		// A date range is valid when both ends are null, or when both are set and end is not
		// before start; equal ends are allowed. For example, start 1000 and end 999 gives -1 and
		// throws, and a start with no end also throws.
		if (null != range && (null != range.getStartDate() || null != range.getEndDate())
			&& (null == range.getStartDate() || null == range.getEndDate() || (range.getEndDate() - range.getStartDate() < 0))) {
			throw new QHPlatformException(ActivityLogError.QH_ERROR_ACTIVITY_LOG_INVALID_DATE_RANGE);
		}
		// Columns without text are allowed, but text without columns is rejected.
		if (StringUtils.isNotEmpty(searchText) && ObjectUtil.isNullOrEmpty(searchOnColumns)) {
			throw new QHPlatformException(ActivityLogError.QH_ERROR_ACTIVITY_LOG_INVALID_SEARCH_COLUMNS);
		}
		//search text can be only string.
		if (StringUtils.isNotEmpty(searchText) && (searchText.contains("[") || searchText.contains("{"))) {
			throw new QHPlatformException(ActivityLogError.QH_ERROR_ACTIVITY_LOG_INVALID_SEARCH_TEXT);
		}

		// This single-text variant accepts only three columns; the list variant also accepts
		// actionType.
		if (!ObjectUtil.isNullOrEmpty(searchOnColumns)) {
			for (String columnName : searchOnColumns) {
				if (!("loggedInUserName".equals(columnName)
						|| "groupIdentifier".equals(columnName)
						|| "ipAddress".equals(columnName))) {
					throw new QHPlatformException(ActivityLogError.QH_ERROR_ACTIVITY_LOG_INVALID_SEARCH_COLUMNS);
				}
			}
		}
	}

	/**
	 * Every log overload delegates to save, so the message key and group checks apply to all of
	 * them.
	 */
	@Override
	public SaveResponseDTO log(String loggedInUserId, String loggedInUserName, String groupIdentifier, String messageKey,
		List<String> messageParams) throws QHPlatformException {
		return save(new ActivityLogDTO(loggedInUserId, loggedInUserName, groupIdentifier, messageKey, messageParams));
	}

	@Override
	public SaveResponseDTO log(String loggedInUserId, String loggedInUserName, String groupIdentifier, String messageKey)
																															throws QHPlatformException {
		return save(new ActivityLogDTO(loggedInUserId, loggedInUserName, groupIdentifier, messageKey));
	}

	@Override
	public SaveResponseDTO log(String groupIdentifier, String messageKey, List<String> messageParams) throws QHPlatformException {
		return save(new ActivityLogDTO(groupIdentifier, messageKey, messageParams));
	}

	@Override
	public SaveResponseDTO log(String groupIdentifier, String messageKey) throws QHPlatformException {
		return save(new ActivityLogDTO(groupIdentifier, messageKey));
	}

	/**
	 * Uses the same validation and paged query as the search, but skips the count and returns
	 * string rows for the report endpoint.
	 */
	@Override
	public List<List<String>> getReportData(String searchText, List<String> searchOnColumns, PagableSortable criteria, DateRange range)
																																		throws QHPlatformException {
		validateRequest(searchText, searchOnColumns, range);
		List<ActivityLogDTO> activityLogList = activityLogDAO.findActivityLogBy(searchText, searchOnColumns, getPageRequest(criteria),
																				getSort(criteria), range);
		return converToReportData(activityLogList);
	}

	/**
	 * Each row holds Date Time, User, Group, and the message only when the entry has a message
	 * key, so rows for entries without a key have three cells. Descriptions are always fetched in
	 * English, and each distinct key is looked up once per call, including keys whose lookup
	 * returns null, because containsKey is true once the key has been stored.
	 */
	private List<List<String>> converToReportData(List<ActivityLogDTO> activityLogList) throws QHPlatformException {
		List<List<String>> reportData = new ArrayList<>();
		/* Localized message descriptions are fetched with English locale and cached per message key.*/

		Map<String, String> localizedMessages = new HashMap<>();
		MessageCriteria messageCriteria = new MessageCriteria();
		messageCriteria.setLocale("English");
		if (!ObjectUtil.isNullOrEmpty(activityLogList)) {
			for (ActivityLogDTO logDTO : activityLogList) {
				List<String> reportRow = new ArrayList<>();
				if (null == logDTO.getCreatedTs()) {
					reportRow.add("");//Date Time
				} else {
					reportRow.add(formatDate(reportDateAndTimeFormatter, logDTO.getCreatedTs()));//Date Time
				}

				reportRow.add(logDTO.getLoggedInUserName());//User//NOSONAR
				reportRow.add(logDTO.getGroupIdentifier()); //Group//NOSONAR
				String logMessage = "";
				if (StringUtils.isNotEmpty(logDTO.getMessageKey())) {
					if (localizedMessages.containsKey(logDTO.getMessageKey())) {
						logMessage = localizedMessages.get(logDTO.getMessageKey());
					} else {
						LOGGER.info("Calling Localization service to get Activity log message description, Key : " + logDTO.getMessageKey());
						// The lookup and the read from the result both use the lowercased key,
						// while the cache below is keyed by the original key.
						String messageKey = logDTO.getMessageKey().toLowerCase();
						messageCriteria.setKey(messageKey);
						Map<String, String> messages = localizationService.getMessageByLocale(messageCriteria);
						logMessage = messages.get(messageKey);
						localizedMessages.put(logDTO.getMessageKey(), logMessage);
					}

					//message params
					logMessage = replaceDataInDesciption(logMessage, logDTO.getMessageParams());
					reportRow.add(logMessage);//Activity Logs //NOSONAR
				}
				reportData.add(reportRow);
			}
		}
		return reportData;
	}

	/**
	 * Replaces every "{i}" with the i-th parameter, in list order. For example, "Set {0} to {1}"
	 * with ["x", "role"] becomes "Set x to role". Placeholders with no matching parameter stay as
	 * they are. quoteReplacement makes "$" and "\" in parameters literal. Empty messages or empty
	 * parameter lists come back unchanged.
	 */
	private String replaceDataInDesciption(String localizedMessage, List<String> messageParams) {
		if (StringUtils.isNotEmpty(localizedMessage) && !ObjectUtil.isNullOrEmpty(messageParams)) {
			int counter = 0;
			for (String message : messageParams) {
				localizedMessage = localizedMessage.replaceAll("\\{" + counter + "\\}", Matcher.quoteReplacement(message)); //NOSONAR
				++counter;
			}
		}
		return localizedMessage;
	}

	@Override
	public ActivityLogExportResponse export(String searchText, List<String> searchOnColumns, Sort.Direction sortDirection,
		List<String> sortColumns, DateRange dateRange, String appCode, String idToken, HttpServletRequest req)
																												throws QHPlatformException {
		// User and tenant come from the request context, not from the caller's parameters.
		String userId = RequestInfoHolder.getRequestInfo().getLoginUserId();// actual logged in user Id

		String tenantId = RequestInfoHolder.getRequestInfo().getTenantId();
		String locale = "English";
		// Without a user id or a stored preference the labels stay English; otherwise the
		// preference Locale's display language name is used.
		if (StringUtils.isNotEmpty(userId)) {
			UserPreferencesDTO preference = userPreferencesService.findByUserId(userId);
			if (null != preference && null != preference.getLocale()) {
				locale = preference.getLocale().getDisplayLanguage();
				LOGGER.info("Activity Log report, User preference Locale :" + locale);
			}
		}
		/* Get localized report labels for the user's preferred locale, English by default.*/
		MessageCriteria messageCriteria = new MessageCriteria();
		messageCriteria.setLocale(locale);
		// All six report labels are fetched in one call and shared by the job request and the
		// header rows.
		messageCriteria.setKey(getMessageKeysForReport());
		Map<String, String> localizedMessages = localizationService.getMessageByLocale(messageCriteria);

		/* Prepare export job request*/
		JobRequestDTO jobRequestDTO = new JobRequestDTO();
		jobRequestDTO.setAppCode(appCode);
		jobRequestDTO.setIdToken(idToken);
		// Drops the last path segment of the incoming URL, so a request to
		// ".../activitylog/export" yields ".../activitylog/report?".
		String activityLogURL = StringUtils.substringBeforeLast(req.getRequestURL().toString(), "/");
		String exportAPI = activityLogURL + "/report" + "?";
		// Dates are added only when both are present and are passed as epoch millis. When they are
		// absent, the query string starts with "&" because later parameters always begin with it.
		if (null != dateRange && null != dateRange.getStartDate() && null != dateRange.getEndDate()) {
			exportAPI = exportAPI + "startDate" + "=" + dateRange.getStartDate() + "&"
						+ "endDate" + "=" + dateRange.getEndDate();
			// The job gets the same dates formatted as dd-MMM-yyyy for display.
			jobRequestDTO.setStartDate(formatDate(reportDateFormatter, new Timestamp(dateRange.getStartDate())));
			jobRequestDTO.setEndDate(formatDate(reportDateFormatter, new Timestamp(dateRange.getEndDate())));
		}

		//add search text params to APi
		if (StringUtils.isNotEmpty(searchText)) {
			// Values are appended as given; repeated searchOnColumns parameters carry the list.
			exportAPI = exportAPI + "&" + "searchText" + "=" + searchText;
		}

		//add searchOnColumns params to APi
		if (!ObjectUtil.isNullOrEmpty(searchOnColumns)) {
			String columnsQueryParam = "";
			for (String column : searchOnColumns) {
				columnsQueryParam = columnsQueryParam + "&" + "searchOnColumns" + "=" + column;
			}
			exportAPI = exportAPI + columnsQueryParam;
		}

		//add sortDirection params to APi
		if (null != sortDirection && !ObjectUtil.isNullOrEmpty(sortColumns)) {
			String sortQueryParam = "&sortDirection=" + sortDirection;
			for (String column : sortColumns) {
				sortQueryParam = sortQueryParam + "&" + "sortColumns" + "=" + column;
			}

			exportAPI = exportAPI + sortQueryParam;
		}

		LOGGER.info("Activity Log report, API :" + exportAPI);

		jobRequestDTO.setApi(exportAPI);
		// A label missing from the localization result is set as null.
		jobRequestDTO.setOutputFileName(localizedMessages.get("label-export-report-file-name-activity-log"));
		jobRequestDTO.setReportName(localizedMessages.get("label-export-report-name-activity-log"));
		jobRequestDTO.setTenantCode(tenantId);// From request info

		jobRequestDTO.setUserId(userId);// From Request
		jobRequestDTO.setOutputFileHeader(localizedMessages.get("label-export-report-activity-log-headers"));
		jobRequestDTO.setHeaderData(getReportHeaderData(dateRange, localizedMessages));
		ExportResponse exportResponse = exportJobService.export(jobRequestDTO);
		ActivityLogExportResponse response = new ActivityLogExportResponse();
		response.setExportId(exportResponse.getExportId());
		response.setSynchronous(exportResponse.isSynchronous());
		// CSV bytes are copied only for synchronous exports; an asynchronous export returns just
		// the id and the flag.
		if (exportResponse.isSynchronous()) {
			response.setCsvData(exportResponse.getCsvData().getbytes());//NOSONAR
		}
		// The name is the localized file-name label, "_", and a timestamp in
		// MM_dd_yyyy_HH_mm_ss_SSS form, which uses a 24-hour clock.
		String reportFileName = localizedMessages.get("label-export-report-file-name-activity-log") + "_"
								+ formatDate(reportFileTimeStampFormatter, new Timestamp(System.currentTimeMillis())) + ".csv";
		response.setFileName(reportFileName);
		return response;
	}

	/**
	 * The first three keys feed the job request; the name, start-date and end-date labels feed
	 * getReportHeaderData.
	 */
	private List<String> getMessageKeysForReport() {
		List<String> lables = new ArrayList<>();
		lables.add("label-export-report-file-name-activity-log");
		lables.add("label-export-report-name-activity-log");
		lables.add("label-export-report-activity-log-headers");
		lables.add("label-export-report-name");
		lables.add("label-export-report-start-date");
		lables.add("label-export-report-end-date");
		return lables;
	}

	/**
	 * Produces label/value pairs: the report-name row always, plus start and end date rows only
	 * when both dates are set, so the result has one or three rows.
	 */
	private List<List<String>> getReportHeaderData(DateRange dateRange, Map<String, String> localizedMessages) {
		List<List<String>> headerData = new ArrayList<>();
		List<String> reportName = new ArrayList<>();
		reportName.add(localizedMessages.get("label-export-report-name"));
		reportName.add(localizedMessages.get("label-export-report-name-activity-log"));
		headerData.add(reportName);
		if (null != dateRange && null != dateRange.getStartDate() && null != dateRange.getEndDate()) {
			List<String> startDate = new ArrayList<>();
			startDate.add(localizedMessages.get("label-export-report-start-date"));
			startDate.add(formatDate(reportDateFormatter, new Timestamp(dateRange.getStartDate())));
			headerData.add(startDate);

			List<String> endDate = new ArrayList<>();
			endDate.add(localizedMessages.get("label-export-report-end-date"));
			endDate.add(formatDate(reportDateFormatter, new Timestamp(dateRange.getEndDate())));
			headerData.add(endDate);
		}
		return headerData;
	}

	@Override
	public ActivityLogSearchResponse get(List<String> searchTextList, List<String> searchOnColumns, PagableSortable criteria,
		DateRange range) throws QHPlatformException {
		// Same flow as the single-text get, but it resolves to the list overloads of validation
		// and the DAO.
		validateRequest(searchTextList, searchOnColumns, range);
		List<ActivityLogDTO> activityLogList = activityLogDAO.findActivityLogBy(searchTextList, searchOnColumns, getPageRequest(criteria),
																				getSort(criteria), range);
		LOGGER.info("Search activity logs result  :" + (ObjectUtil.isNullOrEmpty(activityLogList) ? "[]" : activityLogList.toString()));
		Long count = activityLogDAO.getActivityLogCount(searchTextList, searchOnColumns, range);
		ActivityLogSearchResponse response = new ActivityLogSearchResponse();
		response.setActivityLogList(activityLogList);
		response.setMaxCount(count);
		return response;
	}

	private void validateRequest(List<String> searchTextList, List<String> searchOnColumns, DateRange range) throws QHPlatformException {
		LOGGER.info("Search activity logs for text :" + searchTextList);
		if (null != range && (null != range.getStartDate() || null != range.getEndDate())
			&& (null == range.getStartDate() || null == range.getEndDate() || (range.getEndDate() - range.getStartDate() < 0))) {
			throw new QHPlatformException(ActivityLogError.QH_ERROR_ACTIVITY_LOG_INVALID_DATE_RANGE);
		}
		// A non-empty list of texts needs columns. StringUtils.contains is null-safe, so null
		// entries in the list pass the bracket check.
		if (!ObjectUtil.isNullOrEmpty(searchTextList) && ObjectUtil.isNullOrEmpty(searchOnColumns)) {
			throw new QHPlatformException(ActivityLogError.QH_ERROR_ACTIVITY_LOG_INVALID_SEARCH_COLUMNS);
		}
		//search text can be only string.
		if (!ObjectUtil.isNullOrEmpty(searchTextList)) {
			for (String searchText : searchTextList) {
				if (StringUtils.contains(searchText, "[") || StringUtils.contains(searchText, "{")) {
					throw new QHPlatformException(ActivityLogError.QH_ERROR_ACTIVITY_LOG_INVALID_SEARCH_TEXT);
				}
			}
		}

		if (!ObjectUtil.isNullOrEmpty(searchOnColumns)) {
			for (String columnName : searchOnColumns) {
				// Adds actionType to the columns allowed by the single-text variant.
				if (!("loggedInUserName".equals(columnName)
						|| "groupIdentifier".equals(columnName)
						|| "actionType".equals(columnName)
						|| "ipAddress".equals(columnName))) {
					throw new QHPlatformException(ActivityLogError.QH_ERROR_ACTIVITY_LOG_INVALID_SEARCH_COLUMNS);
				}
			}
		}

	}

	/**
	 * These overloads also record an action type and IP address, and optionally the parameters
	 * from before a change, and still go through save's checks.
	 */
	@Override
	public SaveResponseDTO log(String loggedInUserId, String loggedInUserName, String groupIdentifier, String messageKey,
		List<String> messageParams, String actionType, List<String> oldMessageParams, String ipAddress)
																											throws QHPlatformException {
		return save(new ActivityLogDTO(loggedInUserId, loggedInUserName, groupIdentifier, messageKey, messageParams, actionType,
									oldMessageParams, ipAddress));
	}

	@Override
	public SaveResponseDTO log(String loggedInUserId, String loggedInUserName, String groupIdentifier, String messageKey,
		String actionType, String ipAddress) throws QHPlatformException {
		return save(new ActivityLogDTO(loggedInUserId, loggedInUserName, groupIdentifier, messageKey, actionType, ipAddress));
	}

	@Override
	public SaveResponseDTO log(String loggedInUserId, String loggedInUserName, String groupIdentifier, String messageKey,
		List<String> messageParams, String actionType, String ipAddress) throws QHPlatformException {
		return save(new ActivityLogDTO(loggedInUserId, loggedInUserName, groupIdentifier, messageKey, messageParams, actionType,
									ipAddress));
	}
}
