/*
 * Runs ransomware report queries against MongoDB through the inherited mongoTemplate. One call
 * builds a query from criteria, paging and sort and returns the matching DTOs; the other counts
 * matches for the criteria alone. Both log the criteria first, so criteria must not be null.
 */
package com.bratavio.epscloud.reports.ransomeware.dao.impl;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.ransomeware.dao.RansomewareCustomDAO;
import com.bratavio.epscloud.reports.ransomeware.model.RansomewareReportDTO;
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
public class RansomewareDAOImpl extends CustomDAOImpl<RansomewareReportDTO> implements RansomewareCustomDAO {
	
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(RansomewareDAOImpl.class);
	
	@Override
	public List<RansomewareReportDTO> getRansomewareReports(Criteria criteria, PageRequest pageable, Sort sort) throws QHEPSException {
		QHLOGGER.info("Entry");
		QHLOGGER.info("Report criteria : " + criteria.getCriteriaObject());
		
		// Paging and sort are folded into the query by the inherited createQuery.
		Query query = createQuery(criteria, pageable, sort);
		return mongoTemplate.find(query, RansomewareReportDTO.class) ;
		
	}
	
	@Override
	public long getRansomewareReportsCount(Criteria criteria) throws QHEPSException {
		QHLOGGER.info("Entry");
		QHLOGGER.info("Count criteria : " + criteria.getCriteriaObject());
		
		// Only the criteria reach this query, so the count covers every match rather than one
		// page.
		Query query = createQuery(criteria);
		return mongoTemplate.count(query, RansomewareReportDTO.class) ;
		
	}

}
