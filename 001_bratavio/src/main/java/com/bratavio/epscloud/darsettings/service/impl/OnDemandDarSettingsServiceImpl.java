/*
 * Manages each tenant's on-demand DAR settings by setting the tenant on RequestInfoHolder before
 * every DAO call, because the DAO queries themselves carry no tenant filter. Reads enrich
 * user-defined dictionaries through PolicyService. Update needs an existing record, while insert
 * reuses the stored id or creates a new one. Creating defaults reads the global record and then
 * inserts it for the target tenant.
 */
package com.bratavio.epscloud.darsettings.service.impl;

import com.bratavio.epscloud.darsettings.dao.OnDemandDarSettingsDAO;
import com.bratavio.epscloud.darsettings.model.OnDemandDarSettingsDTO;
import com.bratavio.epscloud.darsettings.service.OnDemandDarSettingsService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.epscloud.policy.model.UserDefinedDisctionarySettings;
import com.bratavio.epscloud.policy.service.PolicyService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.List;

import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class OnDemandDarSettingsServiceImpl extends BaseServiceImpl<OnDemandDarSettingsDTO>
		implements OnDemandDarSettingsService<OnDemandDarSettingsDTO> {

	@Autowired
	OnDemandDarSettingsDAO<OnDemandDarSettingsDTO> onDemandDarSettingsDAO;
	@Lazy
	@Autowired
	PolicyService<PolicyDTO> policyService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(OnDemandDarSettingsServiceImpl.class);

	@Override
	public OnDemandDarSettingsDTO getDarSettings(boolean isDefaultSettings, String tenantId) throws QHEPSException {
		QHLOGGER.info("Entry");

		if (isDefaultSettings) {
			// Default settings are kept under the "global" tenant, so tenantId is ignored for this
			// read.
			RequestInfoHolder.setTenantId("global");
		} else {
			RequestInfoHolder.setTenantId(tenantId);
		}

		OnDemandDarSettingsDTO darSettings = onDemandDarSettingsDAO.getDarSettings();

		if (null != darSettings && null != darSettings.getDataAtRestScanSettings()) {

			// Replaces the stored dictionary entries with the list PolicyService returns for this
			// tenant before returning.
			List<UserDefinedDisctionarySettings> uddSettings = policyService.getUserDefinedDictionaryList(
					darSettings.getDataAtRestScanSettings().getUserDefinedDisctionarySettings(), tenantId);

			darSettings.getDataAtRestScanSettings().setUserDefinedDisctionarySettings(uddSettings);
			return darSettings;

		} else {
			QHLOGGER.error("No record found for OndemandDarSettings");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
	}

	@Override
	public UpdateResponseDTO updateDarSettings(OnDemandDarSettingsDTO onDemandDarSettings, String tenantId)
			throws QHEPSException {

		QHLOGGER.info("Entry");

		RequestInfoHolder.setTenantId(tenantId);

		OnDemandDarSettingsDTO darSettingsFromDB = onDemandDarSettingsDAO.getDarSettings();

		if (null == darSettingsFromDB) {

			QHLOGGER.error("No record found for OndemandDarSettings");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}

		// Copying the stored id makes save overwrite the existing document, and createdTs is
		// carried over so the original creation time is kept.
		onDemandDarSettings.setId(darSettingsFromDB.getId());
		onDemandDarSettings.setCreatedTs(darSettingsFromDB.getCreatedTs());

		UpdateResponseDTO updateResponse = new UpdateResponseDTO();
		onDemandDarSettingsDAO.updateDarSettings(onDemandDarSettings);
		// The response carries only the updatedTs read from the saved object.
		updateResponse.setUpdatedTs(onDemandDarSettings.getUpdatedTs());

		return updateResponse;
	}

	@Override
	public SaveResponseDTO insertDarSettings(OnDemandDarSettingsDTO onDemandDarSettings, String tenantId)
			throws QHEPSException {

		QHLOGGER.info("Entry");

		if (null == onDemandDarSettings) {

			QHLOGGER.error("OndemandDarSettingsDTO is empty");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

		RequestInfoHolder.setTenantId(tenantId);

		OnDemandDarSettingsDTO darSettingsFromDB = onDemandDarSettingsDAO.getDarSettings();

		if (null != darSettingsFromDB) {

			onDemandDarSettings.setId(darSettingsFromDB.getId());
			onDemandDarSettings.setCreatedTs(darSettingsFromDB.getCreatedTs());

		} else {

			// When the tenant has no record yet, a fresh ObjectId string becomes the id, and
			// createdTs keeps whatever value the caller supplied.
			onDemandDarSettings.setId(new ObjectId().toString());
		}

		// Called before the save, so any changes it makes to the scan settings are persisted with
		// the document.
		policyService.updateDarFileTypeMongoIDs(onDemandDarSettings.getDataAtRestScanSettings());

		onDemandDarSettingsDAO.updateDarSettings(onDemandDarSettings);

		// Save Response
		SaveResponseDTO saveResponse = new SaveResponseDTO();
		saveResponse.setId(onDemandDarSettings.getId());
		saveResponse.setCreatedTs(onDemandDarSettings.getCreatedTs());

		return saveResponse;

	}

	@Override
	public void createDefaultOnDemandDarSettings(String tenantId) throws QHPlatformException {

		QHLOGGER.info("Entry");

		// The read switches the tenant to global. insertDarSettings then switches it to tenantId
		// and replaces the global id with the tenant's existing id or a new one, so an existing
		// tenant record is overwritten with the global contents.
		OnDemandDarSettingsDTO darSettings = getDarSettings(true, "global");

		insertDarSettings(darSettings, tenantId);
	}

}
