/*
 * Submits files to an external detonation service over REST and keeps the resulting reports,
 * configuration and licence counts through the DAO and licence service. A submission first checks
 * the tenant's licence count and stored configuration. It then fetches a fresh access token and
 * posts request metadata, uploads the file as JSON to the returned upload URL, stores an
 * in-progress record and counts the detonation. Registration and credential retrieval write the
 * service's client data into the "global" configuration, and each token fetch saves the token
 * there too. Polling walks the on-prem tenant's pending request IDs and records finished states.
 * The tenant in RequestInfoHolder is shared state that these methods keep switching between
 * "global" and a real tenant, so its value before each DAO call matters.
 */
package com.bratavio.epscloud.reports.filesandbox.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.licenceinfo.model.FilesandboxLicenceInfoDTO;
import com.bratavio.epscloud.licenceinfo.service.LicenceInfoService;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.constant.ReportConstant;
import com.bratavio.epscloud.reports.filesandbox.constant.EnumDetonationStatus;
import com.bratavio.epscloud.reports.filesandbox.constant.FilesandboxConstant;
import com.bratavio.epscloud.reports.filesandbox.dao.FilesandboxDAO;
import com.bratavio.epscloud.reports.filesandbox.model.FilesandboxClientRegistrationRequest;
import com.bratavio.epscloud.reports.filesandbox.model.FilesandboxClientRegistrationResponse;
import com.bratavio.epscloud.reports.filesandbox.model.FilesandboxConfigSettingsDTO;
import com.bratavio.epscloud.reports.filesandbox.model.FilesandboxDTO;
import com.bratavio.epscloud.reports.filesandbox.model.FilesandboxGetStatusResponse;
import com.bratavio.epscloud.reports.filesandbox.model.FilesandboxGetStatusSubResponse;
import com.bratavio.epscloud.reports.filesandbox.model.FilesandboxResponse;
import com.bratavio.epscloud.reports.filesandbox.model.FilesandboxSubscriptionDetails;
import com.bratavio.epscloud.reports.filesandbox.service.FilesandboxService;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.model.ReportFilterConditionDTO;
import com.bratavio.epscloud.reports.filters.service.GenericReportFilterService;
import com.bratavio.epscloud.reports.model.ExportCSVDTO;
import com.bratavio.epscloud.reports.service.ReportsService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.constant.EnumDeploymentType;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.dto.criteria.Sortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.RestTemplate;

/**
 * FilesandboxServiceImpl contains the implementation of FilesandboxService
 * interface.
 *
 */
@Service
@EnableMongoAuditing
public class FilesandboxServiceImpl extends BaseServiceImpl<FilesandboxDTO> implements FilesandboxService<FilesandboxDTO>{

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(FilesandboxServiceImpl.class);
	
	@Autowired
	FilesandboxDAO<FilesandboxDTO> filesanboxDAO;

	@Autowired
	GenericReportFilterService<GenericReportFilterDTO> reportFilterService;

	@Autowired
	EpsProperties epsProperties;

	@Autowired
	private ReportsService reportService;

	@Autowired
	private EPSLocalizationService epsLocalizationService;
	
	@Autowired
	private LicenceInfoService licenceInfoService;
	
	@Autowired
	private TenantOnBoardingEpsService tenantOnboardingEpsService;
	
	/**
	 * Shared mapper for parsing sandbox responses into model classes. Some methods build their own
	 * local mapper for serialization or conversion instead.
	 */
	ObjectMapper objectMapper = new ObjectMapper();
	
	@Override
	public RecordsDTO<FilesandboxDTO> getFileSandboxReportsByFilter(String tenantId,
			List<ReportFilterConditionDTO> reportFilterConditionDTO, String timeZoneOffset, PagableSortable pagablesortable,
			boolean isCountRequired) throws QHPlatformException {
		QHLOGGER.info("Entry");
		List<Sortable> sortables = new ArrayList<>();
		// Any sort the caller supplied is replaced, and the passed PagableSortable is mutated, so
		// results always come newest incidentOn first.
		sortables.add(new Sortable("incidentOn", Sort.Direction.DESC));
		pagablesortable.setSortables(sortables);
		// The tenant is set before the criteria and DAO calls so the query runs for this tenant;
		// the count is computed only when isCountRequired is true.
		RequestInfoHolder.setTenantId(tenantId);
		
		Criteria criteria = reportFilterService.getCriteria(reportFilterConditionDTO, timeZoneOffset);
		QHLOGGER.info("Exit");
		return filesanboxDAO.getFilesandboxReports(criteria, getPageRequest(pagablesortable),
				getSort(pagablesortable), isCountRequired);
	}

