package com.bratavio.platform.validator.annotation;

import com.bratavio.platform.validator.service.impl.NotEmptyValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to check if a string value is not empty.
 * 
 */
@Documented
@Target({ElementType.FIELD })
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@QHConstraint(validatedBy = NotEmptyValidator.class)
public @interface QHNotEmpty {

	/**
	 * There is only one parameter to set rejection message.
	 * 
	 * @param errorKey
	 *            The application specific error key for null or empty string
	 */

	String errorKey() default "QH.ERROR.NOT.EMPTY.REQUIRED";
}
