/*
 * Exposes only the inherited BaseDAO operations for DeviceControlDashboardSummaryDTO and declares
 * no methods of its own.
 */
package com.bratavio.epscloud.reports.devicecontrol.dao;

import com.bratavio.epscloud.reports.devicecontrol.model.DeviceControlDashboardSummaryDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface DeviceControlDashboardSummaryDAO<T extends DeviceControlDashboardSummaryDTO>
		extends BaseDAO<DeviceControlDashboardSummaryDTO> {

}
