/*
 * Joins the generic BaseDAO operations with the installed-program custom queries into one DAO
 * type.
 */
package com.bratavio.epscloud.installedprogram.dao;

import com.bratavio.epscloud.installedprogram.model.InstalledProgramDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface InstalledProgramDAO<T extends InstalledProgramDTO> extends BaseDAO<InstalledProgramDTO>,InstalledProgramCustomDAO {

}
