package com.bratavio.epscloud.reports.fileactivitymonitor.dao;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.fileactivitymonitor.model.FileActivityMonitorDTO;
import com.bratavio.epscloud.reports.fileactivitymonitor.model.FileActivityMonitorTopUserDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.query.Criteria;

/**
 * The Interface FileActivityMonitorCustomDAO.
 */
public interface FileActivityMonitorCustomDAO extends CustomDAO<FileActivityMonitorDTO> {

	/**
	 * Insert file activity monitor reports.
	 *
	 * @param fileActivityMonitorReports the file activity monitor reports
	 * @return the list
	 */
	List<FileActivityMonitorDTO> insertFileActivityMonitorReports(List<FileActivityMonitorDTO> fileActivityMonitorReports);

	/**
	 * Gets the file activity monitor reports.
	 *
	 * @param criteria the criteria
	 * @param pageRequest the page request
	 * @param sort the sort
	 * @return the file activity monitor reports
	 * @throws QHEPSException the QHEPS exception
	 */
	List<FileActivityMonitorDTO> getFileActivityMonitorReports(Criteria criteria, PageRequest pageRequest, Sort sort) throws QHEPSException;

	/**
	 * Gets the fam top user reports.
	 *
	 * @param agg the agg
	 * @return the fam top user reports
	 */
	List<FileActivityMonitorTopUserDTO> getFamTopUserReports(Aggregation agg);

	/**
	 * Gets the file activity monitor reports count.
	 *
	 * @param criteria the criteria
	 * @return the file activity monitor reports count
	 * @throws QHEPSException the QHEPS exception
	 */
	long getFileActivityMonitorReportsCount(Criteria criteria) throws QHEPSException;


}
