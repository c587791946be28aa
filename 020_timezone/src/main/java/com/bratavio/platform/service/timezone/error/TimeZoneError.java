/*
 * Numbered error codes, each paired with a message key, for timezone failures.
 * QH_ERROR_TIMEZONE_REQUIRED_FIELDS_NOT_FOUND is thrown by the DAO when both timezone id and
 * offset are null.
 */
package com.bratavio.platform.service.timezone.error;

import com.bratavio.platform.common.error.QHError;

public enum TimeZoneError implements QHError {

    QH_ERROR_TIMEZONE_INVALID(31001, "QH-ERROR-TIMEZONE-INVALID"),
    QH_ERROR_TIMEZONE_REQUIRED_FIELDS_NOT_FOUND(31002, "QH-ERROR-TIMEZONE-REQUIRED-FIELDS-NOT-FOUND");

    private int    errorCode;
    private String errorKey;

    private TimeZoneError(int error, String errorKey) {
        this.errorCode = error;
        this.errorKey = errorKey;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorKey() {
        return errorKey;
    }

    /**
     * Renders as code and key, for example "31002 : QH-ERROR-TIMEZONE-REQUIRED-FIELDS-NOT-FOUND".
     */
    @Override
    public String toString() {
        return errorCode + " : " + errorKey;
    }
}
