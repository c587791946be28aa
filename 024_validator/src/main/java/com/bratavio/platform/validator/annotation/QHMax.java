package com.bratavio.platform.validator.annotation;

import com.bratavio.platform.validator.service.impl.MaxValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * Annotation to check and make sure the max value of a field (long).
 * </p>
 * 
 * Example: <br>
 * 
 * <pre>
 * &#064;QHMax(value = 2, errorKey = "max")
 * long maxLimit;
 * 
 * &#064;QHMax(value = 2, errorKey = "max")
 * Long maxLimit2;
 * </pre>
 * 
 */
@Documented
@Target( { ElementType.FIELD })
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@QHConstraint(validatedBy = MaxValidator.class)
public @interface QHMax {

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
	 * The application specific error key for exceeding max.
	 */

	String errorKey() default "QH.ERROR.EXCCED.MAX.LIMIT";
}
