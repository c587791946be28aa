/*
 * Records user actions in the activity log and serves, searches, exports and prunes those logs per
 * tenant. The logging methods decide who acted (the session user, the tenant's Super Admin, or a
 * map of users) and set the RequestInfoHolder tenant before calling the shared ActivityLogService.
 * get turns a search on the groupIdentifier column into a prefix match over localized group
 * labels, and both CSV paths reuse it. exportActivityLogInCSV checks that rows exist and submits
 * an export job with a callback URL carrying the search. getEpsActivityLogsForCSV turns a search
 * into localized CSV rows using getCSVMetaDataForActivityLog and getLocalizedActivityLogMap.
 */
package com.bratavio.epscloud.activitylog.service.impl;

import com.bratavio.epscloud.activitylog.dao.EpsActivityLogCustomDAO;
import com.bratavio.epscloud.activitylog.service.EpsActivityLogService;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.dataencryption.model.TenantwiseDataEncryptionDTO;
import com.bratavio.epscloud.dataencryption.service.DataEncryptionService;
import com.bratavio.epscloud.epslocalization.constant.EnumEPSDataType;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.epscloud.epsuser.role.model.EPSUserRoleDTO;
import com.bratavio.epscloud.epsuser.role.service.EPSUserRoleService;
import com.bratavio.epscloud.epsuser.service.EPSUserService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.reports.model.ExportCSVDTO;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.constant.EnumDeploymentType;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.criteria.DateRange;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.activitylog.dao.ActivityLogCustomDAO;
import com.bratavio.platform.service.activitylog.dto.ActivityLogDTO;
import com.bratavio.platform.service.activitylog.response.ActivityLogExportResponse;
import com.bratavio.platform.service.activitylog.response.ActivityLogSearchResponse;
import com.bratavio.platform.service.activitylog.service.ActivityLogService;
import com.bratavio.platform.service.export.dto.ExportJobDetailsDTO;
import com.bratavio.platform.service.export.dto.JobRequestDTO;
import com.bratavio.platform.service.export.response.ExportResponse;
import com.bratavio.platform.service.export.service.ExportJobService;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;

@Service
public class EpsActivityLogServiceImpl implements EpsActivityLogService {

    @Autowired
    private EpsUserService epsUserService;

    @Autowired
    private ActivityLogService<ActivityLogDTO> activityLogService;

    @Autowired
    private EPSLocalizationService epsLocalizationService;
    
    @Autowired
    private EpsActivityLogCustomDAO EpsActivityLogCustomDAO;
    
    @Autowired
    private TenantOnBoardingEpsService tenantOnBoardingEpsService;
    
    @Autowired
    private EpsProperties epsProperties;
    
    @Autowired
    private ExportJobService<ExportJobDetailsDTO> exportJobService;

    @Autowired
    private ActivityLogCustomDAO activityLogDAO;

    @Autowired
	private EPSUserRoleService<EPSUserRoleDTO> epsUserRoleService;
 
    @Autowired
    private DataEncryptionService<TenantwiseDataEncryptionDTO> dataEncryptionService;

    @Autowired
	EPSUserService<EPSUserDTO> epsUserServiceOfEPSUserDTO;

