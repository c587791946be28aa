/*
 * Declares the custom persistence operations for pending client actions: saving, upserting and
 * deleting them one at a time or by action, and listing them all. The combined pending-action DAO
 * interface pairs these with the base DAO operations.
 */
package com.bratavio.epscloud.actioncommand.dao;

import com.mongodb.client.result.DeleteResult;
import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.actioncommand.model.CSPendingClientActionDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

public interface CSPendingClientActionCustomDAO<T extends CSPendingClientActionDTO> extends CustomDAO<CSPendingClientActionDTO>
{
	
	public void savePendingCommandAction(CSPendingClientActionDTO csPendingCommandAction);
	public void savePendingAction(CSPendingClientActionDTO csPendingCommandAction);
	/**
	 * Returns the update result so callers can see how many records matched or whether one was
	 * inserted.
	 */
	public UpdateResult updatePendingAction(CSPendingClientActionDTO csPendingCommandAction);
	public void deletePendingAction(CSPendingClientActionDTO csPendingCommandAction);
	
	/**
	 * Delete pending client actions
	 * 
	 * @param pendingClientActions
	 */
	DeleteResult deleteCommandActionRecords(CSPendingClientActionDTO pendingClientActions);
	
	/**
	 * Get all the pending client actions.
	 */
	public List<CSPendingClientActionDTO> getAllPendingActions();

}
