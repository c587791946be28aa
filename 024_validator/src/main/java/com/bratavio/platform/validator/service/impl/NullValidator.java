package com.bratavio.platform.validator.service.impl;

import com.bratavio.platform.validator.annotation.QHNull;
import com.bratavio.platform.validator.result.ValidationResult;
import com.bratavio.platform.validator.service.ConstraintValidator;
import com.bratavio.platform.validator.util.QHValidationUtil;

import java.lang.reflect.Field;

import org.springframework.stereotype.Service;

/**
 * Fails whenever the field holds any value at all, including an empty string.
 */
@Service
public class NullValidator implements ConstraintValidator {

	@Override
	public void validate(Object dto, Field field,ValidationResult validationResult) {
		//Get the Required Null Annotation Instance
		QHNull requiredNull=field.getAnnotation(QHNull.class);
		//Get Value of Field from DTO
		Object filedValue=QHValidationUtil.getFieldValue(field, dto);
		//Check Not An Null member or Not
		if(null!=filedValue){
			validationResult.addError(field.getName(), requiredNull.errorKey());
		}
		
	}

}
