/*
 * Declares the report operations used across the reports code. They save and delete stored report
 * data by tenant and module, build chart rows, CSV metadata and CSV rows, run a CSV export and
 * fetch its file, count and index per module, and turn a caller's role, ids and filter conditions
 * into the GenericReportFilterDTO that queries run under. TuneupControllerV1 calls getReportFilter
 * with the tune-up module id and hands the result to TuneupService.
 */
package com.bratavio.epscloud.reports.service;

import com.bratavio.epscloud.common.model.EpsExportResponse;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.model.ReportFilterConditionDTO;
import com.bratavio.epscloud.reports.model.ChartReportDTO;
import com.bratavio.epscloud.reports.model.ExportCSVDTO;
import com.bratavio.epscloud.reports.model.ReportsDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.service.export.dto.ReportJobDetails;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;

import java.io.IOException;
import java.text.ParseException;
import java.util.List;
import java.util.Locale;

import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service
public interface ReportsService {

	public int saveReports(ReportsDTO reportsDTO) throws QHEPSException;
	public List<ChartReportDTO> getChartReports(GenericReportFilterDTO genericReportFilterDTO, String timezoneOffset, String cacheName) throws QHEPSException, IOException, ParseException;
	/**
	 * Overload that takes a tenant id and a computer group id list in place of a filter DTO,
	 * passes the isClientGroup flag along with that list, and also declares QHPlatformException.
	 */
	public List<ChartReportDTO> getChartReports(String tenantId, String timezoneOffset, String cacheName, List<String> computerGroupIdList,boolean isClientGroup) throws QHEPSException, QHPlatformException, IOException, ParseException;
	public List<ChartReportDTO> getChartReportsForAsset(GenericReportFilterDTO genericReportFilterDTO, String timezoneOffset, String cacheName) throws QHPlatformException, IOException, ParseException;
	public void deleteReports(String tenantId, int moduleId) throws QHEPSException;
	public ExportCSVDTO getCSVMetaDataForReports(EnumReportModuleId moduleId, int reportType) throws QHEPSException;
	/**
	 * Declares plain Exception, so callers must handle every checked exception, not just the
	 * platform and EPS ones.
	 */
	public EpsExportResponse exportReportsInCSV(GenericReportFilterDTO filterDTO, String tenantId, String userId,String filename, String cacheName, String timezoneOffset, Locale locale, ReportJobDetails jobDetails) throws Exception;
	/**
	 * Returns CSV content as rows of string cells, paged and sorted by PagableSortable and built
	 * with the locale and time zone offset passed in.
	 */
	public List<List<String>> getReportsForCSV(GenericReportFilterDTO filterDTO, String tenantId,
											   PagableSortable pagableSortable, String cacheName, Locale locale, String timezoneOffset) throws QHPlatformException, NumberFormatException, ParseException;
	public EpsExportResponse getDownloadFile(String dopoutJobId, String tenantOrPartnerId) throws QHPlatformException;
	public long getCountForModule(EnumReportModuleId moduleId, String tenantId);
	public void ensureIndex(String tenantId, String cacheName, Sort.Direction direction);
	public GenericReportFilterDTO getReportFilter(QHUserRoleDTO qhUserRoleDTO, String tenantId, String userId, List<ReportFilterConditionDTO> reportFilterConditionList, int moduleId);
	/**
	 * The four delete variants from here on take only a tenant id, with no module id.
	 */
	public void deleteReportsForStandard(String tenantId);
	public void deleteReportsForAdvanceWithoutDLP(String tenantId);
	public void deleteReportsForAdvanceWithDLP(String tenantId);
	public void deleteReportsForPremiumWithDLP(String tenantId);
	public void deleteMonthlyReportStats();
}
