/*
 * Service contract for per-tenant on-demand ETH scan settings, which are backed by a shared
 * "global" record; callers save, read, update or seed a tenant's settings by tenant id.
 */
package com.bratavio.epscloud.ethssettings.service;

import com.bratavio.epscloud.ethssettings.model.OnDemandEthScanSettingsDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.service.BaseService;

public interface OnDemandEthScanSettingsService<T extends OnDemandEthScanSettingsDTO> extends BaseService<OnDemandEthScanSettingsDTO>
{
    public SaveResponseDTO saveEthScanSettings(String tenantId, OnDemandEthScanSettingsDTO onDemandEthScanSettings) throws QHEPSException;

    /**
     * When isGlobal is false, the implementation returns the tenant's settings laid over the
     * global ones.
     */
    public OnDemandEthScanSettingsDTO getEthScanSettings(boolean isGlobal, String tenantId) throws QHEPSException;

    public OnDemandEthScanSettingsDTO updateEthScanSettings(String tenantId, OnDemandEthScanSettingsDTO onDemandEthScanSettings)
            throws QHEPSException;

    public void createDefaultEthScanSettings(String tenantId) throws QHEPSException;
}
