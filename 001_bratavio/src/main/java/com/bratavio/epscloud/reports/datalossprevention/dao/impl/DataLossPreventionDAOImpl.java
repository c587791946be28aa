package com.bratavio.epscloud.reports.datalossprevention.dao.impl;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.policy.model.DlpApplicationDTO;
import com.bratavio.epscloud.policy.model.DlpFileTypeDTO;
import com.bratavio.epscloud.reports.datalossprevention.dao.DataLossPreventionCustomDAO;
import com.bratavio.epscloud.reports.datalossprevention.model.DataLossPreventionDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.List;
import java.util.regex.Pattern;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

/**
 * MongoTemplate-backed implementation of the custom DLP report queries.
 */
public class DataLossPreventionDAOImpl extends CustomDAOImpl<DataLossPreventionDTO>
		implements DataLossPreventionCustomDAO {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(DataLossPreventionDAOImpl.class);

	@Override
	public List<DataLossPreventionDTO> getDataLossPreventionReports(Criteria criteria, PageRequest pageRequest,
			Sort sort) {
		QHLOGGER.info("Entry");
		Query query = createQuery(criteria, pageRequest, sort);
		return mongoTemplate.find(query, DataLossPreventionDTO.class);
	}

	@Override
	public long getDataLossPreventionReportsCount(Criteria criteria) throws QHEPSException {
		QHLOGGER.info("Entry");
		// criteria must not be null, because it is read for logging before the query is built.
		QHLOGGER.info("Criteria : " + criteria.getCriteriaObject());
		Query query = createQuery(criteria);
		return mongoTemplate.count(query, DataLossPreventionDTO.class);
	}

	@Override
	public DlpApplicationDTO getDlpApplicationForApplicationId(String applicationId) {
		int flags = 0;
		// UNICODE_CASE only takes effect together with CASE_INSENSITIVE, so that matching ignores
		// case beyond ASCII letters.
		flags = flags | Pattern.UNICODE_CASE;
		flags = flags | Pattern.CASE_INSENSITIVE;

		// the id is matched literally, ignoring case
		Criteria criteria = new Criteria();
		// The regex is anchored, so the whole stored id must match: "abc" does not match a stored
		// "xabcx". findOne returns the first matching document, or null if none match. A null
		// applicationId fails in Pattern.quote.
		criteria.and("applicationIDs.applicationId")
				.regex(Pattern.compile("^" + Pattern.quote(applicationId) + "$", flags));

		Query query = createQuery(criteria);
		return mongoTemplate.findOne(query, DlpApplicationDTO.class);
	}

	@Override
	public DlpFileTypeDTO getDlpFileTypeForMimeType(String mimeType) {
		int flags = 0;
		flags = flags | Pattern.UNICODE_CASE;
		flags = flags | Pattern.CASE_INSENSITIVE;
		// the mime type is matched literally, ignoring case
		Criteria criteria = new Criteria();
		// This is also anchored, so a short mime type does not match a longer
		// stored one. The result is null when nothing matches.
		criteria.and("mimeTypes").regex(Pattern.compile("^" + Pattern.quote(mimeType) + "$", flags));

		Query query = createQuery(criteria);
		return mongoTemplate.findOne(query, DlpFileTypeDTO.class);
	}

}
