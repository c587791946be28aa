/*
 * Declares the client action command operations: inserting and performing an action request for a
 * tenant, looking up or deleting a command by client GUID, filtering a GUID list for a command id,
 * sending an action to a tenant's clients, handling a MuleMessage, and issuing node activation for
 * a GUID list.
 */
package com.bratavio.epscloud.actioncommand.service;

import com.bratavio.epscloud.actioncommand.model.ActionCommandRequestDTO;
import com.bratavio.epscloud.actioncommand.model.ClientActionCommandDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.mule.integration.model.MuleMessage;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.service.BaseService;

import java.util.List;

public interface ClientActionService<T extends ClientActionCommandDTO> extends BaseService<ClientActionCommandDTO> {

	/**
	 * Unlike the other request methods, this one declares QHEPSException rather than
	 * QHPlatformException.
	 */
	public int insertClientActions(ActionCommandRequestDTO actionCommandRequestDTO, String tenantIdInRequest) throws QHEPSException;

	public int perfromClientAction(ActionCommandRequestDTO actionCommandRequestDTO, String tenantIdInRequest) throws QHPlatformException;

	public ClientActionCommandDTO checkForExistingClientAction(String clientGUID);

	public void deleteCommandByClientGuid(String clientMachineGuidTobeDeleted);

	List<String> getClientsCompatibleForAction(int cmdId, List<String> clientGUIDs, String tenantIdInRequest) throws QHPlatformException;

	void sendActionToClients(String tenantIdInRequest, int cmdId, boolean isSettingsRequired, boolean isFlagRequired, int commandActionFlg, String settings)
			throws QHPlatformException;

	void manageDart(MuleMessage muleMessage) throws QHPlatformException;

	void callNodeActivationCommand(List<String> clientGuidList, String tenantIdInRequest);	
	
}
