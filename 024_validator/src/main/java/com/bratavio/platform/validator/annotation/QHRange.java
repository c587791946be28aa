package com.bratavio.platform.validator.annotation;

import com.bratavio.platform.validator.service.impl.RangeValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * Annotation to check and make sure the range of an integer value.
 * </p>
 * 
 * Example: <br>
 * 
 * <pre>
 * &#064;QHRange(min = 2, max = 5, errorKey = "rangeError")
 * int age;
 * </pre>
 * 
 */
@Documented
@Target( { ElementType.FIELD })
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@QHConstraint(validatedBy = RangeValidator.class)
public @interface QHRange {

	/**
	 * Minimum of the range
	 * 
	 * @return int
	 */
	int min();

	/**
	 * Maximum of the range
	 * 
	 * @return int
	 */
	int max();

	/**
	 * There are only two parameters to set: range and error message(optional).
	 * 
	 * @param errorKey
	 * The application specific error key for not in range.
	 */

	String errorKey() default "QH.ERROR.NOT.IN.RANGE";
}
