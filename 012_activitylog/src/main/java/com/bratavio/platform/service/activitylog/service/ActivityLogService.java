package com.bratavio.platform.service.activitylog.service;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.criteria.DateRange;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;
import com.bratavio.platform.service.activitylog.dto.ActivityLogDTO;
import com.bratavio.platform.service.activitylog.response.ActivityLogExportResponse;
import com.bratavio.platform.service.activitylog.response.ActivityLogSearchResponse;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.data.domain.Sort;

/**
 * Activity Log Service interface
 * 
 */
public interface ActivityLogService<T extends ActivityLogDTO> extends BaseService<ActivityLogDTO> {

  /**
   * Saves/Logs activity
   * 
   * @param loggedInUserId
   * @param loggedInUserName
   * @param groupIdentifier
   * @param messageKey
   * @param messageParams
   * @return SaveResponseDTO
   * @throws QHPlatformException QHPlatformException
   */
  SaveResponseDTO log(String loggedInUserId, String loggedInUserName, String groupIdentifier,
      String messageKey, List<String> messageParams) throws QHPlatformException;

  /**
   * Saves/Logs activity
   * 
   * @param loggedInUserId
   * @param loggedInUserName
   * @param groupIdentifier
   * @param messageKey
   * @return SaveResponseDTO
   * @throws QHPlatformException QHPlatformException
   */
  SaveResponseDTO log(String loggedInUserId, String loggedInUserName, String groupIdentifier,
      String messageKey) throws QHPlatformException;

  /**
   * Saves/Logs the activity without a logged in user
   * 
   * @param groupIdentifier Identifier of the object group
   * @param messageKey The key of the message
   * @param messageParams Parameters of the message
   * @return SaveResponseDTO
   * @throws QHPlatformException QHPlatformException
   */
  SaveResponseDTO log(String groupIdentifier, String messageKey, List<String> messageParams)
      throws QHPlatformException;

  /**
   * Saves/Logs the activity without a logged in user
   * 
   * @param groupIdentifier Identifier of the object group
   * @param messageKey The key of the message
   * @return SaveResponseDTO
   * @throws QHPlatformException QHPlatformException
   */
  SaveResponseDTO log(String groupIdentifier, String messageKey) throws QHPlatformException;

  /**
   * Get list of the activities
   * 
   * @param groupIdentifier Identifier of the object group
   * @param searchColumns List of Params for search
   * @param pagableSortable Pagination /sorting Information
   * @param dateRange Date filter object
   * @return ActivityLogSearchResponse
   * @throws QHPlatformException QHPlatformException
   */
  ActivityLogSearchResponse get(String groupIdentifier, List<String> searchColumns,
      PagableSortable pagableSortable, DateRange dateRange) throws QHPlatformException;

  /**
   * Gets list of report data
   * 
   * @param groupIdentifier
   * @param searchColumns
   * @param pagableSortable
   * @param dateRange
   * @return report rows
   * @throws QHPlatformException QHPlatformException
   */
  List<List<String>> getReportData(String groupIdentifier, List<String> searchColumns,
      PagableSortable pagableSortable, DateRange dateRange) throws QHPlatformException;

  /**
   * Exports data
   * 
   * @param groupIdentifier
   * @param searchColumns
   * @param sortDirection
   * @param sortColumns
   * @param dateRange
   * @param searchText
   * @param fileName
   * @param httpRequest
   * @return ActivityLogExportResponse
   * @throws QHPlatformException QHPlatformException
   */
  ActivityLogExportResponse export(String groupIdentifier, List<String> searchColumns,
      Sort.Direction sortDirection, List<String> sortColumns, DateRange dateRange,
      String searchText, String fileName, HttpServletRequest httpRequest)
      throws QHPlatformException;

  /**
   * Get list of the activities for all member groups
   * 
   * @param memberGroupIds Identifiers of the member groups
   * @param searchColumns List of Params for search
   * @param pagableSortable Pagination /sorting Information
   * @param dateRange Date filter object
   * @return ActivityLogSearchResponse
   * @throws QHPlatformException QHPlatformException
   */
  ActivityLogSearchResponse get(List<String> memberGroupIds, List<String> searchColumns,
      PagableSortable pagableSortable, DateRange dateRange) throws QHPlatformException;

  /**
   * Saves/Logs activity
   * 
   * @param loggedInUserId
   * @param loggedInUserName
   * @param groupIdentifier
   * @param messageKey
   * @param messageParams
   * @param actionType
   * @param oldMessageParams
   * @param ipAddress
   * @return SaveResponseDTO
   * @throws QHPlatformException QHPlatformException
   */
  SaveResponseDTO log(String loggedInUserId, String loggedInUserName, String groupIdentifier,
      String messageKey, List<String> messageParams, String actionType,
      List<String> oldMessageParams, String ipAddress) throws QHPlatformException;

  /**
   * Saves/Logs activity
   * 
   * @param loggedInUserId
   * @param loggedInUserName
   * @param groupIdentifier
   * @param messageKey
   * @param actionType
   * @param ipAddress
   * @return SaveResponseDTO
   * @throws QHPlatformException QHPlatformException
   */
  SaveResponseDTO log(String loggedInUserId, String loggedInUserName, String groupIdentifier,
      String messageKey, String actionType, String ipAddress) throws QHPlatformException;

  /**
   * Saves/Logs activity
   * 
   * @param loggedInUserId
   * @param loggedInUserName
   * @param groupIdentifier
   * @param messageKey
   * @param messageParams
   * @param actionType
   * @param ipAddress
   * @return SaveResponseDTO
   * @throws QHPlatformException QHPlatformException
   */
  SaveResponseDTO log(String loggedInUserId, String loggedInUserName, String groupIdentifier,
      String messageKey, List<String> messageParams, String actionType, String ipAddress)
      throws QHPlatformException;

}
