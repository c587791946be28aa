/*
 * Runs the news endpoints end to end through MockMvc against the application's own MongoDB, with
 * filters switched off. Each test starts from empty news collections, saves news through PUT
 * /v1/news and then reads it back through the get, list and feed endpoints. The tests cover
 * per-user read state, feed news built from an HttpServer-hosted feed, and the FAILED responses
 * for a feed that cannot be read and for an unknown id.
 */
package com.bratavio.platform.service.news.controller;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.bratavio.platform.service.news.FeedItems;
import com.bratavio.platform.service.news.dto.NewsDTO;
import com.bratavio.platform.service.news.dto.NewsForUser;
import com.bratavio.platform.service.news.error.NewsError;
import com.bratavio.platform.validator.error.ValidationError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.jayway.jsonpath.JsonPath;
import com.sun.net.httpserver.HttpServer;

import org.bson.types.ObjectId;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

@SpringBootTest
@AutoConfigureMockMvc(addFilters = false)
class NewsControllerTest {

	/**
	 * Milliseconds in one day: 24 * 3600 * 1000 = 86,400,000. The trailing L makes the whole
	 * product a long.
	 */
	static final long DAY = 24 * 3600 * 1000L;

	@Autowired
	MockMvc mvc;

	@Autowired
	MongoTemplate mongoTemplate;

	@Autowired
	HttpServer feedServer;

	/**
	 * Runs before every test, so the recent counts and lists a test asserts never include news or
	 * read marks left by another test.
	 */
	@BeforeEach
	void clean() {
		mongoTemplate.dropCollection(NewsDTO.class);
		mongoTemplate.dropCollection(NewsForUser.class);
	}

	/**
	 * Sets the JSON content type and body on any MockMvc request builder, whatever its HTTP
	 * method.
	 */
	static MockHttpServletRequestBuilder json(MockHttpServletRequestBuilder request, String body) {
		return request.contentType(MediaType.APPLICATION_JSON).content(body);
	}

	/**
	 * Saves the body and returns the new id read from the response at $.id. The status is not
	 * checked, so a refused save shows up as a failed JsonPath read because the response has no
	 * id.
	 */
	String save(String body) throws Exception {
		return JsonPath.read(mvc.perform(json(put("/v1/news"), body)).andReturn().getResponse().getContentAsString(), "$.id");
	}

	/**
	 * Builds the body by concatenation without escaping, so a title must not contain quotes. For
	 * example, manual("patch", 1000) gives {"title":"patch","article":"About
	 * patch","newsType":"MANUAL","expiry":1000}.
	 */
	String manual(String title, long expiry) {
		return "{\"title\":\"" + title + "\",\"article\":\"About " + title + "\",\"newsType\":\"MANUAL\",\"expiry\":" + expiry + "}";
	}

	/**
	 * Of three saved items, the one whose expiry is a day in the past is not counted, so u1 sees 2
	 * recent, unread items. Updating u1 marks them read for u1 alone, and u2 still counts 2.
	 */
	@Test
	void readsAndMarksRecentNewsForEachUser() throws Exception {
		long now = System.currentTimeMillis();
		save(manual("patch", now + DAY));
		save(manual("outage", now + DAY));
		save(manual("expired", now - DAY));

		mvc.perform(get("/v1/news/get").param("userId", "u1").param("page", "0").param("size", "10"))
				.andExpect(jsonPath("$.recentNewsCount").value(2)).andExpect(jsonPath("$.newsDTOs", hasSize(2)))
				.andExpect(jsonPath("$.newsDTOs[*].isUnRead", contains(true, true)));
		// This is the step that clears u1's unread state; the second listing depends on it.
		mvc.perform(post("/v1/news/update").param("userId", "u1")).andExpect(status().isOk());

		mvc.perform(get("/v1/news/get").param("userId", "u1").param("page", "0").param("size", "10"))
				.andExpect(jsonPath("$.recentNewsCount").value(0))
				.andExpect(jsonPath("$.newsDTOs[*].isUnRead", contains(false, false)));
		// u2 has made no update call, so its count is unaffected by u1's.
		mvc.perform(get("/v1/news/get").param("userId", "u2").param("page", "0").param("size", "10"))
				.andExpect(jsonPath("$.recentNewsCount").value(2));
	}

	/**
	 * Saving with only a url and FEED type fills title, feedUrl and an article of the form "<n>
	 * items" from the feed, here "advisories" and 2 entries. The feeds listing then returns one
	 * row per entry.
	 */
	@Test
	void feedNewsIsStoredFromItsFeedAndListedWithItsEntries() throws Exception {
		// Publishes a feed titled advisories with entries first and second on the shared
		// feedServer and returns its url.
		String feedUrl = FeedItems.post(feedServer, "advisories", "first", "second");
		String id = save("{\"url\":\"" + feedUrl + "\",\"newsType\":\"FEED\"}");
		String stored = mvc.perform(get("/v1/news/" + id)).andExpect(jsonPath("$.title").value("advisories"))
				.andExpect(jsonPath("$.feedUrl").value(feedUrl)).andExpect(jsonPath("$.article").value("2 items"))
				.andReturn().getResponse().getContentAsString();

		// Only news with an expiry after now is listed; a feed's news gets its expiry by update.
		ObjectNode withExpiry = (ObjectNode) new ObjectMapper().readTree(stored);
		// Copies the stored document and adds only an expiry, so the POST update sends back every
		// other stored field unchanged.
		withExpiry.put("expiry", System.currentTimeMillis() + DAY);
		mvc.perform(json(post("/v1/news"), withExpiry.toString())).andExpect(status().isOk());

		// Entries come back in the order second, first, the reverse of the order they were posted.
		// Each row carries the feed's url and FEED type.
		mvc.perform(get("/v1/news/feeds")).andExpect(jsonPath("$[*].title", contains("second", "first")))
				.andExpect(jsonPath("$[*].article", contains("About second", "About first")))
				.andExpect(jsonPath("$[0].feedUrl").value(feedUrl)).andExpect(jsonPath("$[0].newsType").value("FEED"));
	}

	/**
	 * Errors are reported in the body as status FAILED with an error key, so each check reads that
	 * body rather than the HTTP status.
	 */
	@Test
	void feedThatFailsAndUnknownIdAreRefused() throws Exception {
		// The feed named none is never posted, so reading it fails and the save is refused with
		// the field-validation key.
		mvc.perform(json(put("/v1/news"), "{\"url\":\"" + FeedItems.feedUrl(feedServer, "none") + "\",\"newsType\":\"FEED\"}"))
				.andExpect(jsonPath("$.status").value("FAILED"))
				.andExpect(jsonPath("$.errors[0].errorKey").value(ValidationError.QH_ERROR_FIELD_VALIDATION.getErrorKey()));
		// A freshly generated ObjectId matches no stored news, so the delete reports the not-found
		// key.
		mvc.perform(json(delete("/v1/news"), "{\"ids\":[\"" + new ObjectId() + "\"]}"))
				.andExpect(jsonPath("$.status").value("FAILED"))
				.andExpect(jsonPath("$.errors[0].errorKey").value(NewsError.QH_ERROR_NEWS_DTO_NOT_FOUND.getErrorKey()));
	}
}
