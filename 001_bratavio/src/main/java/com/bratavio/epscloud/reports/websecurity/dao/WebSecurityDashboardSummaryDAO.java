/*
 * Exposes the base DAO operations for web security dashboard summary records and adds no methods
 * of its own.
 */
package com.bratavio.epscloud.reports.websecurity.dao;

import com.bratavio.epscloud.reports.websecurity.model.WebSecurityDashboardSummaryDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface WebSecurityDashboardSummaryDAO<T extends WebSecurityDashboardSummaryDTO> extends BaseDAO<WebSecurityDashboardSummaryDTO> {

}
