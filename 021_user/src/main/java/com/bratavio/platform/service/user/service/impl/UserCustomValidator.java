/*
 * Validates a user object and passes it to the private check only when its msspUser value is set.
 * Otherwise it returns a new ValidationResult that nothing has changed.
 */
package com.bratavio.platform.service.user.service.impl;

import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.validator.result.ValidationResult;
import com.bratavio.platform.validator.service.CustomValidator;

import org.springframework.stereotype.Service;

@Service
public class UserCustomValidator implements CustomValidator {

	@Override
	public ValidationResult validate(Object dto) {
		ValidationResult validationResult = new ValidationResult();
		// The cast assumes callers pass a UserDTO; any other type throws ClassCastException.
		UserDTO user = (UserDTO) dto;
		if (user.getMsspUser() != null) {
			validate((UserDTO) dto, validationResult);
		}
		return validationResult;
	}

	private void validate(UserDTO userDTO, ValidationResult validationResult) {

	}

}
