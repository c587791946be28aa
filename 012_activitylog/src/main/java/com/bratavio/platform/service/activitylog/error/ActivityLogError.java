/*
 * Lists the activity log's error conditions as QHError values, each pairing a numeric code with a
 * hyphenated message key; the private constructor stores both, and the overridden accessors return
 * them unchanged.
 */
package com.bratavio.platform.service.activitylog.error;

import com.bratavio.platform.common.error.QHError;

/**
 * Activity Log errors
 *
 */
public enum ActivityLogError implements QHError {
  /**
   * Each constant gives its code first and its key second, matching the constructor's parameter
   * order.
   */
  QH_ERROR_ACTIVITY_LOG_MESSAGE_KEY_CAN_NOTBE_EMPTY(80001,
      "QH-ERROR-ACTIVITY-LOG-MESSAGE-KEY-CAN-NOT-BE-EMPTY"),
  QH_ERROR_ACTIVITY_LOG_GROUP_ID_CAN_NOTBE_EMPTY(80002,
      "QH-ERROR-ACTIVITY-LOG-GROUP-ID-CAN-NOT-BE-EMPTY"),
  QH_ERROR_ACTIVITY_LOG_INVALID_DATE_RANGE(80003, "QH-ERROR-ACTIVITY-LOG-INVALID-DATE-RANGE"),
  QH_ERROR_ACTIVITY_LOG_INVALID_SEARCH_COLUMNS(80003,
      "QH-ERROR-ACTIVITY-LOG-INVALID-SEARCH-COLUMNS"),
  QH_ERROR_ACTIVITY_LOG_INVALID_SEARCH_TEXT(80004, "QH-ERROR-ACTIVITY-LOG-INVALID-SEARCH-TEXT");


  /**
   * Set only by the constructor and read back through getErrorCode and toString.
   */
  private int errorCode;
  private String errorKey;

  /**
   * Constructor
   * 
   * @param errorCode errorCode
   * @param errorKey errorKey
   */
  private ActivityLogError(int errorCode, String errorKey) {
    this.errorCode = errorCode;
    this.errorKey = errorKey;
  }

  @Override
  public int getErrorCode() {
    return errorCode;
  }

  @Override
  public String getErrorKey() {
    return errorKey;
  }

  @Override
  public String toString() {
    // Prints the code, then the key, e.g. "80002 :
    // QH-ERROR-ACTIVITY-LOG-GROUP-ID-CAN-NOT-BE-EMPTY".
    return errorCode + " : " + errorKey;
  }

}
