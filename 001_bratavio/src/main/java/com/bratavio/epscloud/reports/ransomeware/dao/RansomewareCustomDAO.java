/*
 * Declares the extra MongoDB lookups for ransomware reports, a paged and sorted fetch and a count,
 * both driven by a Criteria so one filter can serve a page and its total.
 */
package com.bratavio.epscloud.reports.ransomeware.dao;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.ransomeware.model.RansomewareReportDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;

public interface RansomewareCustomDAO extends CustomDAO<RansomewareReportDTO>{

	public List<RansomewareReportDTO> getRansomewareReports(Criteria criteria, PageRequest pageable, Sort sort) throws QHEPSException;
	
	public long getRansomewareReportsCount(Criteria criteria) throws QHEPSException;
}
