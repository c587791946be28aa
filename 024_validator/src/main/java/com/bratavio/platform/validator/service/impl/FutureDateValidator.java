package com.bratavio.platform.validator.service.impl;

import com.bratavio.platform.validator.annotation.QHFutureDate;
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
public class FutureDateValidator implements ConstraintValidator{

	@Override
	public void validate(Object dto, Field field,ValidationResult validationResult) {
		//Gets QHFutureDate Annotation Instance from the Property
		QHFutureDate futureDate=field.getAnnotation(QHFutureDate.class);
		// Lets the reflective read reach a private field.
		field.setAccessible(true);
		//Get Value of Field from DTO
		Object filedValue=QHValidationUtil.getFieldValue(field, dto);
		//If Value not null then apply below logic
		if((null!=filedValue) && (filedValue instanceof java.util.Date)){
			// Giving the Field value to Date Instance
			Date date=(Date)filedValue;
			// Getting Current Time of the System.
			long currentTimestamp = Calendar.getInstance().getTimeInMillis();
			// Comparing the Current Time with  Field Value
			if(currentTimestamp>date.getTime()){
				validationResult.addError(field.getName(), futureDate.errorKey());
			}
		}
	}

}
