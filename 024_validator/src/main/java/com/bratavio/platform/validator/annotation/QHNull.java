package com.bratavio.platform.validator.annotation;

import com.bratavio.platform.validator.service.impl.NullValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to check that the annotated element must be null.
 * 
 */
@Documented
@Target({ElementType.FIELD })
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@QHConstraint(validatedBy = NullValidator.class)
public @interface QHNull {
	/**
	 * There is only one parameter to set rejection message.
	 * 
	 * @return The application specific error key for a value that is not null.
	 */
	String errorKey() default "QH.ERROR.REQUIRED.NULL";
}
