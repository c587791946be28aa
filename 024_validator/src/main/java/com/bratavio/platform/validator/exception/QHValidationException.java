/*
 * Carries a ValidationError up through QHPlatformException together with the per-field failures
 * that caused it, so callers can report which fields failed and why. The single-argument form
 * leaves the field list null, for errors not tied to particular fields.
 */
package com.bratavio.platform.validator.exception;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.validator.error.ValidationError;
import com.bratavio.platform.validator.result.FieldValidation;

import java.util.List;

public class QHValidationException extends QHPlatformException {

	private static final long serialVersionUID = 1L;

	/**
	 * Null when the exception is built without field details; setValidationErrors can replace it
	 * later.
	 */
	private List<FieldValidation> validationErrors;

	public QHValidationException(ValidationError validationError, List<FieldValidation> fieldValidations) {
		super(validationError);
		this.validationErrors = fieldValidations;
	}

	public QHValidationException(ValidationError validationError) {
		this(validationError, null);
	}

	public List<FieldValidation> getValidationErrors() {
		return validationErrors;
	}

	public void setValidationErrors(List<FieldValidation> validationErrors) {
		this.validationErrors = validationErrors;
	}

	@Override
	public String toString() {
		return " QHValidationException [validationErrors=" + validationErrors + "]";
	}

}
