/*
 * Enumerates QHError entries, each pairing a numeric code from 50001 to 50005 with a message key.
 * The three failure entries share one key, so only their codes tell them apart.
 */
package com.bratavio.epscloud.error;

import com.bratavio.platform.common.error.QHError;

public enum ServicePackError  implements QHError{

    QH_ERROR_SP_DOWNLOAD_FAILED(50001, "msg-sp-failed"),
    QH_ERROR_SP_SERVER_SP_FAILED(50002, "msg-sp-failed"),
    QH_ERROR_SP_CS_POST_FAILED(50003,"msg-sp-failed"),
    QH_ERROR_SP_AVAILABLE(50004, "msg-sp-available"),
    QH_ERROR_SP_SUCCESS(50005, "msg-sp-success");

    private int errorCode;
    private String errorKey;


    private ServicePackError(int errorCode, String errorKey) {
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

}
