/*
 * Implements the custom installation-path read and write on Spring Data MongoDB through the
 * mongoTemplate inherited from CustomDAOImpl. The collection comes from the @Document mapping on
 * ClientInstallationPathDTO, and both methods log an entry line before touching the database.
 */
package com.bratavio.epscloud.configuration.clientinstpath.dao.impl;

import com.bratavio.epscloud.configuration.clientinstpath.dao.ClientInstallationPathCustomDAO;
import com.bratavio.epscloud.configuration.clientinstpath.model.ClientInstallationPathDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class ClientInstallationPathDAOImpl extends CustomDAOImpl<ClientInstallationPathDTO> implements ClientInstallationPathCustomDAO {

	
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ClientInstallationPathDAOImpl.class);
	
	@Override
	public ClientInstallationPathDTO getClientInstallationPath() {
		QHLOGGER.info("Entry");
		// An empty Query matches every document, so findOne returns one of them, or null when the
		// collection is empty.
		return mongoTemplate.findOne(new Query(), ClientInstallationPathDTO.class);
	}

	@Override
	public ClientInstallationPathDTO saveClientInstallationPath(ClientInstallationPathDTO clientInstallationPathDTO) {
		QHLOGGER.info("Entry");
		// save inserts when the DTO has no id and replaces the document with that id otherwise.
		// The same instance is returned, with its id filled in after an insert.
		mongoTemplate.save(clientInstallationPathDTO);
		return clientInstallationPathDTO;
	}
}
