/*
 * Combines the generic BaseDAO operations with the custom excluded-device queries, so one injected
 * repository offers both.
 */
package com.bratavio.epscloud.reports.excludeddevicecontrol.dao;

import com.bratavio.epscloud.reports.excludeddevicecontrol.model.DeviceControlExcludedDeviceDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface DeviceControlExcludedDeviceDao<T extends DeviceControlExcludedDeviceDTO>
		extends BaseDAO<DeviceControlExcludedDeviceDTO>,DeviceControlExcludedDeviceCustomDao{

}
