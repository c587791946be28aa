/*
 * Declares operations on per-tenant application control settings: replacing a tenant's stored
 * settings and getting back an update response, seeding a tenant from defaults, and reading
 * settings with a flag that selects how the result is built. Each call may fail with
 * QHEPSException.
 */
package com.bratavio.epscloud.appctrlsettings.service;

import com.bratavio.epscloud.appctrlsettings.model.OnDemandAppCtrlSettingsDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.service.BaseService;

public interface OnDemandAppCtrlSettingsService<T extends OnDemandAppCtrlSettingsDTO>
    extends BaseService<OnDemandAppCtrlSettingsDTO> {

  UpdateResponseDTO updateAppCtrlSettings(String tenantId,
                                          OnDemandAppCtrlSettingsDTO appCtrlSettings)
      throws QHEPSException;

  void createDefaultAppCtrlSettings(String tenantId) throws QHEPSException;

  OnDemandAppCtrlSettingsDTO getAppCtrlSettings(boolean isGlobal, String tenantId)
      throws QHEPSException;

}
