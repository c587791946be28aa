package com.bratavio.platform.validator.service.impl;

import com.bratavio.platform.validator.annotation.QHRange;
import com.bratavio.platform.validator.result.ValidationResult;
import com.bratavio.platform.validator.service.ConstraintValidator;
import com.bratavio.platform.validator.util.QHValidationUtil;

import java.lang.reflect.Field;

import org.springframework.stereotype.Service;

/**
 * Both bounds are inclusive: with min 1 and max 10, both 1 and 10 pass.
 */
@Service
public class RangeValidator implements ConstraintValidator{

	@Override
	public void validate(Object dto, Field field,
			ValidationResult validationResult) {
		//Gets QHRange Annotation Instance from Property
		QHRange range=field.getAnnotation(QHRange.class);
		//Get Value of Field from DTO
		Object filedValue=QHValidationUtil.getFieldValue(field, dto);
		//If Value not null then apply below logic
		if(null!=filedValue){
			//Get Min value.
			int min = range.min();
			//To Get Max Value
			int max = range.max();
			//Define Field Value To Integer
			Integer fieldValue = (Integer) filedValue;
			//Compare With Range
			if(fieldValue<min || fieldValue>max){
				validationResult.addError(field.getName(), range.errorKey());
			}
		}
		
	}

}
