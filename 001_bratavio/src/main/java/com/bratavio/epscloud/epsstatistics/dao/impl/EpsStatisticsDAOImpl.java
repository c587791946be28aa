/*
 * Implements the custom statistics queries on the inherited mongoTemplate, building each filter
 * from the shared field-name constants so that queries match the model mappings. A tenant's
 * statistics document is found by tenant code and saved into the statistics collection.
 * Transaction records are saved, found by key, listed by statistics id, flagged and removed. The
 * isUpdating flag ties the last two together: updateStatisticsTransaction sets it on every record
 * of an id, and deleteStatisticsTransaction removes only the records of that id whose flag
 * matches. Records saved later with the flag still false are therefore kept when the flagged ones
 * are deleted.
 */
package com.bratavio.epscloud.epsstatistics.dao.impl;

import static com.bratavio.epscloud.epsstatistics.constant.EpsStatisticsConstant.EPSSTATISTICS_COLLECTION_NAME;
import static com.bratavio.epscloud.epsstatistics.constant.EpsStatisticsConstant.EPSSTATISTICS_FIELD_TENANT_CODE;
import static com.bratavio.epscloud.epsstatistics.constant.EpsStatisticsConstant.EPS_STATISTICS_TRANSACTION_COLLECTION_NAME;
import static com.bratavio.epscloud.epsstatistics.constant.EpsStatisticsConstant.EPS_STATISTICS_TRANSACTION_FIELD_IS_UPDATING;
import static com.bratavio.epscloud.epsstatistics.constant.EpsStatisticsConstant.EPS_STATISTICS_TRANSACTION_FIELD_KEY;
import static com.bratavio.epscloud.epsstatistics.constant.EpsStatisticsConstant.EPS_STATISTICS_TRANSACTION_FIELD_STATISTICS_ID;

import com.bratavio.epscloud.epsstatistics.dao.EpsStatisticsCustomDAO;
import com.bratavio.epscloud.epsstatistics.model.EpsStatisticsDTO;
import com.bratavio.epscloud.epsstatistics.model.EpsStatisticsTransaction;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;

import java.util.List;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Service;

@Service
public class EpsStatisticsDAOImpl extends CustomDAOImpl<EpsStatisticsDTO> implements EpsStatisticsCustomDAO {

	/**
	 * save inserts the record, or replaces it when a document with the same id exists, in the
	 * explicitly named transaction collection.
	 */
	@Override
	public void saveClientOsVersionTransaction(EpsStatisticsTransaction epsStatisticsClientOsVersionTransaction) {
		mongoTemplate.save(epsStatisticsClientOsVersionTransaction, EPS_STATISTICS_TRANSACTION_COLLECTION_NAME);
	}

	@Override
	public EpsStatisticsTransaction findClientOsVersionTransaction(String osVersion) {
		Criteria criteria = new Criteria();
		// Filters on key alone, not statisticsId, so equal keys under different statistics ids
		// cannot be told apart. findOne returns a single match, or null when there is none.
		criteria.and(EPS_STATISTICS_TRANSACTION_FIELD_KEY).is(osVersion);
		// The collection comes from the @Document annotation on EpsStatisticsTransaction, which
		// points to the same collection that the save above names.
		return mongoTemplate.findOne(new Query(criteria), EpsStatisticsTransaction.class);
	}

	@Override
	public EpsStatisticsDTO getEpsStatistics(String tenantCode) {
		Criteria criteria = new Criteria();
		criteria.and(EPSSTATISTICS_FIELD_TENANT_CODE).is(tenantCode);
		Query query = new Query(criteria);
		// Returns the first document with that tenant code, or null if none exists.
		return mongoTemplate.findOne(query, EpsStatisticsDTO.class);
	}

	@Override
	public void saveEpsStatistics(EpsStatisticsDTO epsStatistics) {
		mongoTemplate.save(epsStatistics, EPSSTATISTICS_COLLECTION_NAME);
	}

	@Override
	public List<EpsStatisticsTransaction> getStatisticsTransaction(int epsStatisticsFor) {
		Criteria criteria = new Criteria();
		criteria.and(EPS_STATISTICS_TRANSACTION_FIELD_STATISTICS_ID).is(epsStatisticsFor);
		return mongoTemplate.find(new Query(criteria), EpsStatisticsTransaction.class);
	}

	@Override
	public void deleteStatisticsTransaction(int epsStatisticsFor, boolean isUpdating) {
		Criteria criteria = new Criteria();
		criteria.and(EPS_STATISTICS_TRANSACTION_FIELD_STATISTICS_ID).is(epsStatisticsFor);
		criteria.and(EPS_STATISTICS_TRANSACTION_FIELD_IS_UPDATING).is(isUpdating);
		// remove deletes every matching record, not just the first. For example, with id 0 and
		// false, records of id 0 whose flag is true stay in place.
		mongoTemplate.remove(new Query(criteria), EpsStatisticsTransaction.class);
	}

	@Override
	public void updateStatisticsTransaction(int epsStatisticsFor, boolean value) {
		Update update = new Update();
		update.set(EPS_STATISTICS_TRANSACTION_FIELD_IS_UPDATING, value);
		Criteria criteria = new Criteria();
		criteria.and(EPS_STATISTICS_TRANSACTION_FIELD_STATISTICS_ID).is(epsStatisticsFor);
		Query query = new Query(criteria);
		// updateMulti sets the flag on all records of the id, whatever their current value, not
		// just on the first match.
		mongoTemplate.updateMulti(query, update, EpsStatisticsTransaction.class);

	}

}
