package com.bratavio.epscloud.stats.user.dao;

import com.bratavio.epscloud.stats.user.model.UserStatsDTO;
import com.bratavio.platform.core.dao.BaseDAO;

/**
 * Combines the base DAO with the user statistics upserts.
 */
public interface UserStatsDAO extends BaseDAO<UserStatsDTO>, UserStatsCustomDAO {

}
