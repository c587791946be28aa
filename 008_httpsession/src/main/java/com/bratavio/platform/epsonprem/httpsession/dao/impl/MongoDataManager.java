/*
 * Fetches a single raw MongoDB document from a named collection by exact-match filters. Each map
 * entry becomes an equality condition, the conditions are combined with a logical AND, and the
 * first matching document is returned. The query uses the mongoTemplate inherited from
 * CustomDAOImpl, and the method returns null without querying when the filters are null or the
 * collection name is blank.
 */
package com.bratavio.platform.epsonprem.httpsession.dao.impl;

import com.mongodb.BasicDBObject;
import com.mongodb.client.model.Filters;
import com.bratavio.platform.common.dto.BaseDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.bson.Document;
import org.bson.conversions.Bson;
import org.springframework.stereotype.Component;

@Component
public class MongoDataManager extends CustomDAOImpl<BaseDTO> {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(MongoDataManager.class);

	/**
	 * Example: filters {status=1, role="admin"} match only documents having both values; when
	 * several documents match, which one comes back depends on the collection's natural order.
	 */
	public Document getMongoDocument(String collectionName, Map<String, Object> filters) {
		BasicDBObject objt = new BasicDBObject();
		QHLOGGER.info("Entry");
		List<Bson> conditionList = new ArrayList<Bson>();
		// commons-lang3 StringUtils.isEmpty is true for null or "", so both a missing filter map
		// and a blank collection name skip the query.
		if (filters != null && !StringUtils.isEmpty(collectionName)) {
			Iterator<Map.Entry<String, Object>> entries = filters.entrySet().iterator();
			while (entries.hasNext()) {
				Map.Entry<String, Object> entry = entries.next();
				conditionList.add(Filters.eq(entry.getKey(), entry.getValue()));
			}
			QHLOGGER.info("Exit with data");
			return mongoTemplate.getCollection(collectionName).find(Filters.and(conditionList)).first();
		}
		QHLOGGER.info("Exit");
		return null;
	}
}
