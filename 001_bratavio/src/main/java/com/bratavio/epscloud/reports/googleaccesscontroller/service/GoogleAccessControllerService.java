/*
 * Defines the report service. It stores records sent by an endpoint agent, fetches a filtered page
 * of them with an optional total, counts matches, and turns a page into localized string rows for
 * export.
 */
package com.bratavio.epscloud.reports.googleaccesscontroller.service;

import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.googleaccesscontroller.model.GoogleAccessControllerDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;

import java.util.List;
import java.util.Locale;

public interface GoogleAccessControllerService<T extends GoogleAccessControllerDTO>
    extends BaseService<GoogleAccessControllerDTO> {

  /**
   * Returns how many records were stored, and the implementation returns zero when saving fails.
   */
  int insertGoogleAccessControllerReports(String guid, ClientAgentDTO clientAgentDTO,
      List<GoogleAccessControllerDTO> googleAccessControllerList, String tenantId);

  /**
   * The implementation uses the third argument as the tenant id, and timeZone is an offset passed
   * on to criteria building.
   */
  RecordsDTO<GoogleAccessControllerDTO> getReportsRecords(GenericReportFilterDTO genericReportFilter,
      PagableSortable pagableSortable, String attribute, boolean isCountRequired, String timeZone)
          throws QHPlatformException;

  long getReportsCount(GenericReportFilterDTO reportFilter, String tenantId, String timeZone) throws QHEPSException;

  List<GoogleAccessControllerDTO> getGoogleAccessControllerReportsByDTO(GenericReportFilterDTO reportFilter,
      PagableSortable pagableSortable, String tenantId, String timeZone) throws QHPlatformException;

  long getGoogleAccessControllerReportsCountByDTO(GenericReportFilterDTO reportFilter, String tenantId,
      String timeZone) throws QHPlatformException;

  /**
   * Returns one list of strings per record, built from the same filtered, paged query. The format
   * argument picks the export metadata, and PDF is handled differently from every other format.
   */
  List<List<String>> getLocalizedGoogleAccessControllerReportsByDTO(GenericReportFilterDTO reportFilter,
      PagableSortable pagableSortable, String tenantId, String timeZone, Locale locale, String format)
          throws QHPlatformException;
}
