package com.bratavio.platform.validator.service.impl;

import com.bratavio.platform.validator.annotation.QHMax;
import com.bratavio.platform.validator.result.ValidationResult;
import com.bratavio.platform.validator.service.ConstraintValidator;
import com.bratavio.platform.validator.util.QHValidationUtil;

import java.lang.reflect.Field;

import org.springframework.stereotype.Service;

/**
 * The String form must parse as a long. "12.5" or "abc" throws NumberFormatException instead of
 * adding an error.
 */
@Service
public class MaxValidator implements ConstraintValidator{

	@Override
	public void validate(Object dto, Field field,ValidationResult validationResult) {
		//Gets QHMax Annotation Instance from Property
		QHMax maxAnno=field.getAnnotation(QHMax.class);
		//Get Value of Field from DTO
		Object filedValue=QHValidationUtil.getFieldValue(field, dto);
		//If Value not null then apply below logic
		if(null!=filedValue){
			//Get Max Value.
			long maxValue = maxAnno.value();
			// Converting field Value to Long
			Long fieldValue = Long.parseLong(String.valueOf(filedValue));
			//check Upper limit.
			if(fieldValue>maxValue){
				validationResult.addError(field.getName(), maxAnno.errorKey());
			}
		}
		
	}

}
