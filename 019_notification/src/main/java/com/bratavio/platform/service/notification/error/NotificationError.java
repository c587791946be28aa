/*
 * Lists the notification module's error codes. Each constant pairs a numeric code in the
 * 31001–31008 range with a string key, and both are exposed through the QHError getters.
 */
package com.bratavio.platform.service.notification.error;

import com.bratavio.platform.common.error.QHError;

public enum NotificationError implements QHError {

	QH_ERROR_NOTIFICATION_ID_INVALID(31001, "QH-ERROR-NOTIFICATION-ID-INVALID"),
	QH_ERROR_NOTIFICATION_NOT_FOUND(31002, "QH-ERROR-NOTIFICATION-NOT-FOUND"), 
	QH_ERROR_NOTIFICATION_TYPE_INCORRECT(31003, "QH-ERROR-NOTIFICATION-TYPE-INCORRECT"),
	/**
	 * The key reads TYPE-APPCODE-REQUIRED, which differs from the constant's name, so anything
	 * matching on the key must use this exact string.
	 */
	QH_ERROR_NOTIFICATION_TYPE_AND_APP_CODE_REQUIRED(31004, "QH-ERROR-NOTIFICATION-TYPE-APPCODE-REQUIRED"),
	QH_ERROR_NOTIFICATION_APP_CODE_NOT_FOUND(31005, "QH-ERROR-NOTIFICATION-APP-CODE-NOT-FOUND"),
	QH_ERROR_NOTIFICATION_APP_CODE_ID_NOT_NULL(31006, "QH-ERROR-NOTIFICATION-APP-CODE-ID-NOT-NULL"),
	QH_ERROR_NOTIFICATION_REQUIRED_FIELDS_NOT_FOUND(31007, "QH-ERROR-NOTIFICATION-REQUIRED-FIELDS-NOT-FOUND"),
	QH_ERROR_NOTIFICATION_MAX_TWO_BUTTONS_ALLOWED(31008, "QH-ERROR-NOTIFICATION-MAX-TWO-BUTTONS-ALLOWED");

    /**
     * This block is having variables related to Error Code and Error Key
     */
    private int errorCode;
    private String errorKey;

    /**
     * This block is having enum constructor with error details
     * 
     * @param errorCode
     * @param errorKey
     */
    private NotificationError(int errorCode, String errorKey) {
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

    @Override
    public String toString() {
        // Joins code and key with " : ", for example QH_ERROR_NOTIFICATION_ID_INVALID prints as
        // "31001 : QH-ERROR-NOTIFICATION-ID-INVALID".
        return this.errorCode + " : " + this.errorKey;
    }

}
