package com.bratavio.epscloud.actioncommand.dao;

import com.bratavio.epscloud.actioncommand.model.ActionCommandRequestDTO;
import com.bratavio.epscloud.actioncommand.model.ClientActionCommandDTO;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;
import java.util.Map;

/**
 * Custom queries for client action commands, beyond what the base DAO provides.
 */
public interface ClientActionCustomDAO extends CustomDAO<ClientActionCommandDTO>{
	
	/**Insert client actions for the action command request
	 * @param objActCmd
	 */
	public int insertClientActions(ActionCommandRequestDTO objActCmd) throws QHEPSException;
	
	/**
	 * Check if client action already exists
	 */
	public ClientActionCommandDTO      checkForExistingClientAction(String clientGuid);
	
	/**
	 * Delete ClientActionCommand by client guid parameter
	 */
	public void deleteCommandByClientGuid(String objClientGuid);
	
	
	/**
	 * Returns clients compatible with the given action id; failures are reported as
	 * QHEPSException.
	 */
	public List<ClientDTO> getCompatibleClientListForAction(int actionId, List<String> filters,Map<Integer,Long> windowsMajorVersion) throws QHEPSException;

}
