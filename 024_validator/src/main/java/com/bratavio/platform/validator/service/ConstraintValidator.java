/*
 * Checks one reflected field of an object and adds any failures to the given result.
 */
package com.bratavio.platform.validator.service;

import com.bratavio.platform.validator.result.ValidationResult;

import java.lang.reflect.Field;

public interface ConstraintValidator extends Validator {
	public void validate(Object object,Field field,ValidationResult result);

}
