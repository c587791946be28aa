package com.bratavio.platform.service.news.service;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.criteria.CustomCriteria;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;
import com.bratavio.platform.service.news.dto.NewsDTO;
import com.bratavio.platform.service.news.response.NewsResponse;

import java.util.List;

/**
 * Interface which deals with news operations.
 *
 */
public interface NewsService<T extends NewsDTO> extends BaseService<NewsDTO>{

    /**
     * This method returns the entries of the feed news in the system.
     *
     * @return List<NewsDTO>.
     */
    public List<NewsDTO> get() throws QHPlatformException;

    /**
     * This method deletes the NewsDTOs whose ids are in the criteria passed.
     *
     * @param searchRequest
     * @throws QHPlatformException
     */
    public void delete(CustomCriteria searchRequest) throws QHPlatformException;

    /**
     * Gets recent news from system for given user.
     *
     * @param userId
     * @param pagableSortable
     * @return
     * @throws QHPlatformException
     */
    public NewsResponse getRecentNews(String userId,
            PagableSortable pagableSortable) throws QHPlatformException;

    /**
     * Updates last viewed time on user and news relation.
     */
    public void updateViewTime(String userId) throws QHPlatformException;

    /**
     * This method gives news dto for given message Id.
     * @param messageId
     * @return
     * @throws QHPlatformException
     */
    public NewsDTO getByMessageId(Integer messageId)
            throws QHPlatformException;

    /**
     * @purpose: Deletes the record for specific news id.
     */
    void deleteUserView(String newsId) throws QHPlatformException;

}
