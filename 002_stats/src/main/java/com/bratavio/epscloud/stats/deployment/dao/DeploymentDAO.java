/*
 * Combines the platform BaseDAO over DeploymentDTO with the custom deployment queries into one DAO
 * type.
 */
package com.bratavio.epscloud.stats.deployment.dao;

import com.bratavio.epscloud.stats.deployment.model.DeploymentDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface DeploymentDAO<T extends DeploymentDTO> extends BaseDAO<DeploymentDTO>,DeploymentCustomDAO {

	
}
