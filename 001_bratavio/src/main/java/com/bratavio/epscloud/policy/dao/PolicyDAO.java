/*
 * Joins BaseDAO operations for PolicyDTO with PolicyCustomDAO's queries in one interface.
 */
package com.bratavio.epscloud.policy.dao;

import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface PolicyDAO<T extends PolicyDTO> extends BaseDAO<PolicyDTO>,
		PolicyCustomDAO {
	
}
