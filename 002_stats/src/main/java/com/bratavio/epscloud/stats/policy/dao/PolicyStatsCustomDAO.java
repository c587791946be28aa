/*
 * Declares the two policy writes: a replacing total per tenant and an incrementing counter per
 * tenant and hour. The hour comes as a separate argument, so the payload's own date stays
 * untouched.
 */
package com.bratavio.epscloud.stats.policy.dao;

import com.bratavio.epscloud.stats.policy.model.PolicyCreateStatistics;
import com.bratavio.epscloud.stats.policy.model.PolicyStatsDTO;
import com.bratavio.epscloud.stats.policy.model.PolicyUpdateStatistics;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.Date;

public interface PolicyStatsCustomDAO extends CustomDAO<PolicyStatsDTO> {

	/**
	 * Sets the tenant's policy count to the given one.
	 */
	void upsertPolicyCreateCount(PolicyCreateStatistics policyCreateStatistics);

	/**
	 * Adds one to the policy updates of the tenant's hour starting at date.
	 */
	void incPolicyUpdateCount(PolicyUpdateStatistics policyUpdateStatistics, Date date);
}
