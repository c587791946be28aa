/*
 * Declares tenant-scoped operations on stored pending CS actions: listing, updating, deleting, and
 * the success and failure handlers run after a send to CS.
 */
package com.bratavio.epscloud.actioncommand.service;

import com.bratavio.epscloud.actioncommand.model.CSPendingClientActionDTO;
import com.bratavio.platform.core.service.BaseService;

import java.util.List;

public interface CSPendingClientActionService<T extends CSPendingClientActionDTO> extends BaseService<CSPendingClientActionDTO> {

	/**
	 * CSPendingClientActionServiceImpl takes the string argument here, and in the two methods
	 * below, as the tenant id.
	 */
	public List<CSPendingClientActionDTO> getAllPendingActions(String string);

	public void updateClientPendingAction(CSPendingClientActionDTO csPendingCommandAction, String string);

	public void deleteClientPendingAction(CSPendingClientActionDTO csPendingCommandAction, String string);

	public void handleSendActionToCSFailure(CSPendingClientActionDTO csPendingCommandAction, String tenantId);

	public void handleSendActionToCSSuccess(CSPendingClientActionDTO csPendingCommandAction, String tenantId);

}
