/*
 * Adds a license-sync count to the statistics document matching a tenant id and date, and creates
 * that document on first use. The DTO is converted to a BSON document, every field except _id, cnt
 * and dt becomes a $set, and cnt gets a $inc by the DTO's count. For one tenant and date, counts
 * of 2 and then 3 leave cnt at 5.
 */
package com.bratavio.epscloud.stats.license.dao.impl;

import com.bratavio.epscloud.stats.license.constant.LicenseStatsConstant;
import com.bratavio.epscloud.stats.license.dao.LicenseStatsCustomDAO;
import com.bratavio.epscloud.stats.license.model.LicenseSyncStatsDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.ArrayList;
import java.util.List;

import org.bson.Document;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

public class LicenseStatsDAOImpl extends CustomDAOImpl<LicenseSyncStatsDTO> implements LicenseStatsCustomDAO {
	
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(LicenseStatsDAOImpl.class);

	@Override
	public void upsertCountStats(LicenseSyncStatsDTO licenseSyncStats) {
		QHLOGGER.info("Entry");
		
		Document dbDoc = new Document();
		mongoTemplate.getConverter().write(licenseSyncStats, dbDoc);
		List<String> excludeList = new ArrayList<String>();

		// _id and cnt are kept out of the $set because _id cannot be rewritten on an existing
		// document, and MongoDB rejects a single update that both sets and increments cnt.
		excludeList.add(LicenseStatsConstant.MONGO_ID);
		excludeList.add(LicenseStatsConstant.LICENSE_STATISTICS_DTO_COUNT);
		// dt already sits in the match criteria, so an upsert that inserts a new document takes it
		// from there.
		excludeList.add(LicenseStatsConstant.LICENSE_STATISTICS_DTO_DATE);

		// Modify the fields which are to be updated according to the need
		Update update = fromDBObjectManageFieldsForUser(dbDoc, excludeList);

		update.inc(LicenseStatsConstant.LICENSE_STATISTICS_DTO_COUNT, licenseSyncStats.getCount());

		Criteria criteria = Criteria.where(LicenseStatsConstant.LICENSE_STATISTICS_DTO_TENANT_ID).is(licenseSyncStats.getTenantId());
		criteria.and(LicenseStatsConstant.LICENSE_STATISTICS_DTO_DATE).is(licenseSyncStats.getDate());
		
		mongoTemplate.upsert( new Query(criteria), update, LicenseSyncStatsDTO.class);	
	}

	private Update fromDBObjectManageFieldsForUser(Document object, List<String> excludeList) {
		
		Update update = new Update();

		for (String key : object.keySet()) {

			Object value = object.get(key);

			if (excludeList.contains(key)) {
				continue;

			}
			update.set(key, value);
		}
		return update;
	}

}
