/*
 * Declares the data-access contract for asset dashboard summary records, inheriting every
 * operation from BaseDAO.
 */
package com.bratavio.epscloud.reports.assetmgmnt.dao;

import com.bratavio.epscloud.reports.assetmgmnt.model.AssetDashboardSummaryDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface AssetDashboardSummaryDAO<T extends AssetDashboardSummaryDTO> extends BaseDAO<AssetDashboardSummaryDTO> {
}
