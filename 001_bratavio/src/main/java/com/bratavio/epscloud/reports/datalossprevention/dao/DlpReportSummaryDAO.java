/*
 * Repository type giving BaseDAO operations for DataLossPreventionReportSummaryDTO records; it
 * declares nothing beyond BaseDAO.
 */
package com.bratavio.epscloud.reports.datalossprevention.dao;

import com.bratavio.epscloud.reports.datalossprevention.model.DataLossPreventionReportSummaryDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface DlpReportSummaryDAO<T extends DataLossPreventionReportSummaryDTO>
		extends BaseDAO<DataLossPreventionReportSummaryDTO> {

}
