/*
 * Declares the custom MongoDB operations for web security report records: a paged, sorted fetch by
 * criteria and a count by the same criteria, so a caller can get one page and the total from one
 * Criteria.
 */
package com.bratavio.epscloud.reports.websecurity.dao;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.websecurity.model.WebSecurityDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;

public interface WebSecurityCustomDAO extends CustomDAO<WebSecurityDTO> {

	List<WebSecurityDTO> getWebSecurityReports(Criteria criteria, PageRequest pageRequestToApply, Sort sort) throws QHEPSException;

	long getWebSecurityReportsCount(Criteria criteria) throws QHEPSException;

}
