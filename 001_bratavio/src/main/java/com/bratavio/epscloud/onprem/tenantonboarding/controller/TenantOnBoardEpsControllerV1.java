/*
 * Exposes the on-premises tenant onboarding endpoints under /v1/tenantonboard: registration,
 * product-key activation, licence expiry lookup, offline activation and tenant lookup. Most
 * endpoints hand the call straight to a service. Activation does more: it parses its own JSON body
 * and validates the key against the configured on-prem tenant and product version. It then picks
 * activation or reactivation by the returned code and writes the clagnt.dat files. Finally it maps
 * the remaining codes to failure messages. Failures inside activation are returned in the response
 * DTO rather than thrown.
 */
package com.bratavio.epscloud.onprem.tenantonboarding.controller;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.licenceinfo.service.LicenceInfoService;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.mule.integration.model.ApiResponseDTO;
import com.bratavio.epscloud.onprem.activation.model.ActivateProductDTO;
import com.bratavio.epscloud.onprem.tenantonboarding.model.TenantOnboardingOnPremEpsDTO;
import com.bratavio.epscloud.onprem.tenantonboarding.service.TenantOnBoardEpsService;
import com.bratavio.epscloud.onprem.validation.model.ValidationResponse;
import com.bratavio.epscloud.onprem.validation.service.ValidateProductKeyService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.io.IOException;
import java.text.ParseException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin
@RestController
@RequestMapping("/v1/tenantonboard")
public class TenantOnBoardEpsControllerV1 {

	@Autowired
	TenantOnBoardEpsService tenantOnBoardEpsService;

	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;

	@Autowired
	private EpsProperties epsProperties;

	@Autowired
	private LicenceInfoService licenceInfoService;
	
	@Autowired
	ValidateProductKeyService validateProductKeyService;
	
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(TenantOnBoardEpsControllerV1.class);

	@RequestMapping(value = "/register", method = RequestMethod.POST)
	public String register(@RequestBody TenantOnboardingOnPremEpsDTO tenantOnboardingEps)
			throws QHPlatformException, QHEPSException {
		QHLOGGER.info("Entry");
		// Returns the service's string unchanged as the response body.
		return tenantOnBoardEpsService.registerCustomer(tenantOnboardingEps);
	}

