package com.bratavio.platform.validator.annotation;

import com.bratavio.platform.validator.service.impl.PatternValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * This annotation is used for complex pattern matching.
 * </p>
 * 
 */
@Documented
@Target({ElementType.FIELD })
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@QHConstraint(validatedBy = PatternValidator.class)
public @interface QHPattern {

	/**
	 * There are only two parameter to set- (1. regExp 2.Rejection message).
	 * 
	 * @param regExp
	 *            Regular expression to match against.
	 */

	String regExp();

	/**
	 * @param errorKey
	 *            The application specific error key for invalid pattern.
	 */

	String errorKey() default "QH.ERROR.INVALID.PATTERN";
}
