/*
 * Reads and writes the per-tenant key records in MongoDB through the inherited mongoTemplate. The
 * encryption service calls the lookup before it provisions a key and each time it derives one, and
 * calls the save when it provisions a key.
 */
package com.bratavio.epscloud.dataencryption.dao.impl;

import com.bratavio.epscloud.client.dao.impl.ClientDAOImpl;
import com.bratavio.epscloud.dataencryption.dao.DataEncrytpionCustomDAO;
import com.bratavio.epscloud.dataencryption.model.TenantwiseDataEncryptionDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class DataEncryptionDAOImpl extends CustomDAOImpl<TenantwiseDataEncryptionDTO> implements DataEncrytpionCustomDAO {
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ClientDAOImpl.class);

	@Override
	public TenantwiseDataEncryptionDTO getCustomerMetaData(final String tenantId) {
		QHLOGGER.debug("Entry");
		// Spring Data maps the tenantId property, which is the DTO's @Id, to the document id, so
		// at most one document matches and findOne returns null when none does.
		final Query query = new Query(Criteria.where("tenantId").is(tenantId));
		return mongoTemplate.findOne(query, TenantwiseDataEncryptionDTO.class);
	}

	@Override
	public void addTenantwiseDataEncryptionKey(final TenantwiseDataEncryptionDTO tenantwiseDataEncryptionDTO) {
		QHLOGGER.info("Entry");
		// save inserts the record, or replaces the one with the same id.
		mongoTemplate.save(tenantwiseDataEncryptionDTO);
	}
}
