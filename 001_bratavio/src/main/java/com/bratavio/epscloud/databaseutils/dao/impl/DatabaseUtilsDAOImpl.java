/*
 * Finds the id of one document whose field matches a literal value. The value is turned into a
 * regular expression, anchored or unanchored and case-sensitive or not. The overload without
 * criteria passes an empty Criteria to the full form. The query returns only _id, and the id is
 * read from the mapped entity.
 */
package com.bratavio.epscloud.databaseutils.dao.impl;

import com.bratavio.epscloud.databaseutils.dao.DatabaseUtilsDAO;
import com.bratavio.platform.common.dto.BaseDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import java.util.regex.Pattern;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Repository;

@Repository
public class DatabaseUtilsDAOImpl<T extends BaseDTO> extends CustomDAOImpl<T> implements DatabaseUtilsDAO<T> {

	@Override
	public <S extends MongoDTO> String getDocumentIdByValue(String field, String value, boolean ignoreCase,
			boolean partialMatch, Class<S> entityClass) {
		// An empty Criteria adds no condition, so only the field match below filters the
		// documents.
		return getDocumentIdByValue(new Criteria(), field, value, ignoreCase, partialMatch, entityClass);
	}

	@Override
	public <S extends MongoDTO> String getDocumentIdByValue(Criteria criteria, String field, String value,
			boolean ignoreCase, boolean partialMatch, Class<S> entityClass) {
		// Pattern.quote makes regex metacharacters in value match literally. For example, "a.b"
		// matches "a.b" but not "axb". Without partialMatch, ^ and $ force a whole-field match, so
		// "ab" does not match "xaby".
		String pattern = partialMatch ? Pattern.quote(value) : "^" + Pattern.quote(value) + "$";
		// The "i" option makes the match case-insensitive. An empty options string keeps it
		// case-sensitive.
		Query query = new Query(criteria.and(field).regex(pattern, ignoreCase ? "i" : ""));
		// Only _id is returned, so the mapped document has just its id filled in.
		query.fields().include("_id");
		// When several documents match, findOne returns only one of them. When none match, it
		// returns null.
		S document = mongoTemplate.findOne(query, entityClass);
		return null == document ? null : document.getId();
	}
}
