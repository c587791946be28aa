/*
 * Serves per-tenant on-demand patch scan settings, setting the tenant id on RequestInfoHolder
 * before each DAO call. A tenant read is laid over the global record, which acts as the defaults,
 * by merging both as JSON maps. Updates take the stored record's id and creation time so the save
 * replaces it, and creating defaults copies the global record into a tenant through that same
 * update path.
 */
package com.bratavio.epscloud.patchscansettings.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.patchscansettings.dao.OnDemandPatchScanSettingsDAO;
import com.bratavio.epscloud.patchscansettings.model.OnDemandPatchScanSettingsDTO;
import com.bratavio.epscloud.patchscansettings.service.OnDemandPatchScanSettingsService;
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

/**
 * OnDemandPatchScanSettingsServiceImpl class implements
 * {@code OnDemandPatchScanSettingsService}
 * 
 */
@Service
public class OnDemandPatchScanSettingsServiceImpl extends BaseServiceImpl<OnDemandPatchScanSettingsDTO> implements
		OnDemandPatchScanSettingsService<OnDemandPatchScanSettingsDTO> {

	@Autowired
	private OnDemandPatchScanSettingsDAO<OnDemandPatchScanSettingsDTO> patchscanSettingsDAO;

	/** QHLOGGER for printing the logs. */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(OnDemandPatchScanSettingsServiceImpl.class);

	@Override
	public OnDemandPatchScanSettingsDTO getPatchScanSettings(boolean isGlobal, String tenantId) throws QHEPSException {
		QHLOGGER.info("Entry");
		// Set before the DAO call, whose query has no tenant filter of its own.
		RequestInfoHolder.setTenantId(tenantId);
		OnDemandPatchScanSettingsDTO patchscanSettings = patchscanSettingsDAO.getPatchScanSettings();

		if (null == patchscanSettings) {
			QHLOGGER.error("patchScanSettings not found");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}

		// With isGlobal true the raw record is returned unmerged;
		// createDefaultOnDemandPatchScanSettings uses that to fetch the global defaults.
		if (!isGlobal) {
			patchscanSettings = mergePatchScanSettings(tenantId, patchscanSettings);
		}
		return patchscanSettings;
	}

	/**
	 * This method will merge patch scan settings with default patch scan settings
	 * 
	 * @param tenantId
	 * @param patchscanSettings
	 * @return OnDemandPatchScanSettingsDTO
	 * @throws QHEPSException
	 */
	private OnDemandPatchScanSettingsDTO mergePatchScanSettings(String tenantId, OnDemandPatchScanSettingsDTO patchscanSettings)
			throws QHEPSException {
		QHLOGGER.debug("Entry");
		// Switches to the global tenant only for the defaults lookup and restores the caller's
		// tenant straight after, so later calls in the request use it again.
		RequestInfoHolder.setTenantId("global");
		OnDemandPatchScanSettingsDTO patchscanSettingsDefault = patchscanSettingsDAO.getPatchScanSettings();
		RequestInfoHolder.setTenantId(tenantId);
		// create object mapper instance
		ObjectMapper mapper = new ObjectMapper();

		try {

			// convert patch scan settings to Map
			@SuppressWarnings("unchecked")
			Map<String, Object> mapPatchScanSett = mapper.convertValue(patchscanSettings, Map.class);

			// convert default patch scan settings to Map
			@SuppressWarnings("unchecked")
			Map<String, Object> mapDefaultSettings = mapper.convertValue(patchscanSettingsDefault, Map.class);

			// merging patch scan settings with default patch scan settings
			Map<String, Object> mergedPatchScanSettings = new HashMap<>(mapDefaultSettings);
			// Tenant entries overwrite defaults with the same key, and defaults survive where the
			// tenant map lacks a key: defaults {scm:1, scpr:2, k:5} with tenant {scm:3, scpr:2}
			// give {scm:3, scpr:2, k:5}.
			mergedPatchScanSettings.putAll(mapPatchScanSett);

			patchscanSettings = mapper.convertValue(mergedPatchScanSettings, OnDemandPatchScanSettingsDTO.class);

			return patchscanSettings;

		} catch (Exception e) {
			// Any conversion failure, including a missing global record that leaves no map to
			// copy, is logged and reported as QH_ERROR_EPS_CODE_FAILED.
			QHLOGGER.error("Exception caught: " + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		}
	}

	@Override
	public UpdateResponseDTO updatePatchScanSettings(String tenantId, OnDemandPatchScanSettingsDTO patchscanSettings)
			throws QHPlatformException {

		QHLOGGER.info("Entry");

		/**
		 * Validate the given settings
		 */
		ClientActionValidator.validatePatchScanSettings(patchscanSettings);
		// Validation runs first, so invalid input is rejected before the tenant context is
		// touched.
		RequestInfoHolder.setTenantId(tenantId);

		/**
		 * Check patch scan setting entry for tenant or not
		 */
		OnDemandPatchScanSettingsDTO patchscanSettingsFromDB = patchscanSettingsDAO.getPatchScanSettings();

		/**
		 * Update respective values as per check done above
		 */
		if (null != patchscanSettingsFromDB) {
			// Reusing the stored id makes the save replace the tenant's record, and copying
			// createdTs keeps its first creation time; with no stored record the incoming id and
			// createdTs stay as given.
			patchscanSettings.setId(patchscanSettingsFromDB.getId());
			patchscanSettings.setCreatedTs(patchscanSettingsFromDB.getCreatedTs());
		}

		UpdateResponseDTO updateResponse = new UpdateResponseDTO();

		patchscanSettingsDAO.updatePatchScanSettings(patchscanSettings);
		// Read from the same instance the DAO just saved.
		updateResponse.setUpdatedTs(patchscanSettings.getUpdatedTs());
		return updateResponse;

	}

	@Override
	public void createDefaultOnDemandPatchScanSettings(String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Loads the global record unmerged; throws QH_ERROR_EPS_CODE_NO_RECORD_FOUND if none
		// exists.
		OnDemandPatchScanSettingsDTO patchscanSettings = getPatchScanSettings(true, "global");
		// The update path switches to the target tenant and, if that tenant already has a record,
		// takes its id and createdTs, so calling this twice overwrites instead of adding a second
		// record.
		updatePatchScanSettings(tenantId, patchscanSettings);
	}

}
