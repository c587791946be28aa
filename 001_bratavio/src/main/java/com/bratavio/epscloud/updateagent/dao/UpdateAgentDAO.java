/*
 * Marker DAO interface for update-agent records; it adds nothing to BaseDAO's operations.
 */
package com.bratavio.epscloud.updateagent.dao;

import com.bratavio.epscloud.client.model.UpdateAgentDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface UpdateAgentDAO<T extends UpdateAgentDTO> extends BaseDAO<UpdateAgentDTO>
{
	
}
