/*
 * Keeps a tenant's stored pending CS actions in step with send results: a failed send updates the
 * stored action, and a successful one deletes it. Every method that reaches the DAO first puts the
 * tenant id into RequestInfoHolder, so the DAO call runs for that tenant. The list, update and
 * delete methods expose the same DAO directly.
 */
package com.bratavio.epscloud.actioncommand.service.impl;

import com.bratavio.epscloud.actioncommand.dao.CSPendingClientActionDAO;
import com.bratavio.epscloud.actioncommand.model.CSPendingClientActionDTO;
import com.bratavio.epscloud.actioncommand.service.CSPendingClientActionService;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;

@Service
@EnableMongoAuditing
public class CSPendingClientActionServiceImpl extends BaseServiceImpl<CSPendingClientActionDTO> implements CSPendingClientActionService<CSPendingClientActionDTO> {

	/**
	 * Each operation in this class is a single call on this DAO.
	 */
	@Autowired
	CSPendingClientActionDAO<CSPendingClientActionDTO> csPendingClientActionDAO;
	
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(CSPendingClientActionServiceImpl.class);

	@Override
	public void handleSendActionToCSFailure(CSPendingClientActionDTO csPendingCommandAction, String tenantId) {
		
		QHLOGGER.info("handleSendActionToCSFailure Entry");

		// A null action returns before the tenant is set, so RequestInfoHolder keeps whatever
		// tenant it held.
		if (null == csPendingCommandAction) {

			QHLOGGER.error("Invalid Input(csPendingCommandAction).");
			return;
		}

		RequestInfoHolder.setTenantId(tenantId);
		csPendingClientActionDAO.updatePendingAction(csPendingCommandAction);

		QHLOGGER.info("handleSendActionToCSFailure Exit.");
	}

	@Override
	public void handleSendActionToCSSuccess(CSPendingClientActionDTO csPendingCommandAction , String tenantId) {

		QHLOGGER.info("handleSendActionToCSSuccess Entry");

		if (null == csPendingCommandAction) {

			QHLOGGER.error("Invalid Input(csPendingCommandAction).");
			return;
		}

		QHLOGGER.info("Action ID"+csPendingCommandAction.getActionId());

		RequestInfoHolder.setTenantId(tenantId);
		// Success deletes through deletePendingAction, whereas deleteClientPendingAction uses
		// deleteCommandActionRecords.
		csPendingClientActionDAO.deletePendingAction(csPendingCommandAction);

		QHLOGGER.info("handleSendActionToCSSuccess Exit.");
	}

	@Override
	public List<CSPendingClientActionDTO> getAllPendingActions(String tenantId) {

		String methodName = "getAllPendingActions ";

		QHLOGGER.info(methodName + "Entry");

		List<CSPendingClientActionDTO> listOfPendingActions = null;

		// A null or empty tenant id is only logged; it is still set and the DAO is still queried.
		if (null == tenantId ||  tenantId.isEmpty()) {
			
			QHLOGGER.error(methodName + "TenantId null");
		}
		
		RequestInfoHolder.setTenantId(tenantId);
		
		listOfPendingActions = csPendingClientActionDAO.getAllPendingActions();

		QHLOGGER.info(methodName + "Exit");

		return listOfPendingActions;
	}

	@Override
	public void updateClientPendingAction(CSPendingClientActionDTO csPendingCommandAction, String tenantId) {

		String methodName = "updateClientPendingAction ";

		QHLOGGER.info(methodName + "Entry");

		// Unlike the handle methods, this does not check the action for null before passing it to
		// the DAO.
		RequestInfoHolder.setTenantId(tenantId);
		
		csPendingClientActionDAO.updatePendingAction(csPendingCommandAction);

		QHLOGGER.info(methodName + "Exit");

	}

	@Override
	public void deleteClientPendingAction(CSPendingClientActionDTO csPendingCommandAction, String tenantId) {

		String methodName = "deleteClientPendingAction ";

		QHLOGGER.info(methodName + "Entry");

		RequestInfoHolder.setTenantId(tenantId);
		
		csPendingClientActionDAO.deleteCommandActionRecords(csPendingCommandAction);

		QHLOGGER.info(methodName + "Exit");

	}

}
