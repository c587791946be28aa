/*
 * Declares the scan settings operations added on top of the generic CustomDAO: a read of one
 * settings record with no arguments, and a write that may throw QHEPSException.
 */
package com.bratavio.epscloud.scansettings.dao;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.scansettings.model.OnDemandScanSettingsDTO;
import com.bratavio.platform.core.dao.CustomDAO;

public interface OnDemandScanSettingsCustomDAO<T extends OnDemandScanSettingsDTO> extends CustomDAO<OnDemandScanSettingsDTO> {

	public OnDemandScanSettingsDTO getScanSettings();

	public OnDemandScanSettingsDTO updateScanSettings(OnDemandScanSettingsDTO scanSettings) throws QHEPSException;
}
