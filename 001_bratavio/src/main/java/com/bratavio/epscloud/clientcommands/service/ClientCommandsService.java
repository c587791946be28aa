/*
 * Declares the service-level command operations, each taking a tenant id alongside the client and
 * command identifiers; the implementation sets the request's tenant from it before delegating to
 * the DAO.
 */
package com.bratavio.epscloud.clientcommands.service;

import com.bratavio.epscloud.clientcommands.model.ClientCommandsDTO;
import com.bratavio.platform.core.service.BaseService;

import java.util.Date;
import java.util.List;

public interface ClientCommandsService<T extends ClientCommandsDTO> extends BaseService<ClientCommandsDTO> {


	void storeClientSpecificCommands(String tenantId, String clientGuid, String clientCmdMeta, String cmdGuid, String payLoad);

	List<String> getAllCommandsFromDatabase(String tenantId, String clientGuid, Date connectionTime);

	boolean deleteCommandsFromDatabase(String tenantId, String clientGuid, String cmdMeta, String cmdGuid);

	boolean deleteAllCommandsForClient(String tenantId, String clientGuid);

	/**
	 * Takes no retention value; the implementation reads it from configuration.
	 */
	boolean deleteOlderCommandsFromDatabase(String tenantId);

	boolean deleteClientRegistrationAck(String tenantId, String clientGuid);

	ClientCommandsDTO getCmdDataByCmdGuid(String tenantId, String clientGuid, String cmdGuid);

}
