/*
 * Custom DAO contract adding a check for whether an exact major and minor version pair is stored.
 */
package com.bratavio.epscloud.onprem.pm.pmscompatiblever.dao;

import com.bratavio.epscloud.onprem.pm.pmscompatiblever.model.PMSCompatibleVerDTO;
import com.bratavio.platform.core.dao.CustomDAO;

public interface PMSCompatibleVerCustomDAO extends CustomDAO<PMSCompatibleVerDTO> {
	
	public boolean isPMServerCompatibleWithEPS(long majorVer, long minorVer);
}
