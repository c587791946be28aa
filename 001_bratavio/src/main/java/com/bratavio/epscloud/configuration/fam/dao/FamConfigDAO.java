/*
 * Joins the generic base DAO for exclusion entries with the custom exclusion operations into a
 * single repository type.
 */
package com.bratavio.epscloud.configuration.fam.dao;

import com.bratavio.epscloud.configuration.fam.model.FamConfigurationDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface FamConfigDAO<T extends FamConfigurationDTO> extends BaseDAO<FamConfigurationDTO>, FamConfigCustomDAO {

}
