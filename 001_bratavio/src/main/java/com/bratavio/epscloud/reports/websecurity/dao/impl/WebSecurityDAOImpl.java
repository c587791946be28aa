/*
 * Runs web security report queries against MongoDB through the inherited mongoTemplate and
 * createQuery helpers. The fetch builds its query from the criteria together with paging and sort.
 * The count builds its query from the criteria alone, so a caller that passes the same Criteria to
 * both gets a page and a total over the same matching set. Both methods log their entry and the
 * criteria document at info level before querying.
 */
package com.bratavio.epscloud.reports.websecurity.dao.impl;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.websecurity.dao.WebSecurityCustomDAO;
import com.bratavio.epscloud.reports.websecurity.model.WebSecurityDTO;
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
public class WebSecurityDAOImpl extends CustomDAOImpl<WebSecurityDTO> implements WebSecurityCustomDAO {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(WebSecurityDAOImpl.class);

	@Override
	public List<WebSecurityDTO> getWebSecurityReports(Criteria criteria, PageRequest pageRequestToApply, Sort sort) throws QHEPSException {
		QHLOGGER.info("Entry");
		// The criteria must not be null, because its document is read here for the log line before
		// any query is built.
		QHLOGGER.info("Criteria : " + criteria.getCriteriaObject());
		Query query = createQuery(criteria, pageRequestToApply, sort);
		// The result is mapped to WebSecurityDTO, which reads the rptWebSecurity collection named
		// on that class.
		List<WebSecurityDTO> records = mongoTemplate.find(query, WebSecurityDTO.class);
		return (List<WebSecurityDTO>) records;
	}

	@Override
	public long getWebSecurityReportsCount(Criteria criteria) throws QHEPSException {
		QHLOGGER.info("Entry");
		QHLOGGER.info("Criteria : " + criteria.getCriteriaObject());
		// Only the criteria is passed, with no page request or sort, so the count is not tied to
		// the page that the fetch returns.
		Query query = createQuery(criteria);
		long count = mongoTemplate.count(query, WebSecurityDTO.class);
		return count;
	}

}
