/*
 * Checks ValidationProvider on small DTOs declared here: required and email fields, a nested DTO
 * marked for validation, and a subclass carrying a custom validator. A failed validation surfaces
 * as QHValidationException, holding the general field-validation error plus one entry per field.
 * errorKeys flattens those entries into a field-to-key map, so each test compares all errors at
 * once.
 */
package com.bratavio.platform.validator;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.validator.annotation.QHCustomValidator;
import com.bratavio.platform.validator.annotation.QHEmail;
import com.bratavio.platform.validator.annotation.QHRequired;
import com.bratavio.platform.validator.annotation.QHValidateDTO;
import com.bratavio.platform.validator.error.ValidationError;
import com.bratavio.platform.validator.exception.QHValidationException;
import com.bratavio.platform.validator.provider.ValidationProvider;
import com.bratavio.platform.validator.result.FieldValidation;
import com.bratavio.platform.validator.result.ValidationResult;
import com.bratavio.platform.validator.service.CustomValidator;

import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

@SpringJUnitConfig(ValidationProviderTest.Config.class)
class ValidationProviderTest {

	@Configuration
	@ComponentScan("com.bratavio.platform.validator")
	static class Config {
		@Bean
		NoAdminValidator noAdminValidator() {
			return new NoAdminValidator();
		}
	}

	static class Contact {
		@QHRequired
		String name;
		@QHEmail
		String email;

		Contact(String name, String email) {
			this.name = name;
			this.email = email;
		}
	}

	static class Order {
		@QHRequired
		String id = "o-1";
		/**
		 * rejectsBadFieldsOfNestedDto expects the nested Contact's errors to be reported under
		 * their plain field names, name and email, without a contact prefix.
		 */
		@QHValidateDTO
		Contact contact;
	}

	/**
	 * Account inherits Contact's annotated fields, so the field checks and NoAdminValidator both
	 * run on it, and their errors end up in one result.
	 */
	@QHCustomValidator(validatorClass = NoAdminValidator.class)
	static class Account extends Contact {
		Account(String name, String email) {
			super(name, email);
		}
	}

	static class NoAdminValidator implements CustomValidator {
		@Override
		public ValidationResult validate(Object arg) {
			ValidationResult result = new ValidationResult();
			// The cast holds only because this validator is attached to Account alone.
			if ("admin".equals(((Account) arg).name)) {
				// Reported under the field name, so it appears in the same map as the field
				// errors.
				result.addError("name", "NAME.RESERVED");
			}
			return result;
		}
	}

	@Autowired
	private ValidationProvider validationProvider;

	@Test
	void acceptsValidDto() {
		Order order = new Order();
		order.contact = new Contact("Ann", "ann@example.com");
		assertDoesNotThrow(() -> validationProvider.validate(order));
	}

	@Test
	void rejectsBadFieldsOfNestedDto() {
		Order order = new Order();
		order.contact = new Contact(null, "not-an-email");
		// The null name fails QHRequired and not-an-email fails QHEmail, while Order's id passes
		// with its default.
		assertEquals(Map.of("email", "QH.ERROR.EMAIL.ID.INVALID", "name", "QH.ERROR.REQUIRED"), errorKeys(order));
	}

	@Test
	void customValidatorErrorsJoinFieldErrors() {
		// admin passes QHRequired but is reserved by the custom validator, and bad fails the email
		// check, so each field carries one error.
		assertEquals(Map.of("email", "QH.ERROR.EMAIL.ID.INVALID", "name", "NAME.RESERVED"),
				errorKeys(new Account("admin", "bad")));
		assertDoesNotThrow(() -> validationProvider.validate(new Account("ann", "ann@example.com")));
	}

	private Map<String, String> errorKeys(Object dto) {
		QHValidationException e = assertThrows(QHValidationException.class, () -> validationProvider.validate(dto));
		assertTrue(e.getErrors().contains(ValidationError.QH_ERROR_FIELD_VALIDATION));
		// TreeMap sorts by field name, and equality with Map.of ignores order anyway. If one field
		// had several errors, only the last one's key would remain.
		Map<String, String> keys = new TreeMap<>();
		for (FieldValidation fieldValidation : e.getValidationErrors()) {
			for (QHPlatformException ex : fieldValidation.getExceptions()) {
				// Only the first error of each exception is read.
				keys.put(fieldValidation.getField(), ex.getErrors().iterator().next().getErrorKey());
			}
		}
		return keys;
	}
}
