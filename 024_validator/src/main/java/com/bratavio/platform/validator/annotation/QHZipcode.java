/*
 * Marks a field for zipcode checking; QHConstraint names ZipCodeValidator, and runtime retention
 * lets reflective code reach that class and the error key.
 */
package com.bratavio.platform.validator.annotation;

import com.bratavio.platform.validator.service.impl.ZipCodeValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * Annotation to check valid Zipcode
 * </p>.
 * 
 */
@Documented
@Target({ElementType.FIELD })
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@QHConstraint(validatedBy = ZipCodeValidator.class)
public @interface QHZipcode {
	// Used whenever the field's annotation omits errorKey; this is the annotation's only element.
	String errorKey() default "QH.ERROR.ZIPCODE.INVALID";

}
