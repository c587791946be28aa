/*
 * Combines the generic base DAO for command records with the custom command queries into one
 * injectable type.
 */
package com.bratavio.epscloud.clientcommands.dao;

import com.bratavio.epscloud.clientcommands.model.ClientCommandsDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface ClientCommandsDAO<T extends ClientCommandsDTO> extends BaseDAO<ClientCommandsDTO>,  ClientCommandsCustomDAO{

}
