/*
 * Joins the base CRUD contract and the custom user queries into one DAO type.
 */
package com.bratavio.epscloud.epsuser.dao;

import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface EPSUserDAO<T extends EPSUserDTO> extends BaseDAO<EPSUserDTO>, EPSUserCustomDAO {

}
