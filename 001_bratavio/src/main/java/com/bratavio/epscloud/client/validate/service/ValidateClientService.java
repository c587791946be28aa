package com.bratavio.epscloud.client.validate.service;

import com.bratavio.epscloud.mule.integration.model.ApiResponseDTO;
import com.bratavio.platform.common.exception.QHPlatformException;

/**
 * ValidateClient Service Interface
 * 
 * This Service interface have corresponding function of validate client
 * 
 *
 */

public interface ValidateClientService {

	/**
	 * Checks that the tenant is active and that the client exists and is not removed.
	 */
	public ApiResponseDTO validateClient(String client_guid, String tenantId) throws QHPlatformException;
}
