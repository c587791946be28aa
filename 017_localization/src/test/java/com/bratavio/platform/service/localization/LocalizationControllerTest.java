/*
 * Tests localization through the HTTP endpoints, the LocalizationService and the MessageSource,
 * with English and French as the supported languages. Before each test the message collection is
 * reseeded, so saved messages do not carry over between tests. After each test the thread's
 * request info is cleared, so a tenant or locale set in one test can't affect the next.
 */
package com.bratavio.platform.service.localization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.service.localization.dto.MessageCriteria;
import com.bratavio.platform.service.localization.error.LocalizationError;
import com.bratavio.platform.service.localization.service.LocalizationService;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.MessageSource;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.test.web.servlet.MockMvc;

/**
 * addFilters=false makes MockMvc skip the servlet filter chain, so requests reach the controllers
 * directly.
 */
@SpringBootTest(properties = "qh.platform.localization.supported-languages=English,French")
@AutoConfigureMockMvc(addFilters = false)
class LocalizationControllerTest {

	@Autowired
	private MockMvc mvc;

	@Autowired
	private MongoTemplate mongoTemplate;

	@Autowired
	private LocalizationService localizationService;

	@Autowired
	private MessageSource messageSource;

	@BeforeEach
	void seed() {
		// seed drops the collection before inserting, so every test sees exactly the five seeded
		// messages.
		LocalizationTestApplication.seed(mongoTemplate);
	}

	@AfterEach
	void noRequestInfo() {
		// RequestInfoHolder state stays with the thread, so it is reset here after each test.
		RequestInfoHolder.clearRequestInfo();
	}

	@Test
	void servesTheMessagesOfOneAppInOneLanguage() throws Exception {
		// Only EPS keys that have French text come back. lbl-greet and lbl-only-en are
		// English-only, and lbl-other belongs to app OTHER. Strict JSON matching rejects any extra
		// entry.
		mvc.perform(get("/v1/localization/locale/EPS/French.json")).andExpect(status().isOk())
				.andExpect(content().contentType("application/json;charset=UTF-8"))
				.andExpect(content().json("{\"lbl-hello\":\"Bonjour\",\"lbl-bye\":\"Au revoir\"}", true));
	}

	@Test
	void savedMessagesAreServed() throws Exception {
		// The save body is a list of messages, each with its app ids and language entries. The
		// following GET reads the new message back for app NEW.
		mvc.perform(post("/v1/localization/save").contentType("application/json").content(
				"[{\"messageKey\":\"lbl-new\",\"appIds\":[\"NEW\"],\"languages\":[{\"lang\":\"French\",\"msg\":\"Neuf\"}]}]"))
				.andExpect(status().isOk());
		mvc.perform(get("/v1/localization/locale/NEW/French.json")).andExpect(status().isOk())
				.andExpect(content().json("{\"lbl-new\":\"Neuf\"}", true));
	}

	@Test
	void messagesByLocaleFollowTheCriteriaAndKeepTheCallersTenant() throws Exception {
		MessageCriteria criteria = new MessageCriteria();
		criteria.setLocale("French");
		// Of the three keys, only lbl-hello has French text. lbl-only-en has none and lbl-missing
		// is not stored, so both are left out of the map.
		criteria.setKey(List.of("lbl-hello", "lbl-only-en", "lbl-missing"));
		RequestInfoHolder.setTenantId("tenantA");
		assertEquals(Map.of("lbl-hello", "Bonjour"), localizationService.getMessageByLocale(criteria));
		// The lookup must not change the tenant that was set on the caller's thread.
		assertEquals("tenantA", RequestInfoHolder.getRequestInfo().getTenantId());

		// callers reuse one criteria object for several lookups
		criteria.setLocale("English");
		// The same object now asks for English and gets two entries, so a result cached for the
		// French criteria must not be reused.
		assertEquals(Map.of("lbl-hello", "Hello", "lbl-only-en", "Only"), localizationService.getMessageByLocale(criteria));
		// The String overload replaces the whole key list with one key.
		criteria.setKey("lbl-bye");
		assertEquals(Map.of("lbl-bye", "Bye"), localizationService.getMessageByLocale(criteria));
	}

	@Test
	void messageSourceAndMessagesByLocaleDoNotShareCachedResults() throws Exception {
		// The MessageSource lookup comes first, so a result it caches must not disturb the
		// service's map result for the same key and language.
		assertEquals("Au revoir", messageSource.getMessage("lbl-bye", null, Locale.FRENCH));
		MessageCriteria criteria = new MessageCriteria();
		criteria.setLocale("French");
		criteria.setKey("lbl-bye");
		assertEquals(Map.of("lbl-bye", "Au revoir"), localizationService.getMessageByLocale(criteria));
	}

	@Test
	void messagesByLocaleNeedALocaleAndAtMost50Keys() {
		MessageCriteria criteria = new MessageCriteria();
		criteria.setKey("lbl-hello");
		// Only a key is set and no locale, which must fail with the locale error.
		assertFails(LocalizationError.QH_ERROR_LOCALIZATION_MESSAGE_LOCALE_NOT_FOUND, criteria);
		criteria.setLocale("English");
		// 51 keys, one more than the 50 the test name allows. Duplicates count toward the limit.
		criteria.setKey(Collections.nCopies(51, "lbl-hello"));
		assertFails(LocalizationError.QH_ERROR_LOCALIZATION_MESSAGE_KEY_LIST_SIZE_EXCEEDED, criteria);
	}

	private void assertFails(LocalizationError expected, MessageCriteria criteria) {
		QHPlatformException e = assertThrows(QHPlatformException.class,
				() -> localizationService.getMessageByLocale(criteria));
		// Only the first reported error is compared.
		assertEquals(expected, e.getErrors().iterator().next());
	}
}
