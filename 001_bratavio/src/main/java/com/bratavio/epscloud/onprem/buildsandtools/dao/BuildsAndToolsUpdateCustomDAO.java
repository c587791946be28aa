package com.bratavio.epscloud.onprem.buildsandtools.dao;

import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.onprem.buildsandtools.model.BuildsAndToolsDTO;
import com.bratavio.epscloud.onprem.buildsandtools.model.BuildsAndToolsDetails;
import com.bratavio.platform.core.dao.CustomDAO;

/**
 * BuildsAndToolsUpdateCustomDAO is the custom interface having various methods
 * for performing database operation in Builds and tools DTO.
 * 
 */
public interface BuildsAndToolsUpdateCustomDAO extends CustomDAO<BuildsAndToolsDTO> {

	/**
	 * Saves the builds and tools details for the given tenant.
	 * 
	 * @param buildsAndToolsDTO          the builds and tools DTO data as
	 *                                   key/value pair
	 * @param tenantId                   the tenant id
	 */
	void saveBuildsAndToolsDetails(BuildsAndToolsDTO buildsAndToolsDTO, String tenantId);

	/**
	 * Gets the dto.
	 *
	 * @return the dto
	 */
	BuildsAndToolsDTO get();

	/**
	 * We update in DB the new build or tool added.
	 *
	 * @param buildsAndToolsDTO             the builds and tools DTO
	 * @param buildsAndToolsDetails         the builds and tool details
	 * @return the update results
	 */
	UpdateResult updateNewBuildOrToolInDB(BuildsAndToolsDTO buildsAndToolsDTO,
			BuildsAndToolsDetails buildsAndToolsDetails);

	/**
	 * We update in DB the new version of builds and tools.
	 *
	 * @param buildsAndToolsDTO the builds and tools DTO
	 * @param buildVersion      the build version
	 * @return the update results
	 */
	UpdateResult updateBuildVersionInDB(BuildsAndToolsDTO buildsAndToolsDTO, String buildVersion);

}
