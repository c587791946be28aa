/*
 * Service contract for OS-info records that adds a single-record lookup to the generic base
 * service operations.
 */
package com.bratavio.epscloud.onprem.osinfo.service;

import com.bratavio.epscloud.onprem.activation.model.OSInfoDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.service.BaseService;

public interface OsInfoSevice<T extends OSInfoDTO> extends BaseService<OSInfoDTO> {

    OSInfoDTO getOsInfo() throws QHPlatformException;

}
