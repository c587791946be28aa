/*
 * Joins the base DAO and the custom compatibility lookup into one repository type for compatible
 * version records.
 */
package com.bratavio.epscloud.onprem.pm.pmscompatiblever.dao;

import com.bratavio.epscloud.onprem.pm.pmscompatiblever.model.PMSCompatibleVerDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface PMSCompatibleVerDAO<T extends PMSCompatibleVerDTO> extends BaseDAO<PMSCompatibleVerDTO>, PMSCompatibleVerCustomDAO {

}
