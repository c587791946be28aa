package com.bratavio.platform.validator.annotation;

import com.bratavio.platform.validator.service.impl.MaxLengthValidator;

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
 * &#064;QHMaxLength(value = 2, errorKey = "maxLength")
 * String name;
 * </pre>
 * 
 */
@Documented
@Target( { ElementType.FIELD })
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@QHConstraint(validatedBy = MaxLengthValidator.class)
public @interface QHMaxLength {

	/**
	 * value : Fetch method of value for validating the input
	 * 
	 * errorKey: Fetch method of errorKey for validating the input
	 */

	long value();

	// Only value has no default, so @QHMaxLength(2) alone is enough because value is the element
	// name. Overriding errorKey changes the reported key but not the length check.
	String errorKey() default "QH.ERROR.EXCCED.MAX.LENGTH";
}
