/*
 * Implements the custom dictionary operations directly on the MongoTemplate inherited from
 * CustomDAOImpl. Update and delete first look the record up by id and raise NO_RECORD_FOUND when
 * it is absent. Both save paths turn a Spring DuplicateKeyException, which MongoDB raises on a
 * unique index clash, into a DUPLICATE_RECORD error. Listing and counting build their query from
 * an empty Criteria, so no filter of their own narrows the documents.
 */
package com.bratavio.epscloud.configuration.udd.dao.impl;

import com.bratavio.epscloud.configuration.udd.dao.DlpDictionaryCustomDAO;
import com.bratavio.epscloud.configuration.udd.model.DlpDictionaryDTO;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.Serializable;
import java.util.List;

import org.springframework.dao.DuplicateKeyException;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public class  DlpDictionaryDAOImpl<T extends DlpDictionaryDTO> extends CustomDAOImpl<DlpDictionaryDTO> implements DlpDictionaryCustomDAO {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(DlpDictionaryDAOImpl.class);
	@Override
	public List<DlpDictionaryDTO> getAll(PageRequest pageRequest, Sort sort) throws QHEPSException{
		QHLOGGER.info("Entry");

		// An empty Criteria matches every document, and createQuery adds the requested page and
		// sort to it.
		final Query query = createQuery(new Criteria(), pageRequest, sort);
		return mongoTemplate.find(query, DlpDictionaryDTO.class);
	}

	@Override
	public int update(DlpDictionaryDTO dlpDictionary, String id) throws QHEPSException {
		QHLOGGER.info("Entry");
		final DlpDictionaryDTO dlpDictionaryResult = mongoTemplate.findById(id, DlpDictionaryDTO.class);
		if (null == dlpDictionaryResult) {
			QHLOGGER.error("No record found for Id: " + id);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		// The path id replaces any id in the body, so save overwrites the existing document
		// instead of inserting a new one.
		dlpDictionary.setId(id);
		// dictNameLower keeps a lowercased copy of the name, so an update whose body has a null
		// dictionaryName throws a NullPointerException here.
		dlpDictionary.setDictNameLower(dlpDictionary.getDictionaryName().toLowerCase());
		try {
			mongoTemplate.save(dlpDictionary);
		} catch (DuplicateKeyException e) {
			QHLOGGER.error("Error" + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DUPLICATE_RECORD);
		}
		// Success is reported as the numeric code of QH_ERROR_EPS_CODE_SUCCESS.
		return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();
	}
	@Override
	public void deleteDlpDictionaryDTO(Serializable primaryKey) throws QHEPSException {
		QHLOGGER.info("Entry");
		final DlpDictionaryDTO dlpDictionaryResult = mongoTemplate.findById(primaryKey, DlpDictionaryDTO.class);
		if (null == dlpDictionaryResult) {
			QHLOGGER.error("No record found for Id: " + primaryKey);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		// The entity that was just loaded is removed, so a missing id has already failed above.
		mongoTemplate.remove(dlpDictionaryResult);
	}

	@Override
	public DlpDictionaryDTO saveDlpDictionary(DlpDictionaryDTO dlpDictionary) throws QHEPSException {
		QHLOGGER.info("Entry");
		try {
			// MongoTemplate.save inserts when the DTO has no id and replaces the document
			// otherwise. The same instance is returned, with any generated id filled in.
			mongoTemplate.save(dlpDictionary);
		} catch (DuplicateKeyException e) {
			QHLOGGER.error("Error" + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DUPLICATE_RECORD);
		}
		return dlpDictionary;
	}

	@Override
	public long getDictionaryCount() throws QHEPSException {
		QHLOGGER.info("Entry");
		
		// Counts every document that matches an empty criteria.
		return mongoTemplate.count(createQuery(new Criteria()), DlpDictionaryDTO.class);
	}
}
