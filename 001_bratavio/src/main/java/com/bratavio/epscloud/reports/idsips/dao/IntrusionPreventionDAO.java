/*
 * Combines the platform base DAO for intrusion prevention records with the custom paged fetch and
 * count.
 */
package com.bratavio.epscloud.reports.idsips.dao;

import com.bratavio.epscloud.reports.idsips.model.IntrusionPreventionDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface IntrusionPreventionDAO<T extends IntrusionPreventionDTO> extends BaseDAO<IntrusionPreventionDTO>, IntrusionPreventionCustomDAO {

}
