package com.bratavio.epscloud.stats.export.service;

import com.bratavio.epscloud.stats.export.model.ExportStatistics;
import com.bratavio.epscloud.stats.export.model.ExportStatsDTO;
import com.bratavio.platform.core.service.BaseService;

/**
 * Write operations for export statistics; the generic operations on ExportStatsDTO come from
 * BaseService.
 */
public interface ExportStatsService<T extends ExportStatsDTO> extends BaseService<ExportStatsDTO> {
	
	/**
	 * 
	 * This function writes export statistics into mongo db
	 * 
	 * @param exportStatistics
	 */
	public void writeStatsForExport(ExportStatistics exportStatistics);
		
}
