/*
 * Links the on-premises product server to a roaming server: registration, OTP generation and
 * checking, settings sync, client actions, heartbeat, configuration fetch, data refresh and
 * unregistration. Each outbound call builds an envelope with generateCommonRequestData, attaches a
 * data payload and posts it through restCallToRoamingServer. That method turns HTTP and parsing
 * failures into an RPServerAPIResponse whose action status is false, usually with error codes,
 * instead of throwing. The shared state is the first settings row from roamingClientDAO, read
 * after the tenant id is put into RequestInfoHolder. Its roaming status decides which calls go
 * out. Registration, or OTP generation followed by verification, moves the status to connected.
 * Heartbeat, configuration fetch and data update then run only while the status is connected and
 * roaming is enabled, and unregistration only while it is connected.
 */
package com.bratavio.epscloud.onprem.rpclient.service.impl;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.licenceinfo.model.GeneralLicenceInfoDTO;
import com.bratavio.epscloud.licenceinfo.model.LicenceInfoDTO;
import com.bratavio.epscloud.licenceinfo.service.LicenceInfoService;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.onprem.activation.model.OSInfoDTO;
import com.bratavio.epscloud.onprem.rpclient.constant.RoamingStatusEnum;
import com.bratavio.epscloud.onprem.rpclient.dao.RoamingClientCustomDAO;
import com.bratavio.epscloud.onprem.rpclient.model.RoamingClientActionDTO;
import com.bratavio.epscloud.onprem.rpclient.model.RoamingClientSettingDTO;
import com.bratavio.epscloud.onprem.rpclient.model.response.RoamingClientResponseDTO;
import com.bratavio.epscloud.onprem.rpclient.service.RoamingClientService;
import com.bratavio.epscloud.upgradation.model.ServerInformationDTO;
import com.bratavio.epscloud.upgradation.model.UpgradationDTO;
import com.bratavio.epscloud.upgradation.service.UpgradationService;
import com.bratavio.epscloud.validate.ClientActionValidator;
import com.bratavio.platform.client.cred.requestdetails.ClientRequestDetails;
import com.bratavio.platform.client.cred.service.ClientCredService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.tenant.onboarding.constant.TenantStatus;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;
import com.bratavio.rp.core.common.constants.ProductTypeEnum;
import com.bratavio.rp.core.common.constants.RequestIdentifierEnum;
import com.bratavio.rp.core.common.constants.RoamingModeEnum;
import com.bratavio.rp.core.common.constants.RoamingRequestTypeEnum;
import com.bratavio.rp.core.common.model.request.BaseRequestServerIdObject;
import com.bratavio.rp.core.common.model.request.BaseServiceRequestDTO;
import com.bratavio.rp.core.common.model.request.ProductServerGenerateOTPRequestDTO;
import com.bratavio.rp.core.common.model.request.ProductServerRegistrationRequestDTO;
import com.bratavio.rp.core.common.model.request.ProductServerRomaingSettingsRequestDTO;
import com.bratavio.rp.core.common.model.request.ProductServerVerifyOTPRequestDTO;
import com.bratavio.rp.core.common.model.response.RPDataResponsePayload;
import com.bratavio.rp.core.common.model.response.RPServerAPIResponse;
import com.bratavio.rp.core.error.RoamingError;

import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestClientResponseException;
import org.springframework.web.client.RestTemplate;

