package com.bratavio.platform.validator.service.impl;

import com.bratavio.platform.validator.annotation.QHMobileNo;
import com.bratavio.platform.validator.result.ValidationResult;
import com.bratavio.platform.validator.service.ConstraintValidator;
import com.bratavio.platform.validator.util.QHValidationUtil;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.stereotype.Service;

/**
 * A null value is skipped. The total length, separators included, may not exceed 20.
 */
@Service
public class MobileNoValidator implements ConstraintValidator {

	@Override
	public void validate(Object dto, Field field, ValidationResult validationResult) {
		//Gets QHMobileNo Annotation Instance from Property
		QHMobileNo mobileNoAnnotation=field.getAnnotation(QHMobileNo.class);
		//Get Value of Field from DTO
		Object fieldValue=QHValidationUtil.getFieldValue(field,dto);
		//If Value not null then apply below logic
		if(fieldValue!=null){
			//Converting Object to String
			String strValue = String.valueOf(fieldValue);
			boolean isValid = true;
			//If length of mobile no > 20 -> invalid mobile number
			if(strValue.length() > 20){
				isValid = false;
			}else{
				// Plus sign, 1 to 5 digits, hyphen, then 6 to 13 digits at the end.
				// "+91-9876543210" matches.
				Pattern patternMatcher = Pattern.compile("^[\\+][0-9]{1,5}[\\-][0-9]{6,13}$");
				Matcher matcher = patternMatcher.matcher(strValue);
				if(!matcher.find()){
					isValid = false;
				}
			}
			//if not matched with any condition, then there is error, need to add errors
			if(!isValid){
				validationResult.addError(field.getName(), mobileNoAnnotation.errorKey());
			}
		}
	}
}
