/*
 * Stores and removes per-client command records in MongoDB through the inherited mongoTemplate,
 * building every query from field criteria on the command document. Commands are saved with
 * tenant, client GUID, a meta string and a command GUID. They are read back as payload strings for
 * one client since a given time. They are deleted singly, all at once for a client, by age, or as
 * the entry whose meta is CLIENT_REG_RESULT. Each delete returns the driver's acknowledgement flag
 * rather than a removed count, and the lookup by command GUID returns the stored record itself.
 */
package com.bratavio.epscloud.clientcommands.dao.impl;

import com.mongodb.client.result.DeleteResult;
import com.bratavio.epscloud.clientcommands.dao.ClientCommandsCustomDAO;
import com.bratavio.epscloud.clientcommands.model.ClientCommandsDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public class ClientCommandsDAOImpl extends CustomDAOImpl<ClientCommandsDTO> implements ClientCommandsCustomDAO {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ClientCommandsDAOImpl.class);

	/**
	 * Builds a fresh record from the arguments and saves it; the payload string lands in the
	 * Object-typed payload field.
	 */
	@Override
	public void storeClientSpecificCommands(String tenantId, String clientGuid, String clientCmdMeta, String cmdGuid,
			String payLoad) {
		QHLOGGER.info("Entry");
		QHLOGGER.info("TanantId: " + tenantId + " ClientGUID: " + clientGuid + " Action: " + clientCmdMeta);
		QHLOGGER.debug("cmdGuid: " + cmdGuid);
		QHLOGGER.debug("payLoad: " + payLoad);
		ClientCommandsDTO clientCommandsDTO = new ClientCommandsDTO();
		clientCommandsDTO.setTenantId(tenantId);
		clientCommandsDTO.setClientGuid(clientGuid);
		clientCommandsDTO.setClientCmdMeta(clientCmdMeta);
		clientCommandsDTO.setCmdGuid(cmdGuid);
		clientCommandsDTO.setPayload(payLoad);
		mongoTemplate.save(clientCommandsDTO);
		QHLOGGER.info("Exit");
	}

	@Override
	public List<String> getAllCommandsFromDatabase(String tenantId, String clientGuid, Date lastConnTime) {
		QHLOGGER.info("Entry");
		QHLOGGER.info("LastConnTime: " + lastConnTime + " ClientGUID: " + clientGuid);
		List<String> listOfCommands = new ArrayList<>();
		Criteria criteria = new Criteria();

		criteria.and("tenantId").is(tenantId);
		criteria.and("clientGuid").is(clientGuid);
		// All three conditions must hold; gte means a command created exactly at lastConnTime is
		// included, so a client reconnecting with that time gets it again.
		criteria.and("createdTs").gte(lastConnTime);

		Query query = new Query(criteria);
		List<ClientCommandsDTO> commands = mongoTemplate.find(query, ClientCommandsDTO.class);

		for (ClientCommandsDTO command : commands) {
			QHLOGGER.debug("command: " + command.toString());
			// Only payloads leave this method, each turned into text with toString; the other
			// fields are logged and dropped.
			listOfCommands.add(command.getPayload().toString());
		}

		QHLOGGER.info("Total Commands Count: " + listOfCommands.size());
		QHLOGGER.info("Exit");
		return listOfCommands;

	}

	/**
	 * Removes records matching client GUID, meta and command GUID together; tenant is not part of
	 * this filter.
	 */
	@Override
	public boolean deleteCommandsFromDatabase(String clientGuid, String cmdMeta, String cmdGuid) {
		QHLOGGER.info("Entry");
		QHLOGGER.info("ClientGUID: " + clientGuid + " Action: " + cmdMeta);
		Criteria criteria = new Criteria();
		boolean result = false;

		criteria.and("clientGuid").is(clientGuid);
		criteria.and("clientCmdMeta").is(cmdMeta);
		criteria.and("cmdGuid").is(cmdGuid);

		Query query = new Query(criteria);

		DeleteResult deleteResponse = mongoTemplate.remove(query, ClientCommandsDTO.class);

		// wasAcknowledged is true whenever the server acknowledged the write, including when no
		// document matched, so true does not prove a command existed.
		result = deleteResponse.wasAcknowledged();

		QHLOGGER.info("Delete Command Result: " + result);
		QHLOGGER.info("Exit");
		return result;
	}

	/**
	 * Removes every record for the client, whatever its meta or command GUID.
	 */
	@Override
	public boolean deleteAllCommandsForClient(String clientGuid) {
		QHLOGGER.info("Entry");
		QHLOGGER.info("Deleting all commands for Client: " + clientGuid);
		Criteria criteria = new Criteria();
		boolean result = false;

		criteria.and("clientGuid").is(clientGuid);

		Query query = new Query(criteria);

		DeleteResult deleteResponse = mongoTemplate.remove(query, ClientCommandsDTO.class);

		result = deleteResponse.wasAcknowledged();

		QHLOGGER.info("Delete result: " + result);
		QHLOGGER.info("Exit");
		return result;
	}

	@Override
	public boolean deleteOlderCommandsFromDatabase(int clientCommandsRetentionDuration) {
		QHLOGGER.info("Entry");
		Criteria criteria = new Criteria();
		// Cutoff is now minus the retention in days; for example, 30 days subtracts 2,592,000,000
		// ms, and 0 sets the cutoff to now.
		Date deleteClientCommandsFromDate = new Date(
				System.currentTimeMillis() - TimeUnit.DAYS.toMillis(clientCommandsRetentionDuration));
		QHLOGGER.info("deleteClientCommandDataFromDate: " + deleteClientCommandsFromDate);
		// lte, so a record created exactly at the cutoff is removed too; no tenant or client
		// filter applies.
		criteria.and("createdTs").lte(deleteClientCommandsFromDate);

		Query query = new Query(criteria);
		DeleteResult deleteResponse = mongoTemplate.remove(query, ClientCommandsDTO.class);

		boolean deleteResult = deleteResponse.wasAcknowledged();
		QHLOGGER.info("deleteResult " + deleteResponse.wasAcknowledged());
		QHLOGGER.info("Exit");
		return deleteResult;
	}

	@Override
	public boolean deleteClientRegistrationAck(String clientGuid) {
		QHLOGGER.info("Entry clientGuid: " + clientGuid);
		Criteria criteria = new Criteria();
		criteria.and("clientGuid").is(clientGuid);
		// Only the record whose meta is the literal CLIENT_REG_RESULT is removed, leaving the
		// client's other commands in place.
		criteria.and("clientCmdMeta").is("CLIENT_REG_RESULT");

		Query query = new Query(criteria);

		DeleteResult deleteResponse = mongoTemplate.remove(query, ClientCommandsDTO.class);

		boolean deleteResult = deleteResponse.wasAcknowledged();
		QHLOGGER.info("deleteResult " + deleteResponse.wasAcknowledged());
		QHLOGGER.info("Exit");
		return deleteResult;
	}

	@Override
	public ClientCommandsDTO getCmdDataByCmdGuid(String clientGuid, String cmdGuid) {
		QHLOGGER.info("Entry");
		Criteria criteria = new Criteria();

		criteria.and("clientGuid").is(clientGuid);
		criteria.and("cmdGuid").is(cmdGuid);

		Query query = new Query(criteria);
		// findOne yields the first match or null when none exists, and that null is returned as
		// is.
		ClientCommandsDTO clientCommandsDTO = mongoTemplate.findOne(query, ClientCommandsDTO.class);

		QHLOGGER.info("Exit");
		return clientCommandsDTO;
	}

}
