/*
 * Repository for client packagers, combining base CRUD with ClientPackagerCustomDAO's queries.
 */
package com.bratavio.epscloud.deployment.dao;

import com.bratavio.epscloud.deployment.model.ClientPackagerDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface ClientPackagerDAO extends BaseDAO<ClientPackagerDTO>, ClientPackagerCustomDAO {

}