	@RequestMapping(value = "/activate", method = RequestMethod.POST)
	public ApiResponseDTO activateCustomer(@RequestBody String activateProductData, HttpServletRequest request,
			HttpServletResponse response) throws QHPlatformException, JsonMappingException, JsonProcessingException, ParseException {
		
		QHLOGGER.info("Entry");
		// The body arrives as a raw string and is mapped here, outside the try block, so malformed
		// JSON escapes as a Jackson exception instead of becoming a failed message in the DTO.
		ObjectMapper objectMapper = new ObjectMapper();
		ActivateProductDTO activateProductDTO = objectMapper.readValue(activateProductData,
				ActivateProductDTO.class);
		String productkey = activateProductDTO.getProductKey();
		
		// The tenant id comes from configuration, not from the request, and the same id is used
		// for both validation and activation.
		String tenantId = epsProperties.getOnPremTenantId();
		String epsngVersion = epsProperties.getEpsngVersion();
		ApiResponseDTO responseDto = new ApiResponseDTO();
		// This empty instance is replaced by the service result on the next step; it only gives
		// the variable a value before the try.
		ValidationResponse validationResponse = new ValidationResponse();
		try {
			validationResponse = validateProductKeyService.validateProductKey(productkey, tenantId, epsngVersion);
			QHLOGGER.info("ValidationResponse: "+ validationResponse.getResponseCode());
			// A null or empty code counts as invalid; the thrown exception reaches the outer
			// catch, which turns its message into the failed message.
			if (StringUtils.isEmpty(validationResponse.getResponseCode())) {
				QHLOGGER.error("Validation response is null");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_RESPONSE_CODE);
			}
			
			// Code 104 leads to first-time activation and 200 to reactivation. A failure in either
			// is logged, its message is trimmed into failedMessage, and execution still continues
			// to the DAT file steps.
			if ("104".equals(validationResponse.getResponseCode())) {
				QHLOGGER.debug(validationResponse.getResponseCode());
				try {
					tenantOnBoardEpsService.activateCustomer(validationResponse, tenantId, productkey);
					responseDto.setSuccessMessage(EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorKey());
					responseDto.setResponseCode(EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode());
				} catch (Exception e) {
					QHLOGGER.error(e.getMessage());
					// Keeps the text after the last colon and the character following it, and
					// drops the final character. For "Activation failed: key in use]" this yields
					// "key in use".
					responseDto.setFailedMessage(e.getMessage().substring(e.getMessage().lastIndexOf(":")+2,e.getMessage().length()-1));
					
				}	
			} else if ("200".equals(validationResponse.getResponseCode())) {
				QHLOGGER.debug(validationResponse.getResponseCode());
				try {
					tenantOnBoardEpsService.reactivateCustomer(validationResponse, tenantId,productkey);
					responseDto.setSuccessMessage(EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorKey());
					responseDto.setResponseCode(EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode());
				} catch (Exception e) {
					QHLOGGER.error(e.getMessage());
					responseDto.setFailedMessage(e.getMessage().substring(e.getMessage().lastIndexOf(":")+2,e.getMessage().length()-1));
				}
			}		
			// Both DAT files are written for every non-empty code, whether or not activation
			// succeeded. An exception here skips the code mapping below and goes to the outer
			// catch.
			tenantOnBoardEpsService.createDatFile("/opt/Seqrite_EndPoint_Security/setup/aclinux/clagnt.dat");
			tenantOnBoardEpsService.createDatFile("/usr/lib/Seqrite/ClientAgent/clagnt.dat");
			try {
				// A failed copy is only logged and leaves the response unchanged.
				CommonUtils.copyFileUsingCommand("/opt/Seqrite_EndPoint_Security/setup/aclinux/clagnt.dat","/etc/epscloud/deployment/clientpackager/builds/");
			} catch (Exception e) {
				QHLOGGER.info("Exception while copying DAT file"+ e.getStackTrace());
			}
			// The condition holds for every code except 104, so 200 enters too. The numeric code
			// then overwrites any code set above, and only the codes listed below add a failed
			// message. For example, 200 after a successful reactivation keeps its success message,
			// and its response code becomes 200.
			if (!"104".equals(validationResponse.getResponseCode()) || "200".equals(validationResponse.getResponseCode())) {
				
				// A non-numeric code makes parseInt throw, and the outer catch handles that like
				// any other failure.
				responseDto.setResponseCode(Integer.parseInt(validationResponse.getResponseCode()));
				if ("99".equals(validationResponse.getResponseCode())) {
					QHLOGGER.debug(validationResponse.getResponseCode());
					responseDto.setFailedMessage(EPSError.QH_ERROR_EPS_CODE_ACTIVATION_MISSING_PARAMETER.getErrorKey());
				} else if ("100".equals(validationResponse.getResponseCode())) {
					QHLOGGER.debug(validationResponse.getResponseCode());
					responseDto.setFailedMessage(EPSError.QH_ERROR_EPS_CODE_INVALID_PRODUCT_KEY.getErrorKey());
				} else if ("102".equals(validationResponse.getResponseCode())) {
					QHLOGGER.debug(validationResponse.getResponseCode());
					responseDto.setFailedMessage(EPSError.QH_ERROR_EPS_CODE_PRODUCT_KEY_BLOCKED.getErrorKey());
				} else if ("103".equals(validationResponse.getResponseCode())) {
					QHLOGGER.debug(validationResponse.getResponseCode());
					responseDto.setFailedMessage(EPSError.QH_ERROR_EPS_CODE_PRODUCT_KEY_IS_NOT_REGISTERED.getErrorKey());
				} else if ("114".equals(validationResponse.getResponseCode())) {
					QHLOGGER.debug(validationResponse.getResponseCode());
					responseDto.setFailedMessage(EPSError.QH_ERROR_EPS_CODE_INVALID_PRODUCT_TYPE.getErrorKey());
				} else if ("120".equals(validationResponse.getResponseCode())) {
					QHLOGGER.debug(validationResponse.getResponseCode());
					responseDto.setFailedMessage(EPSError.QH_ERROR_EPS_CODE_PRODUCT_KEY_EXPIRED.getErrorKey());
				} else if ("116".equals(validationResponse.getResponseCode())) {
					QHLOGGER.debug(validationResponse.getResponseCode());
					responseDto.setFailedMessage(EPSError.QH_ERROR_EPS_CODE_REACTIVATION_COUNTS_EXCEED.getErrorKey());
				} else if ("98".equals(validationResponse.getResponseCode())) {
					QHLOGGER.debug(validationResponse.getResponseCode());
					responseDto.setFailedMessage(EPSError.QH_ERROR_EPS_CODE_VALIDATION_API_AUTHENTICATION_ERROR.getErrorKey());
				} else if ("118".equals(validationResponse.getResponseCode())) {
					QHLOGGER.debug(validationResponse.getResponseCode());
					responseDto.setFailedMessage(EPSError.QH_ERROR_EPS_CODE_PRODUCT_KEY_IS_ALREADY_ACTIVATED.getErrorKey());
				} else if ("119".equals(validationResponse.getResponseCode())) {
					QHLOGGER.debug(validationResponse.getResponseCode());
					responseDto.setFailedMessage(EPSError.QH_ERROR_EPS_CODE_ACTIVATION_INTERNAL_SERVER_ERROR.getErrorKey());
				} else if ("105".equals(validationResponse.getResponseCode())) {
					QHLOGGER.debug(validationResponse.getResponseCode());
					responseDto.setFailedMessage(EPSError.QH_ERROR_EPS_CODE_ACTIVATION_INTERNAL_SERVER_ERROR.getErrorKey());
				}
			}
		} catch (Exception e) {
			QHLOGGER.error(e.getMessage());
			// The same colon-based trimming as in the inner handlers is applied to any exception
			// from validation, file creation or code parsing.
			responseDto.setFailedMessage(e.getMessage().substring(e.getMessage().lastIndexOf(":")+2,e.getMessage().length()-1));
		}
		// Logs the response message at error level on every path, including success.
		QHLOGGER.error(responseDto.getResponseMessage());
		return responseDto;
	}
	
	@RequestMapping(value = "/getexpirydate/{tenantID}", method = RequestMethod.GET)
	public String getExpiryDate(@PathVariable("tenantID") String teanantID) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Returns the service's expiry string unchanged for the tenant id taken from the path.
		String expiryDate = licenceInfoService.getLicenceExpiryDate(teanantID);
		return expiryDate;
	}

	@RequestMapping(value = "/offlineactivation", method = RequestMethod.POST)
	public String saveOfflineActivationData() throws IOException, ParseException, QHPlatformException {
		QHLOGGER.info("Entry");
		// Takes no request body or parameters; the whole result comes from the service call.
		return tenantOnBoardEpsService.saveOfflineActivationData();
	}
	
	@RequestMapping(value = "/gettenantinfo", method = RequestMethod.GET)
	public TenantDTO getTenantInfo()
			throws IOException, ParseException, QHPlatformException {
		QHLOGGER.info("Entry");
		// Looks up the configured on-prem tenant rather than one named by the caller.
		return tenantOnBoardingEpsService.getTenant(epsProperties.getOnPremTenantId());
	}

}
