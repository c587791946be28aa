/*
 * Validates a client against its tenant in three steps: it looks the tenant up by id, requires
 * ACTIVE status, then looks the client up by GUID and requires that it is not marked removed. Each
 * outcome is written to one ApiResponseDTO as an EPSError code plus its key. The key goes into the
 * success message only when every check passes and into the failed message otherwise. Failed
 * checks are reported in the returned DTO rather than thrown.
 */
package com.bratavio.epscloud.client.validate.service.impl;

import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.validate.dao.ValidateClientCustomDao;
import com.bratavio.epscloud.client.validate.service.ValidateClientService;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.mssp.integration.dao.TenantOnBoardingEpsCustomDAO;
import com.bratavio.epscloud.mule.integration.model.ApiResponseDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.tenant.onboarding.constant.TenantStatus;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;

/**
 * 
 * ValidateClientService Service Implementation class
 * 
 * This Service impl class have corresponding function of validate client
 * 
 *
 */
@EnableMongoAuditing
@Service
public class ValidateClientServiceImpl implements ValidateClientService {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ValidateClientServiceImpl.class);

	@Autowired
	EpsProperties epsProperties;

	@Autowired
	private TenantOnBoardingEpsCustomDAO tenantOnBoardingEpsCustomDAO;

	/*
	 * To get ValidateClient dao
	 */
	@Autowired
	private ValidateClientCustomDao validateClientCustomDao;
	@Override
	public ApiResponseDTO validateClient(String client_guid, String tenantId) throws QHPlatformException {

		QHLOGGER.info("Entry");
		TenantDTO Tenant = tenantOnBoardingEpsCustomDAO.getTenantByTenantId(tenantId);

		ApiResponseDTO apiResponse = new ApiResponseDTO();
		
		// An unknown tenant id and an unknown client GUID both give the same invalid-input code,
		// so the caller cannot tell from the code alone which one was missing.
		if (null == Tenant) {
			QHLOGGER.info(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			apiResponse.setResponseCode(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT.getErrorCode());
			apiResponse.setFailedMessage(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT.getErrorKey());
		}
		else if(TenantStatus.ACTIVE.equals(Tenant.getTenantStatus())){
			// Records the tenant id on the request holder before the client lookup runs. The
			// holder is set only on this active-tenant path.
			RequestInfoHolder.setTenantId(tenantId);
			ClientDTO client = validateClientCustomDao.getClient(client_guid);
			if (null == client) {
				QHLOGGER.info(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
				apiResponse.setResponseCode(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT.getErrorCode());
				apiResponse.setFailedMessage(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT.getErrorKey());
			}
			else {
				// An isRemoved value of 1 marks a deleted client. Any other value, such as 0,
				// counts as present and leads to the success code.
				if (client.getClientAgent().getIsRemoved()==1) {
					QHLOGGER.info(EPSError.QH_ERROR_EPS_CODE_CLIENT_DELETED);
					apiResponse.setResponseCode(EPSError.QH_ERROR_EPS_CODE_CLIENT_DELETED.getErrorCode());
					apiResponse.setFailedMessage(EPSError.QH_ERROR_EPS_CODE_CLIENT_DELETED.getErrorKey());
				}
				else {
					QHLOGGER.info(EPSError.QH_ERROR_EPS_CODE_SUCCESS);
					apiResponse.setResponseCode(EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode());
					// Only this branch sets the success message. Every other branch sets the
					// failed message and leaves the success message unset.
					apiResponse.setSuccessMessage(EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorKey());
				}
				
			}
		}
		else {
			QHLOGGER.info(EPSError.QH_ERROR_EPS_CODE_DELETED_OR_INACTIVE_TENANT);
			apiResponse.setResponseCode(EPSError.QH_ERROR_EPS_CODE_DELETED_OR_INACTIVE_TENANT.getErrorCode());
			apiResponse.setFailedMessage(EPSError.QH_ERROR_EPS_CODE_DELETED_OR_INACTIVE_TENANT.getErrorKey());
		}
		
		return apiResponse;
	}
}
