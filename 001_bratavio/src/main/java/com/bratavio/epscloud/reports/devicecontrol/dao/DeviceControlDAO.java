/*
 * Merges the platform BaseDAO operations for DeviceControlDTO with the custom report queries into
 * one injectable type.
 */
package com.bratavio.epscloud.reports.devicecontrol.dao;

import com.bratavio.epscloud.reports.devicecontrol.model.DeviceControlDTO;
import com.bratavio.platform.core.dao.BaseDAO;

import org.springframework.stereotype.Service;

@Service
public interface DeviceControlDAO<T extends DeviceControlDTO> extends BaseDAO<DeviceControlDTO>, DeviceControlCustomDAO {

}
