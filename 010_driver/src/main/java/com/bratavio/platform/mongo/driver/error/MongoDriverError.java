package com.bratavio.platform.mongo.driver.error;

import com.bratavio.platform.common.error.QHError;

/**
 * The Enum MongoDriverError.
 */
public enum MongoDriverError implements QHError {

    /** The qh error password decryption failed. */
    QH_ERROR_PASSWORD_DECRYPTION_FAILED(31001, "QH-ERROR-PASSWORD-DECRYPTION-FAILED"),
    
    /** The qh error tenant info not found. */
    QH_ERROR_TENANT_INFO_NOT_FOUND(31002, "QH-ERROR-TENANT-INFO-NOT-FOUND"),
    
    /** The qh error cluster info not found. */
    QH_ERROR_CLUSTER_INFO_NOT_FOUND(31003, "QH-ERROR-CLUSTER-INFO-NOT-FOUND"),
    
    /** The qh error required parameters are null. */
    QH_ERROR_REQUIRED_PARAMETERS_ARE_NULL(31004, "QH-ERROR-REQUIRED-PARAMETERS-ARE-NULL"),
    
    /** The qh error required admin credentials not found. */
    QH_ERROR_REQUIRED_ADMIN_CREDENTIALS_NOT_FOUND(31005, "QH_ERROR_REQUIRED_ADMIN_CREDENTIALS_NOT_FOUND"),
    
    /** The qh error required mongo user not found. */
    QH_ERROR_REQUIRED_MONGO_USER_NOT_FOUND(31006, "QH_ERROR_REQUIRED_MONGO_USER_NOT_FOUND");

    /** The error code. */
    private int errorCode;

    /** The error key. */
    private String errorKey;

    /**
     * Instantiates a new mongo driver error.
     *
     * @param errorCode the error code
     * @param errorKey the error key
     */
    private MongoDriverError(int errorCode, String errorKey) {
        // Codes here run from 31001 to 31006, and nothing else assigns them, so each constant
        // keeps its pair.
        this.errorCode = errorCode;
        this.errorKey = errorKey;

    }

    /**
     * Gets the error code.
     *
     * @return the error code
     */
    public int getErrorCode() {
        return this.errorCode;
    }

    /**
     * Gets the error key.
     *
     * @return the error key
     */
    public String getErrorKey() {
        // The key is returned verbatim; some keys use hyphens and others underscores, so match the
        // exact string.
        return this.errorKey;
    }

    /**
     * To string.
     *
     * @return the string
     */
    @Override
    public String toString() {
        // Overrides the enum's default, so this prints the code and key rather than the constant
        // name, e.g. "31002 : QH-ERROR-TENANT-INFO-NOT-FOUND"; use name() where the identifier is
        // needed.
        return this.errorCode + " : " + this.errorKey;
    }

}
