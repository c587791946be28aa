package com.bratavio.epscloud.reports.virusscan.dao;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.virusscan.model.VirusScanDTO;
import com.bratavio.epscloud.reports.virusscan.model.VirusScanDashboardSummaryDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;

/**
 * VirusScanCustomDAO - DAO to custom list methods
 */
public interface VirusScanCustomDAO extends CustomDAO<VirusScanDTO> {

	/**
	 * Method to fetch virus scan details based on query filters
	 * 
	 * @param queryFilters
	 * @param pageRequest
	 * @param orderBy
	 * @return
	 * @throws QHEPSException
	 */
	List<VirusScanDTO> getVirusScanReports(Criteria queryFilters, PageRequest pageRequest, Sort orderBy)
			throws QHEPSException;

	/**
	 * Method to get virus scan count for the given criteria
	 * 
	 * @param queryFilters
	 * @return
	 * @throws QHEPSException
	 */
	long getVirusScanReportsCount(Criteria queryFilters) throws QHEPSException;

	/**
	 * 
	 * @param virusScanDTO
	 * @return
	 */
	VirusScanDTO save(VirusScanDTO virusScanDTO);

	/**
	 * getVirusScanData returns the virus scan data for the given criteria and
	 * group.
	 * 
	 * @param criteria
	 * @param group
	 * @return
	 */
	VirusScanDTO getVirusScanData(Criteria criteria, String group);

	/**
	 * @param virusScanDTO
	 * @param tenantId
	 * @return virusScanDTO
	 */
	VirusScanDTO save(VirusScanDTO virusScanDTO, String tenantId);

	/**
	 * getVirusScanDashboardReportsByCriteria method fetches
	 * virusScanDashboardSummary details base on the Criteria and return response.
	 * 
	 * @param criteria
	 * @return
	 */
	List<VirusScanDashboardSummaryDTO> getVirusScanDashboardReportsByCriteria(Criteria criteria);

	/**
	 * @param clientId
	 * @return
	 */
	String getVirusScanInfectedClientSummaryId(String clientId);

}
