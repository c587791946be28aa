/*
 * Exposes the base DAO operations for web security report summary records and adds no methods of
 * its own.
 */
package com.bratavio.epscloud.reports.websecurity.dao;

import com.bratavio.epscloud.reports.websecurity.model.WebSecurityReportSummaryDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface WebSecurityReportSummaryDAO<T extends WebSecurityReportSummaryDTO> extends BaseDAO<WebSecurityReportSummaryDTO> {

}
