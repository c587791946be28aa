package com.bratavio.platform.validator.service.impl;

import com.bratavio.platform.validator.result.ValidationResult;
import com.bratavio.platform.validator.service.ConstraintValidator;
import com.bratavio.platform.validator.util.QHValidationUtil;

import java.lang.reflect.Field;

import org.springframework.stereotype.Service;

/**
 * Never adds an error. It replaces a non-null value with its upper-cased String form.
 */
@Service
public class UpperCaseConvertor implements ConstraintValidator{

	@Override
	public void validate(Object dto, Field field,ValidationResult validationResult) {
		//Get Value of Field from DTO
		Object qhToUpperObject=QHValidationUtil.getFieldValue(field, dto);
		//If Value not null then apply below logic
		if(null!=qhToUpperObject){
			//Setting Value to Field
			QHValidationUtil.setFieldValue(field, dto, qhToUpperObject.toString().toUpperCase());
		}
		
	}

}
