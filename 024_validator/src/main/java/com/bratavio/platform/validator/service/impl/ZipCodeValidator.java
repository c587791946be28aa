package com.bratavio.platform.validator.service.impl;

import com.bratavio.platform.validator.annotation.QHZipcode;
import com.bratavio.platform.validator.result.ValidationResult;
import com.bratavio.platform.validator.service.ConstraintValidator;
import com.bratavio.platform.validator.util.QHValidationUtil;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.stereotype.Service;

/**
 * This is a {@link ConstraintValidator} for performing validation of annotated
 * fields with <code>@QHZipcode</code> as an annotation. Below
 * are the list of restriction being checked:
 * 
 * <ul>
 * <li>Zipcode should be between 3 to 12 characters</li>
 * <li>Zipcode should be alphanumeric and may contain spaces or hypen(a '-')
 * only.</li>
 * <li>Zipcode should not consist of letters only.</li>
 * </ul>
 */
@Service
public class ZipCodeValidator implements ConstraintValidator {

	@Override
	public void validate(Object dto, Field field, ValidationResult validationResult) {

		QHZipcode zipcodeAnnotation = field.getAnnotation(QHZipcode.class);
		Object fieldValue = QHValidationUtil.getFieldValue(field, dto);
		// A null value adds no error, so an unset field passes; only present values are checked.
		if (fieldValue != null) {

			// Non-string values are checked by their text form, e.g. the Integer 560001 becomes
			// "560001".
			String strValue = String.valueOf(fieldValue);
			boolean isValid = true;
			if (strValue.length() < 3 || strValue.length() > 12) {
				isValid = false;
			} else {
				Pattern pattern;
				Matcher matcher;

				// Letter/digit runs joined by at most one whitespace or hyphen at a time; a
				// leading or trailing separator fails.
				pattern = Pattern.compile("^([0-9a-zA-Z]+[\\s-]{0,1}[0-9a-zA-Z]+)*$");
				matcher = pattern.matcher(strValue);
				if (!matcher.find()) {
					isValid = false;
				}
				pattern = Pattern.compile("^[^._>?=\"*#\\,:;<]+$");
				matcher = pattern.matcher(strValue);
				if (!matcher.find()) {
					isValid = false;
				}
				pattern = Pattern.compile("^[a-zA-Z]+$");
				// Whitespace is removed first, so "AB CD" is rejected as letters-only while
				// "AB-CD" is not.
				matcher = pattern.matcher(strValue.replaceAll("\\s+", ""));
				if (matcher.find()) {
					isValid = false;
				}
			}
			if (!isValid) {
				validationResult.addError(field.getName(), zipcodeAnnotation.errorKey());
			}
		}
	}
}
