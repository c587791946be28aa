/*
 * Marks a field for mobile-number checking; the QHConstraint meta-annotation names
 * MobileNoValidator, and runtime retention lets reflective code read it.
 */
package com.bratavio.platform.validator.annotation;

import com.bratavio.platform.validator.service.impl.MobileNoValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for checking mobile No of field values
 */
@Documented
@Target({ElementType.FIELD })
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@QHConstraint(validatedBy = MobileNoValidator.class)
public @interface QHMobileNo {

	// Used unless the field's annotation sets its own errorKey; this is the only element, so no
	// other setting exists.
	String errorKey() default "QH.ERROR.MOBILE.NUMBER.INVALID";
}
