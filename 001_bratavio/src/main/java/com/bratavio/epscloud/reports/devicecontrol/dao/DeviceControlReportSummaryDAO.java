/*
 * Exposes only the inherited BaseDAO operations for DeviceControlReportSummaryDTO and adds no
 * methods of its own.
 */
package com.bratavio.epscloud.reports.devicecontrol.dao;

import com.bratavio.epscloud.reports.devicecontrol.model.DeviceControlReportSummaryDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface DeviceControlReportSummaryDAO<T extends DeviceControlReportSummaryDTO>
		extends BaseDAO<DeviceControlReportSummaryDTO> {

}
