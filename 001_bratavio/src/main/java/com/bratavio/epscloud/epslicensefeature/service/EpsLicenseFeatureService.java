package com.bratavio.epscloud.epslicensefeature.service;

import com.bratavio.epscloud.epslicensefeature.model.EpsLicenseFeatureDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.service.BaseService;

/**
 * This is a service interface it is responsible for executing business operations.
 *
 */
public interface EpsLicenseFeatureService<T extends EpsLicenseFeatureDTO> extends BaseService<EpsLicenseFeatureDTO> {

	/**
	 * This method is responsible for fetching license feature based on Tenant.
	 *
	 * @param tenantId
	 * @return
	 */
	EpsLicenseFeatureDTO getLicenseFeature(String tenantId);

	/**
	 * This method is responsible to update license feature.
	 *
	 */
	void updateLicenseFeature(EpsLicenseFeatureDTO epsLicenseFeature, String tenantId) throws QHEPSException, QHPlatformException;

}
