package com.bratavio.platform.validator.service.impl;

import com.bratavio.platform.validator.annotation.QHNotEmpty;
import com.bratavio.platform.validator.result.ValidationResult;
import com.bratavio.platform.validator.service.ConstraintValidator;
import com.bratavio.platform.validator.util.QHValidationUtil;

import java.lang.reflect.Field;

import org.springframework.stereotype.Service;

// This validator checks the Empty the Field Value.

@Service
public class NotEmptyValidator implements ConstraintValidator{

	@Override
	public void validate(Object dto, Field field,ValidationResult validationResult) {
		//Gets QHNotEmpty Annotation Instance from Property
		QHNotEmpty notEmpty=field.getAnnotation(QHNotEmpty.class);
       //Get Value of Field from DTO
		Object notEmptyObject=QHValidationUtil.getFieldValue(field, dto);
		//Checking Null or blank Condition.
		if(null==notEmptyObject || String.valueOf(notEmptyObject).trim().length()==0){
			// Adding errors to List
			validationResult.addError(field.getName(), notEmpty.errorKey());
		}
		
	}

}
