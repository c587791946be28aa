/*
 * Runs MongoDB queries against the p2pconfig collection through the inherited mongoTemplate. No
 * query here has criteria, so each read or write targets the first document the collection
 * returns.
 */
package com.bratavio.epscloud.configuration.p2p.dao.impl;

import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.common.model.FieldValueDTO;
import com.bratavio.epscloud.configuration.p2p.dao.P2PConfigCustomDAO;
import com.bratavio.epscloud.configuration.p2p.model.P2PConfigurationDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Component;

@Component
public class P2PConfigDAOImpl extends CustomDAOImpl<P2PConfigurationDTO> implements P2PConfigCustomDAO {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(P2PConfigDAOImpl.class);

	@Override
	public long updateConfigbyField(FieldValueDTO fieldValueDTO, String configId) throws QHEPSException {
		QHLOGGER.info("Entry");
		Update update = new Update();
		// Sets the field named by the label to the value, and stamps updatedTs with the current
		// date in the same update.
		update.set(fieldValueDTO.getLabel(), fieldValueDTO.getValue());
		update.currentDate("updatedTs");
		Query query = new Query();
		// The empty Query matches any document, and updateFirst changes at most one of them.
		UpdateResult result = mongoTemplate.updateFirst(query, update, P2PConfigurationDTO.class);

		// Counts only documents actually changed, so writing a value equal to the stored one
		// yields 0.
		return result.getModifiedCount();

	}

	@Override
	public P2PConfigurationDTO getP2PConfig() {

		QHLOGGER.info("Entry");
		return mongoTemplate.findOne(new Query(), P2PConfigurationDTO.class);

	}
	@Override
	public P2PConfigurationDTO getP2PConfigWithouId() {

		QHLOGGER.info("Entry");
		Criteria criteria = new Criteria();
		Query query =new Query(criteria);
		// Excluding _id means the returned DTO carries no id from the stored document, and only
		// p2pstatus is loaded.
		query.fields().exclude("_id");
		query.fields().include("p2pstatus");
		return mongoTemplate.findOne(query,P2PConfigurationDTO.class);
	}

}
