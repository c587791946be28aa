/*
 * Declares the news query and per-user view-mark operations: finding news by search fields,
 * reducing results to ids, recording that a user viewed news, and reading or removing those view
 * marks.
 */
package com.bratavio.platform.service.news.dao;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dao.CustomDAO;
import com.bratavio.platform.service.news.dto.NewsDTO;
import com.bratavio.platform.service.news.dto.NewsForUser;
import com.bratavio.platform.service.news.request.NewsSearchRequest;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;

public interface NewsCustomDAO extends CustomDAO<NewsDTO> {

    List<NewsDTO> findNewsBy(NewsSearchRequest newsSearchRequest, PageRequest of, Sort sortBy) throws QHPlatformException;

    List<String> getNewsIds(NewsSearchRequest newsSearchRequest, PageRequest of, Sort sortBy) throws QHPlatformException;

    /**
     * Stores one view mark per news id for the given user, without checking for duplicates.
     */
    void update(List<String> newsIds, String userId) throws QHPlatformException;

    List<NewsForUser> getNewsForUser(NewsForUser newsForUser);
    void deleteUserView(List<NewsForUser> userViewIds);
}
