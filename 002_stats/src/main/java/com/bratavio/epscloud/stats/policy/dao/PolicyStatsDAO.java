package com.bratavio.epscloud.stats.policy.dao;

import com.bratavio.epscloud.stats.policy.model.PolicyStatsDTO;
import com.bratavio.platform.core.dao.BaseDAO;

/**
 * Combines the base DAO with the policy statistics upserts.
 */
public interface PolicyStatsDAO extends BaseDAO<PolicyStatsDTO>, PolicyStatsCustomDAO {

}
