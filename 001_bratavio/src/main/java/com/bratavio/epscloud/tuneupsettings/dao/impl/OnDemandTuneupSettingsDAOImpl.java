/*
 * Implements the custom DAO with the inherited mongoTemplate and reads or writes one settings
 * document per call. Neither method takes a tenant argument, so callers set the tenant on
 * RequestInfoHolder beforehand.
 */
package com.bratavio.epscloud.tuneupsettings.dao.impl;

import com.bratavio.epscloud.tuneupsettings.dao.OnDemandTuneupSettingsCustomDAO;
import com.bratavio.epscloud.tuneupsettings.model.OnDemandTuneupSettingsDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.data.mongodb.core.query.Query;

public class OnDemandTuneupSettingsDAOImpl<T extends OnDemandTuneupSettingsDTO> extends CustomDAOImpl<OnDemandTuneupSettingsDTO> implements OnDemandTuneupSettingsCustomDAO<OnDemandTuneupSettingsDTO> {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(OnDemandTuneupSettingsDAOImpl.class);
	
	@Override
	public OnDemandTuneupSettingsDTO get() {
		QHLOGGER.info("Entry");
		// An empty Query matches every document, so this returns the first match, or null when the
		// collection is empty.
		return mongoTemplate.findOne(new Query(), OnDemandTuneupSettingsDTO.class);
	}

	@Override
	public OnDemandTuneupSettingsDTO update(OnDemandTuneupSettingsDTO tuneupSettings) {
		QHLOGGER.info("Entry");
		// Spring Data save inserts when the id is null and otherwise replaces the document with
		// that id. The same instance is returned.
		mongoTemplate.save(tuneupSettings);
		return tuneupSettings;
	}

}