@Service
public class RoamingClientServiceImpl extends BaseServiceImpl<RoamingClientSettingDTO>
		implements RoamingClientService<RoamingClientSettingDTO> {
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(RoamingClientServiceImpl.class);

	@Autowired
	EpsProperties epsProperties;

	@Autowired
	LicenceInfoService licenceInfoService;

	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;

	/**
	 * The single roaming settings row is read here as get().get(0); every method that uses this
	 * DAO sets the tenant id in RequestInfoHolder first, or calls a method that does.
	 */
	@Autowired
	public RoamingClientCustomDAO roamingClientDAO;

	@Autowired
	public ClientService<ClientDTO> clientService;

	@Autowired
	private UpgradationService<UpgradationDTO> upgradationService;

	@Autowired
	private ClientCredService clientCredService;

	@Override
	public RoamingClientSettingDTO getRoamingClientsSetting(String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The tenant must be in RequestInfoHolder before the DAO read, because the DAO is given no
		// tenant argument.
		RequestInfoHolder.setTenantId(tenantId);
		List<RoamingClientSettingDTO> roamingClientDTOs = roamingClientDAO.get();
		// Returns the first row; an empty list makes get(0) throw IndexOutOfBoundsException rather
		// than return null.
		return roamingClientDTOs.get(0);
	}

	@Override
	public RoamingClientResponseDTO saveRoamingClientsSetting(RoamingClientSettingDTO roamingClientDTO,
			String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// A null DTO is rejected before the tenant check, so no remote or database work is done
		// for it.
		if (null == roamingClientDTO) {
			QHLOGGER.info("Invalid input.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		validateLicenseStatus(tenantId);

		// The status carried in the incoming DTO is checked, not the stored one; a NONE or FAILED
		// status means the server was never reached, so there is nothing to sync settings to.
		if ((RoamingStatusEnum.ROAMING_NONE.getRoamingStatus() == roamingClientDTO.getRoamingStatus())
				|| (RoamingStatusEnum.ROAMING_FAILED.getRoamingStatus() == roamingClientDTO.getRoamingStatus())) {
			QHLOGGER.info("Roaming client status is not connected");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		}
		// actionType is copied unchanged into the settings request; the empty endpoint list means
		// a MANUAL-mode request carries an empty endpoint map.
		int actionType = 1;
		List<String> endpointguid = new ArrayList<>();
		RPServerAPIResponse apiResponse = syncSettingsToRoamingServer(
				RequestIdentifierEnum.PRODUCT_SERVER_ROAMING_SETTING, roamingClientDTO, actionType, endpointguid,
				tenantId);
		RoamingClientResponseDTO responseDTO = new RoamingClientResponseDTO();
		// The error set is read up front but copied into the response only when the sync fails; it
		// can be null when the transport failure set no codes.
		Set<Integer> setOfErrors = apiResponse.getAllErrorCodes();
		responseDTO.setActionStatus(apiResponse.isActionStatus());
		if (apiResponse.isActionStatus()) {
			// Settings are persisted only after the roaming server accepts them, so on this path
			// the local row does not get ahead of the server.
			roamingClientDAO.saveRoamingClientsSetting(roamingClientDTO);
			// AUTOMATIC mode also makes the client service update its roaming-enabled clients;
			// MANUAL mode leaves client selection to performActionForRoamingClients.
			if (roamingClientDTO.getRoamingMode() == RoamingModeEnum.AUTOMATIC) {
				clientService.updateRoamingEnabledClients();
			}
			QHLOGGER.info("Roaming clients setting saved.");

		} else {
			responseDTO.setResponseError(setOfErrors);
			QHLOGGER.info("Roaming clients setting not synced with server");

		}

		return responseDTO;
	}

	@Override
	public RoamingClientResponseDTO registerProductToRoamingServer(String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);

		validateLicenseStatus(tenantId);
		RoamingClientSettingDTO roamingClientSettingDTO = roamingClientDAO.get().get(0);
		RoamingClientResponseDTO responseDTO = new RoamingClientResponseDTO();
		Set<Integer> setOfErrors = new HashSet<>();
		// Registration is attempted only from NONE or FAILED; any other stored status skips to the
		// re-installed error below without calling the server.
		if (roamingClientSettingDTO.getRoamingStatus() == RoamingStatusEnum.ROAMING_NONE.ordinal()
				|| roamingClientSettingDTO.getRoamingStatus() == RoamingStatusEnum.ROAMING_FAILED.ordinal()) {
			BaseServiceRequestDTO baseServiceRequestDTO = generateCommonRequestData(
					RequestIdentifierEnum.PRODUCT_SERVER_REGISTRATION, tenantId);
			baseServiceRequestDTO.setData(generateRegistrationData());
			RPServerAPIResponse apiResponse = restCallToRoamingServer(baseServiceRequestDTO);
			// The null guard is needed because transport or parse failures in
			// restCallToRoamingServer can return a response with no codes set.
			setOfErrors = null == apiResponse.getAllErrorCodes() ? new HashSet<>() : apiResponse.getAllErrorCodes();
			Iterator<Integer> itr = setOfErrors.iterator();
			if (apiResponse.isActionStatus()) {
				// A successful registration leaves the product connected, enabled and in MANUAL
				// mode, the same end state as a successful OTP verification.
				roamingClientSettingDTO.setRoamingStatus(RoamingStatusEnum.ROAMING_CONNECTED.ordinal());
				roamingClientSettingDTO.setEnabled(true);
				roamingClientSettingDTO.setRoamingMode(RoamingModeEnum.MANUAL);
				responseDTO.setActionStatus(apiResponse.isActionStatus());
			} else {
				// Only the first code the iterator yields is examined; an empty set gives null and
				// falls through to the FAILED branch.
				Integer roamingError = itr.hasNext() ? itr.next() : null;
				if (null != roamingError
						&& roamingError == RoamingError.QH_ERROR_ROAMING_PLATFORM_PRODUCT_SERVER_STATE_RE_INSTALLED
								.getErrorCode()) {
					// A re-installed report moves the status to ACTIVATED and leaves enabled
					// untouched; this status is neither NONE nor FAILED, so a second registration
					// call would not contact the server.
					roamingClientSettingDTO.setRoamingStatus(RoamingStatusEnum.ROAMING_ACTIVATED.ordinal());
				} else {
					roamingClientSettingDTO.setRoamingStatus(RoamingStatusEnum.ROAMING_FAILED.ordinal());
					roamingClientSettingDTO.setEnabled(false);
				}
				responseDTO.setActionStatus(apiResponse.isActionStatus());
				responseDTO.setResponseError(setOfErrors);
			}
			RequestInfoHolder.setTenantId(tenantId);
			// The row is saved in every outcome of the registration attempt, so a failed attempt
			// is recorded as FAILED (or ACTIVATED) for the next call.
			roamingClientDAO.saveRoamingClientsSetting(roamingClientSettingDTO);
			QHLOGGER.info("Exit");
			return responseDTO;
		}

		// Reached when the stored status already rules out registration, e.g. CONNECTED;
		// actionStatus is not set on this response.
		setOfErrors.add(RoamingError.QH_ERROR_ROAMING_PLATFORM_PRODUCT_SERVER_STATE_RE_INSTALLED.getErrorCode());
		responseDTO.setResponseError(setOfErrors);
		return responseDTO;
	}

	@Override
	public RoamingClientResponseDTO generateOtpAtRoamingServer(String userName, String userEmail, String tenantId)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		RoamingClientResponseDTO responseDTO = new RoamingClientResponseDTO();
		BaseServiceRequestDTO baseServiceRequestDTO = generateCommonRequestData(
				RequestIdentifierEnum.GENERATE_OTP, tenantId);
		// The OTP request goes out without the licence check the other flows make; the user name
		// and e-mail decide where the server sends the OTP.
		baseServiceRequestDTO.setData(generateOtpData(userName, userEmail));
		RPServerAPIResponse apiResponse = restCallToRoamingServer(baseServiceRequestDTO);
		if (apiResponse.isActionStatus()) {
			// Local state changes only after the server confirms that it generated an OTP.
			RoamingClientSettingDTO clientSettingDTO = roamingClientDAO.get().get(0);
			clientSettingDTO.setRoamingStatus(RoamingStatusEnum.OTP_IN_PROGRESS.ordinal());
			// Three is the attempt budget that verifyOtpAtRoamingServer counts down on each
			// rejected code.
			clientSettingDTO.setRemainingOtpAttempts(3);
			clientSettingDTO.setGenerateOtpTs(new Date());
			roamingClientDAO.saveRoamingClientsSetting(clientSettingDTO);
			// The response is replaced by the one from checkHaveOtpStatus; it sees the timestamp
			// just saved, so the remaining time is close to the full window, and the status was
			// just set to OTP_IN_PROGRESS, so its status check passes.
			responseDTO = checkHaveOtpStatus(tenantId);
			responseDTO.setActionStatus(apiResponse.isActionStatus());
			QHLOGGER.info("Exit");
			return responseDTO;
		}
		responseDTO.setActionStatus(apiResponse.isActionStatus());
		Set<Integer> setOfErrors = apiResponse.getAllErrorCodes();
		responseDTO.setResponseError(setOfErrors);
		return responseDTO;
	}

	@Override
	public void validateLicenseStatus(String tenantId) throws QHPlatformException {

		// A tenant that is not found (null) passes without error; only a found tenant whose status
		// is not ACTIVE is rejected.
		TenantDTO tenantDTO = tenantOnBoardingEpsService.getTenant(tenantId);
		if (null != tenantDTO) {
			if (TenantStatus.ACTIVE != tenantDTO.getTenantStatus()) {
				QHLOGGER.error("Tenant status is not active");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_TENANT_IS_NOT_ACTIVE);
			}
		}
	}

	/**
	 * Builds the common request envelope sent to the roaming server for the given tenant.
	 */
	private BaseServiceRequestDTO generateCommonRequestData(RequestIdentifierEnum roamingRequestTypeEnum, String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The tenant record supplies the product key and RP product GUID that identify this server
		// to the roaming server, and it is dereferenced without a null check.
		TenantDTO tenantDTO = tenantOnBoardingEpsService.getTenant(tenantId);
		BaseServiceRequestDTO baseServiceRequestDTO = new BaseServiceRequestDTO();
		// The request id taken from the enum tells the roaming server which operation the envelope
		// carries; API version, locale and type are the same for every call.
		baseServiceRequestDTO.setRequestId(roamingRequestTypeEnum.getRequestId());
		baseServiceRequestDTO.setApiVersion("1.0");
		baseServiceRequestDTO.setLoc("en");
		baseServiceRequestDTO.setType(RoamingRequestTypeEnum.RPServerPS.toString());

		BaseRequestServerIdObject baseRequestServerIdObject = new BaseRequestServerIdObject();
		baseRequestServerIdObject.setProductId(ProductTypeEnum.EPSNG.getTypeId());
		baseRequestServerIdObject.setProductKey(tenantDTO.getProductKey());
		baseRequestServerIdObject.setProductGuid(tenantDTO.getEpsRPProductGUID());
		baseServiceRequestDTO.setServerId(baseRequestServerIdObject);
		QHLOGGER.info("Exit");
		return baseServiceRequestDTO;
	}

	/**
	 * Sends the roaming settings to the roaming server; in manual mode the given endpoints are included.
	 */
	private RPServerAPIResponse syncSettingsToRoamingServer(RequestIdentifierEnum roamingRequestTypeEnum,
			RoamingClientSettingDTO roamingClientSettingDTO, int actionType, List<String> listOfEndpointGuids,
			String tenantId) throws QHPlatformException {

		QHLOGGER.info("Entry");
		BaseServiceRequestDTO baseServiceRequestDTO = generateCommonRequestData(
				RequestIdentifierEnum.PRODUCT_SERVER_ROAMING_SETTING, tenantId);
		if (roamingClientSettingDTO.getRoamingMode() == RoamingModeEnum.MANUAL) {
			// In MANUAL mode each endpoint GUID becomes a key with a null value, e.g. ["a","b"]
			// gives {"a":null,"b":null}; duplicate GUIDs collapse into one key. AUTOMATIC mode
			// sends no endpoint map at all.
			Map<String, Map<String, String>> mapOfEndpointGuids = new HashMap<>();
			for (String endpointGuid : listOfEndpointGuids) {
				mapOfEndpointGuids.put(endpointGuid, null);
			}
			baseServiceRequestDTO.setEndpointGuids(mapOfEndpointGuids);
		}
		baseServiceRequestDTO.setData(getRoamingServerSettingRequestDTO(roamingClientSettingDTO, actionType));
		RPServerAPIResponse apiResponse = restCallToRoamingServer(baseServiceRequestDTO);
		return apiResponse;
	}

	/**
	 * Maps the local roaming settings to the roaming server's settings request.
	 */
	private ProductServerRomaingSettingsRequestDTO getRoamingServerSettingRequestDTO(
			RoamingClientSettingDTO roamingClientSettingDTO, int actionType) {
		QHLOGGER.info("Entry");
		ProductServerRomaingSettingsRequestDTO productServerRomaingSettingsRequestDTO = new ProductServerRomaingSettingsRequestDTO();
		productServerRomaingSettingsRequestDTO.setActionType(actionType);
		productServerRomaingSettingsRequestDTO.setEnable(roamingClientSettingDTO.isEnabled());
		// The mode is sent as its numeric id, and a null roaming mode in the settings would fail
		// here.
		productServerRomaingSettingsRequestDTO.setRoamingMode(roamingClientSettingDTO.getRoamingMode().getModeId());
		QHLOGGER.info("Exit");
		return productServerRomaingSettingsRequestDTO;
	}

	/**
	 * Collects licence, network and version details of this product server for registration.
	 */
	private ProductServerRegistrationRequestDTO generateRegistrationData() throws QHPlatformException {

		// Licence and tenant data come from the on-premises tenant id in the properties, not from
		// the tenantId of the calling flow.
		LicenceInfoDTO licenceInfoDTO = licenceInfoService.getLicenceInfo(epsProperties.getOnPremTenantId());
		GeneralLicenceInfoDTO generalLicenceInfoDTO = licenceInfoDTO.getGeneralLicenceInfo();
		OSInfoDTO osInfoDTO = roamingClientDAO.getOsInfo();
		TenantDTO tenantDTO = tenantOnBoardingEpsService.getTenant(epsProperties.getOnPremTenantId());
		ProductServerRegistrationRequestDTO productServerRegistrationRequestDTO = new ProductServerRegistrationRequestDTO();
		productServerRegistrationRequestDTO.setLicenseType(generalLicenceInfoDTO.getLicenseType());
		productServerRegistrationRequestDTO.setLicenseExpiry(generalLicenceInfoDTO.getExpiryDate());
		productServerRegistrationRequestDTO.setAdminEmail(tenantDTO.getPointOfContactEmailId());
		productServerRegistrationRequestDTO.setEndpointCount(generalLicenceInfoDTO.getLicenceCount());
		productServerRegistrationRequestDTO.setInstallationNo(generalLicenceInfoDTO.getInstallationNum());
		ArrayList<String> macIds = new ArrayList<>();
		// Up to three MAC addresses are collected and nulls removed, e.g. if only MACID2 is null
		// the list holds MACID1 and MACID3.
		macIds.add(osInfoDTO.getMACID1());
		macIds.add(osInfoDTO.getMACID2());
		macIds.add(osInfoDTO.getMACID3());
		macIds.removeIf(Objects::isNull);
		productServerRegistrationRequestDTO.setMacIDs(macIds);
		ServerInformationDTO serverInformationDTO = upgradationService.getServerInformation();
		// The version is left unset when no server information is available, and the registration
		// still goes ahead.
		if (null != serverInformationDTO) {
			productServerRegistrationRequestDTO.setVersion(serverInformationDTO.getInstallerVersion());
		}
		try {
			// Host and port come from the download URL; URL.getPort returns -1 when the URL has no
			// explicit port, so such a URL sends the port as "-1". A malformed URL is only logged
			// and leaves both fields unset.
			URL url = new URL(epsProperties.getDownloadUrl());
			productServerRegistrationRequestDTO.setIpAddress(url.getHost());
			productServerRegistrationRequestDTO.setPort(Integer.toString(url.getPort()));
		} catch (MalformedURLException e) {
			QHLOGGER.error("Exception while getting server details: " + e, e);
		}
		try {
			// A failed local host lookup is logged and leaves the server name unset, and the
			// request is still built.
			InetAddress ip = InetAddress.getLocalHost();
			productServerRegistrationRequestDTO.setServer(ip.getHostName());
		} catch (UnknownHostException e) {
			QHLOGGER.error("Exception while getting server details: " + e, e);
		}
		productServerRegistrationRequestDTO.setPreference("server");
		productServerRegistrationRequestDTO.setLanguageId(1);
		return productServerRegistrationRequestDTO;

	}

	/**
	 * Builds the OTP generation request for the given user.
	 */
	private ProductServerGenerateOTPRequestDTO generateOtpData(String userName, String userEmail)
			throws QHPlatformException {
		ProductServerGenerateOTPRequestDTO otpRequestDTO = new ProductServerGenerateOTPRequestDTO();
		otpRequestDTO.setSendOn(1);
		otpRequestDTO.setUsername(userName);
		otpRequestDTO.setUserEmail(userEmail);
		return otpRequestDTO;
	}

	private ClientHttpRequestFactory clientHttpRequestFactory() {
		HttpComponentsClientHttpRequestFactory factory = new HttpComponentsClientHttpRequestFactory();
		// The same configured value serves as both read and connect timeout; exceeding either
		// surfaces as a ResourceAccessException in restCallToRoamingServer.
		factory.setReadTimeout(epsProperties.getRequestConnectionTimeout());
		factory.setConnectTimeout(epsProperties.getRequestConnectionTimeout());
		return factory;
	}

	/**
	 * Posts the request to the roaming server; failures are reported through the response's error codes.
	 */
	private RPServerAPIResponse restCallToRoamingServer(BaseServiceRequestDTO baseServiceRequestDTO)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The response starts as a failure, so any exception caught below returns actionStatus
		// false with whatever codes that branch set.
		RPServerAPIResponse apiResponse = new RPServerAPIResponse();
		apiResponse.setActionStatus(false);
		try {
			RestTemplate restTemplate = new RestTemplate(clientHttpRequestFactory());
			ObjectMapper objectMapper = new ObjectMapper();
			// The DTO is serialized by hand and posted as a String body, so the JSON sent is
			// exactly what this ObjectMapper produces.
			String baseServiceRequest = objectMapper.writeValueAsString(baseServiceRequestDTO);
			// A bearer token for the roaming service is fetched on every call;
			// getTokenUsingClientId throws when the provider returns no token.
			String token = getTokenUsingClientId("uem-rp");
			Map<String, String> headerMap = new HashMap<>();
			headerMap.put("Authorization", "Bearer" + token);
			HttpHeaders headers = new HttpHeaders();
			for (Map.Entry<String, String> mapItr : headerMap.entrySet()) {
				headers.set(mapItr.getKey(), mapItr.getValue());
			}

			ResponseEntity<String> response = restTemplate.exchange(epsProperties.getRoamingPlatformServerBaseUrl(),
					HttpMethod.POST, getHttpEntity(headers, baseServiceRequest), String.class);
			QHLOGGER.info(response.getBody());
			// On a successful exchange the parsed body replaces the starting response, so action
			// status and error codes come from the roaming server itself.
			apiResponse = objectMapper.readValue(response.getBody(), RPServerAPIResponse.class);

		} catch (RestClientResponseException e) {
			Set<Integer> errorCodes = new HashSet<>();
			// HTTP 404 maps to server-not-reachable, 500 to internal-server-error and 504 to
			// request-timeout; any other status gets the code 1.
			if (e.getRawStatusCode() == 404) {
				errorCodes.add(RoamingError.QH_ERROR_ROAMING_PLATFORM_SERVER_NOT_REACHABLE.getErrorCode());
				apiResponse.setAllErrorCodes(errorCodes);
				QHLOGGER.error("Roaming Server not reachable. Status Code: " + e.getRawStatusCode());
			} else if (e.getRawStatusCode() == 500) {
				errorCodes.add(RoamingError.QH_ERROR_ROAMING_PLATFORM_INTERNAL_SERVER_ERROR.getErrorCode());
				apiResponse.setAllErrorCodes(errorCodes);
				QHLOGGER.error("Internal Server Error Occured. Status Code:" + e.getRawStatusCode());
			} else if (e.getRawStatusCode() == 504) {
				errorCodes.add(EPSError.QH_ERROR_ROAMING_PLATFORM_REQUEST_TIMEOUT_ERROR.getErrorCode());
				apiResponse.setAllErrorCodes(errorCodes);
				QHLOGGER.error("Request timeout Error Occurred. Status Code:" + e.getRawStatusCode());
			} else {
				QHLOGGER.error(
						"RestClientResponseException while requesting to roaming server. Status Code: " + e.getRawStatusCode());
				errorCodes.add(1);
				apiResponse.setAllErrorCodes(errorCodes);
			}
		} catch (ResourceAccessException e) {
			Set<Integer> errorCodes = new HashSet<>();
			errorCodes.add(EPSError.QH_ERROR_ROAMING_PLATFORM_REQUEST_TIMEOUT_ERROR.getErrorCode());
			apiResponse.setAllErrorCodes(errorCodes);
			QHLOGGER.error("Request Timeout Exception Occurred");
		} catch (RestClientException e) {
			QHLOGGER.error("RestClientException while requesting to roaming server  : " + e, e);
		} catch (JsonParseException e) {
			QHLOGGER.error("Json parsing Exception while reading response payload : " + e, e);
		} catch (JsonMappingException e) {
			QHLOGGER.error("Json mapping Exception while reading response payload : " + e, e);
		} catch (IOException e) {
			QHLOGGER.error("IO Exception while reading response payload : " + e, e);
		}
		QHLOGGER.info("Exit");
		return apiResponse;
	}

	@Override
	public RoamingClientResponseDTO performActionForRoamingClients(List<String> endpointGuidList, int actionType,
			String tenantId) throws QHPlatformException {
		RequestInfoHolder.setTenantId(tenantId);
		// A null or empty GUID list is rejected before any DAO or remote call.
		if (null == endpointGuidList || endpointGuidList.isEmpty()) {
			QHLOGGER.error("Endpoint Guids list is valid for roaming");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		RoamingClientSettingDTO roamingClientSettingDTO = roamingClientDAO.get().get(0);
		if (null == roamingClientSettingDTO) {
			QHLOGGER.error("Roaming client settings not found");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		// The stored settings are sent together with the caller's actionType and endpoint GUIDs;
		// nothing is persisted locally, so the result reflects only what the server accepted.
		RPServerAPIResponse apiResponse = syncSettingsToRoamingServer(
				RequestIdentifierEnum.PRODUCT_SERVER_ROAMING_SETTING, roamingClientSettingDTO, actionType,
				endpointGuidList, tenantId);
		RoamingClientResponseDTO responseDTO = new RoamingClientResponseDTO();
		responseDTO.setActionStatus(apiResponse.isActionStatus());
		if (!apiResponse.isActionStatus()) {
			responseDTO.setActionStatus(apiResponse.isActionStatus());
			Set<Integer> setOfErrors = apiResponse.getAllErrorCodes();
			responseDTO.setResponseError(setOfErrors);
		}
		LOGGER.info("Exit");
		return responseDTO;
	}

	@Override
	public UpdateResponseDTO updateRomaingClientSetting(RoamingClientSettingDTO roamingClientDTO, String tenantId)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Validation runs before the tenant is set, so an invalid DTO is rejected without touching
		// the DAO.
		ClientActionValidator.validateRoamingClientSetting(roamingClientDTO);
		RequestInfoHolder.setTenantId(tenantId);
		// The DTO is written only when no settings row exists yet; when a row exists nothing is
		// stored, and the response still reports the DTO's own updatedTs.
		if (roamingClientDAO.get().isEmpty()) {
			roamingClientDAO.update(roamingClientDTO);
		}
		UpdateResponseDTO updateResponse = new UpdateResponseDTO();
		updateResponse.setUpdatedTs(roamingClientDTO.getUpdatedTs());
		return updateResponse;

	}

	@Override
	public RoamingClientResponseDTO verifyOtpAtRoamingServer(ProductServerVerifyOTPRequestDTO otpRequestDTO,
			String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// Unlike OTP generation, verification checks that the tenant is active before contacting
		// the server.
		validateLicenseStatus(tenantId);
		BaseServiceRequestDTO baseServiceRequestDTO = generateCommonRequestData(RequestIdentifierEnum.VERIFY_OTP,
				tenantId);
		// The caller's OTP request DTO is sent unchanged as the envelope data.
		baseServiceRequestDTO.setData(otpRequestDTO);
		RPServerAPIResponse apiResponse = restCallToRoamingServer(baseServiceRequestDTO);
		RoamingClientResponseDTO responseDTO = new RoamingClientResponseDTO();
		if (apiResponse.isActionStatus()) {
			// A verified OTP leaves the product connected, enabled and in MANUAL mode, the same
			// end state as a successful registration.
			RoamingClientSettingDTO roamingClientSettingDTO = roamingClientDAO.get().get(0);
			roamingClientSettingDTO.setRoamingStatus(RoamingStatusEnum.ROAMING_CONNECTED.ordinal());
			roamingClientSettingDTO.setEnabled(true);
			roamingClientSettingDTO.setRoamingMode(RoamingModeEnum.MANUAL);
			roamingClientDAO.saveRoamingClientsSetting(roamingClientSettingDTO);
			responseDTO.setActionStatus(apiResponse.isActionStatus());
		} else {
			// A failure with no codes, e.g. an unparseable response, skips the loop, so no attempt
			// is used and nothing is saved.
			Set<Integer> setOfErrors = null == apiResponse.getAllErrorCodes() ? new HashSet<>() : apiResponse.getAllErrorCodes();
			Iterator<Integer> itr = setOfErrors.iterator();
			responseDTO.setResponseError(setOfErrors);
			responseDTO.setActionStatus(apiResponse.isActionStatus());
			RoamingClientSettingDTO roamingClientSettingDTO = roamingClientDAO.get().get(0);
			int remainingOtpAttempts = roamingClientSettingDTO.getRemainingOtpAttempts();
			while (itr.hasNext()) {
				Integer roamingError = itr.next();
				// Server-unreachable and internal-error codes return at once without using an
				// attempt or saving, because the OTP was never judged; codes handled earlier in
				// the same loop stay saved.
				if (roamingError.equals(RoamingError.QH_ERROR_ROAMING_PLATFORM_SERVER_NOT_REACHABLE.getErrorCode())
						|| roamingError.equals(
								RoamingError.QH_ERROR_ROAMING_PLATFORM_INTERNAL_SERVER_ERROR.getErrorCode())) {
					return responseDTO;
				}
				// Each other code uses one attempt while any remain. Example: 3 remaining and one
				// rejection code gives 2 in both the response and the row, with status
				// OTP_MIS_MATCH; two codes in one response use two attempts.
				if (remainingOtpAttempts > 0) {
					if (remainingOtpAttempts != 0) {
						remainingOtpAttempts--;
					}
					responseDTO.setAttempts(remainingOtpAttempts);
					roamingClientSettingDTO.setRemainingOtpAttempts(remainingOtpAttempts);
					roamingClientSettingDTO.setRoamingStatus(RoamingStatusEnum.OTP_MIS_MATCH.ordinal());
				}
				// An expired-OTP code overrides the mismatch status with OTP_TIMEOUT even after
				// attempts run out; with 0 attempts left and any other code, the status and
				// response attempts are left unchanged.
				if (roamingError.equals(RoamingError.QH_ERROR_ROAMING_PLATFORM_OTP_VALIDITY_EXPIRED.getErrorCode()))
					roamingClientSettingDTO.setRoamingStatus(RoamingStatusEnum.OTP_TIMEOUT.ordinal());
				// The row is saved inside the loop, once per code, so each code's changes are
				// stored before the next code is examined.
				roamingClientDAO.saveRoamingClientsSetting(roamingClientSettingDTO);
			}
		}
		QHLOGGER.info("Exit");
		return responseDTO;

	}

	@Override
	public boolean unregisterProductToRoamingServer() throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Unregistration always acts for the on-premises tenant from the properties.
		RequestInfoHolder.setTenantId(epsProperties.getOnPremTenantId());
		RoamingClientSettingDTO roamingClientSetting = roamingClientDAO.get().get(0);
		if (roamingClientSetting == null) {
			QHLOGGER.error("Roaming client setting not found");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

		else if (roamingClientSetting.getRoamingStatus() == RoamingStatusEnum.ROAMING_CONNECTED.ordinal()) {

			BaseServiceRequestDTO baseServiceRequestDTO = generateCommonRequestData(
					RequestIdentifierEnum.PRODUCT_SERVER_UNREGISTRATION, epsProperties.getOnPremTenantId());
			RPServerAPIResponse apiResponse = restCallToRoamingServer(baseServiceRequestDTO);
			return apiResponse.isActionStatus();
		} else
			return false;
	}

	@Override
	public boolean performClientActionsAtRoamingServer(RoamingClientActionDTO rpClientActionDTO, String tenantId)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		RoamingClientSettingDTO roamingClientSettingDTO = getRoamingClientsSetting(tenantId);
		// When roaming is disabled, the action counts as done and true is returned without
		// contacting the server.
		if (!roamingClientSettingDTO.isEnabled()) {
			return true;
		}
		BaseServiceRequestDTO baseServiceRequestDTO = generateCommonRequestData(
				RequestIdentifierEnum.PERFORM_CLIENT_ACTIONS, tenantId);
		// The client GUID map and action data from the caller are forwarded unchanged in the
		// envelope.
		baseServiceRequestDTO.setEndpointGuids(rpClientActionDTO.getClientGuids());
		baseServiceRequestDTO.setData(rpClientActionDTO.getData());
		QHLOGGER.info("Request data to Roaming server: " + baseServiceRequestDTO.toString());
		RPServerAPIResponse apiResponse = restCallToRoamingServer(baseServiceRequestDTO);
		QHLOGGER.info("Response from Roaming server: " + apiResponse.toString());

		QHLOGGER.info("Exit");

		return apiResponse.isActionStatus();

	}

	@Override
	public RoamingClientResponseDTO checkHaveOtpStatus(String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		RoamingClientSettingDTO roamingClientSettingDTO = roamingClientDAO.get().get(0);
		RoamingClientResponseDTO responseDto = new RoamingClientResponseDTO();
		if (roamingClientSettingDTO == null) {
			QHLOGGER.error("Roaming client settings not found");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		// Remaining time is reported only while an OTP is pending or after a mismatch; any other
		// status is rejected as invalid input.
		if ((roamingClientSettingDTO.getRoamingStatus() != RoamingStatusEnum.OTP_IN_PROGRESS.ordinal())
				&& (roamingClientSettingDTO.getRoamingStatus() != RoamingStatusEnum.OTP_MIS_MATCH.ordinal())) {
			QHLOGGER.error("Invalid Roaming Status");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		Date currentTs = new Date();
		Date otpGeneratedTs = roamingClientSettingDTO.getGenerateOtpTs();
		long timediff = currentTs.getTime() - otpGeneratedTs.getTime();
		// OTP validity window is 300000 ms (5 minutes)
		if (0 > timediff) {
			QHLOGGER.error("Invalid time difference");
			responseDto.setRemainingTime(300000L);
			roamingClientSettingDTO.setGenerateOtpTs(currentTs);
			roamingClientDAO.saveRoamingClientsSetting(roamingClientSettingDTO);
			return responseDto;
		}
		// Example: an OTP generated 120000 ms ago leaves 180000 ms; after 400000 ms the remaining
		// time is clamped to 0 rather than going negative.
		if (300000L > timediff) {
			responseDto.setRemainingTime(300000L - timediff);
		} else {
			responseDto.setRemainingTime(0L);
		}

		QHLOGGER.info("Exit");

		return responseDto;

	}

	@Override
	public void productHeartBeatToRoamingServer() throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(epsProperties.getOnPremTenantId());
		// The heartbeat fails with an exception once the licence is past its 30-day grace, before
		// any DAO or server work.
		validateLicenseExpiry(epsProperties.getOnPremTenantId());
		RoamingClientSettingDTO roamingClientSettingDTO = roamingClientDAO.get().get(0);
		// Heartbeats are sent only while the product is both connected and enabled; otherwise the
		// method returns quietly.
		if ((roamingClientSettingDTO.getRoamingStatus() == RoamingStatusEnum.ROAMING_CONNECTED.ordinal())
				&& (roamingClientSettingDTO.isEnabled())) {
			BaseServiceRequestDTO baseServiceRequestDTO = generateCommonRequestData(
					RequestIdentifierEnum.PRODUCT_SERVER_HEART_BEAT, epsProperties.getOnPremTenantId());

			baseServiceRequestDTO.setData(null);
			RPServerAPIResponse apiResponse = restCallToRoamingServer(baseServiceRequestDTO);

			if (apiResponse.isActionStatus()) {
				// A JSON null payload means the server has nothing to forward, so no push is made.
				if (!apiResponse.getPayload().isNull()) {
					ObjectMapper objectMapper = new ObjectMapper();
					try {
						RPDataResponsePayload apiResponsePayload = objectMapper.treeToValue(apiResponse.getPayload(),
								RPDataResponsePayload.class);
						// The received hash is kept before calculateCmdMD5 runs, because getMd5 is
						// read again for the comparison; a mismatch skips the push without logging
						// or error.
						String receivedMd5 = apiResponsePayload.getMd5();
						apiResponsePayload.calculateCmdMD5();
						if (receivedMd5.equals(apiResponsePayload.getMd5())) {
							// The whole server response, not just the parsed payload, is forwarded
							// to the push-data endpoint.
							restCallToCSPushData(apiResponse);
							QHLOGGER.info("Successfully sent roaming client data to push data.");
						}
					} catch (JsonProcessingException e) {
						QHLOGGER.error("Response from RP Server for RP Configurations is not recieved: " + e, e);
						// Unlike the configuration fetch, a payload that cannot be mapped here is
						// raised as an exception to the caller.
						throw new QHEPSException(EPSError.QH_ERROR_EPS_JSON_PROCESSING_FAILED);
					}

				}
			} else {
				QHLOGGER.info("Response from rp server- Action Status:" + apiResponse.isActionStatus()
						+ ", ErrorCodes" + apiResponse.getAllErrorCodes());
			}
		}
		QHLOGGER.info("Exit");

	}

	/**
	 * Fails if the licence has expired more than 30 days ago.
	 */
	private void validateLicenseExpiry(String onPremTenantId) throws QHPlatformException {
		// Get the license expiry date
		LicenceInfoDTO licenceInfo = licenceInfoService.getLicenceInfo(onPremTenantId);
		if (null == licenceInfo) {
			QHLOGGER.error("License info not found for tenant: " + epsProperties.getOnPremTenantId());
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		Date date = new Date();
		// The licence stays usable for 30 days past its expiry date: expired 10 days ago means
		// expiry plus 30 is 20 days ahead, which passes; expired 31 days ago fails.
		Date licenseExpiryDate = DateUtils.addDays(licenceInfo.getGeneralLicenceInfo().getExpiryDate(), 30);
		if (licenseExpiryDate.compareTo(date) < 0) {
			LOGGER.error("Product server License Expire");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_LICENCE_EXPIRED);
		}
	}

	@Override
	public int getRoamingHeartBeatInterval() {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(epsProperties.getOnPremTenantId());
		// The configured default is used until a settings row exists, after which the interval
		// received from the roaming server is returned.
		if (roamingClientDAO.get().isEmpty()) {
			return epsProperties.getRpHBInterval();
		} else
			return roamingClientDAO.get().get(0).getRpConfigurations().getRpHeartbeatInterval();

	}

	private void restCallToCSPushData(RPServerAPIResponse apiResponse) throws QHPlatformException {
		QHLOGGER.info("Entry");
		try {
			// This RestTemplate uses the default request factory, so the configured timeouts do
			// not apply; failures are logged and not rethrown.
			RestTemplate restTemplate = new RestTemplate();
			restTemplate.postForObject(epsProperties.getRoamingClientsCSPushdataUrl(), apiResponse, String.class);

		} catch (RestClientException e) {
			QHLOGGER.error("RestClientException while requesting to roaming server  : " + e, e);
		}
		QHLOGGER.info("Exit");

	}

	@Override
	public int getFetchConfigInterval() {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(epsProperties.getOnPremTenantId());
		// Like the heartbeat interval, this falls back to the properties value when no settings
		// row exists.
		if (roamingClientDAO.get().isEmpty()) {
			return epsProperties.getFetchRPCfgInterval();
		} else
			return roamingClientDAO.get().get(0).getRpConfigurations().getFetchConfigInterval();

	}

	@Override
	public void productRPConfigurationAtRoamingServer() throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(epsProperties.getOnPremTenantId());
		// The configuration fetch shares the heartbeat's licence grace check and its
		// connected-and-enabled gate.
		validateLicenseExpiry(epsProperties.getOnPremTenantId());
		RoamingClientSettingDTO roamingClientSettingDTO = roamingClientDAO.get().get(0);
		if ((roamingClientSettingDTO.getRoamingStatus() == RoamingStatusEnum.ROAMING_CONNECTED.ordinal())
				&& (roamingClientSettingDTO.isEnabled())) {
			BaseServiceRequestDTO baseServiceRequestDTO = generateCommonRequestData(
					RequestIdentifierEnum.PRODUCT_SERVER_CONFIG, epsProperties.getOnPremTenantId());
			baseServiceRequestDTO.setData(null);
			RPServerAPIResponse apiResponse = restCallToRoamingServer(baseServiceRequestDTO);
			if (apiResponse.isActionStatus()) {
				JsonNode responsePayload = null;
				ObjectMapper objectMapper = new ObjectMapper();
				try {
					// Only the first entry of the payload's "cmds" array is read; writing it out
					// and parsing it back yields a separate tree.
					responsePayload = objectMapper
							.readTree(objectMapper.writeValueAsString(apiResponse.getPayload().get("cmds").get(0)));
					QHLOGGER.info("Response from RP Server for RP Configurations" + responsePayload);

					if (responsePayload != null) {
						boolean update = false;
						// asInt returns 0 for a value that is not numeric, and 0 would then be
						// stored as an interval.
						int rpHeartBeatInterval = responsePayload.get("rphb").asInt();
						int rpRegistrationInterval = responsePayload.get("rpreg").asInt();
						int rpFetchConfigInterval = responsePayload.get("fcfg").asInt();
						// The row is rewritten only if any of the three intervals differs.
						// Example: stored heartbeat 60 and received 120 replaces all three values
						// and saves once.
						if (roamingClientSettingDTO.getRpConfigurations().getRpHeartbeatInterval() != rpHeartBeatInterval
								|| roamingClientSettingDTO.getRpConfigurations()
										.getRpRegistrationInterval() != rpRegistrationInterval
								|| roamingClientSettingDTO.getRpConfigurations()
										.getFetchConfigInterval() != rpFetchConfigInterval) {
							roamingClientSettingDTO.getRpConfigurations().setRpHeartbeatInterval(rpHeartBeatInterval);
							roamingClientSettingDTO.getRpConfigurations()
									.setRpRegistrationInterval(rpRegistrationInterval);
							roamingClientSettingDTO.getRpConfigurations().setFetchConfigInterval(rpFetchConfigInterval);
							update = true;
						}
						if (update) {
							roamingClientDAO.saveRoamingClientsSetting(roamingClientSettingDTO);
						}
					}
				} catch (JsonProcessingException e) {
					// A processing failure is only logged here, so the scheduler keeps the old
					// intervals.
					QHLOGGER.error("Response from RP Server for RP Configurations is not recieved: " + e, e);
				}
				QHLOGGER.info("Product RP Configurations recieved from rp server.");

			} else {
				QHLOGGER.info("Roaming client not synced with rp server");
			}
		}
		QHLOGGER.info("Exit");
	}

	@Override
	public void updateProductServerData() throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(epsProperties.getOnPremTenantId());
		RoamingClientSettingDTO roamingClientSettingDTO = roamingClientDAO.get().get(0);
		// Registration data is sent again only while the product is connected and enabled.
		if ((roamingClientSettingDTO.getRoamingStatus() == RoamingStatusEnum.ROAMING_CONNECTED.ordinal())
				&& (roamingClientSettingDTO.isEnabled())) {
			BaseServiceRequestDTO baseServiceRequestDTO = generateCommonRequestData(
					RequestIdentifierEnum.PRODUCT_SERVER_UPDATE_DATA, epsProperties.getOnPremTenantId());
			baseServiceRequestDTO.setData(generateRegistrationData());
			// The server's reply is ignored, and the success message is logged even when the call
			// failed.
			restCallToRoamingServer(baseServiceRequestDTO);
			QHLOGGER.info("Successfully updated product server data in roaming platform");
		}
		QHLOGGER.info("Exit");
	}

	/**
	 * Fetches a client-credentials token for calling the given service.
	 */
	private String getTokenUsingClientId(String callee) throws QHPlatformException {
		ClientRequestDetails requestDetails = new ClientRequestDetails();
		requestDetails.setCaller("uem-epsng");
		requestDetails.setCallee(callee);
		// Tokens come through the cached provider lookup at the token URL plus "/client/token",
		// with this service as caller and the given callee.
		String token = clientCredService.getTokenFromProviderCached(requestDetails,
				epsProperties.getApiTokenUrl() + "/client/token");
		if (null == token) {
			throw new QHEPSException(EPSError.QH_ERROR_EPSNG_CODE_CLIENT_TOKEN_INVALID);
		}
		return token;
	}

	/**
	 * Wraps the JSON payload and headers into a request entity.
	 */
	private HttpEntity<String> getHttpEntity(HttpHeaders headers, String payload) {
		LOGGER.info("Entry");
		// The content type is set on the headers object passed in, which changes the caller's
		// headers.
		headers.set(HttpHeaders.CONTENT_TYPE, "application/json; charset=utf-8");

		HttpEntity<String> httpEntity;
		// A null payload produces an entity with headers only and no body.
		if (null == payload) {
			httpEntity = new HttpEntity<>(headers);
		} else {
			httpEntity = new HttpEntity<>(payload, headers);
		}
		LOGGER.info("Exit");
		return httpEntity;
	}

	/**
	 * Maps a non-OK HTTP status of the response to roaming error codes.
	 */
	private RPServerAPIResponse verifyResponse(String url, RPServerAPIResponse apiResponse,
			ResponseEntity<?> response) throws QHPlatformException {

		LOGGER.info("Resource : " + url + " returned with code " + response.getStatusCode() + " & status value : "
				+ response.getStatusCodeValue());
		Set<Integer> errorCodes = new HashSet<>();
		if (response.getStatusCode() == HttpStatus.OK) {
			return apiResponse;
		} else if (response.getStatusCode() == HttpStatus.NOT_FOUND) {
			errorCodes.add(RoamingError.QH_ERROR_ROAMING_PLATFORM_SERVER_NOT_REACHABLE.getErrorCode());
			apiResponse.setAllErrorCodes(errorCodes);
			QHLOGGER.error("Roaming Server not reachable. Status Code: " + response.getStatusCode());

		} else if (response.getStatusCode() == HttpStatus.INTERNAL_SERVER_ERROR) {
			errorCodes.add(RoamingError.QH_ERROR_ROAMING_PLATFORM_INTERNAL_SERVER_ERROR.getErrorCode());
			apiResponse.setAllErrorCodes(errorCodes);
			QHLOGGER.error("Internal Server Error Occured. Status Code:" + response.getStatusCode());
		} else if (response.getStatusCode() == HttpStatus.GATEWAY_TIMEOUT) {
			errorCodes.add(EPSError.QH_ERROR_ROAMING_PLATFORM_REQUEST_TIMEOUT_ERROR.getErrorCode());
			apiResponse.setAllErrorCodes(errorCodes);
			QHLOGGER.error("Request timeout Error Occurred. Status Code:" + response.getStatusCode());

		} else {
			QHLOGGER.error(
					"RestClientResponseException while requesting to roaming server. Status Code: " + response.getStatusCode());
			errorCodes.add(1);
			apiResponse.setAllErrorCodes(errorCodes);
		}
		return apiResponse;
	}

	public void restCallToAppServer(RoamingClientActionDTO rpClientActionDTO) {
		QHLOGGER.info("Entry");
		try {
			RestTemplate restTemplate = new RestTemplate();
			// Actions are posted to the application server's perform-actions path; failures are
			// logged and not rethrown, and no timeouts are configured on this RestTemplate.
			restTemplate.postForObject(
					epsProperties.getAppUrl() + "/v1/roamingclients/performactions", rpClientActionDTO, String.class);
			QHLOGGER.info("Successfully sent action to the App server.");

		} catch (RestClientException e) {
			QHLOGGER.error("RestClientException while requesting to App server  : " + e, e);

		}
		QHLOGGER.info("Exit");

	}

}
