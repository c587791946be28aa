/*
 * Lists the custom store operations for service packs and for the service pack information record,
 * on top of the generic CustomDAO methods.
 */
package com.bratavio.epscloud.servicepack.dao;

import com.bratavio.epscloud.servicepack.model.ServicePackDTO;
import com.bratavio.epscloud.servicepack.model.ServicePackInformationDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

public interface ServicePackCustomDAO extends CustomDAO<ServicePackDTO> {

	public List<ServicePackDTO> getAllServicePacks();

	public long saveServicePack(ServicePackDTO servicePack);

	public void deleteAllServicePacks();

	/**
	 * Deletes by client version, while deleteServicePackBySpV matches on the service pack version
	 * instead.
	 */
	public void deleteServicePack(String clientVersion);

	public void deleteServicePackBySpV(String spVersion);

	public long saveServicePackInformation(ServicePackInformationDTO servicePackInformationDTO);

	ServicePackInformationDTO getServicePackInformation();

	void deleteServicePackInformation();

}
