/*
 * Service contract for compatible versions, adding a bulk save that takes a tenant id and a list
 * and returns how many were saved.
 */
package com.bratavio.epscloud.onprem.pm.pmscompatiblever.service;

import com.bratavio.epscloud.onprem.pm.pmscompatiblever.model.PMSCompatibleVerDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.service.BaseService;

import java.util.List;

public interface PMSCompatibleVerService<T extends PMSCompatibleVerDTO> extends BaseService<PMSCompatibleVerDTO> {

	int saveGlobalPMSCompatibleVersions(String tenantId, List<PMSCompatibleVerDTO> pmsCompatibleVers)
			throws QHPlatformException;
}
