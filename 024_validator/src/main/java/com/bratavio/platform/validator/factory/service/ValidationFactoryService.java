package com.bratavio.platform.validator.factory.service;

import com.bratavio.platform.validator.service.Validator;

/**
 * <p>
 * ValidationFactoryService will act as the Factory for all the {@link Validator} services
 * 
 * @see {@link Validator}
 *
 */
public interface ValidationFactoryService {

	/**
	 * Get the instance of {@link Validator} interface using its class name as String
	 * 
	 * @param annotationValidatorName Complete Name of {@link Validator} implementation class
	 * @return Implementation of {@link Validator} service
	 */
	Validator getValidationService(String annotationValidatorName);

	/**
	 * Get the instance of {@link Validator} interface using its class
	 * 
	 * @param classInstance Instance of Implementation of {@link Validator} service class
	 * @return Implementation of {@link Validator} service
	 */
	Validator getValidationService(Class<? extends Validator> classInstance);

}
