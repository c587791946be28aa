/*
 * Stores a tenant's admin-setting list by upsert: the document whose "tid" equals the payload's
 * tenant id gets its "sett" array set, and one is created if none matches.
 */
package com.bratavio.epscloud.stats.adminsettings.dao.impl;

import com.bratavio.epscloud.stats.adminsettings.constant.AdminSettingStatsConstant;
import com.bratavio.epscloud.stats.adminsettings.dao.AdminSettingStatsCustomDAO;
import com.bratavio.epscloud.stats.adminsettings.model.AdminSettingStatistics;
import com.bratavio.epscloud.stats.adminsettings.model.AdminSettingStatsDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

public class AdminSettingStatsDAOImpl extends CustomDAOImpl<AdminSettingStatsDTO> implements AdminSettingStatsCustomDAO {

	@Override
	public void updateAdminSettingStats(AdminSettingStatistics adminSettingStatistics) {
		Update update = fromDBObjectManageFieldsForEmailStats(adminSettingStatistics);

		Criteria criteria = new Criteria();
		// The tenant id is the only match key, so at most one document per tenant is targeted by
		// this write.
		criteria.and(AdminSettingStatsConstant.ADMIN_SETTINGS_STATS_DTO_TENANT_ID).is(adminSettingStatistics.getTenantId());

		Query query = new Query(criteria);
		// When nothing matches, upsert inserts a new document built from the "tid" equality and
		// the "sett" value.
		mongoTemplate.upsert(query, update, AdminSettingStatsDTO.class);

	}

	private Update fromDBObjectManageFieldsForEmailStats(AdminSettingStatistics adminSettingStatistics) {
		Update update = new Update();
		// $set replaces the whole stored list; settings absent from the payload are dropped, and a
		// null list stores null.
		update.set(AdminSettingStatsConstant.ADMIN_SETTINGS_STATS_DTO_ADMIN_SETTINGS, adminSettingStatistics.getAdminSettings());
		return update;
	}

}
