/*
 * Defines the error values the preferences service throws inside QHPlatformException, each pairing
 * a numeric code with a string key.
 */
package com.bratavio.platform.service.user.preferences.error;

import com.bratavio.platform.common.error.QHError;

public enum UserPreferencesError  implements QHError{
	
	/**
	 * The codes run from 31001 to 31003 in declaration order, and each key is the constant name
	 * with hyphens in place of underscores.
	 */
	QH_ERROR_USER_PREFERENCES_NOT_FOUND(31001, "QH-ERROR-USER-PREFERENCES-NOT-FOUND"),
	QH_ERROR_USER_PREFERENCES_ALREADY_EXISTS(31002, "QH-ERROR-USER-PREFERENCES-ALREADY-EXISTS"),  
	QH_ERROR_USER_PREFERENCES_COULD_NOT_SAVE(31003, "QH-ERROR-USER-PREFERENCES-COULD-NOT-SAVE"); 
    private int errorCode;
    private String errorKey;

    private UserPreferencesError(int errorCode, String errorKey) {
        this.errorCode = errorCode;
        this.errorKey = errorKey;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorKey() {
        return this.errorKey;
    }

    @Override
    public String toString() {
        // For example, NOT_FOUND renders as "31001 : QH-ERROR-USER-PREFERENCES-NOT-FOUND".
        return this.errorCode + " : " + this.errorKey;
    }
}
