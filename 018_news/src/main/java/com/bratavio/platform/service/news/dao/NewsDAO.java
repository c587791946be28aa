/*
 * Combines BaseDAO storage with NewsCustomDAO queries and adds a lookup by the stored messageId
 * field.
 */
package com.bratavio.platform.service.news.dao;

import com.bratavio.platform.core.dao.BaseDAO;
import com.bratavio.platform.service.news.dto.NewsDTO;

import org.springframework.data.mongodb.repository.Query;

public interface NewsDAO<T extends NewsDTO> extends BaseDAO<NewsDTO>,NewsCustomDAO {
	/**
	 * ?0 binds the first argument, so getByMessageId(5) matches documents whose messageId is 5.
	 */
	@Query("{messageId: ?0}")
	NewsDTO getByMessageId(Integer messageId);
}
