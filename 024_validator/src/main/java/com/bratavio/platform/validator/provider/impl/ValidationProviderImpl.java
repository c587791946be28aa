/*
 * Walks a DTO's fields by reflection, runs the validator linked to each field annotation, and
 * turns collected errors into a QHValidationException. Field annotations map to
 * ConstraintValidator beans by annotation name through ValidationFactoryService. QHValidateDTO
 * marks a nested object that is walked the same way and also checked by its own QHCustomValidator.
 * A class-level QHCustomValidator adds whole-object checks whose errors are merged into the same
 * ValidationResult. Both public methods end in validateResult or a direct throw, so failures reach
 * callers only as exceptions.
 */
package com.bratavio.platform.validator.provider.impl;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.validator.annotation.QHCustomValidator;
import com.bratavio.platform.validator.annotation.QHValidateDTO;
import com.bratavio.platform.validator.error.ValidationError;
import com.bratavio.platform.validator.exception.QHValidationException;
import com.bratavio.platform.validator.factory.service.ValidationFactoryService;
import com.bratavio.platform.validator.provider.ValidationProvider;
import com.bratavio.platform.validator.result.FieldValidation;
import com.bratavio.platform.validator.result.ValidationResult;
import com.bratavio.platform.validator.service.ConstraintValidator;
import com.bratavio.platform.validator.service.CustomValidator;
import com.bratavio.platform.validator.util.QHValidationUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ValidationProviderImpl implements ValidationProvider {

	@Autowired
	private ValidationFactoryService validationFactoryService;

	@Override
	public void validate(Object dto) throws QHValidationException {
		Class validatorClass = null;
		// Only the first QHCustomValidator found is used; without one, only field-level
		// annotations are checked.
		Annotation[] classAnnotation = dto.getClass().getAnnotationsByType(QHCustomValidator.class);
		if (!ObjectUtil.isNullOrEmpty(classAnnotation)) {
			for (Annotation annotation : classAnnotation) {
				if (annotation instanceof QHCustomValidator) {
					QHCustomValidator customValidator = (QHCustomValidator) annotation;
					validatorClass = customValidator.validatorClass();
					break;
				}
			}
		}
		if (validatorClass != null) {
			// This overload also runs the field-level checks, so they are not skipped when a
			// custom validator exists.
			validate(dto, validatorClass);
		} else {
			ValidationResult result = validate(dto, new ValidationResult());
			validateResult(result);
		}
	}

	@Override
	public void validate(Object dto, Class<? extends CustomValidator> customValidator) throws QHValidationException {
		if (customValidator != null) {
			// Resolved by class, so the bean is fetched on the first call and the cached instance
			// is reused afterwards.
			CustomValidator validatorService = (CustomValidator) validationFactoryService.getValidationService(customValidator);
			if (validatorService != null) {
				// Field checks run first, then the custom validator's errors are copied in key by
				// key through addErrors.
				ValidationResult validationResult = validateDTO(dto);
				ValidationResult customValidationResult = validatorService.validate(dto);
				if (customValidationResult != null && customValidationResult.getErrors() != null) {
					for (String key : customValidationResult.getErrors().keySet()) {
						validationResult.addErrors(key, customValidationResult.getErrors().get(key));
					}
				}
				validateResult(validationResult);
			} else {
				// Reached when the factory returns null for the given class.
				throw new QHValidationException(ValidationError.QH_ERROR_CUSTOM_VALIDATOR_CLASS_NOT_FOUND);
			}
		} else {
			throw new QHValidationException(ValidationError.QH_ERROR_CUSTOM_VALIDATOR_REQUIRED);
		}
	}

	/**
	 * Unlike the public overload, this one runs no field checks and never throws. A null class or
	 * missing bean is skipped, and errors go only into the caller's result; it serves nested DTOs.
	 */
	private void validate(Object dto, Class<? extends CustomValidator> customValidator, ValidationResult validationResult) {
		if (customValidator != null) {
			CustomValidator validatorService = (CustomValidator) validationFactoryService.getValidationService(customValidator);
			if (validatorService != null) {
				ValidationResult customValidationResult = validatorService.validate(dto);
				if (customValidationResult != null && customValidationResult.getErrors() != null) {
					for (String key : customValidationResult.getErrors().keySet()) {
						validationResult.addErrors(key, customValidationResult.getErrors().get(key));
					}
				}
			}
		}
	}

	private void validateResult(ValidationResult validationResult) throws QHValidationException {
		// Null when the result holds no errors, in which case the method returns normally.
		List<FieldValidation> fieldValidations = convertToFieldValidations(validationResult);

		if (!ObjectUtil.isNullOrEmpty(fieldValidations)) {
			throw new QHValidationException(ValidationError.QH_ERROR_FIELD_VALIDATION, fieldValidations);
		}
	}

	@SuppressWarnings("rawtypes")
	private List<FieldValidation> convertToFieldValidations(ValidationResult result) {
		List<FieldValidation> validationDTOs = null;
		// Each error-map entry becomes one FieldValidation, so a map with keys "email" and "name"
		// yields two entries, in the map's iteration order.
		if (result != null && result.getErrors() != null && result.getErrors().size() > 0) {
			validationDTOs = new ArrayList<>();
			Iterator it = result.getErrors().entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry pair = (Map.Entry) it.next();
				FieldValidation dto = new FieldValidation();
				dto.setField((String) pair.getKey());
				// Each error value is a List<QHPlatformException>.
				dto.setExceptions((List<QHPlatformException>) pair.getValue());
				validationDTOs.add(dto);
			}
		}
		return validationDTOs;
	}

	private ValidationResult validateDTO(Object dto) {
		return validate(dto, new ValidationResult());
	}

	private ValidationResult validate(Object dto, ValidationResult validationResult) {
		// Collects fields declared on the DTO's class and on each superclass below Object.
		List<Field> fileds = new LinkedList<Field>();
		getAllFields(fileds, dto.getClass());
		if (!fileds.isEmpty()) {
			validateFields(dto, validationResult, fileds);
		}
		return validationResult;
	}

	private void getAllFields(List<Field> fields, Class<?> classType) {
		if (classType.getDeclaredFields() != null) {
			fields.addAll(Arrays.asList(classType.getDeclaredFields()));
		}
		// Recursion stops at Object or a null superclass. For C extends B extends Object, C's
		// fields come first, then B's.
		if ((classType.getSuperclass() != null) && (!classType.getSuperclass().equals(Object.class))) {
			getAllFields(fields, classType.getSuperclass());
		}
	}

	private void validateFields(Object dto, ValidationResult validationResult, List<Field> Fields) {
		for (Field f : Fields) {
			validateField(dto, f, validationResult);
		}
	}

	private void validateField(Object dto, Field field, ValidationResult validationResult) {
		Annotation[] fieldLevelAnnotation = field.getAnnotations();
		for (Annotation annotation : fieldLevelAnnotation) {
			if (annotation instanceof QHValidateDTO) {
				// A null nested value skips both nested checks. Otherwise its own fields are
				// checked recursively into the same result, so nesting is walked to any depth.
				Object filedObject = QHValidationUtil.getFieldValue(field, dto);
				QHCustomValidator customValidator = null;
				if (filedObject != null) {
					validate(filedObject, validationResult);
					customValidator = filedObject.getClass().getAnnotation(QHCustomValidator.class);
				}
				if (customValidator != null) {
					validate(filedObject, customValidator.validatorClass(), validationResult);
				}
			} else {
				// Any other annotation, including non-validation ones, is looked up by canonical
				// name; unregistered ones return null and are ignored.
				ConstraintValidator validatorService =  (ConstraintValidator) validationFactoryService
						.getValidationService(annotation.annotationType().getCanonicalName());
				if (validatorService != null) {
					validatorService.validate(dto, field, validationResult);
				}

			}
		}
	}
}
