package com.bratavio.platform.validator.service.impl;

import com.bratavio.platform.validator.annotation.QHPastDate;
import com.bratavio.platform.validator.result.ValidationResult;
import com.bratavio.platform.validator.service.ConstraintValidator;
import com.bratavio.platform.validator.util.QHValidationUtil;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

import org.springframework.stereotype.Service;

/**
 * Only java.util.Date values are checked; null or any other type passes with no error.
 */
@Service
public class PastDateValidator implements ConstraintValidator{

	@Override
	public void validate(Object dto, Field field,ValidationResult validationResult) {
		//Gets PastDate Annotation Instance from Property
		 QHPastDate  pastDate=field.getAnnotation(QHPastDate.class);
		//Get Value of Field from DTO
		Object filedValue=QHValidationUtil.getFieldValue(field, dto);
		//If Value not null then apply below logic
		if((null !=filedValue) && (filedValue instanceof java.util.Date)){
			// Assigning field value to Instance.
			Date date=(Date)filedValue;
			// Getting Current time of System 
			long currentTimestamp = Calendar.getInstance().getTimeInMillis();
			//check Past
			if(currentTimestamp<date.getTime()){
				validationResult.addError(field.getName(), pastDate.errorKey());
			}
		}
		
	}

}
