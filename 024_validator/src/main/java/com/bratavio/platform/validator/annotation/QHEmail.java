package com.bratavio.platform.validator.annotation;

import com.bratavio.platform.validator.service.impl.EmailValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <pre>
 * An Annotation which is used to perform an email format validation.
 * Example:
 *  &#064;QHEmail
 *  String emailId;
 * </pre>
 */
@Documented
@Target({ElementType.FIELD })
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@QHConstraint(validatedBy = EmailValidator.class)
public @interface QHEmail {

  /**
   * There is only one parameter to set rejection message.
   * 
   * @return The application specific error key for invalid email-id.
   */
  String errorKey() default "QH.ERROR.EMAIL.ID.INVALID";
}
