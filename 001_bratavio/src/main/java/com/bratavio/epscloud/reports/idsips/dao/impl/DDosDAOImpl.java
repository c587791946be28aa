/*
 * Runs DDos report queries against MongoDB through the inherited mongoTemplate, mapping each
 * document to DDosDTO. The fetch hands criteria, page and sort to the inherited createQuery
 * helper, while the count wraps the criteria alone, so one filter can drive both a page and its
 * total.
 */
package com.bratavio.epscloud.reports.idsips.dao.impl;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.idsips.dao.DDosCustomDAO;
import com.bratavio.epscloud.reports.idsips.model.DDosDTO;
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
public class DDosDAOImpl extends CustomDAOImpl<DDosDTO> implements DDosCustomDAO {
	
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(DDosDAOImpl.class);

	@Override
	public List<DDosDTO> getDDosReports(Criteria criteria, PageRequest pg, Sort sort) throws QHEPSException {
		QHLOGGER.info("Entry");
		Query query = createQuery(criteria, pg, sort);
		return this.mongoTemplate.find(query, DDosDTO.class);
	}
	/**
	 * return the count of DDos Reports
	 */
	@Override
	public long getReportsCount(Criteria criteria) {
		QHLOGGER.info("Entry");
		Query query = new Query(criteria);
		// The query carries no skip, limit or sort, so every record matching the criteria is
		// counted.
		return this.mongoTemplate.count(query, DDosDTO.class);
	}

}
