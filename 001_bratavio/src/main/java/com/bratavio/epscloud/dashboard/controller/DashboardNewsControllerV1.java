/*
 * Exposes news endpoints under /v1/dashboardnews that list news, page through recent news for the
 * signed-in user and record when that user last viewed news. Each handler sets the tenant in
 * RequestInfoHolder to the fixed "global" value before calling NewsService, so news is read and
 * updated under that one tenant rather than the caller's. The session is read only for the user
 * id.
 */
package com.bratavio.epscloud.dashboard.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.news.dto.NewsDTO;
import com.bratavio.platform.service.news.response.NewsResponse;
import com.bratavio.platform.service.news.service.NewsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * Controller for handling news.
 */
@CrossOrigin
@RestController
@RequestMapping(value = "/v1/dashboardnews")
public class DashboardNewsControllerV1 {

    /**
     * News storage and query service, always used under the "global" tenant.
     */
    @Autowired
    private NewsService<NewsDTO> newsService;

    @Autowired
    private EpsUserService epsUserService;

    /**
     * Logger for the read handlers' entry lines.
     */
    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(DashboardNewsControllerV1.class);

    /**
     * <pre>
     * <b> Purpose of method: </b> Gets the news list.
     * 
     * @return List<NewsDTO>
     * </pre>
     */
    @RequestMapping(value = "/", method = RequestMethod.GET)
    public List<NewsDTO> get() throws QHPlatformException {
        QHLOGGER.info("Entry");
        // Must be set before the service call so the lookup runs under the "global" tenant.
        RequestInfoHolder.setTenantId("global");
        return newsService.get();
    }

    /**
     * <pre>
     * <b> Purpose of method: </b> Gets the recent news list for the current user.
     * 
     * @return NewsResponse
     * @throws QHPlatformException 
     * </pre>
     */
    @RequestMapping(value = "/getrecentnews", method = RequestMethod.GET)
    public NewsResponse getRecentNews(PagableSortable pagableSortable) throws QHPlatformException {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId("global");
        // Recent news is scoped by the session's user id; paging and sorting come from request
        // parameters.
        return newsService.getRecentNews(epsUserService.getAuthenticationDetails().getUserId(), pagableSortable);
    }

    /**
     * <pre>
     * <b> Purpose of method: </b> update last view time of news for the current user
     *          
     *
     * @throws QHPlatformException
     * </pre>
     */
    @RequestMapping(value = "update", method = RequestMethod.POST)
    public void updateViewTime() throws QHPlatformException {
        // Switches to "global" first, then records the view time for the current user only.
        RequestInfoHolder.setTenantId("global");
        newsService.updateViewTime(epsUserService.getAuthenticationDetails().getUserId());
    }

}
