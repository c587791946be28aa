/*
 * Enumerates the validator's error conditions, each pairing a numeric code with a string key
 * exposed through the QHError accessors. toString joins the two, for example "11113 :
 * QH-ERROR-FIELD-VALIDATION".
 */
package com.bratavio.platform.validator.error;

import com.bratavio.platform.common.error.QHError;

public enum ValidationError implements QHError {

	//Common error Codes and key

	QH_ERROR_CUSTOM_VALIDATOR_REQUIRED(11111, "QH-ERROR-CUSTOM-VALIDATOR-REQUIRED"),
    QH_ERROR_CUSTOM_VALIDATOR_CLASS_NOT_FOUND(11112,"QH-ERROR-CUSTOM-VALIDATOR-CLASS-NOT-FOUND"), 
    QH_ERROR_FIELD_VALIDATION(11113,"QH-ERROR-FIELD-VALIDATION"),
    QH_ERROR_ID_FIELD_NOT_EMPTY(11114,"QH-ERROR-ID-FIELD-NOT-EMPTY"),
    QH_ERROR_ID_FIELD_EMPTY(11115,"QH-ERROR-ID-FIELD-EMPTY"),
    QH_ERROR_RECORD_DOES_NOT_EXIST(11116,"QH-ERROR-RECORD-DOES-NOT-EXIST"),
    QH_ERROR_INVALID_ID(11117,"QH-ERROR-INVALID-ID");
	
	

	private int errorCode;
	private String errorKey;

	/**
	 * The code and key are fixed per constant, and the enum has no setters to change them.
	 */
	private ValidationError(int errorCode, String key) {
		this.errorCode = errorCode;
		this.errorKey = key;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorKey() {
		return errorKey;
	}
	
	@Override
	public String toString() {
		return errorCode + " : " + errorKey;
	}

}
