/*
 * Declares the per-tenant licence info read on top of the generic BaseService operations for
 * LicenceInfoDTO.
 */
package com.bratavio.epscloud.csmintegration.licenseinfo.service;

import com.bratavio.epscloud.licenceinfo.model.LicenceInfoDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.service.BaseService;

public interface CSMLicenseInfoService extends BaseService<LicenceInfoDTO> {

	LicenceInfoDTO getLicenceInfo(String tenantId) throws QHPlatformException;
}