    /**
     * Localization key for the export file name; its localized text plus ".csv" becomes the file
     * name in the export response.
     */
    public static final String LABEL_EXPORT_REPORT_FILE_NAME_ACTIVITY_LOG = "lbl-activity-logs";
   

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EpsActivityLogServiceImpl.class);

	@Override
	public void epsLog(String actionOn, String messageKey) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Tenant and user come from the current session; the tenant goes into RequestInfoHolder
		// first because the log call takes no tenant argument.
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		RequestInfoHolder.setTenantId(epsUserSession.getTenantId());
		activityLogService.log(epsUserSession.getUserId(), epsUserService.getLoginUserEmail(), actionOn, messageKey);
		QHLOGGER.info("Exit");

	}

	@Override
	public void epsLog(String actionOn, String messageKey, List<String> messageParams) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Same session-based path as the two-argument form, except that messageParams are stored
		// to fill the message template when logs are exported.
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		RequestInfoHolder.setTenantId(epsUserSession.getTenantId());
		activityLogService.log(epsUserSession.getUserId(), epsUserService.getLoginUserEmail(), actionOn, messageKey,
				messageParams);
		QHLOGGER.info("Exit");
	}

	@Override
	public void epsLogForSuperAdmin(String actionOn, String messageKey, List<String> messageParams, String tenantId)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Acts for the given tenant rather than the session tenant, and attributes the log to that
		// tenant's Super Admin user.
		RequestInfoHolder.setTenantId(tenantId);
		
		// The role is looked up by the fixed name "Super Admin"; if it is missing, the call ends
		// with a no-record error before anything is logged.
		QHUserRoleDTO qhUserRoleDTO = epsUserRoleService.getUserRoleByName("Super Admin", tenantId);
		
		if(qhUserRoleDTO==null) {
			QHLOGGER.error("qh user role not found");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		List<EPSUserDTO> userDTO = epsUserServiceOfEPSUserDTO.getUsersByUserRoleId(qhUserRoleDTO.getId());
		
		// The first user holding the role is taken as the actor.
		EPSUserDTO superAdmin=userDTO.get(0);
		
		// The stored email is decrypted with the tenant id before it is written into the log.
		String superAdminEmail = dataEncryptionService.ultraDecryptData(superAdmin.getEmail(), tenantId);

		activityLogService.log(superAdmin.getId(), superAdminEmail,
				actionOn, messageKey,
				messageParams);
		QHLOGGER.info("Exit");

		
	}

	@Override
	public void epsLogForUser(Map<String, String> userTokenMap, byte activityType) throws QHPlatformException {
		QHLOGGER.info("Entry");
		String messageKey;
		// Only 1 means log-in; any other byte, including 0, logs a log-out.
		messageKey=activityType==1?"lbl-user-logged-in":"lbl-user-logged-out";

		// Keys are tenant codes and values are user ids. Each entry sets its own tenant, resolved
		// from the code, before its log call. The email comes from the same login-user lookup for
		// every entry.
		for (Map.Entry<String, String> usrEntry : userTokenMap.entrySet()) {
			
			RequestInfoHolder.setTenantId(tenantOnBoardingEpsService.getTenantIdByTenantCode(usrEntry.getKey()));	
			activityLogService.log(usrEntry.getValue(),  epsUserService.getLoginUserEmail(), "lbl-user", messageKey);
		  }
		QHLOGGER.info("Exit");
	}
		
	@Override
	public ActivityLogSearchResponse get(String searchText, List<String> searchOnColumns,
			PagableSortable pagableSortable, DateRange dateRange, Locale locale) throws QHPlatformException {

		// Only a search on groupIdentifier is rewritten. The first such column returns from inside
		// the loop, and any other columns fall through to a plain text search.
		if (!ObjectUtil.isNullOrEmpty(searchOnColumns)) {

			for (String columnName : searchOnColumns) {
				if ("groupIdentifier"
						.equals(columnName)) {

					List<String> keysForLocalization = new ArrayList<>();
					// All labels are requested in the locale's display language. This includes the
					// two on-premise-only labels, which are added to the map below only for that
					// deployment.
					keysForLocalization.addAll(Arrays.asList("lbl-dashboard",
							"lbl-user", "lbl-group",
							"lbl-client", "lbl-policy",
							"lbl-configuration", "lbl-report",
							"lbl-admin",
							"lbl-user-role-withoout-asterik",
							"lbl-deployment", "lbl-patch-server", "lbl-roaming",
							"lbl-scheduled-reports", "lbl-siem-integration","lbl-super-admin"));

					// Get Localized Values against the localization keys.
					Map<String, String> localizedResources = epsLocalizationService
							.getLocalizedResources(keysForLocalization, locale.getDisplayLanguage());
					// Case-insensitive TreeMap from localized label to internal key. Its sorted
					// order lets filterPrefix cut out a prefix range. If two keys localize to the
					// same text, the later put wins.
					Map<String, String> actionOnMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

					actionOnMap.put(localizedResources.get("lbl-dashboard"),
							"lbl-dashboard");

					actionOnMap.put(localizedResources.get("lbl-user"),
							"lbl-user");

					actionOnMap.put(localizedResources.get("lbl-group"),
							"lbl-group");

					actionOnMap.put(localizedResources.get("lbl-client"),
							"lbl-client");

					actionOnMap.put(localizedResources.get("lbl-policy"),
							"lbl-policy");

					actionOnMap.put(localizedResources.get("lbl-configuration"),
							"lbl-configuration");

					actionOnMap.put(localizedResources.get("lbl-report"),
							"lbl-report");

					actionOnMap.put(localizedResources.get("lbl-admin"),
							"lbl-admin");

					actionOnMap.put(
							localizedResources.get("lbl-user-role-withoout-asterik"),
							"lbl-user-role-withoout-asterik");

					actionOnMap.put(localizedResources.get("lbl-deployment"),
							"lbl-deployment");

					actionOnMap.put(localizedResources.get("lbl-roaming"),
							"lbl-roaming");

					actionOnMap.put(localizedResources.get("lbl-scheduled-reports"),
							"lbl-scheduled-reports");
				
					actionOnMap.put(localizedResources.get("lbl-super-admin"),
							"lbl-super-admin");

					// Patch-server and SIEM-integration labels become searchable only when the
					// deployment type equals ONPREM, ignoring case.
					if (EnumDeploymentType.ONPREM.toString().equalsIgnoreCase(epsProperties.getDeploymentType())) {

						actionOnMap.put(localizedResources.get("lbl-patch-server"),
								"lbl-patch-server");

						actionOnMap.put(localizedResources.get("lbl-siem-integration"),
								"lbl-siem-integration");

					}

					// Collects the internal keys whose localized label starts with searchText, and
					// the search runs on these keys rather than on the typed text. For example,
					// typing "use" when a label reads "User" yields "lbl-user".
					List<String> searchTextList = new ArrayList<>();

					// Call here to filter the Action On Values on the basis of search Text
					for (Map.Entry<String, String> entry : filterPrefix(actionOnMap, searchText).entrySet()) {
						searchTextList.add(entry.getValue());
					}

					// Search all the Action On Internal values against the list created.
					return activityLogService.get(searchTextList, searchOnColumns, pagableSortable, dateRange);
				}

			}

		}

		// Search the given columns with the search text as it is
		return activityLogService.get(searchText, searchOnColumns, pagableSortable, dateRange);
	}

	/**
	 * Returns the view of entries whose key starts with prefix, using the range from prefix up to,
	 * but not including, prefix with its last char incremented. For example, prefix "us" gives the
	 * range "us" to "ut"; under the case-insensitive order this takes "User" and "User Role" but
	 * not "Utility". baseMap must be a TreeMap. A null or empty prefix returns the whole map.
	 */
	private Map<String, String> filterPrefix(Map<String, String> baseMap, String prefix) {
		if (StringUtils.isNotEmpty(prefix) && prefix.length() > 0) {
			// Final prefix character which has to be incremented
			char nextLetter = (char) (prefix.charAt(prefix.length() - 1) + 1);
			// End point
			// Increment final prefix character to find the end point
			String end = prefix.substring(0, prefix.length() - 1) + nextLetter;
			return ((TreeMap<String, String>) baseMap).subMap(prefix, end);
		} else {
			// Returns original map if prefix String is empty or null
			return baseMap;
		}
	}
	
	

	@Override
	public void deleteActivityLogs(String tenantId, int days) {
		QHLOGGER.info("Entry");

		// The tenant is set first because the DAO call takes only the criteria.
		RequestInfoHolder.setTenantId(tenantId);
		// The cutoff is midnight GMT at the start of the day that lies `days` days back, and logs
		// created strictly before it are removed. For example, days 0 removes everything before
		// today's GMT midnight, and days 1 keeps yesterday and today.
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		calendar.add(Calendar.DATE, -1 * days);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		// creating Criteria with "createdTs" and their value
		Criteria criteria = Criteria.where("createdTs").lt(calendar.getTime());
		EpsActivityLogCustomDAO.deleteActivityLogs(criteria);
		QHLOGGER.info("Exit");
	}

	@Override
	public ActivityLogExportResponse exportActivityLogInCSV(String searchText, String searchOnColumns, String sortColumns, Sort.Direction sortDirection,
			Long startDate, Long endDate, String idToken, String tenantId, String timeZoneOffset, Locale locale, String userId,
			String loginUserToken, DateRange dateRange, PagableSortable pagableSortable) throws UnsupportedEncodingException, QHPlatformException {
		QHLOGGER.info("Entry");
		// The single column is wrapped in a list so that get can be reused, which also confirms
		// there is something to export.
		List<String> searchOnColumn=new ArrayList<>();
		
		searchOnColumn.add(searchOnColumns);
		
		ActivityLogSearchResponse activityLogSearchResponse= get(searchText, searchOnColumn, pagableSortable,dateRange, locale);
		// An empty result stops the export with a no-record error before any job is created.
		if(0L==activityLogSearchResponse.getMaxCount()) {
			QHLOGGER.error("No activity log found to export");
			 throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		 }
		
		 JobRequestDTO jobRequest = new JobRequestDTO();
		 // The export job calls this URL back to fetch rows. searchText and timeZoneOffset are
		 // URL-encoded, and the export endpoint decodes them once more, so characters such as '+',
		 // '&' or '#' keep their meaning. The other values are inserted as they are.
		 String exportAPI = epsProperties.getAppUrl() + "/v1/reports/csvexport/activitylog" + "?"+
				 "searchText="+URLEncoder.encode(String.valueOf(searchText),"UTF-8")+"&"+
			 		 "searchOnColumns="+searchOnColumns+"&"+
			 		 "sortColumns=" + sortColumns+"&"+
				 "startDate=" + startDate+"&"+
				 "endDate=" + endDate+"&"+
				 "idToken=" + idToken+"&"+
				 "tenantId=" + tenantId+"&"+
				 "timeZoneOffset=" + URLEncoder.encode(timeZoneOffset,"UTF-8")+"&"+
				 "locale=" + locale+"&"+
				 "sortDirection=" + sortDirection;
		 
		 // The CSV header is the localized form of the metadata's header keys, joined with commas.
		 // The file name and report name are localized in the same call.
		 List<String> keysForLocalization = new ArrayList<>();
		 ExportCSVDTO exportCSV = getCSVMetaDataForActivityLog();
		 keysForLocalization.addAll(exportCSV.getTableHeaders());
		 keysForLocalization.add(LABEL_EXPORT_REPORT_FILE_NAME_ACTIVITY_LOG);
		 keysForLocalization.add("label-export-report-name-activity-log");
	     Map<String, String> localizedResources = epsLocalizationService
	                .getLocalizedResources(keysForLocalization, locale.getDisplayLanguage());
	     List<String> header = epsLocalizationService.getRecordWithLocalizedStrings(localizedResources, exportCSV.getTableHeaders());
	        jobRequest.setOutputFileHeader(StringUtils.join(header, ","));
		 jobRequest.setApi(exportAPI);
		 jobRequest.setOutputFileName(localizedResources.get(LABEL_EXPORT_REPORT_FILE_NAME_ACTIVITY_LOG));
		 jobRequest.setReportName(localizedResources.get("label-export-report-name-activity-log"));
		 jobRequest.setAppCode(epsProperties.getAppName());
		 jobRequest.setTenantCode(tenantId);
		 jobRequest.setUserId(userId);
		 jobRequest.setIdToken(idToken);
		 
		 // A synchronous export returns the CSV bytes in the response; otherwise the caller gets
		 // only the export id.
		 ExportResponse exportResponse = exportJobService.export(jobRequest);
		 ActivityLogExportResponse response = new ActivityLogExportResponse();
		 response.setExportId(exportResponse.getExportId());
		 response.setSynchronous(exportResponse.isSynchronous());
		 if (exportResponse.isSynchronous()) {
	            response.setCsvData(exportResponse.getCsvData().getbytes());
	     }
		 // The localized file name gets a .csv extension in both cases.
		 response.setFileName(jobRequest.getOutputFileName() + ".csv");
		  
		QHLOGGER.info("Exit");	
		return response;
		}

	/**
	 * Describes the CSV layout. fieldKeys set the column order (creation time, user name, group,
	 * message) and match the keys that getLocalizedActivityLogMap fills. "ca.cotm" is tagged with
	 * the date data type id. The header comes from a single localization key.
	 */
	private ExportCSVDTO getCSVMetaDataForActivityLog() {
        QHLOGGER.debug("Entry");
        List<String> fieldKeys = new ArrayList<>();
        List<String> tableHeaders = new ArrayList<>();
        Map<String, Integer> localizedFields = new HashMap<>();
        tableHeaders.add("label-export-report-activity-log-headers");
        fieldKeys.add("ca.cotm");
        fieldKeys.add("loggedInUserName");
        fieldKeys.add("groupIdentifier");
        fieldKeys.add("label-activity-log-report-message-");
        localizedFields.put("ca.cotm", EnumEPSDataType.EPS_DATA_TYPE_DATE.getDataId());
        ExportCSVDTO exportCSV = new ExportCSVDTO();
        exportCSV.setTableHeaders(tableHeaders);
        exportCSV.setFieldKeys(fieldKeys);
        exportCSV.setLocalizedFields(localizedFields);
        QHLOGGER.debug("Exit");
        return exportCSV;
    }

	@Override
	public List<List<String>> getEpsActivityLogsForCSV(String searchText,String searchOnColumns,String decodedSearchText, String sortColumns,
			Long startDate, Long endDate, String idToken, PagableSortable pagableSortable, String tenantId,String timeZoneOffset,Locale locale) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// startDate and endDate arrive as separate values and are rebuilt into a DateRange for
		// get.
		DateRange dateRange = new DateRange();
		dateRange.setStartDate(startDate);
		dateRange.setEndDate(endDate);
		
		List<String> searchOnColumn=new ArrayList<>();
		
		searchOnColumn.add(searchOnColumns);
		
		// The tenant is set explicitly because this method receives it as a parameter rather than
		// from a session. The search itself uses decodedSearchText.
		RequestInfoHolder.setTenantId(tenantId);
		ActivityLogSearchResponse activityLogSearchResponse= get(decodedSearchText, searchOnColumn, pagableSortable,dateRange, locale);
				
		List<ActivityLogDTO> activityLogList = activityLogSearchResponse.getActivityLogList(); 
		List<List<String>> data = new ArrayList<>();
		ExportCSVDTO exportCSV = getCSVMetaDataForActivityLog();
		// Localizes once with an empty key list; each row's own labels are localized inside
		// getLocalizedActivityLogMap.
		List<String> keysForLocalization = new ArrayList<>();
		Map<String, String> localizedResources = epsLocalizationService.getLocalizedResources(keysForLocalization,
				locale.getDisplayLanguage());

		// Builds one CSV row per log, taking cells from the row map in fieldKeys order and passing
		// timeZoneOffset and locale for the date column.
		for (ActivityLogDTO activityLog: activityLogList) {			
			List<String> record = epsLocalizationService.getRecordWithLocalizedStrings(localizedResources,
					getLocalizedActivityLogMap(activityLog, locale ,timeZoneOffset), exportCSV.getFieldKeys(),
					exportCSV.getLocalizedFields(),timeZoneOffset,locale);
			data.add(record);
		}
		return data;
	}
	/**
	 * Builds one row map keyed by the CSV field keys: the localized group label, the logged-in
	 * user name, the creation time in epoch milliseconds, and the localized message with its
	 * parameters filled in.
	 */
	private Map<String, Object> getLocalizedActivityLogMap(ActivityLogDTO activityLog ,Locale locale,String timezoneOffset) throws QHPlatformException {
		QHLOGGER.debug("Entry");
		Map<String, Object> activityLogMap = new HashMap<>();
		String strParam;
		Object[] args;
		List<String> list=new ArrayList<>();
		long date = 0;
		List<String> keysForLocalization = new ArrayList<>();
		keysForLocalization.add((activityLog.getGroupIdentifier()));
		keysForLocalization.add((activityLog.getMessageKey()));
		// Get Localized Values against the localization keys.
		Map<String, String> localizedResources = epsLocalizationService.getLocalizedResources(keysForLocalization,
				locale.getDisplayLanguage());
		// Single quotes are stripped because MessageFormat treats them as quoting characters,
		// which would stop placeholders in the template from being replaced.
		String message = localizedResources.get(activityLog.getMessageKey()).replaceAll("'", "");		
		if (activityLog.getMessageParams() != null && !activityLog.getMessageParams().isEmpty()) {
			int index=0;
			for(String param:activityLog.getMessageParams()) {
				// For the patch-sync message keys, the second parameter is an epoch-millisecond
				// string. A positive value becomes a localized date, zero or less becomes empty,
				// and a non-numeric value throws NumberFormatException.
				if(index==1 && (activityLog.getMessageKey().equals("lbl-scheduled-patch-sync-failed")
						|| activityLog.getMessageKey().equals("lbl-scheduled-patch-sync-completed") 
						|| activityLog.getMessageKey().equals("lbl-scheduled-patch-sync-started")
						|| activityLog.getMessageKey().equals("lbl-patch-sync-failed")
						|| activityLog.getMessageKey().equals("lbl-patch-synchronization-completed") )) {
					int dateObj = Long.compare(0L, Long.parseLong(param));
					param= dateObj < 0 ? CommonUtils.getLocalizedDateForReports(Long.parseLong(param), timezoneOffset, locale) :""; 
				}
				// Each argument is wrapped in single quotes. These appear literally in the output
				// because they are arguments, not pattern text; for example, a parameter P1 shows
				// as 'P1'.
				strParam="'"+param+"'";
				list.add(strParam);
				index++;
			}
			args = list.toArray();
			activityLogMap.put("label-activity-log-report-message-",
					MessageFormat.format(message, (Object[]) args));
		} else {
			// Without parameters, the localized text is stored unchanged, quotes included.
			activityLogMap.put("label-activity-log-report-message-", localizedResources.get(activityLog.getMessageKey()));
		}
		// Stored as epoch milliseconds; the row builder formats it using the date type set for
		// "ca.cotm".
		date=activityLog.getCreatedTs().getTime();
		activityLogMap.put("ca.cotm", date);
		activityLogMap.put("groupIdentifier", localizedResources.get(activityLog.getGroupIdentifier()));
		activityLogMap.put("loggedInUserName", activityLog.getLoggedInUserName());
		QHLOGGER.debug("Exit");
		return activityLogMap;
	}

	@Override
	public ActivityLogDTO getLogForLastUpdatedPolicyByName(String policyName, String tenantId) {
		QHLOGGER.debug("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		
		// Fixed keys select policy-update logs in the policy group. The DAO returns the newest one
		// that names this policy, or null.
		ActivityLogDTO activityLog = EpsActivityLogCustomDAO.getLogForLastUpdatedPolicyByName("lbl-policy-updation",
				"lbl-policy", policyName);

		QHLOGGER.debug("Exit");
		return activityLog;
	}

}
