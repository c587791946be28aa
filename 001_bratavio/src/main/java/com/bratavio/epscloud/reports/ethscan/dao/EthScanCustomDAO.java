/*
 * Declares the storage operations for eth scan reports: bulk inserts of detail and summary
 * records, paged and unpaged reads of both, counts, a single history lookup and deletion by
 * criteria. EthScanDAOImpl supplies the bodies. The overloads that take PageRequest and Sort serve
 * page queries, while the Criteria-only ones return every match.
 */
package com.bratavio.epscloud.reports.ethscan.dao;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.ethscan.model.EthScanDTO;
import com.bratavio.epscloud.reports.ethscan.model.EthScanSummaryDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;

public interface EthScanCustomDAO extends CustomDAO<EthScanDTO> {

	public List<EthScanDTO> insertEthScanReports(List<EthScanDTO> ethScanReports);
	public void insertEthScanSummaryReports(List<EthScanSummaryDTO> ethScanSummaryReports);
	public List<EthScanSummaryDTO> getEthScanReports(Criteria criteria, PageRequest pageRequest, Sort sort)	throws QHEPSException;
	public List<EthScanDTO> getEthScanHistoryReports(Criteria criteria, PageRequest pageRequest, Sort sort)	throws QHEPSException;
	public long getEthScanReportsCount(Criteria criteria) throws QHEPSException;
	public long getEthScanHistoryReportsCount(Criteria criteria) throws QHEPSException;
	public List<EthScanSummaryDTO> getEthScanReports(Criteria criteria)	throws QHEPSException;
	public EthScanDTO getEthScanHistoryReport(Criteria criteria) throws QHEPSException;
	public List<EthScanDTO> getEthScanHistoryReports(Criteria criteria)	throws QHEPSException;
	/**
	 * Removes the records the criteria match; the implementation targets summary records.
	 */
	public void deleteEthScanReportsForEndpoint(Criteria criteria);;
}
