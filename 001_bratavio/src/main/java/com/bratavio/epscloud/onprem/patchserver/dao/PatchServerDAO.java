/*
 * Joins BaseDAO and the PatchServerCustomDAO queries into one DAO type for PatchServerDTO records.
 */
package com.bratavio.epscloud.onprem.patchserver.dao;

import com.bratavio.epscloud.onprem.patchserver.model.PatchServerDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface PatchServerDAO<T extends PatchServerDTO> extends BaseDAO<PatchServerDTO>, PatchServerCustomDAO {

}
