/*
 * Declares the tune-up report operations: fetching rows by a stored filter id or by a filter
 * object, counting matches for tables and charts, fetching the rows behind a chart category, and
 * producing localized string rows for export. Every call takes a tenant id and a time-zone offset,
 * and the offset is passed on to criteria building.
 */
package com.bratavio.epscloud.reports.tuneup.service;

import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.tuneup.model.TuneupDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;

import java.util.List;
import java.util.Locale;

public interface TuneupService<T extends TuneupDTO> extends BaseService<TuneupDTO>
{

    List<TuneupDTO> getTuneupReportsById(String queryId ,PagableSortable pagableSortable,String tenantId,String timeZoneOffset) throws Exception;

    /**
     * When isCountRequired is false, no total is computed and only the requested page is returned.
     */
    public RecordsDTO<TuneupDTO> getTuneupReportsByDTO(GenericReportFilterDTO reportFilter ,boolean isCountRequired ,PagableSortable pagableSortable,String tenantId,String timeZoneOffset) throws QHPlatformException;

    public long getCountForTabularTuneupByDTO(GenericReportFilterDTO reportFilterDTO,String tenantId,String timeZoneOffset) throws QHPlatformException;

    public long getCountForChartTuneupByDTO(GenericReportFilterDTO reportFilterDTO,String tenantId,String timeZoneOffset) throws QHPlatformException;

    /**
     * tuneupCategory adds an extra condition on the last tune-up date before the query runs.
     */
    public RecordsDTO<TuneupDTO> getTuneupReportPopupByDTO(GenericReportFilterDTO reportFilter,boolean isCountRequired,String tuneupCategory,PagableSortable pagableSortable,String tenantId,String timeZoneOffset) throws QHPlatformException;

    public List<List<String>> getLocalizedTuneupReportsByDTO(GenericReportFilterDTO reportFilter,PagableSortable pagableSortable,String tenantId,String timeZoneOffset,Locale locale) throws QHPlatformException;

}
