/*
 * Declares the custom query contract for port scan report records: a fetch filtered by MongoDB
 * criteria, paged and sorted, plus a count over a filter.
 */
package com.bratavio.epscloud.reports.idsips.dao;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.idsips.model.PortScanDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;

public interface PortScanCustomDAO extends CustomDAO<PortScanDTO> {

	List<PortScanDTO> getPortScanReports(Criteria criteria, PageRequest pg , Sort sort) throws QHEPSException;
	
	long getReportsCount(Criteria criteriaOrder);

}
