package com.bratavio.epscloud.reports.hostintegrity.dao;

import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.hostintegrity.model.HostIntegrityDTO;
import com.bratavio.epscloud.reports.virusscan.model.VirusScanDashboardSummaryDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;

/**
 * Custom Mongo queries behind the host integrity report. Report rows are read as ClientDTO
 * documents, not HostIntegrityDTO. The infected-device queries read virus scan dashboard
 * summaries.
 */
public interface HostIntegrityCustomDao extends CustomDAO<HostIntegrityDTO> {
	
	/**
	 * For Fetching HostIntegrityDTO for particular criteria
	 * @param query PageRequest Sort
	 *  @return  ClientDTO List
	 */
	public List<ClientDTO> gethostIntegrityReports(Criteria query, PageRequest pageable, Sort sort) throws QHEPSException;
	
	/**
	 * For Fetching Count HostIntegrityDTO for particular criteria
	 * @param query
	 *  @return  Long 
	 */
	public long gethostIntegrityReportsCount(Criteria query) ;
	
	
	/**
	 * To get the list of all Infected devices
	 * @return VirusScanDashboardSummaryDTO List
	 */
	public List<VirusScanDashboardSummaryDTO> getInfectedEndpoints();
	
	 /**
     * To get the list of all Infected devices
     * @param criteria
     * @return List
     */
    public List<String> infectedClientList(Criteria criteria);
}
