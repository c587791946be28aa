/*
 * Looks up a client in MongoDB by matching the clientGuid field exactly. The query is built by the
 * inherited createQuery helper and run through the inherited mongoTemplate.
 */
package com.bratavio.epscloud.client.validate.dao.impl;

import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.validate.dao.ValidateClientCustomDao;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.List;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Repository;

@Repository
public class ValidateClientCustomDaoImpl extends CustomDAOImpl<ClientDTO> implements ValidateClientCustomDao {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ValidateClientCustomDaoImpl.class);

	@Override
	public ClientDTO getClient(String client_guid) throws QHPlatformException {
		QHLOGGER.info("Entry");

		Criteria criteria = new Criteria();
		criteria.and("clientGuid").is(client_guid);

		Query query = super.createQuery(criteria);
		List<ClientDTO> clientList = mongoTemplate.find(query, ClientDTO.class);
		// No match gives null rather than an exception, and the validation service turns that null
		// into an invalid-input response.
		if (clientList.isEmpty()) {
			return null;
		} else {
			// If several documents share the GUID, the first one in the returned list is used and
			// the rest are ignored.
			return clientList.get(0);
		}
	}

}
