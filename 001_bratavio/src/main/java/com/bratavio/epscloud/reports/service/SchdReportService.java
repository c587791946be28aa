/*
 * Declares scheduled report work: saving and deleting schedules, listing schedules and generated
 * reports per tenant, and checking weekly schedules. It also covers a per-tenant monthly job
 * status that can be updated, queried for failed tenants and reset for all tenants, plus stats and
 * status mails.
 */
package com.bratavio.epscloud.reports.service;

import com.bratavio.epscloud.common.model.EPSMonthlyReportStats;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.model.SchdReport;
import com.bratavio.epscloud.reports.model.SchdReportDTO;
import com.bratavio.epscloud.whitelistedIPconfig.model.MonthlyJobSpecificTenantDTO;
import com.bratavio.platform.common.exception.QHPlatformException;

import java.io.IOException;
import java.text.ParseException;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public interface SchdReportService {
	public SchdReportDTO saveScheduledReport(SchdReportDTO schdReportDTO ) throws QHEPSException, QHPlatformException;
	/**
	 * Deletes every id in the given list in one call and returns a long result.
	 */
	public long deleteScheduledReport(List<String> listScheduledReportIds) throws QHEPSException;
	public List<GenericReportFilterDTO> getScheduledReportList(String userId, String tenantId ,MonthlyJobSpecificTenantDTO monthlyJobSpecificTenantDTO) throws QHEPSException;
	public List<SchdReport> getGeneratedReportList(String tenantId, String timeZone)throws QHEPSException, IOException, ParseException ;
	public boolean anyWeeklyReportScheduled(String tenantOrPartnerId) throws QHEPSException;
	public List<SchdReportDTO> getWeeklyScheduledList(String tenantOrPartnerId) throws QHEPSException;
	public void updateMonthylReportStatusForTenant(String tenantOrPartnerId, boolean isGenerated,String tenantName,MonthlyJobSpecificTenantDTO monthlyJobSpecificTenantDTO) throws QHEPSException;
	public List<String> getTenantsForMonthlyJobWithFailedStatus() throws QHEPSException;
	public void resetStatusOfAllTenantsForMonthlyJob() throws QHEPSException;
	/**
	 * Returns an int computed from the MonthlyJobSpecificTenantDTO alone, with no tenant id and no
	 * checked exception.
	 */
	public int getMonthDifference(MonthlyJobSpecificTenantDTO monthlyJobSpecificTenantDTO);
	/**
	 * Takes the mail body as a list of rows of string cells, the same shape getReportsForCSV
	 * returns.
	 */
	public void sendEmailForMonthlyReportsStatus(String email, String subject, List<List<String>> columnsAndRows);
	public List<EPSMonthlyReportStats> getMonthlyStatsListFromTenantId(String tenantId);
	public void sendMailForStats(int jobId,boolean isMonthly,boolean isSuccess);
}
