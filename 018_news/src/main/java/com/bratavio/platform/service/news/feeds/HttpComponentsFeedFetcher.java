/*
 * Each call fires a polled event, sends a GET, checks the status, parses the body and then fires a
 * retrieved event. Events and the user agent come from AbstractFeedFetcher, so listeners and
 * settings registered there apply here.
 */
package com.bratavio.platform.service.news.feeds;

import com.sun.syndication.feed.synd.SyndFeed;
import com.sun.syndication.fetcher.FetcherEvent;
import com.sun.syndication.fetcher.FetcherException;
import com.sun.syndication.fetcher.impl.AbstractFeedFetcher;
import com.sun.syndication.io.FeedException;
import com.sun.syndication.io.SyndFeedInput;
import com.sun.syndication.io.XmlReader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.http.Header;
import org.apache.http.HttpHeaders;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;

/**
 * Feed fetcher that reads the feed through the Apache HttpClient it is given. It keeps no cache:
 * every call fetches and parses the whole feed. An HTTP error status ends in a FetcherException.
 * The client stays open; its owner closes it.
 */
public class HttpComponentsFeedFetcher extends AbstractFeedFetcher {

	private final CloseableHttpClient httpClient;

	public HttpComponentsFeedFetcher(CloseableHttpClient httpClient) {
		this.httpClient = httpClient;
	}

	@Override
	public SyndFeed retrieveFeed(URL feedUrl)
			throws IllegalArgumentException, IOException, FeedException, FetcherException {
		// A null URL is rejected before any event fires.
		if (feedUrl == null) {
			throw new IllegalArgumentException("null is not a valid URL");
		}
		String urlStr = feedUrl.toString();
		HttpGet get = new HttpGet(urlStr);
		// The User-Agent header is whatever the superclass currently holds.
		get.setHeader(HttpHeaders.USER_AGENT, getUserAgent());
		fireEvent(FetcherEvent.EVENT_TYPE_FEED_POLLED, urlStr);
		// try-with-resources closes the response, even when parsing throws; the client itself is
		// not closed.
		try (CloseableHttpResponse response = httpClient.execute(get)) {
			// The status is checked before the body is read, so an error page is never parsed as a
			// feed.
			handleErrorCodes(response.getStatusLine().getStatusCode());
			Header contentType = response.getFirstHeader(HttpHeaders.CONTENT_TYPE);
			try (InputStream in = response.getEntity().getContent()) {
				// Without a Content-Type header, XmlReader works out the encoding from the stream
				// alone; with one, the header's charset is taken into account. Both use lenient
				// mode.
				XmlReader reader = contentType == null ? new XmlReader(in, true)
						: new XmlReader(in, contentType.getValue(), true);
				// isPreserveWireFeed decides whether the parsed feed keeps the underlying wire
				// feed.
				SyndFeed feed = new SyndFeedInput(isPreserveWireFeed()).build(reader);
				// The retrieved event fires only after a successful parse.
				fireEvent(FetcherEvent.EVENT_TYPE_FEED_RETRIEVED, urlStr, feed);
				return feed;
			}
		}
	}
}
