/*
 * Reads and writes the stats configuration document through the inherited mongoTemplate, and is
 * exposed as a Spring service bean.
 */
package com.bratavio.epscloud.stats.common.dao.impl;

import com.bratavio.epscloud.stats.common.dao.EpsStatsCustomDAO;
import com.bratavio.epscloud.stats.common.model.EpsStatsConfigurationDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;

import java.util.List;

import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class EpsStatsDAOImpl extends CustomDAOImpl<EpsStatsConfigurationDTO> implements EpsStatsCustomDAO {

	@Override
	public EpsStatsConfigurationDTO getEpsStatsConfiguration() {

		List<EpsStatsConfigurationDTO> epsStatsConfigurationList = null;
		// An empty Query matches every document, so all stored configurations are loaded and only
		// the first one is kept.
		epsStatsConfigurationList = mongoTemplate.find(new Query(), EpsStatsConfigurationDTO.class);
		if (null != epsStatsConfigurationList && !epsStatsConfigurationList.isEmpty()) {
			return epsStatsConfigurationList.get(0);
		}
		// The caller gets null rather than an exception when the collection holds no documents.
		return null;
	}

	@Override
	public void saveEpsStatsConfiguration(EpsStatsConfigurationDTO epsStatsConfiguration) {
		// MongoTemplate.save inserts when the document has no id and otherwise replaces the stored
		// document with the same id.
		mongoTemplate.save(epsStatsConfiguration);
	}
}
