/*
 * Declares the custom persistence operations for on-demand Eth scan settings: save one record,
 * fetch one record, and count records. Each may raise QHEPSException.
 */
package com.bratavio.epscloud.ethssettings.dao;

import com.bratavio.epscloud.ethssettings.model.OnDemandEthScanSettingsDTO;
import com.bratavio.epscloud.exception.QHEPSException;

public interface OnDemandEthScanSettingsCustomDAO{
    public OnDemandEthScanSettingsDTO saveEthScanSettings(OnDemandEthScanSettingsDTO ethScanSettings) throws QHEPSException;
    public OnDemandEthScanSettingsDTO getEthScanSettings() throws QHEPSException;
    public long getScanSettingsCount() throws QHEPSException;
}
