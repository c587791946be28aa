/*
 * Reads and writes one scan settings record per tenant through the DAO. The DAO calls carry no
 * tenant, so each method sets the tenant on RequestInfoHolder before calling it. A tenant's view
 * can be merged over the global tenant's record. Seeding a new tenant copies the global record
 * through the same update path, which keeps the stored id and creation time.
 */
package com.bratavio.epscloud.scansettings.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.scansettings.dao.OnDemandScanSettingsDAO;
import com.bratavio.epscloud.scansettings.model.OnDemandScanSettingsDTO;
import com.bratavio.epscloud.scansettings.service.OnDemandScanSettingsService;
import com.bratavio.epscloud.validate.ClientActionValidator;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OnDemandScanSettingsServiceImpl extends BaseServiceImpl<OnDemandScanSettingsDTO>
		implements OnDemandScanSettingsService<OnDemandScanSettingsDTO> {

	@Autowired
	private OnDemandScanSettingsDAO<OnDemandScanSettingsDTO> scanSettingsDAO;

	public static final QHLogger			QHLOGGER	= QHLoggerFactory.getLogger(OnDemandScanSettingsServiceImpl.class);

	@Override
	public OnDemandScanSettingsDTO getScanSettings(boolean isGlobal, String tenantId) throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		OnDemandScanSettingsDTO scanSettings = scanSettingsDAO.getScanSettings();
		// A missing record fails with NO_RECORD_FOUND before any merge, so callers never get null
		// back.
		if (null == scanSettings) {
			QHLOGGER.error("ScanSettings not found");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		// When isGlobal is true the stored record is returned as is; otherwise fields absent from
		// it are filled from the global record.
		if (!isGlobal) {
			scanSettings = mergeScanSettings(tenantId, scanSettings);
		}
		return scanSettings;
	}

	/**
	 * The global and tenant records become maps, and the tenant map is laid over the defaults; for
	 * example global {a:1, b:2} with tenant {b:5} gives {a:1, b:5}. Any failure, including a null
	 * global record, surfaces as QH_ERROR_EPS_CODE_FAILED.
	 */
	private OnDemandScanSettingsDTO mergeScanSettings(String tenantId, OnDemandScanSettingsDTO scanSettings)
			throws QHEPSException {
		QHLOGGER.debug("Entry");

		// Reading Default Scan Settings as per the 'global' Tenant
		RequestInfoHolder.setTenantId("global");
		OnDemandScanSettingsDTO scanSettingsDefault = scanSettingsDAO.getScanSettings();
		RequestInfoHolder.setTenantId(tenantId);

		ObjectMapper mapper = new ObjectMapper();
		try {
			// Get a map of each object Settings
			Map<String, Object> mapScanSett = mapper.convertValue(scanSettings, Map.class);
			Map<String, Object> mapDefaultSettings = mapper.convertValue(scanSettingsDefault, Map.class);

			// Create a new Map Setting with Default Settings
			Map<String, Object> mergedScanSettings = new HashMap<>(mapDefaultSettings);

			// Put all overridden values in the new Map on top of Default Settings
			mergedScanSettings.putAll(mapScanSett);

			// Convert back final map values to Object
			scanSettings = mapper.convertValue(mergedScanSettings, OnDemandScanSettingsDTO.class);

			return scanSettings;
		} catch (Exception e) {
			QHLOGGER.error("Exception caught: " + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		}
	}

	@Override
	public UpdateResponseDTO updateScanSettings(String tenantId, OnDemandScanSettingsDTO scanSettings)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Validation runs before any tenant switch or read, so a rejected object touches nothing.
		ClientActionValidator.validateScanSettings(scanSettings);
		RequestInfoHolder.setTenantId(tenantId);
		OnDemandScanSettingsDTO scanSettingsFromDB = scanSettingsDAO.getScanSettings();
		// Reusing the stored id and creation timestamp makes the write replace the existing record
		// instead of adding another; with no stored record, both stay as the caller sent them.
		if (null != scanSettingsFromDB) {
			scanSettings.setId(scanSettingsFromDB.getId());
			scanSettings.setCreatedTs(scanSettingsFromDB.getCreatedTs());
		}

		UpdateResponseDTO updateResponse = new UpdateResponseDTO();
		scanSettingsDAO.updateScanSettings(scanSettings);
		updateResponse.setUpdatedTs(scanSettings.getUpdatedTs());
		return updateResponse;
	}

	@Override
	public void createDefaultOnDemandScanSettings(String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Reads the global record unmerged, which leaves the tenant set to "global" until
		// updateScanSettings sets tenantId; a missing global record throws NO_RECORD_FOUND.
		OnDemandScanSettingsDTO scanSettings = this.getScanSettings(true, "global");
		this.updateScanSettings(tenantId, scanSettings);

	}

}
