/*
 * Runs host integrity report queries against MongoDB through the inherited mongoTemplate. Clients
 * matching a criteria are listed as projected ClientDTO documents or counted, virus scan dashboard
 * summaries are read whole, and distinct infected endpoint GUIDs come from
 * rptVirusScanDashboardSummary. For a null criteria, the list and count methods return an empty
 * list or zero without querying.
 */
package com.bratavio.epscloud.reports.hostintegrity.dao.impl;

import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.hostintegrity.dao.HostIntegrityCustomDao;
import com.bratavio.epscloud.reports.hostintegrity.model.HostIntegrityDTO;
import com.bratavio.epscloud.reports.virusscan.model.VirusScanDashboardSummaryDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.ArrayList;
import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class HostIntegrityDaoImpl  extends CustomDAOImpl<HostIntegrityDTO> implements HostIntegrityCustomDao {
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(HostIntegrityDaoImpl.class);

	@Override
	public List<ClientDTO> gethostIntegrityReports(Criteria criteria, PageRequest pageable, Sort sort) throws QHEPSException {
		QHLOGGER.info("Entry");
		// A null criteria yields an empty list rather than an unfiltered query over all clients.
		if (null == criteria) {
			return new ArrayList<>();
		}
		Query query = this.createQuery(criteria, pageable, sort);
		// Projection: only these dotted sub-fields and clientGuid are loaded, plus _id, which
		// MongoDB adds by default. Every other ClientDTO field stays unset in the results.
		query.fields().include("clientAgent.endpointName");
		query.fields().include("clientAgent.ipAddressFromClient");
		query.fields().include("clientAgent.clientVersion");
		query.fields().include("clientAV.virusDbDate");
		query.fields().include("clientAV.featureStatus.virusProtection");
		query.fields().include("clientAV.featureStatus.behaviorDetectionSystem");
		query.fields().include("clientGuid");
		query.fields().include("clientOs.platformId");
		return (List<ClientDTO>) mongoTemplate.find(query, ClientDTO.class);
	}

	@Override
	public long gethostIntegrityReportsCount(Criteria criteria) {
		if (null == criteria) {
			// Returns zero for a null criteria, matching the empty list from
			// gethostIntegrityReports.
			return 0;
		}
		Query query = this.createQuery(criteria);
		return mongoTemplate.count(query, ClientDTO.class);
	}
	@Override
	public List<VirusScanDashboardSummaryDTO> getInfectedEndpoints() {
		QHLOGGER.info("Entry");
		// There is no criteria or paging here, so every stored summary document is loaded into
		// memory.
		List<VirusScanDashboardSummaryDTO> virusScanDashboardSummaryList=mongoTemplate.findAll(VirusScanDashboardSummaryDTO.class);
		return virusScanDashboardSummaryList;
	}
	@Override
    public List<String> infectedClientList(Criteria criteria) {
        QHLOGGER.info("Entry");
        Query infectedClientQuery=Query.query(criteria);
        // Only endpointGuid is projected and _id is dropped, since only the GUID values are
        // needed.
        infectedClientQuery.fields().include( "endpointGuid" ).exclude("_id");
        // findDistinct returns each matching endpointGuid once, so an endpoint with several
        // summary documents appears a single time.
        return mongoTemplate.findDistinct(infectedClientQuery,"endpointGuid","rptVirusScanDashboardSummary", String.class);
    }
}
