package com.bratavio.platform.validator.annotation;

import com.bratavio.platform.validator.service.impl.MinLengthValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * Annotation to check and make sure the length of a string value.
 * </p>
 * 
 * Example: <br>
 * 
 * <pre>
 * &#064;QHMinLength(value = 2, errorKey = "minLength")
 * String name;
 * </pre>
 * 
 */
@Documented
@Target( { ElementType.FIELD })
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@QHConstraint(validatedBy = MinLengthValidator.class)
public @interface QHMinLength {

	/**
	 * Value of minimum length included in the check.
	 * 
	 * @return long
	 */
	long value();

	/**
	 * There are only two parameters to set: value and error message(optional).
	 * 
	 * @param errorKey
	 * The application specific error Key for violated minimum length.
	 */

	String errorKey() default "QH.ERROR.NOT.MEET.MIN.LENGTH";
}
