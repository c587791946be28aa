/*
 * Stores and reads eth scan reports in MongoDB through the inherited mongoTemplate. Each query
 * method turns the caller's Criteria, plus paging and sort when given, into a Query with the
 * inherited createQuery. It then finds, counts or removes documents of the class named in the
 * call: EthScanSummaryDTO for summaries, EthScanDTO for history. Inserts write a whole list in one
 * call.
 */
package com.bratavio.epscloud.reports.ethscan.dao.impl;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.ethscan.dao.EthScanCustomDAO;
import com.bratavio.epscloud.reports.ethscan.model.EthScanDTO;
import com.bratavio.epscloud.reports.ethscan.model.EthScanSummaryDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class EthScanDAOImpl extends CustomDAOImpl<EthScanDTO> implements EthScanCustomDAO {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EthScanDAOImpl.class);

	@Override
	public List<EthScanDTO> insertEthScanReports(List<EthScanDTO> ethScanReports) {
		QHLOGGER.info("Entry");
		// Writes to the named collection rptEthScan rather than one derived from the class, and
		// returns the inserted list as MongoTemplate gives it back.
		return (List<EthScanDTO>) mongoTemplate.insert(ethScanReports, "rptEthScan");
	}

	@Override
	public void insertEthScanSummaryReports(List<EthScanSummaryDTO> ethScanSummaryReports) {
		QHLOGGER.info("Entry");
		// insertAll groups the objects by their own mapped collection, so no collection name is
		// passed here.
		mongoTemplate.insertAll(ethScanSummaryReports);
	}

	@Override
	public List<EthScanSummaryDTO> getEthScanReports(final Criteria criteria, final PageRequest pageRequest,
			final Sort sort) throws QHEPSException {
		QHLOGGER.info("Entry");
		// Paging and sort are built into the query, so only one page is fetched; the Criteria-only
		// overloads below return all matches.
		final Query query = createQuery(criteria, pageRequest, sort);

		return mongoTemplate.find(query, EthScanSummaryDTO.class);
	}

	@Override
	public List<EthScanDTO> getEthScanHistoryReports(final Criteria criteria, final PageRequest pageRequest,
			final Sort sort) throws QHEPSException {
		QHLOGGER.info("Entry");
		final Query query = createQuery(criteria, pageRequest, sort);

		return mongoTemplate.find(query, EthScanDTO.class);
	}

	@Override
	public List<EthScanSummaryDTO> getEthScanReports(final Criteria criteria) throws QHEPSException {
		QHLOGGER.info("Entry");
		final Query query = createQuery(criteria);

		return mongoTemplate.find(query, EthScanSummaryDTO.class);
	}

	@Override
	public List<EthScanDTO> getEthScanHistoryReports(final Criteria criteria) throws QHEPSException {
		QHLOGGER.info("Entry");
		final Query query = createQuery(criteria);

		return mongoTemplate.find(query, EthScanDTO.class);
	}

	@Override
	public long getEthScanReportsCount(final Criteria criteria) throws QHEPSException {
		QHLOGGER.info("Entry");
		final Query query = createQuery(criteria);

		// Uses the same Criteria without paging, giving the full match count rather than one
		// page's size.
		return mongoTemplate.count(query, EthScanSummaryDTO.class);
	}
	
	@Override
	public long getEthScanHistoryReportsCount(final Criteria criteria) throws QHEPSException {
		QHLOGGER.info("Entry");
		final Query query = createQuery(criteria);

		return mongoTemplate.count(query, EthScanDTO.class);
	}
	
	@Override
	public void deleteEthScanReportsForEndpoint(Criteria criteria) {
		QHLOGGER.info("Entry");
		final Query query = createQuery(criteria);
		QHLOGGER.info(query.toString());
		// Removes only from the collection mapped to EthScanSummaryDTO; EthScanDTO records
		// matching the same criteria are left in place.
		mongoTemplate.remove(query, EthScanSummaryDTO.class);
		QHLOGGER.info("Exit");
		
	}

	@Override
	public EthScanDTO getEthScanHistoryReport(Criteria criteria) throws QHEPSException {
		QHLOGGER.info("Entry");
		final Query query = createQuery(criteria);

		// findOne returns the first match, or null when nothing matches, so callers must handle
		// null.
		return mongoTemplate.findOne(query, EthScanDTO.class);
	}

	
	
}
