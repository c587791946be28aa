/*
 * Adds one to a tool counter in the tenant's document with a single upsert, so the first download
 * creates the document and later ones update it.
 */
package com.bratavio.epscloud.stats.tools.dao.impl;

import com.bratavio.epscloud.stats.tools.constant.ToolsStatsConstant;
import com.bratavio.epscloud.stats.tools.dao.ToolsStatsCustomDAO;
import com.bratavio.epscloud.stats.tools.model.ToolsStatistics;
import com.bratavio.epscloud.stats.tools.model.ToolsStatsDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

public class ToolsStatsDAOImpl extends CustomDAOImpl<ToolsStatsDTO> implements ToolsStatsCustomDAO {

	@Override
	public void incToolsDownloadCount(ToolsStatistics toolsStatistics, String toolKey) {
		// Only tid is matched; toolKey is used as the field name itself.
		Criteria criteria = Criteria.where(ToolsStatsConstant.TOOLS_STATS_DTO_TENANT_ID).is(toolsStatistics.getTenantId());
		// The collection comes from ToolsStatsDTO's @Document; with no match, the inserted
		// document holds tid and the counter at 1.
		mongoTemplate.upsert(new Query(criteria), new Update().inc(toolKey, 1), ToolsStatsDTO.class);
	}
}
