package com.bratavio.epscloud.mssp.integration.service;

import com.bratavio.epscloud.mule.integration.model.ApiResponseDTO;
import com.bratavio.epscloud.mule.integration.model.MuleMessage;
import com.bratavio.platform.common.exception.QHPlatformException;

/**
 * Handles a policy update carried in a MuleMessage and answers with an ApiResponseDTO.
 */
public interface PolicyIntegrationService {

/**
 * Update policy information
 *
 * @param muleMessage MuleMessage
 * @return ApiResponseDTO
 * @throws QHPlatformException
 */
public ApiResponseDTO updatePolicy(MuleMessage muleMessage) throws QHPlatformException;

}
