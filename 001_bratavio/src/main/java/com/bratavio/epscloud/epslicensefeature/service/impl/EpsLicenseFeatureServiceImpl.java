/*
 * Reads and replaces the license-feature settings for a given tenant. Each method stores the
 * tenant id in RequestInfoHolder before any DAO call, so the DAO runs with that tenant set in the
 * request info. An update deletes every stored document before saving the new one, which lets
 * getDetails, reading any single document, return the latest settings.
 */
package com.bratavio.epscloud.epslicensefeature.service.impl;

import com.bratavio.epscloud.epslicensefeature.dao.EpsLicenseFeatureDAO;
import com.bratavio.epscloud.epslicensefeature.dao.impl.EpsLicenseFeatureDAOImpl;
import com.bratavio.epscloud.epslicensefeature.model.EpsLicenseFeatureDTO;
import com.bratavio.epscloud.epslicensefeature.service.EpsLicenseFeatureService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
* This is a service implementation class.
*
*/
@Service
public class EpsLicenseFeatureServiceImpl extends BaseServiceImpl<EpsLicenseFeatureDTO>
		implements EpsLicenseFeatureService<EpsLicenseFeatureDTO> {

	/**
	 * QHlogger reference.
	 */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EpsLicenseFeatureDAOImpl.class);

	/**
	 * Autowired dao reference.
	 */
	@Autowired
	private EpsLicenseFeatureDAO<EpsLicenseFeatureDTO> epsLicenseFeatureDAO;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bratavio.epscloud.epslicensefeature.service.
	 * EpsLicenseFeatureService#updateLicenseFeature(EpsLicenseFeatureDTO, java.lang.String)
	 */
	@Override
	public void updateLicenseFeature(final EpsLicenseFeatureDTO licenseFeature, final String tenantId)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The tenant id is set before the null check, so even a call that is rejected leaves it
		// set in the holder.
		RequestInfoHolder.setTenantId(tenantId);
		// A null DTO is rejected with an invalid-input error before anything is deleted, so the
		// stored settings stay untouched.
		if (null == licenseFeature) {
			QHLOGGER.error("Invalid licenseFeatures.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		// Clearing first keeps at most one document, which the empty query in getDetails relies
		// on; delete and save are separate calls, so a failing save leaves the collection empty.
		epsLicenseFeatureDAO.deleteAll();
		QHLOGGER.info("Update Settings: " + licenseFeature.getBrowsingProtection());
		epsLicenseFeatureDAO.update(licenseFeature);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bratavio.epscloud.epslicensefeature.service.
	 * EpsLicenseFeatureService#getLicenseFeature(java.lang.String)
	 */
	@Override
	public EpsLicenseFeatureDTO getLicenseFeature(final String tenantId) {
		// Must come before the DAO call so the read runs for this tenant.
		RequestInfoHolder.setTenantId(tenantId);
		QHLOGGER.debug("Entry");
		// Returns null when no settings have been stored yet.
		return epsLicenseFeatureDAO.getDetails();
	}
}
