/*
 * Exposes REST endpoints under /v1/news that pass each request straight to NewsService: GET /feeds
 * lists feeds, DELETE on the base path removes news matched by a criteria body, GET /get returns a
 * page of a user's recent news, and POST /update records the user's view time. Only the update
 * handler sets a tenant before calling the service.
 */
package com.bratavio.platform.service.news.controller;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.criteria.CustomCriteria;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.mongo.driver.db.constants.DBConstants;
import com.bratavio.platform.service.news.constant.NewsConstant;
import com.bratavio.platform.service.news.dto.NewsDTO;
import com.bratavio.platform.service.news.response.NewsResponse;
import com.bratavio.platform.service.news.service.NewsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(NewsConstant.VERSION_1 + NewsConstant.NEWS)
public class NewsController extends CrudController<NewsDTO> {

	@Autowired
	private NewsService<NewsDTO> newsService;

	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(NewsController.class);

	@RequestMapping(value = NewsConstant.FEEDS, method = RequestMethod.GET)
	public List<NewsDTO> getFeeds() throws QHPlatformException {
		return newsService.get();
	}

	/**
	 * The empty value maps this handler to the base path itself, giving DELETE /v1/news with the
	 * criteria read from the JSON body.
	 */
	@RequestMapping(value = NewsConstant.EMPTY_CHAR, method = RequestMethod.DELETE)
	public void delete(@RequestBody CustomCriteria criteria) throws QHPlatformException {
		newsService.delete(criteria);
	}

    /**
     * Resolves to GET /v1/news/get; userId is required, so a request without it is rejected before
     * this runs, while paging and sorting bind from the remaining query parameters.
     */
    @RequestMapping(value = NewsConstant.GET, method = RequestMethod.GET)
    public NewsResponse getRecentNews(@RequestParam(value = NewsConstant.NEWS_DTO_NEWS_FOR_USER_ID_FIELD, required = true) String userId, PagableSortable pagableSortable) throws QHPlatformException {
        return newsService.getRecentNews(userId, pagableSortable);
    }
    
    /**
     * Resolves to POST /v1/news/update. Only the userId parameter is read. The marks are written to
     * the global db, where NewsForUser is read.
     */
    @RequestMapping(value = NewsConstant.UPDATE, method = RequestMethod.POST)
    public void updateViewTime(@RequestParam(value = NewsConstant.NEWS_DTO_NEWS_FOR_USER_ID_FIELD, required = true) String userId) throws QHPlatformException {
        // The tenant must be set before the service call so that the write made inside it uses
        // GLOBAL_DB.
        RequestInfoHolder.setTenantId(DBConstants.GLOBAL_DB);
        newsService.updateViewTime(userId);
    }
}
