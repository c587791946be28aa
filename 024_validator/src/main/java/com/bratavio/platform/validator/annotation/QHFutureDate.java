package com.bratavio.platform.validator.annotation;

import com.bratavio.platform.validator.service.impl.FutureDateValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to check if a date is a future date.
 * 
 */
@Documented
@Target({ElementType.FIELD })
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@QHConstraint(validatedBy = FutureDateValidator.class)
public @interface QHFutureDate {

	/**
	 * There is only one parameter to set rejection message.
	 * 
	 * @param errorKey
	 *            The application specific error key for invalid date.
	 */

	String errorKey() default "QH.ERROR.FUTURE.DATE.REQUIRED";
}
