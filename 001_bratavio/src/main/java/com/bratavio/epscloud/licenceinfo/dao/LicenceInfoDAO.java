/*
 * Joins generic BaseDAO operations and the licence-specific custom operations in one DAO type.
 */
package com.bratavio.epscloud.licenceinfo.dao;

import com.bratavio.epscloud.licenceinfo.model.LicenceInfoDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface LicenceInfoDAO extends BaseDAO<LicenceInfoDTO>, LicenceInfoCustomDAO {

}
