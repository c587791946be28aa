/*
 * Declares two tenant-scoped policy operations: follow-up actions after a policy update, which may
 * throw QHPlatformException, and setting a given PolicyStatusEnum status on clients for a policy.
 */
package com.bratavio.epscloud.policy.service;

import com.bratavio.epscloud.client.model.PolicyStatusEnum;
import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.platform.common.exception.QHPlatformException;

import org.springframework.scheduling.annotation.EnableAsync;

@EnableAsync
public interface PolicyAsyncService {
	public void doAfterPolicyUpdateActions(String tenantId, PolicyDTO policyDTO) throws QHPlatformException;
	
	public void updatePolicyStatusOfClients(final String tenantId, final PolicyDTO policyToCopy, final PolicyStatusEnum status);
}
