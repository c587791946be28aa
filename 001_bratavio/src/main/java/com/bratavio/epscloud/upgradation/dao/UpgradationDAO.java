/*
 * Joins the generic BaseDAO operations on UpgradationDTO with the custom upgrade queries in one
 * repository type.
 */
package com.bratavio.epscloud.upgradation.dao;

import com.bratavio.epscloud.upgradation.model.UpgradationDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface UpgradationDAO<T extends UpgradationDTO> extends BaseDAO<UpgradationDTO>, UpgradationCustomDAO {

}
