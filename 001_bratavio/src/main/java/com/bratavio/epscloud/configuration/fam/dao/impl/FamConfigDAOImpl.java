/*
 * Carries out the exclusion storage operations with the mongoTemplate and query helpers inherited
 * from the platform custom DAO base. It works against the collection named in the
 * FamConfigurationDTO document mapping. The list and count queries are built on an empty Criteria,
 * so they match every document in that collection, with paging and sorting added by the inherited
 * createQuery.
 */
package com.bratavio.epscloud.configuration.fam.dao.impl;

import com.bratavio.epscloud.configuration.fam.dao.FamConfigCustomDAO;
import com.bratavio.epscloud.configuration.fam.model.FamConfigurationDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public class FamConfigDAOImpl<T extends FamConfigurationDTO> extends CustomDAOImpl<FamConfigurationDTO>
		implements FamConfigCustomDAO {
	public final static QHLogger QHLOGGER = QHLoggerFactory.getLogger(FamConfigDAOImpl.class);

	@Override
	public FamConfigurationDTO saveFamExclusion(FamConfigurationDTO famExclusion) throws QHEPSException {
		QHLOGGER.info("Entry");
		// MongoTemplate.save inserts when the id is unset and replaces the stored document with
		// that id otherwise, so this method serves updates as well as creation.
		mongoTemplate.save(famExclusion);
		QHLOGGER.info("Exit");
		// Returns the same instance it was given rather than a fresh read.
		return famExclusion;
	}

	@Override
	public List<FamConfigurationDTO> getAll(PageRequest pageRequest, Sort sort) throws QHEPSException {
		QHLOGGER.info("Entry");
		Query query = createQuery(new Criteria(), pageRequest, sort);
		return mongoTemplate.find(query, FamConfigurationDTO.class);
	}

	@Override
	public long getFamDataCount() throws QHEPSException {
		return mongoTemplate.count(createQuery(new Criteria()), FamConfigurationDTO.class);
	}

	@Override
	public void deleteFamExclusion(Serializable primaryKey) throws QHEPSException {
		QHLOGGER.info("Entry");
		// remove takes the entity object rather than a key, so the document is loaded by its key
		// first.
		FamConfigurationDTO famConfigResult = mongoTemplate.findById(primaryKey, FamConfigurationDTO.class);
		mongoTemplate.remove(famConfigResult);
		QHLOGGER.info("Exit");

	}

	@Override
	public List<FamConfigurationDTO> getFamSettingList() {
		QHLOGGER.info("Entry");
		// Reads the whole collection with no paging, sorting or criteria.
		return mongoTemplate.findAll(FamConfigurationDTO.class);
	}

}
