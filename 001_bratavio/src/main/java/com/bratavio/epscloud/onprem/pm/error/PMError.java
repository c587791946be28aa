/*
 * Lists patch management results, each pairing a numeric code with a text key that the QHError
 * interface exposes through getErrorCode and getErrorKey.
 */
package com.bratavio.epscloud.onprem.pm.error;

import com.bratavio.platform.common.error.QHError;

public enum PMError implements QHError {

    /**
     * Codes are sparse and distinct, so any lookup by code must match these exact values.
     */
    ERROR_QHPM_SUCCESS(0, "ERROR-QHPM-SUCCESS"), 
    ERROR_QHPM_INTERNAL(101, "ERROR-QHPM-INTERNAL"),
    ERROR_QHPM_LICENSE_EXPIRED(132, "ERROR-QHPM-LICENSE-EXPIRED"), 
    ERROR_QHPM_LICENSE_INFO_NOT_PRESENT(133, "ERROR-QHPM-LICENSE-INFO-NOT-PRESENT"),    
    ERROR_QHPM_SSL_NOT_SUPPORTED(1029, "ERROR-QHPM-SSL-NOT-SUPPORTED"),
    ERROR_QHPM_PORT_ALREADY_IN_USE(1030, "ERROR-QHPM-PORT-ALREADY-IN-USE"),
    ERROR_QHPM_PORT_CHANGE_NOT_SUPPORTED(1032, "ERROR-QHPM-PORT-CHANGE-NOT-SUPPORTED"),
    ERROR_QHPM_SCHEDULE_NOT_SUPPORTED(1034, "ERROR-QHPM-SCHEDULE-NOT-SUPPORTED"),
    ERROR_QHPM_SYNC_NOT_IN_PROGRESS (1307, "ERROR-QHPM-SYNC-NOT-IN-PROGRESS"),
    ERROR_QHPM_SYNC_IN_PROGRESS(2004, "ERROR-QHPM-SYNC-IN-PROGRESS"), 
    ERROR_QHPM_WUA_UPDATE_FAILED(5025, "ERROR-QHPM-WUA-UPDATE-FAILED");
    
    /**
     * Set once by the constructor and never changed afterwards.
     */
    private int errorCode;
    private String errorKey;

    private PMError(int errorCode, String errorKey) {
        this.errorCode = errorCode;
        this.errorKey = errorKey;
    }

    @Override
    public int getErrorCode() {
        return this.errorCode;
    }

    @Override
    public String getErrorKey() {
        return this.errorKey;
    }

    /**
     * Renders the code and then the key, e.g. ERROR_QHPM_LICENSE_EXPIRED prints as 132 :
     * ERROR-QHPM-LICENSE-EXPIRED.
     */
    public String toString() {
        return this.errorCode + " : " + this.errorKey;
    }
}
