/*
 * Declares the custom persistence operations on stored per-client commands: saving one, reading
 * payloads created since a time, deleting by command identity, by client, by age or the
 * registration result, and finding one by command GUID.
 */
package com.bratavio.epscloud.clientcommands.dao;

import com.bratavio.epscloud.clientcommands.model.ClientCommandsDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.Date;
import java.util.List;

public interface ClientCommandsCustomDAO extends CustomDAO<ClientCommandsDTO> {

	void storeClientSpecificCommands(String tenantId, String clientGuid, String clientCmdMeta, String cmdGuid,
			String payLoad) ;

	List<String> getAllCommandsFromDatabase(String tenantId, String clientGuid, Date lastConnTime);

	boolean deleteCommandsFromDatabase(String clientGuid, String cmdMeta, String cmdGuid);

	boolean deleteAllCommandsForClient(String clientGuid);

	/**
	 * The implementation treats this int as a number of days.
	 */
	boolean deleteOlderCommandsFromDatabase(int clientCommandsRetentionDuration);

	boolean deleteClientRegistrationAck(String clientGuid);

	ClientCommandsDTO getCmdDataByCmdGuid(String clientGuid, String cmdGuid);

}
