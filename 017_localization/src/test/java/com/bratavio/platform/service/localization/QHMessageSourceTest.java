/*
 * Tests how the MessageSource picks a language and fills in arguments, using the seeded messages
 * with English and French supported. The order of precedence is: request language, then the Locale
 * argument, then English as the fallback.
 */
package com.bratavio.platform.service.localization;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bratavio.platform.core.auth.RequestInfoHolder;

import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.MessageSource;
import org.springframework.data.mongodb.core.MongoTemplate;

@SpringBootTest(properties = "qh.platform.localization.supported-languages=English,French")
class QHMessageSourceTest {

	@Autowired
	private MessageSource messageSource;

	@Autowired
	private MongoTemplate mongoTemplate;

	@BeforeEach
	void seed() {
		LocalizationTestApplication.seed(mongoTemplate);
	}

	@AfterEach
	void noRequestInfo() {
		RequestInfoHolder.clearRequestInfo();
	}

	@Test
	void resolvesAKeyInTheLocalesLanguage() {
		assertEquals("Bonjour", messageSource.getMessage("lbl-hello", null, Locale.FRENCH));
		// The argument "Ann" fills {0} in "Hello {0}".
		assertEquals("Hello Ann", messageSource.getMessage("lbl-greet", new Object[] { "Ann" }, Locale.ENGLISH));
	}

	@Test
	void requestLanguageComesFirstAndUnsupportedLanguagesFallBackToEnglish() {
		// German is not a supported language, so the English text is returned.
		assertEquals("Hello", messageSource.getMessage("lbl-hello", null, Locale.GERMAN));
		RequestInfoHolder.setLocale("French");
		// The request's language overrides the Locale argument.
		assertEquals("Bonjour", messageSource.getMessage("lbl-hello", null, Locale.ENGLISH));
		RequestInfoHolder.setLocale("German");
		// An unsupported request language also falls back to English.
		assertEquals("Hello", messageSource.getMessage("lbl-hello", null, Locale.GERMAN));
	}

	@Test
	void keyWithoutTextInTheLanguageGivesEmptyTextOrTheKeyWithArguments() {
		// The key is stored but has no French text, which gives an empty string.
		assertEquals("", messageSource.getMessage("lbl-only-en", null, Locale.FRENCH));
		// The key is not stored at all, which gives the key itself; the argument does not change
		// that.
		assertEquals("lbl-missing", messageSource.getMessage("lbl-missing", new Object[] { 1 }, Locale.FRENCH));
	}
}
