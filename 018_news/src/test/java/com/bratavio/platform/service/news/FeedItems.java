/*
 * Test helper that builds feed addresses and posts items to a local feed server as form data.
 */
package com.bratavio.platform.service.news;

import com.sun.net.httpserver.HttpServer;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

/** Posts items to the feed stand-in; answers the feed's address. */
public final class FeedItems {

	private FeedItems() {
	}

	public static String feedUrl(HttpServer feedServer, String feed) {
		return "http://127.0.0.1:" + feedServer.getAddress().getPort() + "/feeds/" + feed;
	}

	public static String post(HttpServer feedServer, String feed, String... titles) throws Exception {
		String url = feedUrl(feedServer, feed);
		for (String title : titles) {
			// The title is URL-encoded in the title and description fields but used raw in link.
			// The description is "About " plus the title.
			String form = "title=" + URLEncoder.encode(title, StandardCharsets.UTF_8) + "&link=http://news.test/" + title
					+ "&description=" + URLEncoder.encode("About " + title, StandardCharsets.UTF_8);
			// Sends one POST per title, in order, each with a new HttpClient. The response body is
			// discarded and its status is not checked.
			HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url))
					.header("Content-Type", "application/x-www-form-urlencoded")
					.POST(HttpRequest.BodyPublishers.ofString(form)).build(), HttpResponse.BodyHandlers.discarding());
		}
		// Returns the address even when no titles were given.
		return url;
	}
}
