/*
 * Declares the data access interface for virus scan report summary records, adding no methods.
 */
package com.bratavio.epscloud.reports.virusscan.dao;

import com.bratavio.epscloud.reports.virusscan.model.VirusScanReportSummaryDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface VirusScanReportSummaryDAO<T extends VirusScanReportSummaryDTO>
		extends BaseDAO<VirusScanReportSummaryDTO> {

}
