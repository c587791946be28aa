/*
 * Offers two POST endpoints that run the raw request body through CommonUtils encryption or
 * decryption. Each wraps the result in a one-entry map under the key "string". Any decryption
 * failure is logged and turned into one EPS error, while an exception from encryption propagates
 * unchanged.
 */
package com.bratavio.epscloud.common.controller;

import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.HashMap;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/v1/utils")
public class UtilsControllerV1 {

	/**
	 * The Constant QHLOGGER.
	 */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(UtilsControllerV1.class);

	/**
	 * This function is used to encrypt a given string.
	 * 
	 * @param stringToEncrypt
	 * 
	 * @return map holding the encrypted string under "string"
	 *
	 */
	@RequestMapping(value = "/encryptstring", method = RequestMethod.POST)
	public Map<String, String> encryptedString(@RequestBody String stringToEncrypt) {
		QHLOGGER.info("Entry");
		QHLOGGER.info("String to Encrypt received");
		// The whole request body, unparsed, is the input. Wrapping the result in a map gives
		// callers a JSON object rather than a bare string.
		Map<String, String> map = new HashMap<>();
		map.put("string", CommonUtils.encrypt(stringToEncrypt));
		return map;
	}
	
	/**
	 * This function is used to decrypt a given string.
	 * 
	 * @param stringToDecrypt
	 * 
	 * @return map holding the decrypted string under "string"
	 * @throws QHEPSException 
	 *
	 */
	@RequestMapping(value = "/decryptstring", method = RequestMethod.POST)
	public Map<String, String> decryptedString(@RequestBody String stringToDecrypt) throws QHEPSException {
		QHLOGGER.info("Entry");
		QHLOGGER.info("String to Decrypt: " + stringToDecrypt);
		Map<String, String> map = null;
		// Any exception from decryption, checked or runtime, is caught here and rethrown as
		// QH_ERROR_EPS_CODE_FAILED. The cause is only logged, so callers never receive it.
		try {
			map = new HashMap<>();
			map.put("string", CommonUtils.decrypt(stringToDecrypt));
		} catch (Exception e) {
			QHLOGGER.error("Error occurred" + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		}
		return map;
	}
}
