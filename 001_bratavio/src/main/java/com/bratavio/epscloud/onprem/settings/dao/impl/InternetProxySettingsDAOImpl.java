/*
 * Reads and writes internet proxy settings documents through the inherited MongoDB template. Saves
 * are logged on entry and exit, and fetch-all on entry only.
 */
package com.bratavio.epscloud.onprem.settings.dao.impl;

import com.bratavio.epscloud.onprem.settings.dao.InternetProxySettingsDTOCustomDAO;
import com.bratavio.epscloud.onprem.settings.model.InternetProxySettingsDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.List;

import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Repository;

/**
 * This class InternetProxySettingsDAOImpl is the implementation class
 * for {@link InternetProxySettingsDTOCustomDAO}.
 * 
 *
 */
@Repository
public class InternetProxySettingsDAOImpl extends CustomDAOImpl<InternetProxySettingsDTO>
		implements InternetProxySettingsDTOCustomDAO {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(InternetProxySettingsDAOImpl.class);

	@Override
	public void saveOrUpdateSettings(InternetProxySettingsDTO internetProxySettings) {
		QHLOGGER.info("Entry");
		// MongoTemplate.save inserts when the document has no id and replaces the stored document
		// when it has one, so this one call serves both create and update.
		mongoTemplate.save(internetProxySettings);
		QHLOGGER.info("Exit");
	}

	@Override
	public List<InternetProxySettingsDTO> getAllInternetProxySettingsDTO() {
		QHLOGGER.info("Entry");
		return mongoTemplate.findAll(InternetProxySettingsDTO.class);
	}

	@Override
	public InternetProxySettingsDTO getInternetProxySettings() {
		Query query = new Query();
		// An empty query matches every document, so this returns the first stored one, or null
		// when the collection is empty.
		return mongoTemplate.findOne(query, InternetProxySettingsDTO.class);
	}

}