	/**
	 * Reports failures as error codes rather than exceptions. Anything thrown inside the try block
	 * is logged and turned into QH_ERROR_EPS_CODE_FAILED.
	 */
	@Override
	public Integer submitFile(String fileBytes, String fileName, String loggedInUserEmail, String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// Decoding happens before the try block, so malformed base64 escapes as
		// IllegalArgumentException instead of an error code. The decoded bytes are used only for
		// the fileSize value.
		byte[] fileByteArray = Base64.getDecoder().decode(fileBytes);
		FilesandboxDTO filesandboxDTO = new FilesandboxDTO();
		filesandboxDTO.setFileName(fileName);
		// The record starts as in progress; the status poller later overwrites it with the final
		// detonation state.
		filesandboxDTO.setStatus(EnumDetonationStatus.IN_PROGRESS.getDetonationsStatus());
		// Defaults to the caller's tenant. On-prem replaces it with the product key so the tid in
		// the upload JSON matches the tid header.
		String submissionTenantId = tenantId;
		try {
			FilesandboxLicenceInfoDTO filesandboxLicenseDetails = licenceInfoService.getFilesandboxLicenceInfo(tenantId);
			// Submission is refused when the consumed count equals the limit; for example, a limit
			// of 50 with 50 consumed returns the limit-reached code before any network call.
			if(filesandboxLicenseDetails.getFilesandboxDetonationConsumedCount() == filesandboxLicenseDetails.getFilesandboxDetonationLimit()) {
				return EPSError.QH_ERROR_FILE_DETONATION_LIMIT_REACHED.getErrorCode();
			}
		// A null configuration means no registration data was stored, so the call is answered with
		// the registration-failed code.
		FilesandboxConfigSettingsDTO fileSandboxConfig =  getFilesandboxConfigSettings();
			if (null == fileSandboxConfig) {
			return EPSError.QH_ERROR_FILE_SANDBOX_REGISTRATION_FAILED.getErrorCode();
		}
			// A new token is requested on every submission. That call also saves the token to the
			// global configuration and leaves the request tenant set to "global".
			String apiToken = getApiTokenForFilesandbox();
			HttpHeaders headers = new HttpHeaders();
			// On-prem identifies itself with the on-prem tenant's product key and server hardware
			// id. Cloud sends the caller's tenant id and the fixed product id "EPS-Cloud".
			if(EnumDeploymentType.ONPREM.toString().equalsIgnoreCase(epsProperties.getDeploymentType())) {
				TenantDTO tenant = tenantOnboardingEpsService.getTenant(epsProperties.getOnPremTenantId());
				String productKey = tenant.getProductKey();
				String productId = tenant.getEpsServerHardwareId();
				headers.set("tid", productKey);
				headers.set("pid",productId);
				submissionTenantId = productKey;
			}else {
				headers.set("tid", tenantId);
				headers.set("pid", "EPS-Cloud");
			}
			
		headers.set("x-api-key", fileSandboxConfig.getXapiKey());
		headers.set("Authorization", " Bearer " + apiToken);
		// The first request carries only metadata (caller type, user, callback URL, subscription);
		// the file content goes in the separate upload below.
		HttpEntity<MultiValueMap<String, Object>> requestEntity = new HttpEntity<>(
				generateFilesandboxRequestPayload(loggedInUserEmail), headers);
		RestTemplate restTemplate = new RestTemplate();
		ResponseEntity<String> response = restTemplate.postForEntity(epsProperties.getFileSandboxingInfraAPI(),
				requestEntity, String.class);
		// The parsed response supplies the requestId, an optional uploadURL and the submission
		// timestamp that the stored record needs.
		FilesandboxResponse filesandboxResponse = objectMapper.readValue(response.getBody(), FilesandboxResponse.class);

		// The upload runs only when an upload URL comes back; the record is stored and the licence
		// counted either way.
		if (null != filesandboxResponse.getUploadURL()) {
			// This JSON is built by hand. Only the file name is escaped, through JSONObject.quote;
			// the request id, tid and base64 content are inserted as they are. For example, a
			// 3-byte file "abc" is sent with fileSize 3 and fStream "YWJj".
			String fileStreamJson = "{\r\n" + " \"requestId\" : \"" + filesandboxResponse.getRequestId() + "\",\r\n"
					+ " \"" + "fileName" + "\" : " + JSONObject.quote(fileName) + ",\r\n"
					+ " \"" + "tid" + "\" : \"" + submissionTenantId + "\",\r\n"
					+ " \"" + "fileSize" + "\" : " + fileByteArray.length + ",\r\n"
					+ " \"" + "fStream" + "\" : " + "\""
					+ fileBytes + "\"\r\n" + "}";
			URL fileUploadurl = new URL(filesandboxResponse.getUploadURL());
			HttpEntity<String> httpEntity = new HttpEntity<>(fileStreamJson, new HttpHeaders());
			// The upload is a PUT carrying the JSON body and empty headers, sent to the URI built
			// from the returned upload URL.
			restTemplate.put(fileUploadurl.toURI(), httpEntity);
		}

			// A response without its nested response section throws here. The catch turns that
			// into the failed code even though the request and upload were already sent.
			filesandboxDTO.setIncidentOn(filesandboxResponse.getResponse().getSubmissionTS());
		filesandboxDTO.setRequestId(filesandboxResponse.getRequestId());
		// The tenant is reset because the config and token lookups left it at "global"; this way
		// the insert and licence update run for the submitting tenant.
		RequestInfoHolder.setTenantId(tenantId);
		filesanboxDAO.insertFilesandboxReports(filesandboxDTO);
		// Counts this detonation against the tenant's licence with the false flag. The poller
		// passes true to give a count back for failed detonations.
		licenceInfoService.updateFilesandboxConsumedCount(tenantId, false);
	} catch (Exception e) {
		// The exception detail reaches stderr only through printStackTrace; the logged message
		// carries no cause.
		QHLOGGER.error("File submission failed due to ");
		e.printStackTrace();
		return EPSError.QH_ERROR_EPS_CODE_FAILED.getErrorCode();
	}
		return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();
	}

