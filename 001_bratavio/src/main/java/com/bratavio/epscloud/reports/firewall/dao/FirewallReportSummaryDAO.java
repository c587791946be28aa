/*
 * Gives FirewallReportSummaryDTO records the generic BaseDAO operations and adds no queries of its
 * own.
 */
package com.bratavio.epscloud.reports.firewall.dao;

import com.bratavio.epscloud.reports.firewall.model.FirewallReportSummaryDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface FirewallReportSummaryDAO<T extends FirewallReportSummaryDTO>
        extends BaseDAO<FirewallReportSummaryDTO> {

}
