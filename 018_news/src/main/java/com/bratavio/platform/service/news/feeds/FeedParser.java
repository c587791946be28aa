/*
 * Fetches syndication feeds through the ROME fetcher and returns either the parsed SyndFeed or a
 * NewsDTO built from the feed's channel-level fields. Each of the three static methods takes a URL
 * string, logs a fetch or parse failure instead of throwing it, and keeps no state of its own.
 * extractFeedData and getFeedsData share ROME's singleton feed info cache and attach a listener
 * that logs fetch events. getUpdatedFeedData instead builds its own pooled HTTP client on each
 * call and closes it.
 */
package com.bratavio.platform.service.news.feeds;

import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.news.config.NewsProperties;
import com.bratavio.platform.service.news.constant.NewsType;
import com.bratavio.platform.service.news.dto.NewsDTO;
import com.sun.syndication.feed.synd.SyndFeed;
import com.sun.syndication.fetcher.FetcherEvent;
import com.sun.syndication.fetcher.FetcherException;
import com.sun.syndication.fetcher.FetcherListener;
import com.sun.syndication.fetcher.impl.FeedFetcherCache;
import com.sun.syndication.fetcher.impl.HashMapFeedInfoCache;
import com.sun.syndication.fetcher.impl.HttpURLFeedFetcher;
import com.sun.syndication.io.FeedException;

import java.io.IOException;
import java.net.URL;

import org.apache.http.HttpHost;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.springframework.context.annotation.Import;

@Import({ NewsProperties.class })
public class FeedParser {

	private static final QHLogger LOGGER = QHLoggerFactory.getLogger(FeedParser.class);

	// Copies only the feed's own title, description, link and published date, not its entries. On
	// any caught failure it still returns a NewsDTO, with none of these fields set, because every
	// setter runs after retrieveFeed succeeds.
	public static NewsDTO extractFeedData(String feedUrl) {

		// A process-wide singleton, so what ROME records about a URL on one fetch is kept for
		// later fetches by either method that uses it.
		FeedFetcherCache feedInfoCache = HashMapFeedInfoCache.getInstance();
		HttpURLFeedFetcher fetcher = new HttpURLFeedFetcher(feedInfoCache);
		FetcherEventListenerImpl listener = new FetcherEventListenerImpl();
		fetcher.addFetcherEventListener(listener);
		NewsDTO newsDTO = new NewsDTO();

		try {
			URL url = new URL(feedUrl);
			SyndFeed feed;
			feed = fetcher.retrieveFeed(url);
			newsDTO.setTitle(feed.getTitle());
			newsDTO.setArticle(feed.getDescription());
			newsDTO.setNewsType(NewsType.FEED);
			newsDTO.setPublishedOn(feed.getPublishedDate());
			newsDTO.setUrl(feed.getLink());
			newsDTO.setFeedUrl(feedUrl);
		} catch (IllegalArgumentException | IOException | FeedException | FetcherException e) {
			LOGGER.error("Error while parsing feed url : " + e.getMessage());
		}

		return newsDTO;
	}

	// Returns null when the fetch or parse fails. The finally block closes the client either way,
	// so no connection outlives the call.
	public static SyndFeed getUpdatedFeedData(NewsDTO newsDTO) {

		PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
		cm.setMaxTotal(100);
		cm.setDefaultMaxPerRoute(5);
		HttpRoute feedRoute = new HttpRoute(new HttpHost(newsDTO.getFeedUrl()));
		// This route is allowed 20 connections, against the default of 5 per route and 100 in
		// total.
		cm.setMaxPerRoute(feedRoute, 20);

		// 60 * 1000 gives 60000 milliseconds, which limits only how long opening a connection may
		// take.
		RequestConfig customRequestConfig = RequestConfig.custom().setConnectTimeout(60 * 1000).build();

		CloseableHttpClient defaultHttpClient = HttpClientBuilder.create().setConnectionManager(cm)
				.setDefaultRequestConfig(customRequestConfig).build();

		HttpComponentsFeedFetcher feedFetcher = new HttpComponentsFeedFetcher(defaultHttpClient);
		SyndFeed feed = null;
		try {
			feed = feedFetcher.retrieveFeed(new URL(newsDTO.getFeedUrl()));
		} catch (IllegalArgumentException | IOException | FeedException | FetcherException e) {
			LOGGER.error("Error while parsing feed url : " + e.getMessage());
		} finally {
			try {
				defaultHttpClient.close();
			} catch (IOException e) {
				LOGGER.error("Error while closing http client : " + e.getMessage());
			}
		}
		return feed;
	}

	// Does the same fetch as extractFeedData but returns the raw SyndFeed with its entries, or
	// null when a caught exception occurs.
	public static SyndFeed getFeedsData(String feedUrl) {
		FeedFetcherCache feedInfoCache = HashMapFeedInfoCache.getInstance();
		HttpURLFeedFetcher fetcher = new HttpURLFeedFetcher(feedInfoCache);
		FetcherEventListenerImpl listener = new FetcherEventListenerImpl();
		fetcher.addFetcherEventListener(listener);

		SyndFeed feed = null;

		try {
			URL url = new URL(feedUrl);
			feed = fetcher.retrieveFeed(url);
		} catch (IllegalArgumentException | IOException | FeedException | FetcherException e) {
			LOGGER.error("Error while parsing feed url : " + e.getMessage());
		}

		return feed;
	}

	// Logs polled, retrieved and unchanged events with their URL at info level and ignores every
	// other event type.
	static class FetcherEventListenerImpl implements FetcherListener {

		/**
		 * An instance field, so each listener holds its own logger, named for this nested class
		 * rather than for FeedParser.
		 */
		QHLogger LOGGER = QHLoggerFactory.getLogger(FetcherEventListenerImpl.class);

		/**
		 * @see com.sun.syndication.fetcher.FetcherListener#fetcherEvent(com.sun.syndication.fetcher.FetcherEvent)
		 */
		@Override
		public void fetcherEvent(FetcherEvent event) {
			String eventType = event.getEventType();
			if (FetcherEvent.EVENT_TYPE_FEED_POLLED.equals(eventType)) {
				LOGGER.info("\tEVENT: Feed Polled. URL = " + event.getUrlString());
			} else if (FetcherEvent.EVENT_TYPE_FEED_RETRIEVED.equals(eventType)) {
				LOGGER.info("\tEVENT: Feed Retrieved. URL = " + event.getUrlString());
			} else if (FetcherEvent.EVENT_TYPE_FEED_UNCHANGED.equals(eventType)) {
				LOGGER.info("\tEVENT: Feed Unchanged. URL = " + event.getUrlString());
			}
		}

	}

}
