package com.bratavio.platform.core.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.bratavio.platform.common.constant.Status;
import com.bratavio.platform.common.error.BatchError;
import com.bratavio.platform.common.error.QHError;
import com.bratavio.platform.common.exception.QHPlatformBatchException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.validator.exception.QHValidationException;
import com.bratavio.platform.validator.result.FieldValidation;

import java.util.ArrayList;
import java.util.List;

/**
 * An extension to the APIResponse class, used for returning the response in
 * case of bulk updates / deletions and bulk creations.
 */
public class APIBatchResponse extends APIResponse {

	/** serial version UID */
	private static final long serialVersionUID = 1L;

	/** List of Batch Errors */
	private List<APIBatchError> batchErrors;

	/**
	 * Getter method for List of APIBatchError
	 * 
	 * @return APIBatchError
	 */
	public List<APIBatchError> getBatchErrors() {
		return batchErrors;
	}

	/**
	 * Setter method for List of APIBatchError
	 * 
	 * @param batchErrors
	 */
	public void setBatchErrors(List<APIBatchError> batchErrors) {
		this.batchErrors = batchErrors;
	}

	/**
	 * Default constructor
	 */
	public APIBatchResponse() {}

	/**
	 * Constructor for APIBatchResponse class with specified status
	 * 
	 * @param status
	 */
	public APIBatchResponse(Status status) {
		setStatus(status);
	}

	/**
	 * Method for getting the APIBatchResponse object from a
	 * QHPlatformBatchException object
	 * 
	 * @param qhPlatformBatchException
	 * @return APIBatchResponse
	 */
	public static APIBatchResponse fail(QHPlatformBatchException qhPlatformBatchException) {
		// Both the general errors and the per-entity errors are copied. batchErrors stays null
		// when the exception has none.
		APIBatchResponse response = new APIBatchResponse(Status.FAILED);
		response.setErrors(toError(qhPlatformBatchException.getErrors()));
		response.setBatchErrors(toBatchError(qhPlatformBatchException.getBatchErrors()));
		return response;
	}

	/**
	 * Converts List of errors to List of Batch Errors
	 * 
	 * @param errors
	 * @return List of Batch Errors
	 */
	public static List<APIBatchError> toBatchError(List<BatchError> errors) {
		// Returns null, not an empty list, for null or empty input. Each BatchError must carry a
		// non-null error; its code and key are copied along with the identifier.
		List<APIBatchError> returnErrors = null;
		if (!ObjectUtil.isNullOrEmpty(errors)) {
			returnErrors = new ArrayList<>();
			for (BatchError error : errors) {
				returnErrors.add(new APIBatchError(error.getError().getErrorCode(), error.getError().getErrorKey(),
						error.getIdentifier()));
			}
		}
		return returnErrors;
	}

	/**
	 * Method for getting the APIBatchResponse object from a
	 * QHValidationException object
	 * 
	 * @param qhValidationException
	 * @return APIBatchResponse
	 */
	public static APIBatchResponse fail(QHValidationException qhValidationException) {
		// Field errors become batch errors, with the field name as identifier. batchErrors stays
		// null when there are no validation errors.
		APIBatchResponse response = new APIBatchResponse(Status.FAILED);
		response.setErrors(toError(qhValidationException.getErrors()));
		response.setBatchErrors(toFieldValidationBatchError(qhValidationException.getValidationErrors()));
		return response;
	}

	/**
	 * Method for converting List of FieldValidation objects to List of Batch
	 * Errors
	 * 
	 * @param errors
	 * @return List of Batch Errors
	 */
	public static List<APIBatchError> toFieldValidationBatchError(List<FieldValidation> errors) {
		List<APIBatchError> returnErrors = null;
		if (!ObjectUtil.isNullOrEmpty(errors)) {
			returnErrors = new ArrayList<>();
			for (FieldValidation error : errors) {
				// One entry is added per exception of each field. Only the first error of each
				// exception is reported, so every exception must hold at least one error, and that
				// error must be a QHError.
				for (QHPlatformException exception : error.getExceptions()) {
					returnErrors.add(new APIBatchError(((QHError) exception.getErrors().iterator().next()).getErrorCode(),
							((QHError) exception.getErrors().iterator().next()).getErrorKey(), error.getField()));
				}
			}
		}
		return returnErrors;
	}

	/**
	 * An extension to the APIResponse.Error class, used for returning the
	 * errors in case of bulk updates / deletions and bulk creation.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public static class APIBatchError extends APIResponse.Error {

		/** serial version id */
		private static final long serialVersionUID = 8114950283686990808L;

		/** An id which identifies the entity which is erroneous */
		private String indentifer;

		/** Localized message for the field */
		private String fieldLocalizedMessage;

		/**
		 * Getter method for the entity id, prefixed with the field label key
		 * 
		 * @return field label key of the entity id
		 */
		public String getIndentifer() {
			// The prefix is added on every read, while the setter stores the raw value. An
			// identifier "email" reads as "label.field.email" and a null one as
			// "label.field.null", so this never returns null and is never omitted from the JSON.
			return "label.field." + indentifer;
		}

		/**
		 * Setter method for the entity Id
		 * 
		 * @param indentifer
		 */
		public void setIndentifer(String indentifer) {
			this.indentifer = indentifer;
		}

		/**
		 * Getter method for fetching Localized Field Message Locale specific
		 * field message if it is available
		 * 
		 * @return Localized field message
		 */
		public String getFieldLocalizedMessage() {
			// Not set by the constructor. Under NON_NULL it is left out of the JSON until set.
			return fieldLocalizedMessage;
		}

		/**
		 * Setter method for setting Localized Field Message Locale specific
		 * field message if it is available
		 * 
		 * @param fieldLocalizedMessage
		 */
		public void setFieldLocalizedMessage(String fieldLocalizedMessage) {
			this.fieldLocalizedMessage = fieldLocalizedMessage;
		}

		/**
		 * 
		 * Constuctor for APIBatchError
		 * 
		 * @param errorCode
		 * @param errorKey
		 * @param indentifer
		 */
		public APIBatchError(int errorCode, String errorKey, String indentifer) {
			super(errorCode, errorKey);
			this.indentifer = indentifer;
		}
	}
}
