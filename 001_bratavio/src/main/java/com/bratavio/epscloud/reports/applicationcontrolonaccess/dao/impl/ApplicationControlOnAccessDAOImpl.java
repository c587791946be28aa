/*
 * Each read turns its arguments into a query with the inherited createQuery overloads and runs it
 * on the inherited mongoTemplate. The list read builds its query from criteria, page and sort,
 * while the count read takes criteria alone. Both read the collection mapped on
 * ApplicationControlOnAccessDTO, so passing the same Criteria to both gives a page that agrees
 * with its total.
 */
package com.bratavio.epscloud.reports.applicationcontrolonaccess.dao.impl;

import com.bratavio.epscloud.reports.applicationcontrolonaccess.dao.ApplicationControlOnAccessCustomDAO;
import com.bratavio.epscloud.reports.applicationcontrolonaccess.model.ApplicationControlOnAccessDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;

/**
 * Runs the report queries against Mongo through the inherited mongoTemplate.
 */
public class ApplicationControlOnAccessDAOImpl extends CustomDAOImpl<ApplicationControlOnAccessDTO>
		implements ApplicationControlOnAccessCustomDAO {

	/**
	 * Shared by the class; both reads log "Entry" at info level on every call.
	 */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ApplicationControlOnAccessDAOImpl.class);

	@Override
	public List<ApplicationControlOnAccessDTO> getApplicationControlOnAccessReports(Criteria criteria,
			PageRequest pageRequest, Sort sort) {
		QHLOGGER.info("Entry");
		return mongoTemplate.find(createQuery(criteria, pageRequest, sort), ApplicationControlOnAccessDTO.class);
	}

	@Override
	public long getApplicationControlOnAccessReportsCount(Criteria criteria) {
		QHLOGGER.info("Entry");
		// The count query gets no page or sort, so the total does not depend on which page the
		// caller asks for.
		return mongoTemplate.count(createQuery(criteria), ApplicationControlOnAccessDTO.class);
	}
}
