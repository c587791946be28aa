/*
 * Combines the base DAO operations with the custom pending-action operations into one interface
 * for pending client actions.
 */
package com.bratavio.epscloud.actioncommand.dao;

import com.bratavio.epscloud.actioncommand.model.CSPendingClientActionDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface CSPendingClientActionDAO<T extends CSPendingClientActionDTO> extends BaseDAO<CSPendingClientActionDTO>, CSPendingClientActionCustomDAO<CSPendingClientActionDTO>{
	

}
