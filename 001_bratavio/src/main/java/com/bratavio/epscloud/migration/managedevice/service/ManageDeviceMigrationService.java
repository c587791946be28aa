/*
 * Declares two ways to store a DeviceInfoDTO for a tenant, both answering with a SaveResponseDTO.
 * The USB variant may also fail with QHEPSException, and the BaseService parent is fixed to
 * DeviceInfoDTO whatever T is.
 */
package com.bratavio.epscloud.migration.managedevice.service;

import com.bratavio.epscloud.configuration.managedevice.model.DeviceInfoDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.service.BaseService;

public interface ManageDeviceMigrationService<T extends DeviceInfoDTO> extends BaseService<DeviceInfoDTO>
{
    public SaveResponseDTO addUsbDevice(DeviceInfoDTO deviceInfoDto, String tenantId)
            throws QHEPSException, QHPlatformException;

    public SaveResponseDTO saveDevice(DeviceInfoDTO devDto, String tenantId) throws QHPlatformException;

}
