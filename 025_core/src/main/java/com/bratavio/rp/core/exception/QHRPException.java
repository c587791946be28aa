package com.bratavio.rp.core.exception;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.rp.core.error.RoamingError;

import java.util.HashSet;
import java.util.Set;

/**
 * @category Exception
 * Platform exception carrying the roaming errors that caused it
 */
public class QHRPException extends QHPlatformException {

	private static final long serialVersionUID = -1229384573961236804L;
	
	/**
	 * Each constructor seeds this with its error; a HashSet keeps only one of several errors that
	 * are equal.
	 */
	private Set<RoamingError> roamingErrors = new HashSet<RoamingError>();
	
	private String info;
	
	public QHRPException(RoamingError roamingError){
		super(roamingError);
		roamingErrors.add(roamingError);
	}
	
	public QHRPException(RoamingError roamingError,Throwable throwable){
		super(roamingError,throwable);
		roamingErrors.add(roamingError);
	}

	/**
	 * @return the roamingErrors
	 */
	public Set<RoamingError> getRoamingErrors() {
		// Returns the live set, so callers that add errors change this exception's state.
		return roamingErrors;
	}

	/**
	 * @param roamingErrors the roamingErrors to set
	 */
	public void setRoamingErrors(Set<RoamingError> roamingErrors) {
		// Replaces the whole set, including the constructor's error; a null here makes toString
		// print "null".
		this.roamingErrors = roamingErrors;
	}

	/**
	 * @return the info
	 */
	public String getInfo() {
		return info;
	}

	/**
	 * @param info the info to set
	 */
	public void setInfo(String info) {
		this.info = info;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "QHRPException [roamingErrors=" + roamingErrors + ", info="
				+ info + "]";
	}
	
}
