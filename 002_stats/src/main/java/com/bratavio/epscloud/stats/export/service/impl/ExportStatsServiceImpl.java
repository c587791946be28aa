/*
 * Turns an incoming ExportStatistics into an ExportStatsDTO and inserts it through the export DAO.
 * The tenant id and module id are copied over, and the date is cut back to the start of its hour
 * in GMT. The request tenant is switched to the statistics database first. Insert failures are
 * logged rather than thrown, so callers cannot tell whether the write succeeded.
 */
package com.bratavio.epscloud.stats.export.service.impl;

import com.bratavio.epscloud.stats.config.EpsStatisticsProperties;
import com.bratavio.epscloud.stats.export.dao.ExportStatsDAO;
import com.bratavio.epscloud.stats.export.model.ExportStatistics;
import com.bratavio.epscloud.stats.export.model.ExportStatsDTO;
import com.bratavio.epscloud.stats.export.service.ExportStatsService;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;

import java.util.Calendar;
import java.util.TimeZone;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ExportStatsServiceImpl extends BaseServiceImpl<ExportStatsDTO> implements  ExportStatsService<ExportStatsDTO>{
	
	@Autowired
	ExportStatsDAO<ExportStatsDTO> exportDAO;
	
	@Autowired
	EpsStatisticsProperties epsStatisticsProperties;


    @Override
    public void writeStatsForExport(ExportStatistics exportStatistics){

        LOGGER.info("Entry writeStatsForExport()");
        
        // Runs before the tenant check, so the request tenant is switched even when the method
        // returns early.
        RequestInfoHolder.setTenantId(epsStatisticsProperties.getStatisticsDB());
   
        if( null == exportStatistics .getTenantId()) {
        	LOGGER.info("Invalid Tenant ID for export statistics.");
        	return;
        }
        
        ExportStatsDTO exportStats = new ExportStatsDTO();
        
        // Minutes, seconds and milliseconds are zeroed in GMT but the hour is kept, so
        // 14:37:12.500 GMT becomes 14:00:00.000 GMT.
        Calendar calender = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calender.setTime(exportStatistics.getDate());
        calender.set(Calendar.MINUTE, 0);
        calender.set(Calendar.SECOND, 0);
        calender.set(Calendar.MILLISECOND, 0);
        exportStats.setDate(calender.getTime());
        exportStats.setTenantId(exportStatistics.getTenantId());;
        exportStats.setModuleId(exportStatistics.getModuleId());
        
        try {
        	exportDAO.insertExportStats(exportStats);
        	
        } catch(Exception e) {
        	LOGGER.error("writeStatsForExport() failed:" + e);
        }

        LOGGER.info("Exit writeStatsForExport()");
	}

}
