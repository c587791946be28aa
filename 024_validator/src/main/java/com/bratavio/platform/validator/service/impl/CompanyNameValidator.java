package com.bratavio.platform.validator.service.impl;

import com.bratavio.platform.validator.annotation.QHCompanyName;
import com.bratavio.platform.validator.result.ValidationResult;
import com.bratavio.platform.validator.service.ConstraintValidator;
import com.bratavio.platform.validator.util.QHValidationUtil;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.stereotype.Service;

/**
 * Accepts names 2 to 260 characters long that contain none of < > ? \ = " * #. A null value is
 * skipped.
 */
@Service
public class CompanyNameValidator implements ConstraintValidator {

	@Override
	public void validate(Object dto, Field field, ValidationResult validationResult) {
		//Gets QHCompanyName Annotation Instance from Property
		QHCompanyName mobileNoAnnotation=field.getAnnotation(QHCompanyName.class);
		//Get Value of Field from DTO
		Object fieldValue=QHValidationUtil.getFieldValue(field,dto);
		//If Value not null then apply below logic
		if(fieldValue!=null){
			//Converting Object to String
			String strValue = String.valueOf(fieldValue);
			boolean isValid = true;
			//If length of company name > 260  OR  < 2 -> invalid company name
			if(strValue.length() > 260 || strValue.length()<2){
				isValid = false;
			}else{
				//If length is within range, then check match with regular expression
				
					Pattern patternMatcher = Pattern.compile("^[^<>?\\\\=\"\\*#]+$");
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
