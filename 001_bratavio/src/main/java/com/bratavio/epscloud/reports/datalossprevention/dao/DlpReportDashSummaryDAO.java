/*
 * Repository type giving BaseDAO operations for DataLossPreventionDashboardSummaryDTO records,
 * with no queries of its own.
 */
package com.bratavio.epscloud.reports.datalossprevention.dao;

import com.bratavio.epscloud.reports.datalossprevention.model.DataLossPreventionDashboardSummaryDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface DlpReportDashSummaryDAO<T extends DataLossPreventionDashboardSummaryDTO>
		extends BaseDAO<DataLossPreventionDashboardSummaryDTO> {
}
