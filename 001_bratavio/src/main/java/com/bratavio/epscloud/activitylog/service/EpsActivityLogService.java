package com.bratavio.epscloud.activitylog.service;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.criteria.DateRange;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.service.activitylog.dto.ActivityLogDTO;
import com.bratavio.platform.service.activitylog.response.ActivityLogExportResponse;
import com.bratavio.platform.service.activitylog.response.ActivityLogSearchResponse;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.springframework.data.domain.Sort;

/**
 * Records activity log entries for the current session, a tenant's Super Admin or a map of users,
 * and searches, exports and purges them.
 */
public interface EpsActivityLogService {
	/**
	 * @param actionOn
	 * @param messageKey
	 * @throws QHPlatformException
	 */
	void epsLog(String actionOn, String messageKey) throws QHPlatformException;

	/**
	 * @param actionOn
	 * @param messageKey
	 * @param messageParams
	 * @throws QHPlatformException
	 */
	void epsLog(String actionOn, String messageKey, List<String> messageParams)throws QHPlatformException;
	
	/**
	 * statusLogIn 1 logs a login; any other value logs a logout. Map keys are tenant codes and
	 * values are user ids.
	 */
	void epsLogForUser(Map<String,String > userToken,byte statusLogIn)throws QHPlatformException;
	
	/**
	 * 
	 * @param searchText
	 * @param searchOnColumns
	 * @param pagableSortable
	 * @param dateRange
	 * @param locale
	 * @return activityLog data
	 * @throws QHPlatformException
	 */
	ActivityLogSearchResponse get(String searchText, List<String> searchOnColumns, PagableSortable pagableSortable,
			DateRange dateRange, Locale locale) throws QHPlatformException;
	
	/**
	 * @param tenantId
	 * @param days
	 */
	void deleteActivityLogs(String tenantId, int days);

	/**
	 * 
	 * @param searchText
	 * @param searchOnColumns
	 * @param sortColumns
	 * @param startDate
	 * @param endDate
	 * @param idToken
	 * @param tenantId
	 * @param timeZoneOffset
	 * @param locale
	 * @param startDate 
	 * @param endDate 
	 * @return
	 * @throws UnsupportedEncodingException 
	 * @throws QHPlatformException 
	 */
	ActivityLogExportResponse exportActivityLogInCSV(String searchText, String searchOnColumns, String sortColumns,
			Sort.Direction sortDirection, Long startDate, Long endDate, String idToken, String tenantId, String timeZoneOffset,
			Locale locale, String userId, String loginUserToken, DateRange dateRange, PagableSortable pagableSortable) throws UnsupportedEncodingException, QHPlatformException;

	/**
	 * @param decodedSearchText
	 * @param startDate
	 * @param endDate
	 * @param idToken
	 * @return
	 * @throws QHPlatformException 
	 */
	List<List<String>> getEpsActivityLogsForCSV(String searchText, String searchOnColumns,String decodedSearchText,
			String sortColumns, Long startDate, Long endDate, String idToken, PagableSortable pagableSortable,
			String tenantId,String timeZoneOffset,Locale locale) throws QHPlatformException;
	
	/**
	 * @param policyName
	 * @param tenantId
	 * @return
	 */
	ActivityLogDTO getLogForLastUpdatedPolicyByName(String policyName, String tenantId);

	/**
	 * Records the entry under the tenant's first Super Admin user rather than the session user.
	 */
	void epsLogForSuperAdmin(String actionOn, String messageKey, List<String> messageParams,String tenantId) throws QHPlatformException;

}
