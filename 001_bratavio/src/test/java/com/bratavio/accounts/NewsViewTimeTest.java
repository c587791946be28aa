/*
 * Seeds two unexpired manual news items straight into the global database, marks news read for one
 * user through /v1/news/update, and checks that the user's paged list shows both items read with a
 * recent count of 0. The finally block deletes the seeded items and the user's news_for_user
 * records whatever the outcome, so other tests see neither.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bson.Document;
import org.junit.jupiter.api.Test;

/** 018_news's /v1/news under a tenant's sign-in: news a user marked read show read in its list. */
class NewsViewTimeTest extends AccountsTestSupport {

	@Test
	void newsMarkedReadThroughUpdateAreReadInTheUsersList() throws Exception {
		// Expiry is one day (86400000 ms) ahead, so both items count as current when listed.
		Date later = new Date(System.currentTimeMillis() + 86400000L);
		List<Document> news = List.of(new Document("title", "marked one").append("newsType", "MANUAL").append("expiry", later),
				new Document("title", "marked two").append("newsType", "MANUAL").append("expiry", later));
		db("global").getCollection("news").insertMany(news);
		try {
			// No news ids are passed, yet both seeded items are expected read afterwards, so the
			// call covers all current news for that user.
			call(as(ADMIN, post("/v1/news/update").param("userId", "news-reader")));
			// Size 100 keeps both seeded items on page 0 alongside any other news already stored.
			JsonNode list = call(as(ADMIN, get("/v1/news/get").param("userId", "news-reader").param("page", "0").param("size", "100")));
			List<String> read = new ArrayList<>();
			// Pairs each title with its isUnRead flag, so one containsAll checks both items while
			// other news in the list does not disturb it.
			list.path("newsDTOs").forEach(item -> read.add(item.path("title").asText() + "=" + item.path("isUnRead").asBoolean()));
			assertEquals(0, list.path("recentNewsCount").asInt());
			assertTrue(read.containsAll(List.of("marked one=false", "marked two=false")), read.toString());
		} finally {
			db("global").getCollection("news").deleteMany(new Document("title", new Document("$in", List.of("marked one", "marked two"))));
			db("global").getCollection("news_for_user").deleteMany(new Document("userId", "news-reader"));
		}
	}
}
