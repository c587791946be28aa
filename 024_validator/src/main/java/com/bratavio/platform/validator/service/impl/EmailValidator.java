package com.bratavio.platform.validator.service.impl;

import com.bratavio.platform.validator.annotation.QHEmail;
import com.bratavio.platform.validator.result.ValidationResult;
import com.bratavio.platform.validator.service.ConstraintValidator;
import com.bratavio.platform.validator.util.QHValidationUtil;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.stereotype.Service;

/**
 * A null value is skipped; otherwise length and pattern must both pass.
 */
@Service
public class EmailValidator implements ConstraintValidator {

	@Override
	public void validate(Object dto, Field field, ValidationResult validationResult) {
		//Gets QHEmail Annotation Instance from Property
		QHEmail emailAnnotation=field.getAnnotation(QHEmail.class);
		//Get Value of Field from DTO
		Object fieldValue=QHValidationUtil.getFieldValue(field,dto);
		//If Value not null then apply below logic
		if(fieldValue!=null){
			//Converting Object to String
			String strValue = String.valueOf(fieldValue);
			//Initially its valid, if any failure making it invalid and marking error
			boolean isValid = true;
			// Checking Length Of Email. Should be within range
			if(strValue.length() >=6 && strValue.length() <=320){
				// Checking the Email with Reg Exp
				Pattern patternMatcher = Pattern.compile("^[A-Za-z0-9]+((\\.|\\-|_)[A-Za-z0-9]+)*\\@[A-Za-z0-9]+((\\.|\\-|_)[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
				Matcher matcher = patternMatcher.matcher(strValue);
				if(!matcher.find()){
					isValid = false;
				}
			}else{
				isValid = false;
			}
			//if flag is false, then there is error, need to add errors
			if(!isValid){
				validationResult.addError(field.getName(), emailAnnotation.errorKey());
			}

		}
	}
}
