/*
 * Marks a field for company-name checking; runtime retention plus the QHConstraint meta-annotation
 * let reflective code find CompanyNameValidator from the field's annotation.
 */
package com.bratavio.platform.validator.annotation;

import com.bratavio.platform.validator.service.impl.CompanyNameValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for checking invalid value in field values
 */
@Documented
@Target({ElementType.FIELD })
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@QHConstraint(validatedBy = CompanyNameValidator.class)
public @interface QHCompanyName {

	// Used when the field's annotation sets no errorKey; setting one on a field replaces it for
	// that field only.
	String errorKey() default "QH.ERROR.COMPANY.NAME.INVALID";
}
