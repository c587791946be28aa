package com.bratavio.epscloud.reports.dao;

import com.bratavio.epscloud.common.model.EPSMonthlyReportStats;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.model.SchdReportDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

/**
 * The Custom DAO interface for EPS Scheduled report module. This
 * also contains various custom methods implemented in Dao layer for reporting
 * module.
 *
 */
public interface SchdReportCustomDAO extends CustomDAO<SchdReportDTO> {

	/**
	 * To save a schedule data into database
	 * 
	 * @param schdReportDTO
	 * @return schdReportDTO
	 */
	SchdReportDTO saveSchdReport(SchdReportDTO schdReportDTO) throws QHEPSException;

	/**
	 * To delete multiple scheduled data from database
	 * 
	 * @param reportIds
	 * @return {@link long} long
	 */
	long deleteSchdReport(List<String> reportIds) throws QHEPSException;

	/**
	 * To get the details scheduled data from the database
	 * 
	 * @param schdReportDTO
	 * @return List<{@link SchdReportDTO}> files
	 */
	List<SchdReportDTO> getSchdReport(SchdReportDTO schdReportDTO) throws QHEPSException;

	/**
	 * To get the weekly report scheduled or not on basis of daystartting
	 * 
	 * @param schdReportDTO
	 * @return true if any report is scheduled
	 */
	boolean anyWeeklyReportScheduled(SchdReportDTO schdReportDTO) throws QHEPSException;

	/**
	 * Sets status and desc on a stats record matched by tenant id alone, creating the record if
	 * none exists.
	 */
	void updateMonthylReportStatusForTenant(String tenantId, boolean status, String desc) throws QHEPSException;

	/**
	 * Returns the ids of tenants whose stats for the previous calendar month have status false.
	 * Returns an empty list when there are none.
	 */
	List<String> getTenantsForMonthlyJobWithFailedStatus() throws QHEPSException;

	/**
	 * Sets status to false on every stats record.
	 */
	void resetStatusOfAllTenantsForMonthlyJob() throws QHEPSException;

	/**
	 * Upserts one stats record per tenant, month and year.
	 */
	void insertMonthlyReportStatusForTenant(EPSMonthlyReportStats epsMonthlyReportStats);

	/**
	 * Returns the stats records of every month for the tenant.
	 */
	List<EPSMonthlyReportStats> getMonthlyStatsListFromTenantId(String tenantId);

}
