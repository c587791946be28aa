/*
 * Exercises the feed-refresh job as NewsQuartzService schedules it. Two FEED news are saved and
 * given an expiry, then the job is started and the store is polled. One feed gains an entry, so
 * its refresh must rewrite the article and set updatedOn. The other points at a feed that does not
 * exist, so its refresh must fail and leave that news as it was.
 */
package com.bratavio.platform.service.news.quartz.job;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.bratavio.platform.service.news.FeedItems;
import com.bratavio.platform.service.news.constant.NewsType;
import com.bratavio.platform.service.news.dao.NewsDAO;
import com.bratavio.platform.service.news.dto.NewsDTO;
import com.bratavio.platform.service.news.quartz.constant.NewsQuartzConstant;
import com.bratavio.platform.service.news.quartz.service.NewsQuartzService;
import com.bratavio.platform.service.news.service.NewsService;
import com.sun.net.httpserver.HttpServer;

import java.util.Date;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/** The job as NewsQuartzService schedules it (cron from qh.platform.news.cronExpression: every second). */
@SpringBootTest
class UpdateNewsDetailsJobTest {

	@Autowired
	NewsService<NewsDTO> newsService;

	@Autowired
	NewsQuartzService newsQuartzService;

	@Autowired
	NewsDAO<NewsDTO> newsDAO;

	@Autowired
	HttpServer feedServer;

	/**
	 * Saves FEED news so the service fills it from the url, reads it back by the returned id, then
	 * sets a one-day expiry (86,400,000 ms) through update. Without an expiry the news would not
	 * be listed.
	 */
	NewsDTO feedNews(String feedUrl) throws Exception {
		NewsDTO dto = new NewsDTO();
		dto.setNewsType(NewsType.FEED);
		dto.setUrl(feedUrl);
		NewsDTO stored = newsService.get(newsService.save(dto).getId());
		stored.setExpiry(new Date(System.currentTimeMillis() + 24 * 3600 * 1000L));
		newsService.update(stored);
		return stored;
	}

	@Test
	void scheduledJobRefreshesStoredFeedsAndLeavesOneWhoseFeedFails() throws Exception {
		NewsDTO weekly = feedNews(FeedItems.post(feedServer, "weekly", "monday"));
		NewsDTO gone = feedNews(FeedItems.post(feedServer, "gone", "only"));
		// Points the stored feedUrl at a feed that is never posted, while the article saved
		// earlier still says 1 items.
		gone.setFeedUrl(FeedItems.feedUrl(feedServer, "gone-away"));
		newsService.update(gone);
		// A second entry posted under weekly means a successful refresh must change its article
		// from 1 items to 2 items.
		FeedItems.post(feedServer, "weekly", "tuesday");

		try {
			// With a cron firing every second, the job runs asynchronously, so results appear only
			// after some delay.
			newsQuartzService.createJob(NewsQuartzConstant.QH_NEWS_QUARTZ_JOB_FETCH_FEED_UPDATES_JOB_NAME, null);
			NewsDTO refreshed = newsDAO.findById(weekly.getId()).get();
			// Polls up to 100 times at 100 ms, about 10 seconds, until the job stamps updatedOn on
			// the weekly news. Either way, the assertions below decide the outcome.
			for (int i = 0; i < 100 && refreshed.getUpdatedOn() == null; i++) {
				Thread.sleep(100);
				refreshed = newsDAO.findById(weekly.getId()).get();
			}
			assertNotNull(refreshed.getUpdatedOn());
			assertEquals("2 items", refreshed.getArticle());
			assertEquals("weekly", refreshed.getTitle());

			NewsDTO failed = newsDAO.findById(gone.getId()).get();
			// A failed refresh writes nothing, so updatedOn stays null and the article keeps the
			// count from the save.
			assertNull(failed.getUpdatedOn());
			assertEquals("1 items", failed.getArticle());
		} finally {
			// Stopping the job first keeps it from rewriting news while it is being deleted.
			newsQuartzService.stopJob(NewsQuartzConstant.QH_NEWS_QUARTZ_JOB_FETCH_FEED_UPDATES_JOB_NAME);
			// the contexts of this module share one scheduler and one database: later contexts' feed jobs
			// would keep refreshing these news into the other tests' lists
			newsDAO.deleteById(weekly.getId());
			newsDAO.deleteById(gone.getId());
		}
	}
}
