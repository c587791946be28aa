package com.bratavio.epscloud.installedprogram.service;

import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.installedprogram.model.InstalledProgramDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;

import java.util.List;

/**
 * The InstalledProgramService Class is a service interface for installed
 * program services service class. This is extending with generic base service
 * class through which we can perform all operations that will involve
 * installed program.
 * 
 */
public interface InstalledProgramService<T extends InstalledProgramDTO> extends BaseService<InstalledProgramDTO> {
	/**
	 * Returns the InstalledProgram records on the basis of endpointGuid with
	 * pagination and sort.
	 * 
	 * @param endpointGuid
	 *            - The endpoint Guid of client value
	 * @param criteria
	 *            - A criteria for pagination and sorting
	 * @param tenantId
	 *            - tenantId from request to identify the right database
	 * @return A list of InstalledProgramDTO as the result of searching for
	 *         endpointGuid
	 * @throws QHEPSException
	 */

	List<InstalledProgramDTO> get(String endpointGuid, PagableSortable criteria, String tenantId)
			throws QHEPSException;

	/**
	 * Returns the count of InstalledPrograms records on the basis of
	 * endpointGuid.
	 * 
	 * @param endpointGuid
	 *            - The endpoint Guid of client value
	 * @param tenantId
	 *            - tenantId from request to identify the right database
	 * @return count of InstalledProgramDTO as the result of searching for
	 *         endpointGuid
	 * @throws QHEPSException
	 */
	long getInstalledProgramsCount(String endpointGuid, String tenantId) throws QHEPSException;

	/**
	 * Returns the list of ClientGuids which have an InstalledProgram with the
	 * given application name.
	 * 
	 * @param applicationName
	 *            - to find Installed Program by name
	 * @return list of guids based on the search result to applicationName
	 */
	public List<String> getClientGuidsFromInstalledApplication(String applicationName);

	/**
	 * This method is used to add, delete or update InstalledPrograms in mongoDB
	 * on the basis of the asset action of each entry in installedProgramList
	 * and to generate the related asset management reports.
	 * 
	 * @param endpointGuid
	 *            - The endpoint Guid of client value
	 * @param installedProgramList
	 *            - A list of InstalledProgramDTO objects.
	 * @param tenantId
	 *            - tenantId from request to identify the right database
	 * @return number of asset management reports saved
	 * @throws QHPlatformException
	 */
	public int updateIntslledPrograms(String endpointGuid,
			List<InstalledProgramDTO> installedProgramList, String tenantId )
			throws QHPlatformException;

	/**
	 * Returns the count of InstalledPrograms records on the basis of the
	 * endpointGuid list.
	 * 
	 * @param clientGuids
	 *            - The endpoint Guids of clients
	 * @param tenantIdfr
	 *            - tenantId from request to identify the right database
	 * @return count of InstalledProgramDTO as the result of searching for
	 *         clientGuids
	 */
	public long getInstalledProgramsCount(List<String> clientGuids, String tenantIdfr);

	/**
	 * Returns client guids from the database of the given tenant, which is set on the request
	 * first. getClientGuidsFromInstalledApplication takes no tenantId, so it reads from whichever
	 * tenant the current request already holds.
	 */
	public List<String> getClientGuids(String tenantId);

	/**
	 * This method is used to delete data from 'installedPrograms'
	 * MongoCollection related to endpointGuid.
	 * 
	 * @param endpointGuid
	 *            - The endpoint Guid of client value.
	 * @param tenantId
	 *            - tenantId from request to identify the right database
	 * @return the number of entries deleted.
	 */
	public long deleteInstalledPrograms(String endpointGuid, String tenantId);

	/**
	 * This method is used to getSoftwares reports from mongo.
	 * 
	 * @param endpointGuid
	 *            - The endpoint Guid of client value.
	 * @param criteria
	 *            - The pagination and sort criteria.
	 * @param tenantId
	 *            - tenantId from request to identify the right database
	 * @return RecordsDTO object
	 */
	public RecordsDTO<InstalledProgramDTO> getSoftwares(String endpointGuid, PagableSortable criteria,
			String tenantId);

}
