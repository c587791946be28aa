package com.bratavio.platform.validator.service.impl;

import com.bratavio.platform.validator.annotation.QHMaxLength;
import com.bratavio.platform.validator.result.ValidationResult;
import com.bratavio.platform.validator.service.ConstraintValidator;
import com.bratavio.platform.validator.util.QHValidationUtil;

import java.lang.reflect.Field;

import org.springframework.stereotype.Service;

/**
 * A null value is skipped. Non-String values are measured by their String form, so Integer 12345
 * has length 5.
 */
@Service
public class MaxLengthValidator implements ConstraintValidator{

	@Override
	public void validate(Object dto, Field field,
			ValidationResult validationResult) {
		//Gets QHMaxLength Annotation Instance from Property
		QHMaxLength maxAnno=field.getAnnotation(QHMaxLength.class);
		//Get Value of Field from DTO
		Object filedValue=QHValidationUtil.getFieldValue(field, dto);
		//If Value not null then apply below logic
		if(null!=filedValue){
			//Get MaxLength Value
			long maxValue = maxAnno.value();
			// Gets Field Value
			String fieldValue = String.valueOf(filedValue);
			//check MaxLength
			if(null!=fieldValue && fieldValue.length()>maxValue){
				validationResult.addError(field.getName(), maxAnno.errorKey());
			}
		}
	}

}
