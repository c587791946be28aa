package com.bratavio.platform.validator.annotation;

import com.bratavio.platform.validator.service.impl.UpperCaseConvertor;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * <p>
 * An Annotation which is used to perform to upper-case convertion of a String.
 * </p>
 * 
 * Example: <br>
 * 
 * <pre>
 * &#064;QHToUpperCase
 * String header;
 * </pre>
 * 
 */
@Documented
@Target({ElementType.FIELD })
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@QHConstraint(validatedBy = UpperCaseConvertor.class)
public @interface QHToUpperCase {

}
