/*
 * Implements the news queries and per-user view marks on MongoDB through the inherited
 * mongoTemplate and createQuery. findNewsBy builds a Criteria from whichever search fields are set
 * plus an unexpired-only filter, and getNewsIds runs it and keeps only the ids. update inserts one
 * NewsForUser mark per news id for a user, getNewsForUser reads marks filtered by user and news,
 * and deleteUserView removes marks by their document ids.
 */
package com.bratavio.platform.service.news.dao.impl;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.news.constant.NewsConstant;
import com.bratavio.platform.service.news.dao.NewsCustomDAO;
import com.bratavio.platform.service.news.dto.NewsDTO;
import com.bratavio.platform.service.news.dto.NewsForUser;
import com.bratavio.platform.service.news.request.NewsSearchRequest;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bson.types.ObjectId;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class NewsDAOImpl extends CustomDAOImpl<NewsDTO> implements NewsCustomDAO {
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(NewsDAOImpl.class);
	
    @Override
    public List<NewsDTO> findNewsBy(NewsSearchRequest newsSearchRequest, PageRequest pageRequest, Sort sort) throws QHPlatformException {

        Criteria criteria = new Criteria();
        // An empty or null URL adds no condition, so each unset field widens the search instead of
        // matching empty values.
        if (!StringUtils.isEmpty(newsSearchRequest.getUrl())) {
            criteria.and(NewsConstant.NEWS_DTO_FIELD_URL).is(newsSearchRequest.getUrl());
        }
        if (null != newsSearchRequest.getNewsType()) {
            // The enum is compared by name, for example MANUAL, not by its numeric id.
            criteria.and(NewsConstant.NEWS_DTO_FIELD_NEWS_TYPE).is(newsSearchRequest.getNewsType().name());
        }
        if(null != newsSearchRequest.getNewsIds()){
            // Excludes the given ids, such as news the user has already seen.
            criteria.and(NewsConstant.NEWS_DTO_NEWS_ID).nin(newsSearchRequest.getNewsIds());
        }

        // Only news that has not expired yet
        Instant timeStamp = Instant.now();
        ZonedDateTime timestampAtGMT = timeStamp.atZone(ZoneId.of(NewsConstant.GMT));
        // Date.from yields the same instant as Instant.now; the GMT zone does not shift the value
        // being compared.
        Date date = Date.from(timestampAtGMT.toInstant());
        // Strictly greater, so news expiring at this exact moment is already left out.
        criteria.and(NewsConstant.NEWS_DTO_EXPIRY_DATE_FIELD).gt(date);
        return mongoTemplate.find(createQuery(criteria, pageRequest, sort), NewsDTO.class);
    }

	@Override
	public List<String> getNewsIds(NewsSearchRequest newsSearchRequest, PageRequest pageRequest, Sort sort) throws QHPlatformException {
		List<NewsDTO> newsDTOs = findNewsBy(newsSearchRequest,pageRequest,sort);
		List<String> ids = new ArrayList<>();

		// A null result is treated like no matches and yields an empty list; otherwise ids keep
		// the query's sort order.
		if(newsDTOs != null){
			for (NewsDTO dto : newsDTOs) {
				ids.add(dto.getId());

			}

		}
		return ids;

	}

	@Override
	public void update(List<String> newsDTOList, String userId) throws QHPlatformException {
		List<NewsForUser> newsForUserList = new ArrayList<>();

		// Each id becomes its own mark, so repeated ids produce repeated marks.
		for(String objectId:newsDTOList){
			NewsForUser newsForUser = new NewsForUser();
			newsForUser.setNewsId(objectId);
			newsForUser.setUserId(userId);
			newsForUserList.add(newsForUser);
		}
		mongoTemplate.insertAll(newsForUserList);
	}

	@Override
    public List<NewsForUser> getNewsForUser(NewsForUser newsForUser) {
        Criteria criteria = new Criteria();
        // With both fields null the criteria stays empty and every view mark is returned.
        if (newsForUser.getUserId() != null) {
            criteria.and(NewsConstant.NEWS_DTO_NEWS_FOR_USER_ID_FIELD).is(newsForUser.getUserId());
        }
        if(null != newsForUser.getNewsId()){
            criteria.and(NewsConstant.NEWS_FOR_USER_DTO_NEWS_ID).is(newsForUser.getNewsId());
        }
        return mongoTemplate.find(createQuery(criteria, null, null), NewsForUser.class);
    }

    @Override
    public void deleteUserView(List<NewsForUser> userViewIds) {
    	QHLOGGER.info(NewsConstant.LOGGER_ENTRY);
        Criteria criteria = new Criteria();
        // A null list removes nothing; each id must be a valid ObjectId hex string, or the
        // constructor throws before any removal.
        if (null != userViewIds) {
            List<ObjectId> listOfIds = new ArrayList<>();
            for (NewsForUser userView : userViewIds) {
                listOfIds.add(new ObjectId(userView.getId()));
            }
            // An empty list gives an empty $in, which matches no documents.
            criteria.and("_id").in(listOfIds);
            mongoTemplate.remove(createQuery(criteria), NewsForUser.class);
        }
        QHLOGGER.info(NewsConstant.LOGGER_EXIT);
    }
}
