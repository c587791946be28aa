/*
 * Reads and writes virus scan report documents in MongoDB through the mongoTemplate inherited from
 * CustomDAOImpl. Listing and counting both build their query with the inherited createQuery; the
 * count gets no paging or sorting. The single-document lookup and one save overload take a
 * collection name and use it in place of the collection mapped on VirusScanDTO. The
 * infected-client lookup fetches only the id of a summary document for one endpoint.
 */
package com.bratavio.epscloud.reports.virusscan.dao.impl;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.virusscan.dao.VirusScanCustomDAO;
import com.bratavio.epscloud.reports.virusscan.model.VirusScanDTO;
import com.bratavio.epscloud.reports.virusscan.model.VirusScanDashboardSummaryDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.List;
import java.util.Objects;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class VirusScanDAOImpl extends CustomDAOImpl<VirusScanDTO> implements VirusScanCustomDAO {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(VirusScanDAOImpl.class);

	@Override
	public List<VirusScanDTO> getVirusScanReports(Criteria criteria, PageRequest pageRequest, Sort sort)
			throws QHEPSException {
		QHLOGGER.info("Entry");
		Query query = createQuery(criteria, pageRequest, sort);
		// Queries rptVirusScan, the collection mapped on VirusScanDTO, and returns an empty list
		// rather than null when nothing matches.
		return mongoTemplate.find(query, VirusScanDTO.class);
	}

	@Override
	public long getVirusScanReportsCount(Criteria criteria) throws QHEPSException {
		QHLOGGER.info("Entry");
		Query query = createQuery(criteria);
		// Counts with the criteria alone, without page or sort, which gives the total that a paged
		// list needs.
		return mongoTemplate.count(query, VirusScanDTO.class);
	}

	@Override
	public VirusScanDTO save(VirusScanDTO virusScan) {
		// save inserts when the id is unset and otherwise replaces the stored document; the same
		// instance is returned, carrying any id set during the save.
		mongoTemplate.save(virusScan);
		return virusScan;
	}

	@Override
	public VirusScanDTO save(VirusScanDTO virusScan, String collectionName) {
		mongoTemplate.save(virusScan, collectionName);
		return virusScan;
	}

	@Override
	public VirusScanDTO getVirusScanData(Criteria criteria, String collectionName) {
		Query query = new Query();
		// With null criteria the query is empty, and findOne returns the first document in the
		// named collection, or null if it has none.
		if (null != criteria) {
			query.addCriteria(criteria);
		}
		return mongoTemplate.findOne(query, VirusScanDTO.class, collectionName);
	}

	@Override
	public List<VirusScanDashboardSummaryDTO> getVirusScanDashboardReportsByCriteria(Criteria criteria) {
		QHLOGGER.info("Entry");
		Query query = new Query(criteria);
		return mongoTemplate.find(query, VirusScanDashboardSummaryDTO.class);
	}

	@Override
	public String getVirusScanInfectedClientSummaryId(String endpointGuid) {
		QHLOGGER.info("Entry");
		Query query = new Query(Criteria.where("endpointGuid").is(endpointGuid));
		// Only _id is fetched, so every other field of the returned VirusScanDTO stays unset.
		query.fields().include("_id");
		String id = null;
		// The collection is named here, so this reads rptVirusScanInfectedClientSummary and not
		// rptVirusScan; when no document matches, id stays null and null is returned.
		VirusScanDTO virusScanDTO = mongoTemplate.findOne(query, VirusScanDTO.class,
				"rptVirusScanInfectedClientSummary");
		if (Objects.nonNull(virusScanDTO)) {
			id = virusScanDTO.getId();
		}
		QHLOGGER.info("getVirusScanInfectedClientSummaryId id {} for endpointGuid {}", id, endpointGuid);
		QHLOGGER.info("Exit");
		return id;
	}

}
