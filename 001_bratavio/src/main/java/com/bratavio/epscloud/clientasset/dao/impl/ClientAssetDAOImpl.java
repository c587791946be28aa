/*
 * Runs the asset queries against the MongoDB collection clientAssets through the inherited
 * mongoTemplate. The stored key endpointGuid, which the model fills from its endpontGuid field,
 * drives the single lookup and the users total. The id list reads the distinct values of that same
 * key. Saving writes the whole given record back.
 */
package com.bratavio.epscloud.clientasset.dao.impl;

import com.mongodb.DBObject;
import com.mongodb.client.DistinctIterable;
import com.bratavio.epscloud.clientasset.dao.ClientAssetCustomDAO;
import com.bratavio.epscloud.clientasset.model.ClientAssetDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.ArrayList;
import java.util.List;

import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationOperation;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public class ClientAssetDAOImpl extends CustomDAOImpl<ClientAssetDTO> implements ClientAssetCustomDAO {

	public final static QHLogger QHLOGGER = QHLoggerFactory.getLogger(ClientAssetDAOImpl.class);

	@Override
	public ClientAssetDTO getClientAssetByClientGuid(String endpointGuid) {
		QHLOGGER.info("Entry");
		// findOne returns the first matching record, or null when no record has this id; nothing
		// here makes the id unique.
		Query query = org.springframework.data.mongodb.core.query.Query.query(Criteria.where("endpointGuid").is(endpointGuid));
		return mongoTemplate.findOne(query, ClientAssetDTO.class);
	}

	@Override
	public ClientAssetDTO updateClientAssetStatus(ClientAssetDTO endpoint) throws QHEPSException {
		QHLOGGER.info("Entry");
		// save replaces the stored document that has the same id, or inserts it when there is
		// none, so fields left null in the object are absent afterwards; the same object is
		// returned, with no reload.
		mongoTemplate.save(endpoint);
		return endpoint;
	}

	@Override
	public int getUsersCountForClientGuids(List<String> clientGuids) {
		// The pipeline keeps the given endpoints, turns each into the size of its users array,
		// then adds those sizes: assets with 3 and 2 users give a total of 5. Every matched asset
		// needs a users array; when no asset matches, the total is zero.
		Criteria criteria = new Criteria();
		criteria.and("endpointGuid").in(clientGuids);
		List<AggregationOperation> aggregationOperations = new ArrayList<AggregationOperation>();
		aggregationOperations.add(Aggregation.match(criteria));
		aggregationOperations
				.add(Aggregation.project().and("users").size().as("usersCount"));
		aggregationOperations.add(Aggregation.group().sum("usersCount").as("total"));
		final Aggregation aggregationCriteria = Aggregation
				.newAggregation(aggregationOperations);
		DBObject result = mongoTemplate.aggregate(aggregationCriteria, "clientAssets", DBObject.class)
				.getUniqueMappedResult();
		// The group stage emits one document, or none when the match is empty, which is why the
		// result is checked for null.
		return result == null ? 0 : (int) result.get("total");
	}

	@Override
	public List<String> getClientGuids() {
		QHLOGGER.info("Entry");
		DistinctIterable<String> result = mongoTemplate.getCollection("clientAssets").distinct("endpointGuid", String.class);
		// Duplicates collapse, so each id appears once, in the order the server returns them.
		return result.into(new ArrayList<String>());
	}
}
