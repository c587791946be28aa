/*
 * Implements the custom asset-settings DAO on MongoDB, using the mongoTemplate inherited from
 * CustomDAOImpl. The settings are handled as one document: a read takes the first document in the
 * collection, and a save stores the given object and returns that same instance.
 */
package com.bratavio.epscloud.configuration.assetmanagement.dao.impl;

import com.bratavio.epscloud.configuration.assetmanagement.dao.AssetManagementConfigCustomDAO;
import com.bratavio.epscloud.configuration.assetmanagement.model.AssetManagementConfigDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

/**
 * The Class AssetManagementConfigDAOImpl.
 */
@Service
public class AssetManagementConfigDAOImpl extends CustomDAOImpl<AssetManagementConfigDTO> implements AssetManagementConfigCustomDAO {
	
	/** The Constant QHLOGGER. */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(AssetManagementConfigDAOImpl.class);

	/* (non-Javadoc)
	 * @see com.bratavio.epscloud.configuration.assetmanagement.dao.AssetManagementConfigCustomDAO#getAssetManagementSettings()
	 */
	@Override	
	public AssetManagementConfigDTO getAssetManagementSettings() {
		QHLOGGER.info("Entry");
		// An empty Query matches every document, so findOne returns the first one, or null when
		// the collection is empty. The service relies on that null to create a default.
		return mongoTemplate.findOne(new Query(), AssetManagementConfigDTO.class);
	}

	/* (non-Javadoc)
	 * @see com.bratavio.epscloud.configuration.assetmanagement.dao.AssetManagementConfigCustomDAO#saveAssetManagementSettings(com.bratavio.epscloud.configuration.assetmanagement.model.AssetManagementConfigDTO)
	 */
	@Override
	public AssetManagementConfigDTO saveAssetManagementSettings(AssetManagementConfigDTO assetManagementSettings) {
		QHLOGGER.info("Entry");	
		// MongoTemplate.save inserts when the id is unset and replaces the document otherwise. On
		// insert it writes the generated id into this object, which is why the service can read
		// getId from its own DTO afterwards.
		mongoTemplate.save(assetManagementSettings);	
		return assetManagementSettings;
	}	
}
