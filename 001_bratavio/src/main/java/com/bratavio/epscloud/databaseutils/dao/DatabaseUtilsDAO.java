package com.bratavio.epscloud.databaseutils.dao;

import com.bratavio.platform.core.dao.CustomDAO;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import org.springframework.data.mongodb.core.query.Criteria;

/**
 * Look-ups of documents of any collection of the current tenant.
 */
public interface DatabaseUtilsDAO<T> extends CustomDAO<T> {

	/**
	 * The id of a document of entityClass whose field has the value, or null when there is none.
	 * The value matches the whole field, in any case when ignoreCase is set, and anywhere in the
	 * field when partialMatch is set.
	 */
	<S extends MongoDTO> String getDocumentIdByValue(String field, String value, boolean ignoreCase,
			boolean partialMatch, Class<S> entityClass);

	/**
	 * As {@link #getDocumentIdByValue(String, String, boolean, boolean, Class)}, among the documents
	 * that also match criteria.
	 */
	<S extends MongoDTO> String getDocumentIdByValue(Criteria criteria, String field, String value,
			boolean ignoreCase, boolean partialMatch, Class<S> entityClass);
}
