/*
 * Starts a local HTTP feed server once for the class, posts items to a named feed, and seeds
 * manual and feed news in the global database. The dashboard news call lists the feed's items
 * through the stored feedUrl. The recent-news calls count current news until /update records the
 * admin's view. Seeded news is not removed afterwards.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.bratavio.stubs.feeds.FeedStandIn;
import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpServer;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse.BodyHandlers;
import java.util.Date;
import java.util.List;

import org.bson.Document;
import org.junit.jupiter.api.Test;

/** The dashboard's news (/v1/dashboardnews): the items of the saved feeds, recent news and the user's view time. */
class ReportsDashboardNewsTest extends AccountsTestSupport {

	/**
	 * Shared by every test in the class. It is started in a static block, so a failure to start
	 * stops the class from loading.
	 */
	static final HttpServer FEEDS;

	static {
		try {
			// Port 0 lets the system choose a free port; url(FEEDS) gives the address actually
			// bound.
			FEEDS = FeedStandIn.start(0);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String item(String feed, String title) throws Exception {
		// Adds one item by POST with title, link and description as query parameters. Titles go in
		// unencoded, so they must be URL-safe. The reply is not checked.
		HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url(FEEDS) + "/feeds/" + feed + "?title=" + title
				+ "&link=http://news.test/" + title + "&description=about+" + title)).POST(BodyPublishers.noBody()).build(),
				BodyHandlers.ofString());
		// Answers the feed's URL so it can be stored as the feed entry's feedUrl.
		return url(FEEDS) + "/feeds/" + feed;
	}

	@Test
	void theDashboardShowsTheFeedsItemsAndCountsRecentNewsUntilViewed() throws Exception {
		item("eps-advisories", "first");
		String feedUrl = item("eps-advisories", "second");
		// news as the news job keeps them in the global DB: two current, one expired, and the feed
		Date later = new Date(System.currentTimeMillis() + 86400000L), earlier = new Date(System.currentTimeMillis() - 86400000L);
		db("global").getCollection("news").insertMany(List.of(new Document("title", "patch out").append("newsType", "MANUAL").append("expiry", later),
				new Document("title", "outage").append("newsType", "MANUAL").append("expiry", later),
				new Document("title", "old").append("newsType", "MANUAL").append("expiry", earlier),
				new Document("feedUrl", feedUrl).append("newsType", "FEED").append("expiry", later)));
		JsonNode news = call(as(ADMIN, get("/v1/dashboardnews/")));
		// The item added last comes first, and its description becomes the article text.
		assertEquals(List.of("second", "first", "about second"), List.of(news.path(0).path("title").asText(),
				news.path(1).path("title").asText(), news.path(0).path("article").asText()));
		JsonNode recent = call(as(ADMIN, get("/v1/dashboardnews/getrecentnews").param("page", "0").param("size", "10")));
		// Three recent items are expected. That is two current manual items plus the feed entry,
		// with the expired item left out.
		assertEquals(List.of(3, 3), List.of(recent.path("recentNewsCount").asInt(), recent.path("newsDTOs").size()));
		// Records the admin's view time, after which the recent count falls to 0.
		call(as(ADMIN, post("/v1/dashboardnews/update")));
		assertEquals(0, call(as(ADMIN, get("/v1/dashboardnews/getrecentnews").param("page", "0").param("size", "10")))
				.path("recentNewsCount").asInt());
	}
}
