/*
 * Implements the custom scan settings DAO with the mongoTemplate inherited from CustomDAOImpl: one
 * method reads a single document, and the other writes a whole document back.
 */
package com.bratavio.epscloud.scansettings.dao.impl;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.scansettings.dao.OnDemandScanSettingsCustomDAO;
import com.bratavio.epscloud.scansettings.model.OnDemandScanSettingsDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.data.mongodb.core.query.Query;

public class OnDemandScanSettingsDAOImpl<T extends OnDemandScanSettingsDTO>
		extends CustomDAOImpl<OnDemandScanSettingsDTO> implements OnDemandScanSettingsCustomDAO<OnDemandScanSettingsDTO> {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(OnDemandScanSettingsDAOImpl.class);

	@Override
	public OnDemandScanSettingsDTO getScanSettings() {

		QHLOGGER.info("Entry");
		// An empty Query matches every document, so findOne yields the first one in the
		// collection, or null when the collection is empty, and callers get that null as is.
		OnDemandScanSettingsDTO scanSettings = mongoTemplate.findOne(new Query(), OnDemandScanSettingsDTO.class);
		return scanSettings;
	}

	@Override
	public OnDemandScanSettingsDTO updateScanSettings(OnDemandScanSettingsDTO scanSettings) throws QHEPSException {

		QHLOGGER.info("Entry");
		// save inserts the document when no stored document has its id, and otherwise replaces
		// that document whole; the argument itself is what is returned.
		mongoTemplate.save(scanSettings);
		return scanSettings;
	}
}
