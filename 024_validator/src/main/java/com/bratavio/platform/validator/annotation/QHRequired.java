package com.bratavio.platform.validator.annotation;

import com.bratavio.platform.validator.service.impl.RequiredValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * <p>
 * An Annotation which is used to perform a null check or an empty check.
 * </p>
 * 
 */
 
@Documented
@Target( { ElementType.FIELD })
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@QHConstraint(validatedBy = RequiredValidator.class)
public @interface QHRequired {

	/**
	 * There is only one parameter to set rejection message.
	 * 
	 * @param errorKey
	 * The application specific error key for required values.
	 */
	String errorKey() default "QH.ERROR.REQUIRED";
}
