/*
 * Loads keystore.jwks from the classpath once, during class initialization, and builds one
 * JwksProvider per non-null key, indexed by its kid. Callers then fetch a provider by key id, and
 * an unknown id is logged and raised as KEY_NOT_FOUND. Any load failure stops the class from
 * initializing, so no lookup can run against a partly filled map.
 */
package com.bratavio.platform.service.auth.keys;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.platform.common.exception.QHPlatformRuntimeException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.auth.error.AuthError;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;

public class JwksProviderHolder {

	private static final QHLogger LOGGER = QHLoggerFactory.getLogger(JwksProviderHolder.class);

	/**
	 * Written only by the static block and only read afterwards; a repeated kid keeps the last key
	 * read.
	 */
	private static final Map<String, JwksProvider> JWKS_PROVIDER_MAP = new HashMap<>();

	private static final String JWKS_FILE_NAME = "keystore.jwks";

	static {
		/**
		 * Load jwks keys into the provider map.
		 */
		Resource resource = new ClassPathResource(JWKS_FILE_NAME);
		ObjectMapper mapper = new ObjectMapper();
		try {
			Jwks jwks = mapper.readValue(resource.getInputStream(), Jwks.class);
			if (jwks != null && !ObjectUtil.isNullOrEmpty(jwks.getKeys())) {
				for (Key key : jwks.getKeys()) {
					if (key != null) {
						JWKS_PROVIDER_MAP.put(key.getKid(), new JwksProvider(key));
					}
				}
			} else {
				// This RuntimeException is not one of the caught types, so an empty or missing key
				// list escapes the initializer unchanged.
				throw new RuntimeException("Failed to get keys from " + JWKS_FILE_NAME);
			}

		} catch (IOException | NoSuchAlgorithmException | InvalidKeySpecException e) {
			LOGGER.error("Failed to parse JWKS and create provider.", e);
			throw new QHPlatformRuntimeException(AuthError.QH_ERROR_AUTH_RS_JWKS_PROVIDER_FAILED);
		}
	}

	/**
	 * The argument is a key id (kid), not key material.
	 */
	public static JwksProvider getJwksProvider(String key) {
		JwksProvider jwksProvider = JWKS_PROVIDER_MAP.get(key);
		if (jwksProvider == null) {
			LOGGER.error("JWT Key not found with key id : " + key);
			throw new QHPlatformRuntimeException(AuthError.QH_ERROR_AUTH_RS_KEY_NOT_FOUND);
		}
		return jwksProvider;
	}

}
