package com.bratavio.epscloud.configuration.managedevice.dao;

import com.bratavio.epscloud.configuration.managedevice.model.DeviceInfoDTO;
import com.bratavio.platform.core.dao.BaseDAO;

/**
 * 
 * Used for BaseDAO (Spring DAOs)
 * 
 */
public interface ManageDeviceDAO <T extends DeviceInfoDTO> extends BaseDAO < DeviceInfoDTO>, ManageDeviceCustomDAO{

}
