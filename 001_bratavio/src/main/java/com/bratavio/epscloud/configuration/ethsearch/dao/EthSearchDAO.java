/*
 * Joins the generic base DAO and the custom saved-search operations into one repository type.
 */
package com.bratavio.epscloud.configuration.ethsearch.dao;

import com.bratavio.epscloud.configuration.ethsearch.model.EthSearchDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface EthSearchDAO<T extends EthSearchDTO> extends BaseDAO<EthSearchDTO>,EthSearchCustomDAO {
	
}
