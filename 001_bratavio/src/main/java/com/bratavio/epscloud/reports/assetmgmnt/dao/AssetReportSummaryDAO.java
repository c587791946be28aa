/*
 * Declares the data-access contract for asset report summary records, inheriting all operations
 * from BaseDAO.
 */
package com.bratavio.epscloud.reports.assetmgmnt.dao;

import com.bratavio.epscloud.reports.assetmgmnt.model.AssetReportSummaryDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface AssetReportSummaryDAO<T extends AssetReportSummaryDTO> extends BaseDAO<AssetReportSummaryDTO> {
}
