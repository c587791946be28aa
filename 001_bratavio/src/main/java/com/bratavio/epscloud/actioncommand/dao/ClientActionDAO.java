/*
 * Joins the base DAO operations for client action commands with their custom client-action queries
 * and inserts.
 */
package com.bratavio.epscloud.actioncommand.dao;

import com.bratavio.epscloud.actioncommand.model.ClientActionCommandDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface ClientActionDAO<T extends ClientActionCommandDTO> extends BaseDAO<ClientActionCommandDTO>,ClientActionCustomDAO {

	
}
