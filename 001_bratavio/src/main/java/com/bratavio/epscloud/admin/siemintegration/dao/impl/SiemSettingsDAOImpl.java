/*
 * Stores and reads SIEM settings through the inherited mongoTemplate, with no tenant condition in
 * the queries; the service sets the tenant in RequestInfoHolder before each call.
 */
package com.bratavio.epscloud.admin.siemintegration.dao.impl;

import com.bratavio.epscloud.admin.siemintegration.dao.SiemSettingsCustomDAO;
import com.bratavio.epscloud.admin.siemintegration.model.SiemSettingsDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

/*
 * Data access layer Impl. for SIEM Integration settings
 */

@Service
public class SiemSettingsDAOImpl extends CustomDAOImpl<SiemSettingsDTO> implements SiemSettingsCustomDAO {

	/*
	 * Qh Logger instance for debugging this call.
	 */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(SiemSettingsDAOImpl.class);

	/**
	 * The method is responsible for saving the SIEM Integration settings.
	 */
	@Override
	public SaveResponseDTO saveSiemSettings(SiemSettingsDTO siemSettings) {
		QHLOGGER.info("Entry");
		// save inserts a new document or replaces the one with the same id, so a record read
		// elsewhere is written back under its existing id.
		mongoTemplate.save(siemSettings);
		SaveResponseDTO saveResponse = new SaveResponseDTO();
		QHLOGGER.info("Exit");
		return saveResponse;
	}

	/**
	 * The method will be responsible to return the SIEM Integration settings.
	 */
	@Override
	public SiemSettingsDTO getSiemSettings() {
		QHLOGGER.info("Entry");
		Query query = new Query();
		// An empty query matches any document, so this returns the first one found, or null when
		// there is none; the service relies on that null to seed defaults.
		SiemSettingsDTO result = mongoTemplate.findOne(query, SiemSettingsDTO.class);
		QHLOGGER.info("Exit");
		return result;
	}

}
