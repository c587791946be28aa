package com.bratavio.platform.validator.service.impl;

import com.bratavio.platform.validator.annotation.QHMin;
import com.bratavio.platform.validator.result.ValidationResult;
import com.bratavio.platform.validator.service.ConstraintValidator;
import com.bratavio.platform.validator.util.QHValidationUtil;

import java.lang.reflect.Field;

import org.springframework.stereotype.Service;

/**
 * The String form must parse as a long. Non-numeric text throws NumberFormatException instead of
 * adding an error.
 */
@Service
public class MinValidator implements ConstraintValidator{
	public void validate(Object dto, Field field,ValidationResult validationResult){
		//Gets QHMin Annotation Instance from Property
		QHMin minAnno=field.getAnnotation(QHMin.class);
		//Get Value of Field from DTO
		Object filedValue=QHValidationUtil.getFieldValue(field, dto);
		//If Value not null then apply below logic
		if(null!=filedValue){
			//Get Min Value.
			long maxValue = minAnno.value();
			//Convert Value of Field to Long 
			Long fieldValue = Long.parseLong(String.valueOf(filedValue));
			//Compare with Min Value
			if(fieldValue<maxValue){
				validationResult.addError(field.getName(), minAnno.errorKey());
			}
		}
		
	}

}
