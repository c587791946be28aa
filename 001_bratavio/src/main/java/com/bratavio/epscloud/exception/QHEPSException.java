/*
 * Checked exception for EPS code that carries an EPSError or PMError code, optionally with a
 * cause, and reports its error list as both its message and its string form.
 */
package com.bratavio.epscloud.exception;

import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.onprem.pm.error.PMError;
import com.bratavio.platform.common.exception.QHPlatformException;

/**
 * Bring more specific exception for the platform
 */
public class QHEPSException extends QHPlatformException {
    private static final long serialVersionUID = -3721302479073336266L;

    public QHEPSException(EPSError errorCode) {
        super(errorCode);
    }

    public QHEPSException(PMError errorCode) {
        super(errorCode);
    }

    public QHEPSException(EPSError errorCode, Throwable t) {
        super(errorCode, t);
    }

    @Override
    public String toString() {
        return "QHEPSException [errors=" + getErrors() + "]";
    }
    
    /**
     * Handlers that log getMessage() therefore print the error list.
     */
    @Override
	public String getMessage() {
    	return getErrors().toString();
    }
}
