package com.bratavio.platform.validator.service.impl;

import com.bratavio.platform.validator.annotation.QHProductKey;
import com.bratavio.platform.validator.result.ValidationResult;
import com.bratavio.platform.validator.service.ConstraintValidator;
import com.bratavio.platform.validator.util.QHValidationUtil;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.stereotype.Service;

/**
 * A null value is skipped. Only lengths 20 and 23 are accepted; every other length fails without
 * any pattern check.
 */
@Service
public class ProductKeyValidator implements ConstraintValidator {

	@Override
	public void validate(Object dto, Field field, ValidationResult validationResult) {
		//Gets @QHProductKey Annotation Instance from Property
		QHProductKey productKeyAnnotation=field.getAnnotation(QHProductKey.class);
		//Get Value of Field from DTO
		Object fieldValue=QHValidationUtil.getFieldValue(field,dto);
		//If Value not null then apply below logic
		if(fieldValue!=null){
			//Converting Object to String
			String strValue = String.valueOf(fieldValue);
			String reqgExp=null;
			//Finding Product Key Length to select Pattern
			if(strValue.length() == 20){
				// Exactly 20 letters or digits, with no separators.
				reqgExp = "^[a-zA-Z0-9]*$";
			}else if(strValue.length() == 23) {
				// 23 letters, digits or hyphens. Hyphen positions are not fixed, so
				// "ABCDE-FGHIJ-KLMNO-PQRST" passes and so does any hyphen placement.
				reqgExp = "^[a-zA-Z0-9-]*$";
			}
			if(reqgExp == null){
				//if length not supported, set error and skip
				validationResult.addError(field.getName(), productKeyAnnotation.errorKey());				
			}else{
				//If length supported, compile to check match
				Pattern patternMatcher = Pattern.compile(reqgExp);
				Matcher matcher = patternMatcher.matcher(strValue);
				if(!matcher.find()){
					validationResult.addError(field.getName(), productKeyAnnotation.errorKey());
				}
			}
		}
	}
}
