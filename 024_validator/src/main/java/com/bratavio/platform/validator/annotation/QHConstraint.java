/*
 * Meta-annotation that ties a field annotation to the class that checks it; its target allows it
 * only on annotation declarations.
 */
package com.bratavio.platform.validator.annotation;

import com.bratavio.platform.validator.service.ConstraintValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * An Annotation which is used by other Annotations.
 * </p>
 */
@Documented
@Target(ElementType.ANNOTATION_TYPE)
@Inherited
@Retention(RetentionPolicy.RUNTIME)

public @interface QHConstraint {

  /**
   * Has no default, so each annotation using QHConstraint must name a ConstraintValidator subtype
   * here.
   */
  Class<? extends ConstraintValidator> validatedBy();
}
