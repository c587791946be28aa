/*
 * Runs as a scheduled job that loads every stored news record of type FEED and asks FeedParser for
 * fresh feed data for each one. It then overwrites the record's title, article, link and update
 * time and saves it. Records for which FeedParser returns null keep their stored values untouched.
 */
package com.bratavio.platform.service.news.quartz.job;

import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.quartz.job.AbstractQuartzJob;
import com.bratavio.platform.service.news.constant.NewsType;
import com.bratavio.platform.service.news.dao.NewsDAO;
import com.bratavio.platform.service.news.dto.NewsDTO;
import com.bratavio.platform.service.news.feeds.FeedParser;
import com.bratavio.platform.service.news.request.NewsSearchRequest;
import com.sun.syndication.feed.synd.SyndFeed;

import java.util.Date;
import java.util.List;

import org.quartz.JobDataMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Quartz job for updating news feeds.
 *
 */
@Service
public class UpdateNewsDetailsJob extends AbstractQuartzJob{

    QHLogger LOGGER = QHLoggerFactory.getLogger(UpdateNewsDetailsJob.class);

    @Autowired
    private NewsDAO<NewsDTO> newsDAO;

    @Override
    public void performJob(JobDataMap dataMap) throws Exception{
        LOGGER.info("Inside UpdateNewsDetailsJob");

        NewsSearchRequest newsSearchRequest = new NewsSearchRequest();
        newsSearchRequest.setNewsType(NewsType.FEED);
        List<NewsDTO> newsDTOs = newsDAO.findNewsBy(newsSearchRequest, null, null);
        
        for(NewsDTO newsDTO : newsDTOs){
            SyndFeed feed = FeedParser.getUpdatedFeedData(newsDTO);
            if (null != feed) {
                LOGGER.info("Updates newDTO of : " + feed.getLink());
                   newsDTO.setTitle(feed.getTitle());
                   // The feed-level description, not any single entry, becomes the article text.
                   newsDTO.setArticle(feed.getDescription());
                   newsDTO.setNewsType(NewsType.FEED);
                   newsDTO.setUrl(feed.getLink());
                   newsDTO.setFeedUrl(newsDTO.getFeedUrl());
                   // updatedOn is the time of this run, not a date taken from the feed.
                   newsDTO.setUpdatedOn(new Date());
                   // Each record is saved on its own, so if a later feed throws, the records
                   // already saved stay updated.
                   newsDAO.save(newsDTO);
            }

        }
    }
}
