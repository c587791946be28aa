package com.bratavio.platform.validator.service.impl;

import com.bratavio.platform.validator.result.ValidationResult;
import com.bratavio.platform.validator.service.ConstraintValidator;
import com.bratavio.platform.validator.util.QHValidationUtil;

import java.lang.reflect.Field;

import org.springframework.stereotype.Service;

/**
 * Never adds an error. It replaces a non-null value with its lower-cased String form.
 */
@Service
public class LowerCaseConvertor implements ConstraintValidator{

	@Override
	public void validate(Object dto, Field field,ValidationResult validationResult) {
		//Get Value of Field from DTO
		Object qhToLowerObject=QHValidationUtil.getFieldValue(field, dto);
		//If Value not null then apply below logic
		if(null!=qhToLowerObject){
			// toLowerCase without an argument uses the default locale.
			QHValidationUtil.setFieldValue(field, dto, qhToLowerObject.toString().toLowerCase());
		}
		
	}

}
