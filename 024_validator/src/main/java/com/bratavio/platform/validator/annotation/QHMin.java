package com.bratavio.platform.validator.annotation;

import com.bratavio.platform.validator.service.impl.MinValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * Annotation to check and make sure the minimum value of a field (long).
 * </p>
 * 
 * Example: <br>
 * 
 * <pre>
 * &#064;QHMin(value = 2, errorKey = "min")
 * long minLimit;
 * 
 * &#064;QHMin(value = 2, errorKey = "min")
 * Long minLimit2;
 * </pre>
 * 
 */
@Documented
@Target( { ElementType.FIELD })
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@QHConstraint(validatedBy = MinValidator.class)
public @interface QHMin {

	/**
	 * Fetch method of value of annotation for validation
	 * 
	 * @return long
	 */
	long value();

	/**
	 * There are only two parameters to set: value and error message(optional).
	 * 
	 * @param errorKey
	 * The application specific error key for minimum limit.
	 */

	String errorKey() default "QH.ERROR.NOT.MEET.MIN.LIMIT";
}
