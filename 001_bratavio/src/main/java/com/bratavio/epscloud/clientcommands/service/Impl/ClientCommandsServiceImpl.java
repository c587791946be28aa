/*
 * Wraps the command DAO with tenant setup and error handling: every method first stores the tenant
 * id in RequestInfoHolder, then delegates. Most DAO methods receive no tenant argument, so the
 * holder is the only channel here that carries it. Read and delete failures are logged and become
 * an empty list or false, a failed save is rethrown as a RuntimeException, and the lookup by
 * command GUID lets exceptions propagate.
 */
package com.bratavio.epscloud.clientcommands.service.Impl;

import com.bratavio.epscloud.clientcommands.dao.ClientCommandsDAO;
import com.bratavio.epscloud.clientcommands.model.ClientCommandsDTO;
import com.bratavio.epscloud.clientcommands.service.ClientCommandsService;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;

@Service
@EnableMongoAuditing
public class ClientCommandsServiceImpl extends BaseServiceImpl<ClientCommandsDTO>
		implements ClientCommandsService<ClientCommandsDTO> {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ClientCommandsServiceImpl.class);

	@Autowired
	private ClientCommandsDAO<ClientCommandsDTO> clientCommandsDAO;

	@Autowired
	private EpsProperties epsProperties;

	@Override
	public void storeClientSpecificCommands(String tanantId, String clientGuid, String clientCmdMeta, String cmdGuid,
			String payLoad) {
		QHLOGGER.info("Entry");
		// Set before the DAO call so the holder carries this tenant while the save runs.
		RequestInfoHolder.setTenantId(tanantId);
		try {
			clientCommandsDAO.storeClientSpecificCommands(tanantId, clientGuid, clientCmdMeta, cmdGuid, payLoad);
		} catch (Exception e) {
			// The exception is logged and passed on, so the caller can tell a failed save from
			// a successful one.
			QHLOGGER.error("Error Occured while saving commands for client: " + clientGuid + " " + e.getMessage());
			throw new RuntimeException("Error Occured while saving commands for client: " + clientGuid, e);
		}
		QHLOGGER.info("Exit");
	}

	@Override
	public List<String> getAllCommandsFromDatabase(String tenantId, String clientGuid, Date lastConnTime) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		QHLOGGER.info("Getting commands for client: " + clientGuid);
		// Starts empty so a failed query returns an empty list rather than null.
		List<String> cmds = new ArrayList<>();
		try {
			cmds = clientCommandsDAO.getAllCommandsFromDatabase(tenantId, clientGuid, lastConnTime);
		} catch (Exception e) {
			QHLOGGER.error("Error occured while fetching commands for client: " + clientGuid + " " + e.getMessage());
		}
		QHLOGGER.info("Exit");
		return cmds;
	}

	@Override
	public boolean deleteCommandsFromDatabase(String tenatId, String clientGuid, String cmdMeta, String cmdGuid) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenatId);
		// Stays false if the DAO throws, so a failure reads the same as an unacknowledged delete.
		boolean result = false;
		try {
			result = clientCommandsDAO.deleteCommandsFromDatabase(clientGuid, cmdMeta, cmdGuid);
		} catch (Exception e) {
			QHLOGGER.error("Error occured while deleting command for client: " + clientGuid + " " + e.getMessage());
		}
		QHLOGGER.info("Entry");
		return result;
	}

	@Override
	public boolean deleteAllCommandsForClient(String tenatId, String clientGuid) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenatId);
		boolean result = false;
		try {
			// Removes every command for the client within the tenant set just above.
			result = clientCommandsDAO.deleteAllCommandsForClient(clientGuid);
		} catch (Exception e) {
			QHLOGGER.error(
					"Error occured while deleting all commands for client: " + clientGuid + " " + e.getMessage());
		}
		QHLOGGER.info("Exit");
		return result;
	}

	@Override
	public boolean deleteOlderCommandsFromDatabase(String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		boolean result = false;
		// Read outside the try, so a failure reading the property reaches the caller; a value of
		// 30 removes commands created 30 or more days ago.
		int clientCommandsRetentionDuration = epsProperties.getclientSpecificCmdsRetentionPeriod();
		try {
			result = clientCommandsDAO.deleteOlderCommandsFromDatabase(clientCommandsRetentionDuration);
		} catch (Exception e) {
			QHLOGGER.error(
					"Error occured while deleting commands older than " + clientCommandsRetentionDuration + " days");
		}
		QHLOGGER.info("Exit");
		return result;
	}

	@Override
	public boolean deleteClientRegistrationAck(String tenantId, String clientGuid) {
		QHLOGGER.info("Entry");
		boolean result = false;
		RequestInfoHolder.setTenantId(tenantId);
		try {
			// Removes only the client's CLIENT_REG_RESULT record, not its other commands.
			result = clientCommandsDAO.deleteClientRegistrationAck(clientGuid);
		} catch (Exception e) {
			QHLOGGER.error("Error occured while deleting Client Registration Ack for " + clientGuid);
		}
		QHLOGGER.info("Entry");
		return result;
	}

	@Override
	public ClientCommandsDTO getCmdDataByCmdGuid(String tenantId, String clientGuid, String cmdGuid) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// No try block here, so DAO exceptions reach the caller, and a null result means no
		// matching command.
		ClientCommandsDTO result = clientCommandsDAO.getCmdDataByCmdGuid(clientGuid, cmdGuid);
		QHLOGGER.info("Entry");
		return result;
	}

}
