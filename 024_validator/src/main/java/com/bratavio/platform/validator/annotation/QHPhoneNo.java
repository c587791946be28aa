/*
 * Marks a field for phone-number checking through PhoneNumberValidator, which the QHConstraint
 * meta-annotation names and runtime retention keeps readable.
 */
package com.bratavio.platform.validator.annotation;

import com.bratavio.platform.validator.service.impl.PhoneNumberValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for checking phoneNo of field values
 */
@Documented
@Target({ElementType.FIELD })
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@QHConstraint(validatedBy = PhoneNumberValidator.class)
public @interface QHPhoneNo {

	// Used when the field's annotation leaves errorKey unset; a value given on the field applies
	// to that field only.
	String errorKey() default "QH.ERROR.PHONE.NUMBER.INVALID";
}