	@Override
	public long updateFilesandboxReport(FilesandboxResponse fileSandboxReponse) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The tenant is taken from the response's tid, so the DAO update runs for whatever tenant
		// the sandbox response names. The returned count comes straight from the DAO.
		RequestInfoHolder.setTenantId(fileSandboxReponse.getTid());
		return filesanboxDAO.updateFilesandboxReports(fileSandboxReponse);

	}

	@Override
	public List<List<String>> getLocalizedFileSandboxReportsByDTO(List<ReportFilterConditionDTO> reportFilters,
			PagableSortable pagableSortable, String tenantId, String timeZoneOffset, Locale locale)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		List<List<String>> data = new ArrayList<>();

		// Reuses the filtered query without a total count. The sort is therefore forced to newest
		// incidentOn first, and the paging the caller passed still applies.
		RecordsDTO<FilesandboxDTO> records = getFileSandboxReportsByFilter(tenantId, reportFilters, timeZoneOffset,
				pagableSortable, false);

		List<FilesandboxDTO> reports = records.getRecords();

		if (null != reports && !reports.isEmpty()) {
			ObjectMapper oMapper = new ObjectMapper();

			// The module's export metadata supplies the field keys and the localized-field list
			// that fix each row's columns and their order.
			ExportCSVDTO exportCSV = reportService.getCSVMetaDataForReports(
					EnumReportModuleId.REPORT_MODULE_ID_FILE_SANDBOXING, 0);

			List<String> keysForLocalization = new ArrayList<>();
			keysForLocalization.addAll((ReportConstant.REPORT_LOCALIZATION_KEYS_FOR_FILE_SANDBOX));
			// "lbl-na" is added to the file sandbox keys so it is resolved in the same single
			// lookup.
			keysForLocalization.add("lbl-na");
			Map<String, String> localizedResources = epsLocalizationService.getLocalizedResources(keysForLocalization,
					locale.getDisplayLanguage());

			for (FilesandboxDTO report : reports) {

				// Each DTO is turned into a field map so the localization service can read values
				// by the export field keys.
				Map<String, Object> virusScanReportMap = oMapper.convertValue(report, Map.class);
				List<String> record = epsLocalizationService.getRecordWithLocalizedStrings(localizedResources,
						virusScanReportMap, exportCSV.getFieldKeys(), exportCSV.getLocalizedFields(), timeZoneOffset,
						locale);
				data.add(record);
			}
			QHLOGGER.info("Exit");
			return data;
		}
		
		// Reached only when the query returned no reports (null or empty), giving an empty list.
		return data;
	}

	/**
	 * generate request payload for submit file API
	 * @param loggedInUserEmail
	 * @return
	 * @throws JsonProcessingException
	 */
	private MultiValueMap<String, Object> generateFilesandboxRequestPayload(String loggedInUserEmail)
			throws JsonProcessingException {
		QHLOGGER.info("Entry");
		// The caller type defaults to the cloud constant and switches to the on-prem constant only
		// when the deployment type matches ONPREM, ignoring case.
		int caller = FilesandboxConstant.FILE_SANDBOX_CALLER_CLOUD;
		MultiValueMap<String, Object> map = new LinkedMultiValueMap<>();
		if(EnumDeploymentType.ONPREM.toString().equalsIgnoreCase(epsProperties.getDeploymentType())) {
			caller = FilesandboxConstant.FILE_SANDBOX_CALLER_ONPREM;
		}
		map.add("Caller", caller);
		map.add("responseFormat", "1");
		map.add("userID", loggedInUserEmail);
		// Built by plain concatenation, so the Kafka producer base URL must end with "/"; a base
		// of ".../" gives ".../kafkaProducer/callback".
		map.add("callBackURL",
				epsProperties.getKafkaProducerBaseUrl() + "kafkaProducer/" + "callback");
		FilesandboxSubscriptionDetails subscriptionDetails = new FilesandboxSubscriptionDetails();
		// Every submission uses STANDARD priority.
		subscriptionDetails.setPriority("STANDARD");
		map.add("subscription", subscriptionDetails);
		QHLOGGER.info("Exit");
		return map;
	}

	@Override
	public void registerCustomerForFileSandbox() {
		QHLOGGER.info("Entry");
		try {
			RestTemplate restTemplate = new RestTemplate();
			String response = restTemplate.postForObject(epsProperties.getFileSandboxingClientRegistrationURL(),
					getRequestDetailsForFilesandboxRegistration(), String.class);

			FilesandboxClientRegistrationResponse filesandboxClientRegistrationResponse = objectMapper
					.readValue(response, FilesandboxClientRegistrationResponse.class);
			// The registration response is stored under the "global" tenant, where
			// getFilesandboxConfigSettings later reads it.
			RequestInfoHolder.setTenantId("global");
			filesanboxDAO.updateFilesandboxConfigData(filesandboxClientRegistrationResponse);
			QHLOGGER.info("Exit");
		} catch (HttpClientErrorException e) {
			// This warning is logged for every client error before the status is checked,
			// including non-409 errors.
			QHLOGGER.warn("Already registered calling get credentials API");
			if (e.getRawStatusCode() == HttpStatus.CONFLICT.value()) {
				callGetCredentialsAPI();
			} else {
				QHLOGGER.error("File sandboxing registration failed " + e.getMessage());
			}
		} catch (Exception e) {
			QHLOGGER.error("File sandboxing registration failed " + e.getMessage());
		}
	}
	
	
	/**
	 *  generate access token for the further API calls of filesandbox
	 * @return
	 * @throws Exception
	 */
	private String getApiTokenForFilesandbox() throws Exception {
		QHLOGGER.info("Entry");
		// The configuration is used without a null check, so a missing configuration throws here.
		// submitFile checks for null first; the poller instead catches the failure.
		FilesandboxConfigSettingsDTO filesandboxConfigSettingsDTO = getFilesandboxConfigSettings();
		JSONObject tokenReqJson = new JSONObject();
		tokenReqJson.put("client_id", filesandboxConfigSettingsDTO.getClientId());
		tokenReqJson.put("client_secret", filesandboxConfigSettingsDTO.getClientSecretKey());

		String tokenRequestPayload = tokenReqJson.toString();
		HttpHeaders headers = new HttpHeaders();
		HttpEntity<String> httpEntity = new HttpEntity<>(tokenRequestPayload, headers);
		RestTemplate restTemplate = new RestTemplate();
		String response = restTemplate.postForObject(epsProperties.getFileSandboxingAccessTokenURL(), httpEntity,
				String.class);
		JSONObject tokenResponseJSON = new JSONObject(response);
		// The response must contain "access_token"; otherwise getString throws a JSONException to
		// the caller.
		String accessToken = tokenResponseJSON.getString("access_token");
		
		// Saves the new token to the global configuration and leaves the request tenant as
		// "global"; callers reset it before tenant-scoped DAO calls.
		RequestInfoHolder.setTenantId("global");
		long count =  filesanboxDAO.updateFilesandboxAcessToken(accessToken);
        // Logs the DAO's update count along with the exit message.
        QHLOGGER.info("Exit" + count);
        return accessToken;
	}

	@Override
	public FilesandboxConfigSettingsDTO getFilesandboxConfigSettings() throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Switches the request tenant to "global" as a side effect. Callers treat a null result as
		// "not registered".
		RequestInfoHolder.setTenantId("global");
		return filesanboxDAO.getFilesandboxConfigSettings();
	}
	
	/**
	 * API which generates the hash for encrypting the password
	 * @param password
	 * @param salt
	 * @param iterations
	 * @param keyLength
	 * @return
	 */
	private byte[] hashPassword(final char[] password, final byte[] salt, final int iterations, final int keyLength) {
		try {
			// Derives a key with PBKDF2 over HMAC-SHA256. The two checked exceptions are rethrown
			// as unchecked RuntimeException.
			SecretKeyFactory skf = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
			// keyLength is in bits: 256 yields a 32-byte result, which base64-encodes to 44
			// characters.
			PBEKeySpec spec = new PBEKeySpec(password, salt, iterations, keyLength);
			SecretKey key = skf.generateSecret(spec);
			byte[] res = key.getEncoded();
			return res;
		} catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Builds the JSON payload for the client registration request
	 */
	private String generateFilesandboxRegistrationPayload(String encryptedConsumerId)
			throws JsonProcessingException, QHPlatformException {
		QHLOGGER.info("Entry");
		ObjectMapper oMapper = new ObjectMapper();
		// The serialized payload combines the client type, product id and publisher from
		// properties with the encrypted consumer id supplied by the caller.
		FilesandboxClientRegistrationRequest filesandboxClientRegistrationRequest = new FilesandboxClientRegistrationRequest();
		filesandboxClientRegistrationRequest.setClienttype(epsProperties.getFileSandboxingClientType());
		filesandboxClientRegistrationRequest.setPid(epsProperties.getFileSandboxingProductID());
		filesandboxClientRegistrationRequest.setConsumerid(encryptedConsumerId);
		filesandboxClientRegistrationRequest.setPublisher(epsProperties.getFileSandboxingPublisher());
		String requestPayload = oMapper.writeValueAsString(filesandboxClientRegistrationRequest);
		QHLOGGER.info("Exit");
		return requestPayload;
	}
	
	/**
	 *  call get credentials API to retrieve the credentials of the customers
	 */
	private void callGetCredentialsAPI() {
		try {
			QHLOGGER.info("Entry");
		RestTemplate restTemplate = new RestTemplate();
		// Sends the same request entity as registration and parses the same response type, so both
		// paths fill the global configuration identically.
		String response = restTemplate.postForObject(epsProperties.getFileSandboxingGetCredentialsURL(),
				getRequestDetailsForFilesandboxRegistration(), String.class);

		FilesandboxClientRegistrationResponse filesandboxClientRegistrationResponse = objectMapper
				.readValue(response, FilesandboxClientRegistrationResponse.class);
			RequestInfoHolder.setTenantId("global");
		// Like registration, the credentials are stored under "global". Any failure is logged
		// without being rethrown.
		filesanboxDAO.updateFilesandboxConfigData(filesandboxClientRegistrationResponse);
			QHLOGGER.info("Exit");
		} catch (Exception e) {
			QHLOGGER.error("File sandboxing get credentials API failed " + e.getMessage());
		}
	}
	
	/**
	 * Builds the registration request with the hashed token and encrypted id headers,
	 * using the on-prem tenant's product key as salt
	 */
	private HttpEntity<String> getRequestDetailsForFilesandboxRegistration() throws Exception { 
		QHLOGGER.info("Entry");
		// The salt is always the on-prem tenant's product key, whatever the deployment type, so
		// that tenant must exist when registering.
		String salt = tenantOnboardingEpsService.getTenant(epsProperties.getOnPremTenantId()).getProductKey();
		// The "token" header is the base64 PBKDF2 hash of the registration secret, salted with the
		// product key, using 4096 iterations and 256 bits.
		byte[] encodedToken = org.apache.commons.codec.binary.Base64
				.encodeBase64(hashPassword(epsProperties.getFileSandboxingClientRegistrationSecretKey().toCharArray(),
						salt.getBytes(), 4096, 256));
		// The product key is encrypted with the infra encryption key and base64-encoded. That same
		// value becomes both the payload consumerid and the "id" header.
		byte[] encodedId = org.apache.commons.codec.binary.Base64.encodeBase64(CommonUtils.encrypt(salt.getBytes(),
				epsProperties.getFileSandboxInfraEncryptionKey()));
		String requestPayload = generateFilesandboxRegistrationPayload(new String(encodedId));

		HttpHeaders headers = new HttpHeaders();
		headers.add("token", new String(encodedToken));
		headers.add("id", new String(encodedId));
		HttpEntity<String> httpEntity = new HttpEntity<>(requestPayload, headers);
		QHLOGGER.info("Exit");
		return httpEntity;
	}
	
	/**
     * Fetches the status of all pending submissions 
	 * @throws QHPlatformException 
     */
	@Override
	public void getStatusOfPendingFilesandboxSubmissions() throws QHPlatformException{
		// Always polls as the on-prem tenant, using its product key as tid and its tenant id for
		// DAO and licence calls. The order matters: token, then configuration, then pending IDs,
		// with an early return if either of the first two fails.
		QHLOGGER.info("Entry");
		FilesandboxGetStatusResponse getStatusResponse = null;
		HttpHeaders headers = new HttpHeaders();
		TenantDTO tenant = tenantOnboardingEpsService
				.getTenant(epsProperties.getOnPremTenantId());
		String productKey = tenant.getProductKey();
		String apiToken = null;
		try {
			// A failed token call, including one caused by missing configuration, ends the whole
			// poll after logging.
			apiToken = getApiTokenForFilesandbox();
		} catch (Exception e) {
			QHLOGGER.error("Get token call failed ");
			return;
		}
		FilesandboxConfigSettingsDTO filesandboxConfigSettingsDTO = getFilesandboxConfigSettings();
		if (null == filesandboxConfigSettingsDTO) {
			QHLOGGER.error("Customer is not registered for sandbox ");
			return;
		}
		// getFilesandboxConfigSettings left the tenant at "global", so it is switched back before
		// reading pending IDs.
		RequestInfoHolder.setTenantId(epsProperties.getOnPremTenantId());
		List<String> pendingRequstIds = filesanboxDAO.getPendingRequestIDs();
		headers.set("tid", productKey);
		headers.set("x-api-key", filesandboxConfigSettingsDTO.getXapiKey());
		headers.set("Authorization", " Bearer " + apiToken);
		// One headers object is reused, and only requestId changes between iterations. A failure
		// for one request is logged and the loop moves on to the next ID.
		for (String pendingRequestId : pendingRequstIds) {
			try {
				headers.set("requestId", pendingRequestId);
				RestTemplate restTemplate = new RestTemplate();
				HttpEntity<Void> requestEntity = new HttpEntity<>(headers);
				ResponseEntity<String> response = restTemplate.exchange(epsProperties.getFileSandboxGetStatusAPI(),
						HttpMethod.GET, requestEntity, String.class);
				getStatusResponse = objectMapper.readValue(response.getBody(), FilesandboxGetStatusResponse.class);
				// SUBMITTED and PENDING entries are skipped, so those requests stay pending and
				// are polled again next run. Every other status is written through the DAO.
				for (FilesandboxGetStatusSubResponse subResponse : getStatusResponse.getStatusResponse()) {
					if (!"SUBMITTED".equals(subResponse.getDetonationStatus())
							&& !"PENDING".equals(subResponse.getDetonationStatus())) {
						filesanboxDAO.updateGetStatusData(subResponse);
						// failed detonations give back the consumed licence count
						if("DETONATION_FAILED".equals(subResponse.getDetonationStatus())
								|| "SUBMISSION_FAILED".equals(subResponse.getDetonationStatus())) {
							// Only DETONATION_FAILED and SUBMISSION_FAILED give the count back,
							// and only for the on-prem tenant.
							licenceInfoService.updateFilesandboxConsumedCount(epsProperties.getOnPremTenantId(), true);
						}
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				QHLOGGER.error("Error fetching status for request Id " + pendingRequestId);
			}
		}
		QHLOGGER.info("Exit");
	}

}
