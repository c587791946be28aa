/*
 * Records an export by upserting into the export statistics collection. The DTO is converted to a
 * BSON document, and every field except _id and the count is copied into a set. The count is then
 * raised by 1. The match is on tenant, date and module ID, so repeated exports with the same key
 * accumulate in one document.
 */
package com.bratavio.epscloud.stats.export.dao.impl;

import com.bratavio.epscloud.stats.export.constant.ExportConstant;
import com.bratavio.epscloud.stats.export.dao.ExportStatsCustomDAO;
import com.bratavio.epscloud.stats.export.model.ExportStatsDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;

import java.util.ArrayList;
import java.util.List;

import org.bson.Document;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

public class ExportStatsDAOImpl extends CustomDAOImpl<ExportStatsDTO> implements ExportStatsCustomDAO {

	@Override
	public void insertExportStats(ExportStatsDTO exportStats) {

		final Document dbDoc = new Document();
		// The converter writes the DTO under its stored field names, so the keys of dbDoc can be
		// used directly in the Update.
		mongoTemplate.getConverter().write(exportStats, dbDoc);

		final Update update = fromDBObjectManageFieldsForExport(dbDoc);

		// The date is matched as given, since this method does no rounding, so only identical date
		// values share a document.
		Criteria criteria = new Criteria();
		criteria.and(ExportConstant.EXPORT_STATISTICS_DTO_TENANT_ID).is(exportStats.getTenantId());
		criteria.and(ExportConstant.EXPORT_STATISTICS_DTO_DATE).is(exportStats.getDate());
		criteria.and(ExportConstant.EXPORT_STATISTICS_DTO_MODULE_ID).is(exportStats.getModuleId());

		Query query = new Query(criteria);
		// Example: the first export for a key inserts cnt 1, and a third export with the same key
		// leaves cnt at 3.
		mongoTemplate.upsert(query, update, ExportStatsDTO.class);
	}

	/**
	 * create Update query for updating collection
	 * 
	 * @param object
	 * @return query
	 */
	private Update fromDBObjectManageFieldsForExport(Document object) {

		final Update update = new Update();

		// create list of fields which should be in exclude list
		final List<String> excludeList = new ArrayList<String>();

		// _id is left out so an update never tries to change an existing document's ID.
		excludeList.add(ExportConstant.MONGO_ID);
		// The count is left out so that the increment below adds to it instead of overwriting it.
		excludeList.add(ExportConstant.EXPORT_DTO_EXPORT_COUNT);

		// Every remaining field, including the key fields, is overwritten on each export with the
		// latest DTO's value.
		for (final String key : object.keySet()) {

			final Object value = object.get(key);
			if (excludeList.contains(key)) {
				continue;
			} else {
				update.set(key, value);
			}
		}
		/*
		 * Always increment export count
		 */
		update.inc(ExportConstant.EXPORT_DTO_EXPORT_COUNT, 1);
		return update;
	}
}
