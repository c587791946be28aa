package com.bratavio.platform.validator.service.impl;

import com.bratavio.platform.validator.annotation.QHMinLength;
import com.bratavio.platform.validator.result.ValidationResult;
import com.bratavio.platform.validator.service.ConstraintValidator;
import com.bratavio.platform.validator.util.QHValidationUtil;

import java.lang.reflect.Field;

import org.springframework.stereotype.Service;

/**
 * A null value is skipped. Length counts every character of the String form, whitespace included.
 */
@Service
public class MinLengthValidator implements ConstraintValidator{
	
	public void validate(Object dto,Field field,
			ValidationResult validationResult){
		//Gets QHMinLength Annotation Instance from Property
		QHMinLength maxAnno=field.getAnnotation(QHMinLength.class);
		//Get Value of Field from DTO
		Object filedValue=QHValidationUtil.getFieldValue(field, dto);
		//If Value not null then apply below logic
		if(null!=filedValue){
			//Getting Min Length Value.
			long minValue = maxAnno.value();
			//Converting Value of Field to String
			String fieldValue = String.valueOf(filedValue);
			// check Min Length
			if(null!=fieldValue && fieldValue.length()<minValue){
				validationResult.addError(field.getName(), maxAnno.errorKey());
			}
		}
	}

}
