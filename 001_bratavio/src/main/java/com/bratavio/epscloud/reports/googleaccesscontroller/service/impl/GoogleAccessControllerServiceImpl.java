/*
 * Stores Google access controller records sent by an endpoint agent and answers report queries
 * over them. An insert stamps each record with the agent's domain, tags, group and endpoint
 * details, URL-decodes its email, and then saves the whole list in one call. Each read validates
 * the filter with GenericReportFilterService, turns its conditions into a Mongo Criteria using the
 * caller's time zone offset, and hands that to the DAO. The export path then maps each fetched
 * record to a row of localized strings. Every public method except the export sets the tenant in
 * RequestInfoHolder first, and the export gets the tenant set through the fetch it delegates to.
 */
package com.bratavio.epscloud.reports.googleaccesscontroller.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.constant.ReportConstant;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.service.GenericReportFilterService;
import com.bratavio.epscloud.reports.googleaccesscontroller.dao.GoogleAccessControllerDAO;
import com.bratavio.epscloud.reports.googleaccesscontroller.model.GoogleAccessControllerDTO;
import com.bratavio.epscloud.reports.googleaccesscontroller.service.GoogleAccessControllerService;
import com.bratavio.epscloud.reports.model.ExportCSVDTO;
import com.bratavio.epscloud.reports.service.ReportsService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.export.constant.ExportConstant;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;

