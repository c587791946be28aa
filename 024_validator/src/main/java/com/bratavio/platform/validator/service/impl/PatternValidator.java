package com.bratavio.platform.validator.service.impl;

import com.bratavio.platform.validator.annotation.QHPattern;
import com.bratavio.platform.validator.result.ValidationResult;
import com.bratavio.platform.validator.service.ConstraintValidator;
import com.bratavio.platform.validator.util.QHValidationUtil;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * Executes QHPattern annotations.
 */
@Service
public class PatternValidator implements ConstraintValidator {
	
	/**
	 * @param dto the object holding the field to validate
	 */
	public void validate(Object dto,Field field,ValidationResult validationResult){
		// Getting the Annotation Info. From Field Object.
		QHPattern pattern=field.getAnnotation(QHPattern.class);
		// Getting Value of from Field
		Object filedValue=QHValidationUtil.getFieldValue(field, dto);
		// Perform Pattern calculation if Value not null(or) Empty.
		if(filedValue!=null && !StringUtils.isEmpty(String.valueOf(filedValue))){
			// Getting the Reg Exp Form Annotation
			String reqgExp=pattern.regExp();
			// Converting the Field Value to String
			String strValue = String.valueOf(filedValue);
			//Compiling the Reg Exp by using Pattern 
			Pattern patternMatcher = Pattern.compile(reqgExp);
			//Matching the Field value with Reg Exp
			Matcher matcher = patternMatcher.matcher(strValue);
			//Finding the Field Match with Reg Exp.
			if(!matcher.find()){
				validationResult.addError(field.getName(), pattern.errorKey());
			}
			
		}
		
	}

}
