/*
 * Service contract for update agents: on top of BaseService, it resolves the update-agent build
 * URL for a tenant and may throw QHEPSException.
 */
package com.bratavio.epscloud.updateagent.service;

import com.bratavio.epscloud.client.model.UpdateAgentDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.core.service.BaseService;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

public interface UpdateAgentService<T extends UpdateAgentDTO> extends BaseService<UpdateAgentDTO>
{
	public String getUpdateAgentBuildUrl(TenantDTO tenant) throws QHEPSException;
}
