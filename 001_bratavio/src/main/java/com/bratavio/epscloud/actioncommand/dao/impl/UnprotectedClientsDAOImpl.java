/*
 * Looks up, pages, counts and deletes machine records in the unprotectedClients collection.
 * isProtected and findMachineInfo both search by domain and computer name, the first among
 * installed clients in the clients collection and the second among the stored unprotected records.
 * get, getMachineInfoCount and deleteUnprotectedClients work on the stored records through queries
 * built by the base DAO.
 */
package com.bratavio.epscloud.actioncommand.dao.impl;

import com.mongodb.client.result.DeleteResult;
import com.bratavio.epscloud.actioncommand.dao.UnprotectedClientsCustomDAO;
import com.bratavio.epscloud.actioncommand.model.MachineInfoDTO;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public class UnprotectedClientsDAOImpl<T extends MachineInfoDTO> extends
		CustomDAOImpl<MachineInfoDTO> implements
		UnprotectedClientsCustomDAO<MachineInfoDTO> {

	public static final QHLogger QHLOGGER = QHLoggerFactory
			.getLogger(UnprotectedClientsDAOImpl.class);

	// A machine is protected when a client with the same domain and endpoint name exists
	@Override
	public boolean isProtected(MachineInfoDTO machineInfo) {
		QHLOGGER.info("Entry");
		List<ClientDTO> clientList = null;
		Query query = Query.query(Criteria.where("clientAgent.domainName").is(machineInfo.getDomainName())
									.and("clientAgent.endpointName").is(machineInfo.getComputerName()));
		clientList = mongoTemplate.find(query, ClientDTO.class, "clients");
		// Any match, even several, counts as protected.
		return !clientList.isEmpty();
	}

	@Override
	public MachineInfoDTO findMachineInfo(MachineInfoDTO machineInfo) {
		QHLOGGER.info("Entry");

		// The same two values as isProtected are matched, but against the record's own domainName
		// and computerName fields; findOne gives null when no record is stored.
		Query query = Query.query(Criteria.where("domainName").is(machineInfo.getDomainName())
										  .and("computerName").is(machineInfo.getComputerName()));

		QHLOGGER.info("Exit");
		return mongoTemplate.findOne(query, MachineInfoDTO.class,
				"unprotectedClients");
	}

	@Override
	public List<MachineInfoDTO> get(PageRequest pageRequest, Sort sort) {
		QHLOGGER.info("Entry");
						
		// The id-exists condition is the only filter, so the page and sort passed to createQuery
		// decide which records come back.
		Query query = createQuery(Criteria.where("id").exists(true), pageRequest,
					sort);
		
		return mongoTemplate.find(query, MachineInfoDTO.class,"unprotectedClients");
	}
	
	@Override
	public long getMachineInfoCount() {
		Query query = Query.query(Criteria.where("id").exists(true));
		return mongoTemplate.count(query, MachineInfoDTO.class,"unprotectedClients");
	}
	
	@Override
	public DeleteResult deleteUnprotectedClients(Criteria criteria){
		Query query = createQuery(criteria);
	// Removes every record matching the caller's criteria; the returned DeleteResult carries the
	// number of deleted records.
	return mongoTemplate.remove(query,"unprotectedClients");
}

}
