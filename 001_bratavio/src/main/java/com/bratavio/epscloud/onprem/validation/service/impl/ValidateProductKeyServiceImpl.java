/*
 * Validates a product key against a remote on-premises endpoint. A Validation payload is built
 * from the key, the version, up to three local MAC addresses and a hardware id. It is serialized
 * to JSON, encrypted through PhpOp with the configured activation key, and POSTed. A non-empty
 * reply is decrypted with the same key and mapped to ValidationResponse, while a null or empty
 * reply becomes an internal-server-error QHEPSException. The ObjectMapper field is shared across
 * calls, and its deserialization settings are switched on during each validation.
 */
package com.bratavio.epscloud.onprem.validation.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.activation.helper.PhpOp;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.onprem.validation.model.Validation;
import com.bratavio.epscloud.onprem.validation.model.ValidationResponse;
import com.bratavio.epscloud.onprem.validation.service.ValidateProductKeyService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class ValidateProductKeyServiceImpl implements ValidateProductKeyService {

	// Creating Logger Object.
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ValidateProductKeyServiceImpl.class);
	@Autowired
	private PhpOp phpOp;

	@Autowired
	private EpsProperties epsProperties;

	/**
	 * This one mapper both writes the request and reads the reply; the feature settings applied in
	 * validateProductKeyOnPrem stay on it for later calls.
	 */
	ObjectMapper objectMapper = new ObjectMapper();
	public final String HTTP_PROTOCOL = "http";
	public final String COLON = ":";
	public final String SLASH = "//";
	public final String PORT = "8080";
	public final String CONTEXT_PATH = "eps";
	public final String VERSION = "v1";
	public final String FORWARD_SLASH = "/";
	public final String REQ_MAPPING_PATH = "tenantonboard/getexpirydate/";

	@Override
	public ValidationResponse validateProductKey(String productKey, String tenantId, String epsngVersion)
			throws ParseException, QHEPSException, IOException {

		// The payload is built first, so MAC discovery and the hardware id are gathered on every
		// call before any network traffic.
		ValidationResponse validationResponse = validateProductKeyOnPrem(
				createValidationRequestPayload(productKey, tenantId, epsngVersion));
		return validationResponse;
	}

	private Validation createValidationRequestPayload(String productKey, String tenantId, String epsngVersion)
			throws IOException {
		Validation productKeyValidation = new Validation();
		productKeyValidation.setProductKey(productKey);
		productKeyValidation.setEPSNG_VER(epsngVersion);

		// An empty list, for example when interface enumeration failed, leaves all three MACID
		// fields unset.
		List<String> macidList = getListOfMacids();
		if (!macidList.isEmpty()) {
			int size = macidList.size();
			int count = 0;
			for (String macid : macidList) {
				// count is incremented before the checks, so the first address fills MACID1, the
				// second MACID2 and the third MACID3; with four interfaces A, B, C, D, the address
				// D is never stored.
				if (++count == 1) {
					if (count <= size) {
						productKeyValidation.setMACID1(macid);
					}
				}
				if (count == 2) {
					if (count <= size) {
						productKeyValidation.setMACID2(macid);
					}
				}
				if (count == 3) {
					if (count <= size) {
						productKeyValidation.setMACID3(macid);
					}
				}
			}
		}
		productKeyValidation.setINSTNO(CommonUtils.createUniqueHardwareId());
		return productKeyValidation;
	}

	private ValidationResponse validateProductKeyOnPrem(Validation validation)
			throws JsonMappingException, JsonProcessingException, QHEPSException {
		ValidationResponse validationResponse = new ValidationResponse();
		String encryptedRequestPayload = phpOp
				.convertToSecureString(objectMapper.writeValueAsString(validation), epsProperties.getCryptActKey());
		String validateKeyApiResponse = validateKey(encryptedRequestPayload);
		// Only a non-null, non-empty reply is decrypted; validateKey returns null when the POST
		// throws, so transport failures end up in the else branch.
		if (null != validateKeyApiResponse && !validateKeyApiResponse.isEmpty()) {
			String response = phpOp.convertToPlainString(validateKeyApiResponse, epsProperties.getCryptActKey());
			// Empty strings map to null objects, and unknown fields in the decrypted JSON are
			// ignored rather than failing the read.
			objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT);
			objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			validationResponse = objectMapper.readValue(response, ValidationResponse.class);
		} else {
			QHLOGGER.error("validate Key Api response is null");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_ACTIVATION_INTERNAL_SERVER_ERROR);
		}
		return validationResponse;

	}

	private String validateKey(String requestPayload) {
		String response = null;
		// A new RestTemplate with its own request factory is built per call, so the configured
		// timeouts are read each time.
		RestTemplate restTemplate = new RestTemplate(clientHttpRequestFactory());
		try {
			response = restTemplate.postForObject(epsProperties.getOkgValidateKeyOnpremApi(), requestPayload,
					String.class);

		} catch (Exception e) {
			System.out.println(e);
		}
		return response;
	}

	private ClientHttpRequestFactory clientHttpRequestFactory() {
		HttpComponentsClientHttpRequestFactory factory = new HttpComponentsClientHttpRequestFactory();
		// The same configured value serves as both the read and the connect timeout, in
		// milliseconds.
		factory.setReadTimeout(epsProperties.getRequestConnectionTimeout());
		factory.setConnectTimeout(epsProperties.getRequestConnectionTimeout());
		return factory;
	}

	private List<String> getListOfMacids() {
		List<String> macidList = new ArrayList<String>();
		try {
			InetAddress.getLocalHost();
			final Enumeration<NetworkInterface> networks = NetworkInterface.getNetworkInterfaces();

			while (networks.hasMoreElements()) {
				final NetworkInterface network = networks.nextElement();

				// Interfaces without a hardware address, such as loopback, return null and are
				// skipped.
				final byte[] mac = network.getHardwareAddress();

				if (mac != null) {

					final StringBuilder sb = new StringBuilder();
					for (int i = 0; i < mac.length; i++) {
						// Each byte becomes two uppercase hex digits, with hyphens between bytes,
						// so six bytes give a 17-character string like 00-1A-2B-3C-4D-5E; a
						// negative byte prints as its unsigned value, e.g. -1 as FF.
						sb.append(String.format("%02X%s", mac[i], (i < mac.length - 1) ? "-" : ""));
					}

					macidList.add(sb.toString());
				}
			}
		} catch (final UnknownHostException e) {
			// On failure the addresses collected so far are returned instead of the exception
			// propagating.
			QHLOGGER.error("Error " + e);
		} catch (final SocketException e) {
			QHLOGGER.error("Error " + e);
		}
		return macidList;
	}

}
