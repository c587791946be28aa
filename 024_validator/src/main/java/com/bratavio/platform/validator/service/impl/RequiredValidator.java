package com.bratavio.platform.validator.service.impl;

import com.bratavio.platform.validator.annotation.QHRequired;
import com.bratavio.platform.validator.result.ValidationResult;
import com.bratavio.platform.validator.service.ConstraintValidator;
import com.bratavio.platform.validator.util.QHValidationUtil;

import java.lang.reflect.Field;

import org.springframework.stereotype.Service;

/**
 * Fails only on null. An empty or blank string passes here.
 */
@Service
public class RequiredValidator implements ConstraintValidator {

	@Override
	public void validate(Object dto, Field field,ValidationResult validationResult) {
		//Gets QHRequired Annotation Instance from Property
		QHRequired required=field.getAnnotation(QHRequired.class);
		//Get Value of Field from DTO
		Object requiredObject=QHValidationUtil.getFieldValue(field, dto);
		//If Value is null then add error
		if(null==requiredObject){
			validationResult.addError(field.getName(), required.errorKey());
		}
		
	}

}
