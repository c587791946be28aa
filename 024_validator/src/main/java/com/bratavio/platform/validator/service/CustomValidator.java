/*
 * Validates a whole object and returns a result, unlike the per-field contract.
 */
package com.bratavio.platform.validator.service;

import com.bratavio.platform.validator.result.ValidationResult;

public interface CustomValidator extends Validator{
	
	public ValidationResult validate(Object arg);

}
