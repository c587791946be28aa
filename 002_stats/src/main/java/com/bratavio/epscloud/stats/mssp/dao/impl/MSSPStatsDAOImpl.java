/*
 * Counts MSSP events by upserting one document per tenant id, date and module id, raising cnt by
 * exactly one per call. Three calls with the same key leave one document with cnt 3, while a
 * different module id starts a separate document.
 */
package com.bratavio.epscloud.stats.mssp.dao.impl;

import com.bratavio.epscloud.stats.mssp.constant.MSSPConstant;
import com.bratavio.epscloud.stats.mssp.dao.MSSPStatsCustomDAO;
import com.bratavio.epscloud.stats.mssp.model.MSSPStatistics;
import com.bratavio.epscloud.stats.mssp.model.MSSPStatsDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

public class MSSPStatsDAOImpl extends CustomDAOImpl<MSSPStatsDTO> implements MSSPStatsCustomDAO{

	@Override
	public void updateMSSPStats(MSSPStatistics msspStats) {
		
		Update update = fromDBObjectManageFieldsForMSSPStats(msspStats);
		
		Criteria criteria = new Criteria();
		criteria.and(MSSPConstant.MSSP_STATS_DTO_TENANT_ID).is(msspStats.getTenantId());
		// The date is matched as given, with no truncation here, so callers decide how coarse each
		// count bucket is.
		criteria.and(MSSPConstant.MSSP_STATS_DTO_DATE).is(msspStats.getDate());
		criteria.and(MSSPConstant.MSSP_STATS_DTO_MODULE_ID).is(msspStats.getModuleId());
		
		
		Query query = new Query(criteria);
		mongoTemplate.upsert(query, update, MSSPStatsDTO.class );
	}
	
	private Update fromDBObjectManageFieldsForMSSPStats(MSSPStatistics msspStats) {
		Update update = new Update();
		
		// Setting the three key fields only repeats the match values, and cnt is left to the $inc
		// alone.
		update.set(MSSPConstant.MSSP_STATS_DTO_DATE, msspStats.getDate());
		update.set(MSSPConstant.MSSP_STATS_DTO_TENANT_ID, msspStats.getTenantId());
		update.set(MSSPConstant.MSSP_STATS_DTO_MODULE_ID, msspStats.getModuleId());
		update.inc(MSSPConstant.MSSP_STATS_DTO_COUNT, 1);
		
		return update;
	}

}
