/*
 * Implements the settings service on top of the DAO and sets the current tenant on
 * RequestInfoHolder before each DAO call, because the DAO takes no tenant argument. A tenant read
 * lays the tenant's non-null fields over the global record's fields. A write is validated, keeps
 * the stored id and creation timestamp, and replaces the whole document. Seeding copies the global
 * record into a tenant.
 */
package com.bratavio.epscloud.tuneupsettings.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.tuneupsettings.dao.OnDemandTuneupSettingsDAO;
import com.bratavio.epscloud.tuneupsettings.model.OnDemandTuneupSettingsDTO;
import com.bratavio.epscloud.tuneupsettings.service.OnDemandTuneupSettingsService;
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
import org.springframework.context.annotation.Primary;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;

@Service
@EnableMongoAuditing
@Primary
public class OnDemandTuneupSettingsServiceImpl extends BaseServiceImpl<OnDemandTuneupSettingsDTO>
		implements OnDemandTuneupSettingsService<OnDemandTuneupSettingsDTO> {

	@Autowired
	OnDemandTuneupSettingsDAO<OnDemandTuneupSettingsDTO> onDemandTuneupSettingsDAO;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(OnDemandTuneupSettingsServiceImpl.class);

	@Override
	public OnDemandTuneupSettingsDTO getTuneupSettings(String tenantId, boolean isGlobal) throws QHEPSException {
		QHLOGGER.info("Entry");
		// The tenant must be set before the DAO read, and it stays set after this method returns.
		RequestInfoHolder.setTenantId(tenantId);
		OnDemandTuneupSettingsDTO tuneupSettings = onDemandTuneupSettingsDAO.get();
		// A missing record gives a no-record error, for the global tenant as well as for others.
		if (null == tuneupSettings) {
			QHLOGGER.error("TuneupSettingsDTO is null");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		if (!isGlobal) {
			tuneupSettings = mergeTuneupSettings(tenantId, tuneupSettings);
		}
		return tuneupSettings;
	}

	/**
	 * Converts both records to maps, starts from the global values and lets putAll overwrite them
	 * with every key present for the tenant. Because of NON_NULL only null tenant fields fall back
	 * to global values. tty is always present, so a global tty of 2 never replaces a tenant tty of
	 * 0.
	 */
	private OnDemandTuneupSettingsDTO mergeTuneupSettings(String tenantId, OnDemandTuneupSettingsDTO tuneupSettings)
			throws QHEPSException {
		QHLOGGER.debug("Entry");
		// Switches to the global tenant for a single read, then restores the caller's tenant
		// before any later DAO call.
		RequestInfoHolder.setTenantId("global");
		OnDemandTuneupSettingsDTO tuneupSettingsDefault = onDemandTuneupSettingsDAO.get();
		RequestInfoHolder.setTenantId(tenantId);
		ObjectMapper mapper = new ObjectMapper();
		try {
			Map<String, Object> mapTuneupSett = mapper.convertValue(tuneupSettings, Map.class);
			// If no global record exists, convertValue returns null and new HashMap throws. That
			// exception is caught below and reported as a generic failure.
			Map<String, Object> mapDefaultSettings = mapper.convertValue(tuneupSettingsDefault, Map.class);
			Map<String, Object> mergedTuneupSettings = new HashMap<>(mapDefaultSettings);
			mergedTuneupSettings.putAll(mapTuneupSett);
			// Converting back goes through the JSON names such as "tty", so the merged map must
			// keep the same keys the DTO writes.
			tuneupSettings = mapper.convertValue(mergedTuneupSettings, OnDemandTuneupSettingsDTO.class);
		} catch (Exception e) {
			QHLOGGER.error("Exception caught: " + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		}
		return tuneupSettings;
	}

	@Override
	public UpdateResponseDTO updateTuneupSettings(String tenantId, OnDemandTuneupSettingsDTO tuneupSettings)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Validation runs before the tenant is switched or any record is read.
		ClientActionValidator.validateOnDemandTuneupSettings(tuneupSettings);
		RequestInfoHolder.setTenantId(tenantId);
		OnDemandTuneupSettingsDTO tuneupSettingsFromDB = onDemandTuneupSettingsDAO.get();
		if (null != tuneupSettingsFromDB) {
			// Reusing the stored id makes save replace the existing document instead of inserting
			// a second one, which the empty-query get() might then return.
			tuneupSettings.setId(tuneupSettingsFromDB.getId());
			// set the createTS of the tuneupSettings object with the value already present
			// in DB
			tuneupSettings.setCreatedTs(tuneupSettingsFromDB.getCreatedTs());
		}
		UpdateResponseDTO updateResponse = new UpdateResponseDTO();
		onDemandTuneupSettingsDAO.update(tuneupSettings);
		// The timestamp is read from the object that was passed to update, since the DAO returns
		// that same instance.
		updateResponse.setUpdatedTs(tuneupSettings.getUpdatedTs());
		return updateResponse;
	}

	@Override
	public void createDefaultOnDemandTuneupSettings(String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Reads the global record without merging. The object is then written only under the
		// target tenant, and the global document is left unchanged.
		OnDemandTuneupSettingsDTO tuneupSettings = getTuneupSettings("global", true);
		// If the tenant already has a record, that record's id and createdTs replace the copied
		// ones. Otherwise the object keeps the global record's id when saved.
		updateTuneupSettings(tenantId, tuneupSettings);
	}

}
