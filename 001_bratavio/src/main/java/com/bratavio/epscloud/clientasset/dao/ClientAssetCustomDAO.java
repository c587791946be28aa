/*
 * Declares the asset lookups that ClientAssetDAOImpl implements with MongoDB: one record by
 * endpoint id, a whole-record save, a users total and the list of distinct endpoint ids.
 */
package com.bratavio.epscloud.clientasset.dao;

import com.bratavio.epscloud.clientasset.model.ClientAssetDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

public interface ClientAssetCustomDAO extends CustomDAO<ClientAssetDTO> {
	
	ClientAssetDTO getClientAssetByClientGuid(String endpointGuid);
	
	ClientAssetDTO updateClientAssetStatus(ClientAssetDTO endpoint) throws QHEPSException;
	
	int getUsersCountForClientGuids(List<String> clientGuids);
	
	List<String> getClientGuids();

}
