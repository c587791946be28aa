/*
 * Declares the custom export statistics write, which upserts a counter per tenant, date and
 * module.
 */
package com.bratavio.epscloud.stats.export.dao;

import com.bratavio.epscloud.stats.export.model.ExportStatsDTO;
import com.bratavio.platform.core.dao.CustomDAO;

public interface ExportStatsCustomDAO extends CustomDAO<ExportStatsDTO> {

	public void insertExportStats(final ExportStatsDTO exportStats);
}
