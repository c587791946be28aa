package com.bratavio.platform.validator.annotation;

import com.bratavio.platform.validator.service.impl.ProductKeyValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * An Annotation which is used to perform the Product Key format validation.
 * </p>
 * 
 * Example: <br>
 * 
 * <pre>
 * &#064;QHProductKey
 * String productKey;
 * </pre>
 * 
 */
@Documented
@Target( { ElementType.FIELD })
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@QHConstraint(validatedBy = ProductKeyValidator.class)
public @interface QHProductKey {

	/**
	 * There is only one parameter to set rejection message.
	 * 
	 * @param errorKey
	 * The application specific error key for invalid product key.
	 */
	String errorKey() default "QH.ERROR.INVALID.PRODUCT.KEY";
}
