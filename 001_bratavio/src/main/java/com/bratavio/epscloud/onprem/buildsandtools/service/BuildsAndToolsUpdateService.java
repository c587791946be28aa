/*
 * Declares the contract for a service over BuildsAndToolsDTO, on top of the generic operations
 * inherited from BaseService. Callers can save builds-and-tools information for a tenant, check a
 * CDN for updated builds, tools or a minor upgrade pack for a given version, and delete upgrade
 * commands.
 */
package com.bratavio.epscloud.onprem.buildsandtools.service;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.onprem.buildsandtools.model.BuildsAndToolsDTO;
import com.bratavio.epscloud.onprem.buildsandtools.model.BuildsAndToolsDetails;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.service.BaseService;

import java.util.List;

public interface BuildsAndToolsUpdateService extends BaseService<BuildsAndToolsDTO> {

	public void saveBuildsAndToolsInfo(String tenantId);

	public List<BuildsAndToolsDetails> checkUpdatedBuildsOrToolsOnCDN(String version) throws QHEPSException;

	void checkMinorUpgradePackOnCDN(String version) throws QHEPSException, QHPlatformException;

	/**
	 * Deletion is selected by a CDN type and a status, both passed as single bytes, and the
	 * outcome is reported as a boolean.
	 */
	public boolean deleteUpgradeCommandFromDB(byte cdnType, byte status) throws QHPlatformException;
	
}
