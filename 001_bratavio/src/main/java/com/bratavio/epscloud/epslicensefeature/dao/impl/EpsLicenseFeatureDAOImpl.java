/*
 * Saves and reads the license-feature settings document through the inherited mongoTemplate.
 * update writes the given DTO, and getDetails reads back one document with an empty query, so it
 * returns whichever document matches first, or null when none exists. The service clears the
 * collection before each save so that this read finds the document just written.
 */
package com.bratavio.epscloud.epslicensefeature.dao.impl;

import com.bratavio.epscloud.epslicensefeature.dao.EpsLicenseFeatureCustomDAO;
import com.bratavio.epscloud.epslicensefeature.model.EpsLicenseFeatureDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.data.mongodb.core.query.Query;

/**
 * Custom query and other additional methods part of this class.
 *
 */
public class EpsLicenseFeatureDAOImpl extends CustomDAOImpl<EpsLicenseFeatureDTO> implements EpsLicenseFeatureCustomDAO {
	/**
	 * QHlogger reference.
	 */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EpsLicenseFeatureDAOImpl.class);
	/*
	 * (non-Javadoc)
	 *
	 * @see com.bratavio.epscloud.epslicensefeature.dao.EpsLicenseFeatureCustomDAO#update(
	 * com.bratavio.epscloud.epslicensefeature.model.EpsLicenseFeatureDTO)
	 */
	@Override
	public void update(EpsLicenseFeatureDTO epsLicenseFeature) {
        QHLOGGER.info("Entry");
		// MongoTemplate.save inserts when the DTO has no id and replaces the document with the
		// same id otherwise; it leaves any other documents in place.
		mongoTemplate.save(epsLicenseFeature);
	}

	/* (non-Javadoc)
	 * @see com.bratavio.epscloud.epslicensefeature.dao.EpsLicenseFeatureCustomDAO#getDetails()
	 */
	@Override
	public EpsLicenseFeatureDTO getDetails() {
		QHLOGGER.debug("Entry");
		// An empty Query matches every document, so this returns the first one found, or null when
		// the collection is empty.
		return mongoTemplate.findOne(new Query(), EpsLicenseFeatureDTO.class);
	}

}
