/*
 * Exposes only the platform base DAO operations for intrusion prevention summary records, with no
 * custom queries added.
 */
package com.bratavio.epscloud.reports.idsips.dao;

import com.bratavio.epscloud.reports.idsips.model.IntrusionPreventionReportSummaryDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface IntrusionPreventionReportSummaryDAO<T extends IntrusionPreventionReportSummaryDTO> extends BaseDAO<IntrusionPreventionReportSummaryDTO> {

}
