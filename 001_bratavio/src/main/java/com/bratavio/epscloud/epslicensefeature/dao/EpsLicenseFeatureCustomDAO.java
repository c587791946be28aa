package com.bratavio.epscloud.epslicensefeature.dao;

import com.bratavio.epscloud.epslicensefeature.model.EpsLicenseFeatureDTO;
import com.bratavio.platform.core.dao.CustomDAO;

/**
 * This is a custom dao interface for encapsulating logic which is not
 * available via Spring Data.
 *
 */
public interface EpsLicenseFeatureCustomDAO extends CustomDAO<EpsLicenseFeatureDTO> {
	
	/**
	 * This method is responsible to update license feature.
	 */
	void update(EpsLicenseFeatureDTO epsLicenseFeature);

	/**
	 * Returns the first document of the collection, or null when the collection holds none; no
	 * filter is applied.
	 */
	EpsLicenseFeatureDTO getDetails();

}