@Service
@EnableMongoAuditing
public class GoogleAccessControllerServiceImpl extends BaseServiceImpl<GoogleAccessControllerDTO>
    implements GoogleAccessControllerService<GoogleAccessControllerDTO> {

  public static final QHLogger		                                 QHLOGGER	= QHLoggerFactory.getLogger(GoogleAccessControllerServiceImpl.class);

  /**
   * Validates incoming report filters and converts their conditions into Mongo criteria.
   */
  @Autowired
  private GenericReportFilterService<GenericReportFilterDTO>		reportFilterService;

  @Autowired
  private GoogleAccessControllerDAO<GoogleAccessControllerDTO>		googleAccessControllerDAO;

  @Autowired
  private ReportsService	                                   reportService;

  @Autowired
  private EPSLocalizationService	                               epsLocalizationService;

  /**
   * Returns the number of records handed to the save, or 0 if the save throws; for example, 3
   * records saved cleanly return 3. An empty list still reaches saveDTOList and returns 0. Records
   * are changed in place, so the caller's DTOs carry the stamped fields afterwards.
   */
  @Override
  public int insertGoogleAccessControllerReports(String endpointGuid, ClientAgentDTO clientAgent,
      List<GoogleAccessControllerDTO> googleAccessControllerList, String tenantId) {
    QHLOGGER.info("Entry");
    RequestInfoHolder.setTenantId(tenantId);
    int recordSaved = 0;
    for (GoogleAccessControllerDTO googleAccessController : googleAccessControllerList) {
      // A missing agent domain is stored as an empty string rather than null.
      if (null == clientAgent.getDomainName()) {
        googleAccessController.setDomainName("");
      } else {
        googleAccessController.setDomainName(clientAgent.getDomainName());
      }
      // Tags are copied only when the list is non-empty and its first entry is non-null. Otherwise
      // the record's tags are set to null, even if the record arrived with some.
      if ((!ObjectUtil.isNullOrEmpty(clientAgent.getTags())) && (null != clientAgent.getTags().get(0))) {
        googleAccessController.setTags(clientAgent.getTags());
      } else {
        googleAccessController.setTags(null);
      }
      // Without an agent group, the record keeps whatever group id and name it already had.
      if (null != clientAgent.getGroup()) {
        googleAccessController.setGroupId(clientAgent.getGroup().getId());
        googleAccessController.setGroupName(clientAgent.getGroup().getGroupName());
      }
      googleAccessController.setEndpointGuid(endpointGuid);
      googleAccessController.setEndpointName(clientAgent.getEndpointName());
      googleAccessController.setIpAddress(clientAgent.getIpAddressFromClient());
      try {
        // URLDecoder turns "%40" into "@" and "+" into a space. The catch covers only an
        // unsupported charset, and in that case the email stays as received.
        String decodeStr = URLDecoder.decode(googleAccessController.getEmailID(), "UTF-8");
        googleAccessController.setEmailID(decodeStr);
      } catch (UnsupportedEncodingException e) {
        QHLOGGER.error("Not able to decode emailID = Exception caught: " + e);
      }
      // Counts every record looped over; reset to zero below if the save fails.
      recordSaved++;
    }
    // A save failure is logged and the caller receives zero.
    try {
      // All records are saved in one call after the loop, so stamping finishes for every record
      // before any save begins.
      saveDTOList(googleAccessControllerList);
    } catch (Exception e) {
      QHLOGGER.error("Exception caught: " + e);
      recordSaved = 0;
    }
    return recordSaved;
  }

  /**
   * Always fetches the requested page. The count query runs only when isCountRequired is true;
   * otherwise totalRecordsCount is left unset.
   */
  @Override
  public RecordsDTO<GoogleAccessControllerDTO> getReportsRecords(GenericReportFilterDTO genericReportFilter,
      PagableSortable pagableSortable, String tenantId, boolean isCountRequired, String timeZoneOffset)
          throws QHPlatformException {
    QHLOGGER.info("Entry");
    RequestInfoHolder.setTenantId(tenantId);
    RecordsDTO<GoogleAccessControllerDTO> recordsDTO = new RecordsDTO<>();
    recordsDTO.setRecords(getGoogleAccessControllerReportsByDTO(genericReportFilter,
        pagableSortable, tenantId, timeZoneOffset));
    // The count goes through getReportsCount, whose query has no paging, so the total reflects all
    // matches. Validation and criteria building run a second time for it.
    if (isCountRequired) {
      recordsDTO
          .setTotalRecordsCount(getReportsCount(genericReportFilter,
              tenantId,
              timeZoneOffset));
    }
    return recordsDTO;
  }

  @Override
  public List<GoogleAccessControllerDTO> getGoogleAccessControllerReportsByDTO(GenericReportFilterDTO reportFilter,
      PagableSortable pagableSortable, String tenantId, String timeZoneOffset) throws QHPlatformException {
    QHLOGGER.info("Entry");
    RequestInfoHolder.setTenantId(tenantId);
    // Validation runs before the criteria are built from the filter conditions.
    reportFilterService.validateReportFilterDTO(reportFilter);
    Criteria criteria = reportFilterService.getCriteria(reportFilter.getFilterConditions(), timeZoneOffset);
    // Page number, size and sort come from the inherited getPageRequest and getSort helpers, which
    // read the caller's pagableSortable; through the controller, the sort is incidentOn
    // descending.
    return googleAccessControllerDAO.getGoogleAccessControllerReports(criteria, getPageRequest(pagableSortable),
        getSort(pagableSortable));
  }

  @Override
  public long getReportsCount(GenericReportFilterDTO reportFilter, String tenantId, String timeZoneOffset)
      throws QHEPSException {
    QHLOGGER.info("Entry");
    RequestInfoHolder.setTenantId(tenantId);
    reportFilterService.validateReportFilterDTO(reportFilter);
    Criteria criteria = reportFilterService.getCriteria(reportFilter.getFilterConditions(), timeZoneOffset);
    // Counts through the DAO's plain-query count, which applies the criteria with no paging.
    return googleAccessControllerDAO.getReportsCount(criteria);
  }

  @Override
  public long getGoogleAccessControllerReportsCountByDTO(GenericReportFilterDTO reportFilter, String tenantId,
      String timeZoneOffset) throws QHPlatformException {
    QHLOGGER.info("Entry");
    RequestInfoHolder.setTenantId(tenantId);
    reportFilterService.validateReportFilterDTO(reportFilter);
    Criteria criteria = reportFilterService.getCriteria(reportFilter.getFilterConditions(), timeZoneOffset);
    // Uses the same validation and criteria as getReportsCount, but counts through the DAO method
    // that builds its query with the inherited createQuery and logs the criteria.
    return googleAccessControllerDAO.getGoogleAccessControllerReportsCount(criteria);
  }

  @Override
  public List<List<String>> getLocalizedGoogleAccessControllerReportsByDTO(GenericReportFilterDTO reportFilter,
      PagableSortable pagableSortable, String tenantId, String timeZone, Locale locale, String format)
          throws QHPlatformException {
    QHLOGGER.info("Entry");
    // Stays empty when the query finds no records, so callers get an empty list rather than null.
    List<List<String>> data = new ArrayList<>();
    List<GoogleAccessControllerDTO> reports = getGoogleAccessControllerReportsByDTO(reportFilter,
        pagableSortable, tenantId, timeZone);
    if (null != reports && !reports.isEmpty()) {
      ObjectMapper oMapper = new ObjectMapper();
      int optional = 0;
      // PDF exports request metadata with optional set to 5, and every other format with 0. The
      // format must be non-null, because equals is called on it.
      if (format.equals(ExportConstant.ReportFormat.PDF.toString())) {
        optional = 5;
      }
      ExportCSVDTO exportCSV = reportService
          .getCSVMetaDataForReports(EnumReportModuleId.REPORT_MODULE_ID_GOOGLE_ACCESS_CONTROLLER,
              optional);
      // The module's localization keys plus "lbl-na" are fetched in one call before the loop, so
      // every row reuses the same map instead of a lookup per record.
      List<String> keysForLocalization = new ArrayList<>();
      keysForLocalization.addAll(ReportConstant.REPORT_LOCALIZATION_KEYS_FOR_GOOGLE_ACCESS_CONTROLLER);
      keysForLocalization.add("lbl-na");

      // Passes the locale's display language name, such as "English", rather than its language
      // code.
      Map<String, String> localizedResources = epsLocalizationService.getLocalizedResources(keysForLocalization,
          locale.getDisplayLanguage());

      for (GoogleAccessControllerDTO report : reports) {
        // Jackson maps the DTO to a Map keyed by its JSON property names, so each field is reached
        // by property name.
        @SuppressWarnings({
            "unchecked",
            "deprecation",
            "rawtypes"
        })
        Map<String, Object> googleAccessControllerReportMap = oMapper.convertValue(report, Map.class);
        // Builds the row from the metadata's field keys and localized fields and passes the time
        // zone and locale along. Rows are added in query order, one per record.
        List<String> record = epsLocalizationService.getRecordWithLocalizedStrings(localizedResources,
            googleAccessControllerReportMap,
            exportCSV.getFieldKeys(),
            exportCSV.getLocalizedFields(), timeZone, locale);
        data.add(record);

      }
      QHLOGGER.info("Exit");
      return data;
    }
    return data;
  }
}
