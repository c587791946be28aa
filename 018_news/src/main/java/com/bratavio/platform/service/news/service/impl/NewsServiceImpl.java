/*
 * Manages news records on top of BaseServiceImpl and NewsDAO. FEED news is stored as the data
 * FeedParser extracts from its URL. get() fetches each stored feed live and lists its current
 * entries without saving them. Per-user view state is kept as NewsForUser records: getNewsIds
 * collects a user's viewed news ids, getRecentNews uses them to flag news as read, updateViewTime
 * passes news ids to the DAO with the user id, and deleteUserView removes the view records for one
 * news id.
 */
package com.bratavio.platform.service.news.service.impl;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.criteria.CustomCriteria;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.news.constant.NewsType;
import com.bratavio.platform.service.news.dao.NewsDAO;
import com.bratavio.platform.service.news.dto.NewsDTO;
import com.bratavio.platform.service.news.dto.NewsForUser;
import com.bratavio.platform.service.news.error.NewsError;
import com.bratavio.platform.service.news.feeds.FeedParser;
import com.bratavio.platform.service.news.quartz.service.NewsQuartzService;
import com.bratavio.platform.service.news.request.NewsSearchRequest;
import com.bratavio.platform.service.news.response.NewsResponse;
import com.bratavio.platform.service.news.service.NewsService;
import com.sun.syndication.feed.synd.SyndEntry;
import com.sun.syndication.feed.synd.SyndFeed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;

