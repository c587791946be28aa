/*
 * Each write first sets the given tenant on RequestInfoHolder and then calls MongoTemplate on the
 * collection named by string, so no entity class is needed. ensureIndex skips the tenant step and
 * acts under whatever tenant is already set. No method here resets the tenant afterwards.
 */
package com.bratavio.epscloud.databaseutils.service.impl;

import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.epscloud.common.model.FieldValueDTO;
import com.bratavio.epscloud.databaseutils.service.DatabaseUtilsService;
import com.bratavio.platform.core.auth.RequestInfoHolder;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.BulkOperations;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.index.Index;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Service;

/**
 * Each method sets the tenant on RequestInfoHolder, except ensureIndex, which works on the
 * current tenant.
 */
@Service
public class DatabaseUtilsServiceImpl implements DatabaseUtilsService<EpsBaseDTO> {

	@Autowired
	private MongoTemplate mongoTemplate;

	@Override
	public void ensureIndex(String collectionName, String field, Sort.Direction direction) {
		// Builds a single-field index. Asking again for the same field and direction creates
		// nothing new.
		mongoTemplate.indexOps(collectionName).ensureIndex(new Index(field, direction));
	}

	@Override
	public long updateField(String tenantId, Criteria criteria, FieldValueDTO fieldValue, String collectionName) {
		// Set before the template call so that the update runs with this tenant.
		RequestInfoHolder.setTenantId(tenantId);
		Update update = new Update().set(fieldValue.getLabel(), fieldValue.getValue());
		// The modified count leaves out documents that already held the value. For example, with 5
		// matched and 2 already set, it returns 3.
		return mongoTemplate.updateMulti(new Query(criteria), update, collectionName).getModifiedCount();
	}

	@Override
	public void updateFields(String tenantId, Criteria criteria, List<FieldValueDTO> fieldValues,
			String collectionName) {
		RequestInfoHolder.setTenantId(tenantId);
		// All pairs go into one Update, so a single updateMulti sets them together.
		Update update = new Update();
		for (FieldValueDTO fieldValue : fieldValues) {
			// If a label repeats, the later value replaces the earlier one in the same Update.
			update.set(fieldValue.getLabel(), fieldValue.getValue());
		}
		// The update result is discarded, so callers get no count.
		mongoTemplate.updateMulti(new Query(criteria), update, collectionName);
	}

	@Override
	public void updateCollectionByCriteria(Criteria criteria, Update update, String collectionName, String tenantId) {
		RequestInfoHolder.setTenantId(tenantId);
		mongoTemplate.updateMulti(new Query(criteria), update, collectionName);
	}

	@Override
	public void bulkUpdateCollection(Map<Query, Update> bulkUpdates, String collectionName, String tenantId) {
		// The tenant is set even when the map is empty.
		RequestInfoHolder.setTenantId(tenantId);
		// Returns before building a bulk, because MongoDB rejects a bulk write that has no
		// operations.
		if (bulkUpdates.isEmpty()) {
			return;
		}
		// In UNORDERED mode the server may apply the entries in any order and goes on past a
		// failing one. Entries must therefore not depend on each other.
		BulkOperations operations = mongoTemplate.bulkOps(BulkOperations.BulkMode.UNORDERED, collectionName);
		for (Map.Entry<Query, Update> entry : bulkUpdates.entrySet()) {
			// Each query updates every document it matches, not just the first.
			operations.updateMulti(entry.getKey(), entry.getValue());
		}
		// All updates are sent here in one call. Errors surface only at this point.
		operations.execute();
	}
}
