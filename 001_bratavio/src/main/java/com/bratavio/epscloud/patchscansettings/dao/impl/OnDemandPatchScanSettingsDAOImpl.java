/*
 * Reads and writes the single on-demand patch scan settings document through the inherited
 * mongoTemplate, in the collection mapped on OnDemandPatchScanSettingsDTO. Neither query carries
 * tenant criteria; the service sets the tenant id on RequestInfoHolder before each call.
 */
package com.bratavio.epscloud.patchscansettings.dao.impl;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.patchscansettings.dao.OnDemandPatchScanSettingsCustomDAO;
import com.bratavio.epscloud.patchscansettings.model.OnDemandPatchScanSettingsDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.data.mongodb.core.query.Query;

/**
 * OnDemandPatchScanSettingsDAOImpl class implements {@code OnDemandPatchScanSettingsCustomDAO}
 * 
 * @param <T>
 *            the element type
 * 
 */
public class OnDemandPatchScanSettingsDAOImpl<T extends OnDemandPatchScanSettingsDTO> extends
		CustomDAOImpl<OnDemandPatchScanSettingsDTO> implements OnDemandPatchScanSettingsCustomDAO<OnDemandPatchScanSettingsDTO> {
	/** QHLOGGER for printing the logs. */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(OnDemandPatchScanSettingsDAOImpl.class);

	@Override
	public OnDemandPatchScanSettingsDTO getPatchScanSettings() {
		QHLOGGER.info("Entry");
		// An empty Query matches any document, so findOne returns the first one found, or null
		// when none exists; the service turns that null into a no-record error.
		return mongoTemplate.findOne(new Query(), OnDemandPatchScanSettingsDTO.class);
	}

	@Override
	public OnDemandPatchScanSettingsDTO updatePatchScanSettings(OnDemandPatchScanSettingsDTO patchscanSettings) throws QHEPSException {
		QHLOGGER.info("Entry");
		// Spring's save inserts when no document has this id and replaces the whole document when
		// one does, so the caller must set the id to overwrite rather than add.
		mongoTemplate.save(patchscanSettings);
		return patchscanSettings;
	}

}
