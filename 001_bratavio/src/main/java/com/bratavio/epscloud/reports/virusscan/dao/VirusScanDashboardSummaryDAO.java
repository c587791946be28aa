/*
 * Declares the data access interface for virus scan dashboard summary records, adding nothing
 * beyond BaseDAO.
 */
package com.bratavio.epscloud.reports.virusscan.dao;

import com.bratavio.epscloud.reports.virusscan.model.VirusScanDashboardSummaryDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface VirusScanDashboardSummaryDAO<T extends VirusScanDashboardSummaryDTO>
		extends BaseDAO<VirusScanDashboardSummaryDTO> {

}
