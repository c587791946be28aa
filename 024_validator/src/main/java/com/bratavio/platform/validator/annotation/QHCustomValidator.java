package com.bratavio.platform.validator.annotation;

import com.bratavio.platform.validator.service.CustomValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * The Annotation for customized validators.
 * </p>
 * 
 * Example: <br>
 * 
 * <pre>
 * &#064;QHCustomValidator(validatorClass = LibraryValidator.class)
 * class Library {
 * 
 *   private String bookName;
 *   private String authors;
 *   
 * }
 * </pre>
 * 
 * Example Validator implementation: <br>
 * 
 * <pre>
 *   public class LibraryValidator implements CustomValidator {
 *     //implement some data checking details...
 *   }
 * </pre>
 * 
 */
@Documented
@Target(ElementType.TYPE)
@Inherited
@Retention(RetentionPolicy.RUNTIME)

public @interface QHCustomValidator {
  Class<? extends CustomValidator> validatorClass();
}
