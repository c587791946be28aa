/*
 * Stand-in for the RSS/Atom news feeds that the news service reads (the feedUrl of a FEED news).
 * Feeds are made from the items posted to them:
 *   POST /feeds/{name} with parameters (query string or form body) title, link, description and,
 *        optionally, published (epoch ms, default now): adds an item; answers 201 with the item count.
 *   GET  /feeds/{name}: the feed as RSS 2.0, or Atom 1.0 with ?format=atom. Its title is the name,
 *        its link its own address, its description counts its items; items come newest first.
 *        A feed no item was posted to answers 404.
 * Settings (system property, else environment variable):
 *   feeds.port / FEEDS_PORT   port on 127.0.0.1, default 9012
 */
package com.bratavio.stubs.feeds;

import static com.bratavio.stubs.StandInHttp.params;
import static com.bratavio.stubs.StandInHttp.sendText;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FeedStandIn {

	public static void main(String[] args) throws Exception {
		String port = System.getProperty("feeds.port", System.getenv().getOrDefault("FEEDS_PORT", "9012"));
		HttpServer server = start(Integer.parseInt(port));
		System.out.println("Feed stand-in listening on " + server.getAddress());
	}

	/** Starts the stand-in on 127.0.0.1:port (0 picks a free port, see getAddress). */
	public static HttpServer start(int port) throws IOException {
		Map<String, List<Map<String, String>>> feeds = new ConcurrentHashMap<>();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/feeds/", exchange -> {
			String name = exchange.getRequestURI().getPath().substring("/feeds/".length());
			Map<String, String> params = params(exchange);
			if ("POST".equals(exchange.getRequestMethod())) {
				if (name.isEmpty() || !params.containsKey("title")) {
					sendText(exchange, 400, "text/plain", "feed name and title are required");
					return;
				}
				params.putIfAbsent("published", String.valueOf(System.currentTimeMillis()));
				List<Map<String, String>> items = feeds.computeIfAbsent(name, n -> new ArrayList<>());
				synchronized (items) {
					// New items always go to the front, so a feed lists items in the order they
					// were posted, not by their published value. For example, an item posted last
					// with an older published time still comes first in both the RSS and the Atom
					// output.
					items.add(0, params);
					sendText(exchange, 201, "text/plain", String.valueOf(items.size()));
				}
				return;
			}
			List<Map<String, String>> items = feeds.get(name);
			if (items == null) {
				sendText(exchange, 404, "text/plain", "no feed " + name);
				return;
			}
			String self = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/feeds/" + name;
			synchronized (items) {
				boolean atom = "atom".equals(params.get("format"));
				sendText(exchange, 200, atom ? "application/atom+xml" : "application/rss+xml",
						atom ? atom(name, self, items) : rss(name, self, items));
			}
		});
		server.start();
		return server;
	}

	private static String rss(String name, String self, List<Map<String, String>> items) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel>")
				.append(tag("title", name)).append(tag("link", self))
				.append(tag("description", items.size() + " items"));
		for (Map<String, String> item : items) {
			xml.append("<item>").append(tag("title", item.get("title"))).append(tag("link", item.get("link")))
					.append(tag("description", item.get("description")))
					.append(tag("pubDate", DateTimeFormatter.RFC_1123_DATE_TIME.format(date(item))))
					.append("</item>");
		}
		return xml.append("</channel></rss>").toString();
	}

	private static String atom(String name, String self, List<Map<String, String>> items) {
		// The feed-level updated time is taken from the item at the front, which is the one posted
		// last, so it can be earlier than another item's published time. The list is never empty
		// here, because a name gets a list only on its first successful POST, and a GET for any
		// other name answers 404 before reaching this point.
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><feed xmlns=\"http://www.w3.org/2005/Atom\">")
				.append(tag("title", name)).append("<link href=\"").append(escape(self)).append("\"/>")
				.append(tag("subtitle", items.size() + " items")).append(tag("id", self)).append(tag("updated", date(items.get(0)).toInstant().toString()));
		for (Map<String, String> item : items) {
			xml.append("<entry>").append(tag("title", item.get("title")))
					.append("<link href=\"").append(escape(item.get("link"))).append("\"/>")
					.append(tag("id", self + "/" + item.get("published")))
					.append(tag("published", date(item).toInstant().toString()))
					.append(tag("updated", date(item).toInstant().toString()))
					.append(tag("summary", item.get("description"))).append("</entry>");
		}
		return xml.append("</feed>").toString();
	}

	private static java.time.ZonedDateTime date(Map<String, String> item) {
		return Instant.ofEpochMilli(Long.parseLong(item.get("published"))).atZone(ZoneOffset.UTC);
	}

	private static String tag(String name, String text) {
		return "<" + name + ">" + escape(text) + "</" + name + ">";
	}

	private static String escape(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

}
