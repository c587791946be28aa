package com.bratavio.platform.validator.service.impl;

import com.bratavio.platform.validator.annotation.QHPhoneNo;
import com.bratavio.platform.validator.result.ValidationResult;
import com.bratavio.platform.validator.service.ConstraintValidator;
import com.bratavio.platform.validator.util.QHValidationUtil;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * Null and empty values are skipped. Otherwise the value must be plus, 1 to 5 digits, hyphen, then
 * 6 to 13 digits, for example "+1-123456".
 */
@Service
public class PhoneNumberValidator implements ConstraintValidator {
	
	
	public void validate(Object dto, Field field, ValidationResult validationResult) {
		//Gets QHPhoneNo Annotation Instance from Property
		QHPhoneNo phoneNoAnnotation=field.getAnnotation(QHPhoneNo.class);
		//Get Value of Field from DTO
		Object fieldValue=QHValidationUtil.getFieldValue(field,dto);
		//If Value not null and not empty then apply below logic
		if(fieldValue!=null && !StringUtils.isEmpty(String.valueOf(fieldValue))){
			//Converting Object to String
			String strValue = String.valueOf(fieldValue);
			boolean isValid = true;
			//If length of Phone no > 20 -> invalid phone number
			if(strValue.length() > 20 ){
				isValid = false;
			}else{
				Pattern patternMatcher = Pattern.compile("^[\\+][0-9]{1,5}[\\-][0-9]{6,13}$");
				Matcher matcher = patternMatcher.matcher(strValue);
				if(!matcher.find()){
					isValid = false;
				}
			}
			//if not matched with any condition, then there is error, need to add errors
			if(!isValid){
				validationResult.addError(field.getName(), phoneNoAnnotation.errorKey());
			}
		}
	}
}