@Service
@EnableMongoAuditing
public class NewsServiceImpl extends BaseServiceImpl<NewsDTO> implements
        NewsService<NewsDTO> {

    @Autowired
    private NewsDAO newsDAO;

    @Autowired
    private NewsQuartzService newsQuartzService;

    public static final QHLogger QHLOGGER = QHLoggerFactory
            .getLogger(NewsServiceImpl.class);

    @Override
    public SaveResponseDTO save(NewsDTO dto) throws QHPlatformException {

        SaveResponseDTO responseDTO = null;

        // For FEED news only dto.getUrl() is used; the saved record is the one returned by
        // FeedParser.extractFeedData, so other fields set on the incoming dto are not saved.
        if (NewsType.FEED.equals(dto.getNewsType())) {
            NewsDTO newsDTO = FeedParser.extractFeedData(dto.getUrl());

            responseDTO = super.save(newsDTO);
        } else {

            responseDTO = super.save(dto);
        }
        return responseDTO;
    }

    @Override
    public List<NewsDTO> get() throws QHPlatformException {
        NewsSearchRequest newsSearchRequest = new NewsSearchRequest();
        newsSearchRequest.setNewsType(NewsType.FEED);
        List<NewsDTO> newsDTOs = newsDAO.findNewsBy(newsSearchRequest, null, null);

        // The list is created on the first stored feed, so the method returns null rather than an
        // empty list when there are no FEED records.
        List<NewsDTO> feedsDTOList = null;
        NewsDTO newsDTO= null;
        SyndFeed feed = null;
        for(NewsDTO dto : newsDTOs){
             if (feedsDTOList == null) {
                 feedsDTOList = new ArrayList<NewsDTO>();
             }
             // Each stored feed is fetched when this method is called; the DTOs built below are
             // new objects and are never saved.
             feed = FeedParser.getFeedsData(dto.getFeedUrl());


             for (Object item : feed.getEntries()) {

                 SyndEntry syndEntry = (SyndEntry) item;
                 newsDTO = new NewsDTO();

                 newsDTO.setTitle(syndEntry.getTitle());
                 // An entry without a description is listed with a null article.
                 newsDTO.setArticle(syndEntry.getDescription() == null ? null
                         : syndEntry.getDescription().getValue());
                 newsDTO.setNewsType(NewsType.FEED);
                 newsDTO.setPublishedOn(syndEntry.getPublishedDate());
                 newsDTO.setUpdatedOn(syndEntry.getUpdatedDate());
                 newsDTO.setUrl(syndEntry.getLink());
                 // feedUrl ties each listed entry back to the stored feed record it came from.
                 newsDTO.setFeedUrl(dto.getFeedUrl());

                 feedsDTOList.add(newsDTO);
             }
        }
        return feedsDTOList;
    }

    @Override
    public void delete(CustomCriteria criteria) throws QHPlatformException {
        // Ids are handled one at a time. An id with no stored record throws
        // QH_ERROR_NEWS_DTO_NOT_FOUND after the earlier ids have already been deleted.
        for (String id : criteria.getIds()) {
            NewsDTO newsDTOInDB = (NewsDTO) super.get(id);
            if (null == newsDTOInDB) {
                throw new QHPlatformException(
                        NewsError.QH_ERROR_NEWS_DTO_NOT_FOUND);
            }
            delete(newsDTOInDB);
        }
    }

    @Override
    public NewsResponse getRecentNews(String userId,PagableSortable pagableSortable) throws QHPlatformException {
        NewsResponse newsResponse = new NewsResponse();
        NewsDTO newsDTO = new NewsDTO();
        // newsIds holds the news the user has view records for; it is null when the DAO returns
        // null.
        List<String> newsIds = getNewsIds(userId);
        NewsSearchRequest newsSearchRequest = new NewsSearchRequest();
        if(!ObjectUtil.isNullOrEmpty(newsIds)){
            newsSearchRequest.setNewsIds(newsIds);
        }
        // The count query carries the user's view ids only when there are any. The ids are then
        // cleared, so the paged query below runs without them.
        newsResponse.setRecentNewsCount((newsDAO.findNewsBy(newsSearchRequest, null,null)).size());
        newsSearchRequest.setNewsIds(null);
        List<NewsDTO> dtos = newsDAO.findNewsBy(newsSearchRequest, getPageRequest(pagableSortable),
                                    getSort(pagableSortable));
        Iterator<NewsDTO> newsDtosIterator = dtos.iterator();
        while (newsDtosIterator.hasNext()){
            newsDTO = newsDtosIterator.next();
            // Every record whose id is among the user's view ids gets isUnRead false. The others
            // keep whatever isUnRead value the DAO loaded.
            if(null != newsIds){
                if(newsIds.contains(newsDTO.getId())){
                    newsDTO.setIsUnRead(false);
                }
            }
        }
        newsResponse.setNewsDTOs(dtos);
        return newsResponse;
    }

    @Override
    public void updateViewTime(String userId) throws QHPlatformException {
        List<String> newsIds = getNewsIds(userId);
        NewsSearchRequest newsSearchRequest = null;
        // Both branches build a request for getNewsIds. The only difference is whether the user's
        // view ids are set on it; the resulting ids are then handed to newsDAO.update with the
        // user id.
        if(!ObjectUtil.isNullOrEmpty(newsIds)){
            newsSearchRequest = new NewsSearchRequest();
            newsSearchRequest.setNewsIds(newsIds);
            newsIds = newsDAO.getNewsIds(newsSearchRequest, null, null);
        }else{
            newsSearchRequest = new NewsSearchRequest();
            newsIds = newsDAO.getNewsIds(newsSearchRequest, null, null);
        }
        newsDAO.update(newsIds, userId);
    }

    /**
     * Collects the newsId of each NewsForUser record for the user, keeping duplicates. It returns
     * null when the DAO returns null and an empty list when the DAO finds none.
     */
    private List<String> getNewsIds(String userId){
        NewsForUser forUser = new NewsForUser();
        forUser.setUserId(userId);
        List<NewsForUser> newsForUsers = newsDAO.getNewsForUser(forUser);
        List<String> newsIds = null;
        if(newsForUsers!=null){
            newsIds = new ArrayList<String>();
            for(NewsForUser dto : newsForUsers){
                newsIds.add(dto.getNewsId());
            }
        }
        return newsIds;
    }

    @Override
    public NewsDTO getByMessageId(Integer messageId) throws QHPlatformException {
        // A null message id is rejected before any query. Otherwise the DAO result is returned as
        // it is, and NewsReaderServiceImpl treats a null result as a new entry to save.
        if (null == messageId) {
            throw new QHPlatformException(
                    NewsError.QH_ERROR_NEWS_INVALID_MESSAGE_ID);
        }
        return newsDAO.getByMessageId(messageId);
    }


    @Override
    public void deleteUserView(String newsId) throws QHPlatformException{
        QHLOGGER.info("Entry");
        NewsForUser newsForUser = new NewsForUser();
        // The lookup sets only the news id, with no user id, so the records found, and all of them
        // are passed to deleteUserView, are not limited to one user.
        newsForUser.setNewsId(newsId);
        List<NewsForUser> forUsers = newsDAO.getNewsForUser(newsForUser);
        newsDAO.deleteUserView(forUsers);
        QHLOGGER.info("Exit");
    }
}
