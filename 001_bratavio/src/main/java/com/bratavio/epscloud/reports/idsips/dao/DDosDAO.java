/*
 * Combines the platform base DAO for DDos records with the custom paged fetch and count.
 */
package com.bratavio.epscloud.reports.idsips.dao;

import com.bratavio.epscloud.reports.idsips.model.DDosDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface DDosDAO<T extends DDosDTO> extends BaseDAO<DDosDTO>, DDosCustomDAO {

}
