/*
 * Builds the uniform success or failure body of the core API. success sets a status only, while
 * fail turns the errors of a QHException into Error objects through toError. Both classes are
 * NON_NULL, so an absent error set is left out of the JSON and a success body holds just its
 * status, e.g. {"status":"SUCCESS"}.
 */
package com.bratavio.platform.core.response;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.platform.common.constant.Status;
import com.bratavio.platform.common.error.QHError;
import com.bratavio.platform.common.exception.QHException;
import com.bratavio.platform.common.util.ObjectUtil;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * The body returned to API clients: the status and, for a failure, the errors behind it.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class APIResponse implements Serializable {

	/** serial version UID */
	private static final long serialVersionUID = -2318061449376320545L;

	/** SUCCESS or FAILED */
	private Status status;

	/** Errors of a failed response; null when there are none */
	private Set<Error> errors;

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public Set<Error> getErrors() {
		return errors;
	}

	public void setErrors(Set<Error> errors) {
		this.errors = errors;
	}

	/**
	 * Method for getting a successful APIResponse, carrying no errors
	 * 
	 * @return APIResponse
	 */
	public static APIResponse success() {
		APIResponse response = new APIResponse();
		response.setStatus(Status.SUCCESS);
		return response;
	}

	/**
	 * Method for getting the failed APIResponse of a platform exception, checked or unchecked
	 * 
	 * @param qhException
	 * @return APIResponse
	 */
	public static APIResponse fail(QHException qhException) {
		APIResponse response = new APIResponse();
		response.setStatus(Status.FAILED);
		// An exception with no errors still yields a FAILED body, just without an errors field,
		// since toError answers null.
		response.setErrors(toError(qhException.getErrors()));
		return response;
	}

	/**
	 * Converts platform errors to response errors, keeping code and key. Returns null, not an
	 * empty set, for null or empty input.
	 * 
	 * @param errors
	 * @return Set of Errors
	 */
	public static Set<Error> toError(Set<QHError> errors) {
		Set<Error> returnErrors = null;
		// isNullOrEmpty guards both cases, so the loop runs only on a non-empty set.
		if (!ObjectUtil.isNullOrEmpty(errors)) {
			returnErrors = new HashSet<>();
			for (QHError error : errors) {
				// Error has no equals or hashCode, so each input error adds its own entry even
				// when two share a code and key. The CRUD tests read the first entry as errors[0].
				returnErrors.add(new Error(error.getErrorCode(), error.getErrorKey()));
			}
		}
		return returnErrors;
	}

	/**
	 * One error of a response: its platform code and key.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public static class Error implements Serializable {

		/** serial version id */
		private static final long serialVersionUID = -6403915532260512207L;

		private final int errorCode;

		private final String errorKey;

		/**
		 * With no setters to use, Jackson builds an Error through this constructor, matching JSON
		 * names to the parameters.
		 */
		@JsonCreator
		public Error(@JsonProperty("errorCode") int errorCode, @JsonProperty("errorKey") String errorKey) {
			this.errorCode = errorCode;
			this.errorKey = errorKey;
		}

		public int getErrorCode() {
			return errorCode;
		}

		public String getErrorKey() {
			return errorKey;
		}

		@Override
		public String toString() {
			// Joins code and key with QHError.COLON.
			return errorCode + QHError.COLON + errorKey;
		}
	}
}
