/*
 * Declares the policy writes: create stats replace a per-tenant total, while update stats add one
 * to an hourly counter.
 */
package com.bratavio.epscloud.stats.policy.service;

import com.bratavio.epscloud.stats.policy.model.PolicyCreateStatistics;
import com.bratavio.epscloud.stats.policy.model.PolicyUpdateStatistics;

public interface PolicyStatsService {

	/** Stores the number of policies created in the tenant. */
	public void writePolicyCreateStats(PolicyCreateStatistics policyCreateStatistics);

	/** Counts one policy update in the tenant's GMT hour. */
	public void writePolicyUpdateStats(PolicyUpdateStatistics policyUpdateStatistics);
}
