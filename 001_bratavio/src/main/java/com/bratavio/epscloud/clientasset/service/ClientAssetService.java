/*
 * Declares the service contract for client asset records: updating an asset's status, looking one
 * up by tenant and client GUID, listing a tenant's client GUIDs and counting user accounts for a
 * set of GUIDs with an action.
 */
package com.bratavio.epscloud.clientasset.service;

import com.bratavio.epscloud.clientasset.model.ClientAssetDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.core.service.BaseService;

import java.util.List;

public interface ClientAssetService<T extends ClientAssetDTO> extends BaseService<ClientAssetDTO> {

	int updateClientAssetStatus(ClientAssetDTO clientAssetDTO, String tenantId) throws Exception;

	ClientAssetDTO getClientAssetByClientGuid(String tenantId, String clientGuid) throws QHEPSException;

	int getUsersAccountCount(List<String> clientGuids, String action);

	List<String> getClientGuids(String tenantId);

}
