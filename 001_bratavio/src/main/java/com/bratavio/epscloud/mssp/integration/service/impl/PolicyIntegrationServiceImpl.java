/*
 * Applies one MSSP policy to several tenants from a single Mule message. updatePolicy parses the
 * body into an MSSPPolicyDTO and rejects it unless it has tenant IDs and a policy. It then calls
 * updatePolicyForTenant once per tenant code and serializes the per-tenant results as the success
 * message. updatePolicyForTenant resolves the code to a tenant id, sets it on RequestInfoHolder,
 * saves the policy and assigns it to the default group. A failure for one tenant is recorded in
 * that tenant's result and does not stop the others.
 */
package com.bratavio.epscloud.mssp.integration.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.group.model.GroupDTO;
import com.bratavio.epscloud.group.service.GroupService;
import com.bratavio.epscloud.mssp.integration.model.MSSPPolicyDTO;
import com.bratavio.epscloud.mssp.integration.model.MSSPResponseDTO;
import com.bratavio.epscloud.mssp.integration.service.PolicyIntegrationService;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.mule.integration.model.ApiResponseDTO;
import com.bratavio.epscloud.mule.integration.model.MuleMessage;
import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.epscloud.policy.service.PolicyService;
import com.bratavio.platform.common.exception.QHException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.response.APIResponse;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PolicyIntegrationServiceImpl implements PolicyIntegrationService{
	
	@Autowired
	private PolicyService<PolicyDTO> policyService;
	
	@Autowired
	private GroupService<GroupDTO> groupService;
	
	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;
	
	/**
	 * One mapper is used both to read the request and to write the result list.
	 */
	private ObjectMapper objectMapper = new ObjectMapper();
	
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(PolicyIntegrationServiceImpl.class);
	
	@Override
	public ApiResponseDTO updatePolicy(MuleMessage muleMessage) throws QHPlatformException {
		QHLOGGER.info("Entry");
		ApiResponseDTO apiResponse = new ApiResponseDTO();
		List<MSSPResponseDTO> msspPolicyResponseList = new ArrayList<>();
		try {
			// A body that is not valid JSON for MSSPPolicyDTO goes to the IOException branch and
			// becomes the generic failed error.
			MSSPPolicyDTO msspPolicy = objectMapper.readValue(muleMessage.getMessage(),
					MSSPPolicyDTO.class);
			if(null == msspPolicy || null == msspPolicy.getTenantIDs() || msspPolicy.getTenantIDs().isEmpty() || null == msspPolicy.getPolicyDTO()) {
				QHLOGGER.error("Invalid input");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}
			// Results keep the order of the tenant IDs, and a repeated code is processed and
			// reported once for each occurrence.
			for (String tenantId : msspPolicy.getTenantIDs()) {
				MSSPResponseDTO policyResponse = updatePolicyForTenant(tenantId, msspPolicy.getPolicyDTO());
				msspPolicyResponseList.add(policyResponse);
			}
			apiResponse.setSuccessMessage(objectMapper.writeValueAsString(msspPolicyResponseList));
		} catch (QHEPSException e) {
			QHLOGGER.error("updatePolicy: " + e);
			throw e;
		} catch (IOException e) {
			QHLOGGER.error("Json parsing exception occurred: " + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		}
		QHLOGGER.info("Exit");
		return apiResponse;
	}
	
	@SuppressWarnings("unused")
	public MSSPResponseDTO updatePolicyForTenant(String tenantCode, PolicyDTO policy) {
		QHLOGGER.info("Entry");
		MSSPResponseDTO policyResponse = new MSSPResponseDTO();
		String tenantId = null;
		// Clears the tenant held by RequestInfoHolder first, so that if the lookup below throws,
		// the tenant set by an earlier loop iteration is not left in place.
		RequestInfoHolder.setTenantId(tenantId);
		policyResponse.setTenantCode(tenantCode);
		try {
			tenantId = tenantOnBoardingEpsService.getTenantIdByTenantCode(tenantCode);
			RequestInfoHolder.setTenantId(tenantId);
			policyResponse.setTenantCode(tenantCode);
			// The returned DTO replaces the argument, so the id used below is the saved policy's
			// id.
			policy = policyService.updateMSSPPolicy(policy, false,tenantId, new HashMap<String, String>());
			GroupDTO group = groupService.getdefaultGroup();
			List<String> policyList = new ArrayList<String>();
			policyList.add(policy.getId());
			// Sets the default group's policies to a one-element list holding just this policy; a
			// null response counts as failure.
			final UpdateResponseDTO response = groupService.changeGroupPolicies(group.getId(), policyList, tenantId, true);
			if(null == response) {
				QHLOGGER.error("reponse is null");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
			}
			policyResponse.setApiResponse(APIResponse.success());
		} 
		catch (QHEPSException e) {
			QHLOGGER.error("updatePolicyForTenant: " + e);
			policyResponse.setApiResponse(APIResponse.fail(e));
		}
		catch (Exception ex) {
			QHLOGGER.error("updatePolicyForTenant: " + ex);
			QHException qhException=new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
			policyResponse.setApiResponse(APIResponse.fail(qhException));
		}
		return policyResponse;
	}

}
