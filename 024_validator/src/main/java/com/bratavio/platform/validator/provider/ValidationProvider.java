package com.bratavio.platform.validator.provider;

import com.bratavio.platform.validator.exception.QHValidationException;
import com.bratavio.platform.validator.service.CustomValidator;

/***
 * ValidationProvider is responsible to validate DTO.
 * 
 *
 */
public interface ValidationProvider {

	/**
	 * This method check {@link QHCustomValidator} annotation on the DTO and if found or not found perform validation on
	 * the DTO.
	 * 
	 * @param dto DTO will be validate
	 * @throws Can throw {@link QHValidationException}, if validation fail
	 */
	void validate(Object dto) throws QHValidationException;

	/**
	 * This method will perform validation on the DTO based on validator class pass to the method.
	 * 
	 * @param dto DTO will be validate
	 * @param validatorClass {@link CustomValidator} implementation class
	 * @throws Can throw {@link QHValidationException}, if validation fail
	 */
	void validate(Object dto, Class<? extends CustomValidator> validatorClass) throws QHValidationException;

}
