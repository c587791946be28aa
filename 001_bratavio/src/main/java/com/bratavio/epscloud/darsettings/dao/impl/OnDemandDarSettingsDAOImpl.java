/*
 * Reads and writes on-demand data-at-rest settings in MongoDB through the inherited mongoTemplate.
 * Every query is an empty Query, so it matches any document in the mapped collection and carries
 * no tenant filter of its own.
 */
package com.bratavio.epscloud.darsettings.dao.impl;

import com.bratavio.epscloud.darsettings.dao.OnDemandDarSettingsCustomDAO;
import com.bratavio.epscloud.darsettings.model.OnDemandDarSettingsDTO;
import com.bratavio.epscloud.policy.model.DarFileTypeDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.List;

import org.springframework.data.mongodb.core.query.Query;

public class OnDemandDarSettingsDAOImpl<T extends OnDemandDarSettingsDTO> extends CustomDAOImpl<OnDemandDarSettingsDTO>
		implements OnDemandDarSettingsCustomDAO {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(OnDemandDarSettingsDAOImpl.class);

	@Override
	public List<DarFileTypeDTO> getDarFileTypes()
	{
		QHLOGGER.info("Entry");
		return mongoTemplate.find(new Query(), DarFileTypeDTO.class);
	}
	@Override
	public OnDemandDarSettingsDTO getDarSettings() {
		QHLOGGER.info("Entry");
		// Returns null when the collection is empty. If it holds several documents, whichever the
		// store yields first is returned.
		return mongoTemplate.findOne(new Query(),OnDemandDarSettingsDTO.class);
	}

	@Override
	public OnDemandDarSettingsDTO updateDarSettings(OnDemandDarSettingsDTO onDemandDarSettings) {

		QHLOGGER.info("Entry");
		// save inserts or replaces by id, so the caller must copy the stored id onto the object to
		// overwrite the existing document instead of adding a second one.
		mongoTemplate.save(onDemandDarSettings);
		return onDemandDarSettings;
	}

}
