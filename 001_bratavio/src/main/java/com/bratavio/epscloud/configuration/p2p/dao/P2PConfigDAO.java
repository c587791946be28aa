/*
 * Combines the generic BaseDAO operations with the custom P2P queries into one injectable DAO
 * type.
 */
package com.bratavio.epscloud.configuration.p2p.dao;

import com.bratavio.epscloud.configuration.p2p.model.P2PConfigurationDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface P2PConfigDAO<T extends P2PConfigurationDTO> extends BaseDAO<P2PConfigurationDTO>, P2PConfigCustomDAO {

}
