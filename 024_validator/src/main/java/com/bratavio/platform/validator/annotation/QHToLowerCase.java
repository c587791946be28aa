package com.bratavio.platform.validator.annotation;

import com.bratavio.platform.validator.service.impl.LowerCaseConvertor;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * <p>
 * An Annotation which is used to perform to lower-case convertion of a String.
 * </p>
 * 
 * Example: <br>
 * 
 * <pre>
 * &#064;QHToLowerCase
 * String header;
 * </pre>
 * 
 */
@Documented
@Target({ElementType.FIELD })
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@QHConstraint(validatedBy = LowerCaseConvertor.class)
public @interface QHToLowerCase {

}
