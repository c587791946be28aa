package com.bratavio.platform.service.localization.error;

import com.bratavio.platform.common.error.QHError;

/**
 * Enum which contains multiple error codes for localization service.
 *
 */
public enum LocalizationError implements QHError {

	/*
	 * Error codes for localization
	 */
	QH_ERROR_LOCALIZATION_MESSAGE_PARSE_ERROR(90001, "QH-ERROR-LOCALIZATION-MESSAGE-PARSE-ERROR"),
	/**
	 * Each key is its constant name with dashes instead of underscores. New codes continue the
	 * 9000x sequence.
	 */
	QH_ERROR_LOCALIZATION_MESSAGE_NOT_FOUND(90002, "QH-ERROR-LOCALIZATION-MESSAGE-NOT-FOUND"),
	QH_ERROR_LOCALIZATION_MESSAGE_KEY_LIST_SIZE_EXCEEDED(90003, "QH-ERROR-LOCALIZATION-MESSAGE-KEY-LIST-SIZE-EXCEEDED"),
	QH_ERROR_LOCALIZATION_MESSAGE_LOCALE_NOT_FOUND(90004, "QH-ERROR-LOCALIZATION-MESSAGE-LOCALE-NOT-FOUND");	
	
	/**
	 * error code.
	 */
	private int errorCode;
	/**
	 * error key.
	 */
	private String errorKey;
	
	/**
	 * Constructor initializes errorCode and errorKey.
	 * 
	 * @param errorCode
	 * @param errorKey
	 */
	LocalizationError(int errorCode, String errorKey) {
		this.errorCode = errorCode;
		this.errorKey = errorKey;
	}

	/**
	 * This method is used to get errorCode.
	 * 
	 * @return
	 */

	@Override
	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * This method is used to get errorkey.
	 * 
	 * @return
	 */
	@Override
	public String getErrorKey() {
		return errorKey;
	}

	
	@Override
	public String toString() {
		// Prints as "90002 : QH-ERROR-LOCALIZATION-MESSAGE-NOT-FOUND", the same format as the user
		// error enum.
		return errorCode + " : " + errorKey;
	}

}
