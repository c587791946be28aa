/*
 * Packs an MsspSiteAccessData into a signed one-hour JWT, and unpacks such tokens back into the
 * data and their issuer. Going out, getData(MsspSiteAccessData) calls getJWT, which stores
 * encrypt's output as the "aat" claim and signs with RS256 using the "mssp" JWKS provider. Coming
 * in, getData(String) checks the signature and time claims through getClaimsFromJWT, RSA-decrypts
 * "aat" with that provider's private key, then decodes and unzips it before binding the JSON. The
 * inbound steps must undo the outbound ones in exact reverse order.
 */
package com.bratavio.epscloud.mssp.integration.service.impl;

import com.auth0.jwt.JWT;
import com.auth0.jwt.JWTCreator;
import com.auth0.jwt.algorithms.Algorithm;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.mssp.integration.model.MsspSiteAccessData;
import com.bratavio.epscloud.util.EpsCryptoUtils;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.exception.QHPlatformRuntimeException;
import com.bratavio.platform.crypto.encryption.service.EncryptionService;
import com.bratavio.platform.crypto.enums.SecurityConfigEnums;
import com.bratavio.platform.crypto.factory.EncryptionFactory;
import com.bratavio.platform.crypto.factory.KeyGeneratorFactory;
import com.bratavio.platform.crypto.util.EncryptionUtils;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.auth.error.AuthError;
import com.bratavio.platform.service.auth.keys.JwksProvider;
import com.bratavio.platform.service.auth.keys.JwksProviderHolder;
import com.bratavio.platform.service.auth.keys.JwksUtils;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.jwt.Jwt;
import org.springframework.security.jwt.JwtHelper;
import org.springframework.security.jwt.crypto.sign.RsaVerifier;
import org.springframework.stereotype.Service;

/**
 * The Class MsspEPSTokenGenerator.
 */
@Service
public class MsspEPSTokenGenerator {

	/** The encryption factory. */
	@Autowired
	EncryptionFactory encryptionFactory;

	/** The key generator factory. */
	@Autowired
	KeyGeneratorFactory keyGeneratorFactory;

	/**
	 * Built once, when the bean is constructed, from the "mssp" provider's public key fetched with
	 * a null key id, so that provider must be registered before this class is created.
	 */
	private RsaVerifier verifier = new RsaVerifier(JwksUtils.getPublicKey(
			JwksProviderHolder.getJwksProvider("mssp").getPublicKeyById(null)));

	/** The Constant LOGGER. */
	private static final QHLogger LOGGER = QHLoggerFactory.getLogger(MsspEPSTokenGenerator.class);
	 

	/**
	 * Gets the data.
	 *
	 * @param msspSiteAccessData
	 *            the MSSP site access data
	 * @return the data
	 * @throws QHPlatformException
	 *             the QH platform exception
	 */
	public String getData(MsspSiteAccessData msspSiteAccessData) throws QHPlatformException {
		return getJWT(msspSiteAccessData);
	}

	/**
	 * The returned map holds "data" and "issuer"; if JSON binding fails, the error is only logged
	 * and the map comes back empty, while token or decryption failures propagate.
	 */
	public Map<String, Object> getData(String appAccessJWT) throws QHPlatformException {
		MsspSiteAccessData msspSiteAccessData = null;
		ObjectMapper objectMapper = new ObjectMapper();
		objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		Map<String, String> authInfo = getClaimsFromJWT(appAccessJWT);
		String decryptedData = decrypt(authInfo.get("aat"));
		EpsCryptoUtils epsCryptoUtils = new EpsCryptoUtils();
		// Undoes encrypt's inner steps: the RSA-decrypted text is decoded to bytes, then unzipped.
		EpsCryptoUtils.zipArray zipArr = epsCryptoUtils.unzip(epsCryptoUtils.decode(decryptedData));
		// Only the first getLength() bytes of the unzipped buffer are data, so the string is built
		// from that slice with the platform default charset.
		decryptedData=new String(zipArr.getbArray(), 0, zipArr.getLength()); 
		LOGGER.info("MsspSiteAccessData decrypted");
		Map<String, Object> data = new HashMap<String, Object>();
		try {
			msspSiteAccessData = objectMapper.readValue(decryptedData, MsspSiteAccessData.class);
			data.put("data", msspSiteAccessData);
			data.put("issuer", authInfo.get("iss"));
		} catch (IOException e) {
			LOGGER.error("Exception: " + e);
		}
		return data;
	}

	/**
	 * Throws QH_ERROR_AUTH_RS_TOKEN_INVALID when verification yields no token, the claims come
	 * out null or empty, exp is missing or past, or nbf is still ahead.
	 */
	private Map<String, String> getClaimsFromJWT(String token) {
		// The RS256 signature is checked against the cached public key before any claim is read.
		Jwt tokenDecoded = JwtHelper.decodeAndVerify(token, verifier);
		if (null == tokenDecoded) {
			LOGGER.error("JwtHelper.decodeAndVerify is Failed");
			throw new QHPlatformRuntimeException(AuthError.QH_ERROR_AUTH_RS_TOKEN_INVALID);
		}
		Map<String, String> authInfo = convertToMap(tokenDecoded.getClaims());
		if (null == authInfo || authInfo.isEmpty()) {
			throw new QHPlatformRuntimeException(AuthError.QH_ERROR_AUTH_RS_TOKEN_INVALID);
		}
		long nowSeconds = System.currentTimeMillis() / 1000L;
		// Jackson yields numbers for exp and nbf despite the declared String values, so they are
		// read through a wildcard view and tested with instanceof Number; a token without exp is
		// rejected.
		Object exp = ((Map<?, ?>) authInfo).get("exp");
		// Example: with now at 1000 seconds, exp 1000 fails because equality counts as expired,
		// while exp 1001 passes.
		if (!(exp instanceof Number) || ((Number) exp).longValue() <= nowSeconds) {
			LOGGER.error("JWT is expired or has no expiry");
			throw new QHPlatformRuntimeException(AuthError.QH_ERROR_AUTH_RS_TOKEN_INVALID);
		}
		Object nbf = ((Map<?, ?>) authInfo).get("nbf");
		// nbf is optional; at now 1000, nbf 1001 fails and nbf 1000 passes.
		if (nbf instanceof Number && ((Number) nbf).longValue() > nowSeconds) {
			LOGGER.error("JWT is not yet valid");
			throw new QHPlatformRuntimeException(AuthError.QH_ERROR_AUTH_RS_TOKEN_INVALID);
		}
		return authInfo;
	}

	private Map<String, String> convertToMap(String claims) {
		try {
			LOGGER.info("JWT Claimns: " + claims);
			return new ObjectMapper().readValue(claims, Map.class);
		} catch (IOException e) {
			LOGGER.error("Failed to parse JWT claims.", e);
			throw new QHPlatformRuntimeException(AuthError.QH_ERROR_AUTH_RS_TOKEN_INVALID);
		}
	}

	/**
	 * Gets the jwt.
	 *
	 * @param msspSiteAccessData
	 *            the MSSP site access data
	 * @return the jwt
	 * @throws QHPlatformException
	 *             the QH platform exception
	 */
	private String getJWT(MsspSiteAccessData msspSiteAccessData) throws QHPlatformException {
		JWTCreator.Builder jwtBuilder = JWT.create();
		jwtBuilder.withIssuer("EPS");
		// Expiry is 3,600,000 ms (one hour) after now; issued-at and not-before are both now, so
		// the token is valid at once.
		jwtBuilder.withExpiresAt(new Date(Calendar.getInstance().getTime().getTime() + 3600000));
		jwtBuilder.withIssuedAt(Calendar.getInstance().getTime());
		jwtBuilder.withNotBefore(Calendar.getInstance().getTime());
		jwtBuilder.withClaim("aat", encrypt(msspSiteAccessData));
		JwksProvider jwksProvider = JwksProviderHolder.getJwksProvider("mssp");
		// Signs with the same "mssp" provider that backs the verifier field, so tokens made here
		// pass getClaimsFromJWT.
		Algorithm algorithm = Algorithm.RSA256(jwksProvider);
		String sign = jwtBuilder.sign(algorithm);
		LOGGER.info("Sign Data generated");
		return sign;
	}

	private String encrypt(MsspSiteAccessData msspSiteAccessData) throws QHPlatformException {
		// Get Encryption Algorithms.
		JwksProvider jwksProvider = JwksProviderHolder.getJwksProvider("mssp");
		EncryptionService encryptionService = encryptionFactory.getEncryptionService(SecurityConfigEnums.EncryptionAlgorithm.RSA);
		EpsCryptoUtils csmCryptoUtils = new EpsCryptoUtils();
		String publicKey = EncryptionUtils.getBase64EncodedString(jwksProvider.getPublicKeyById(null).getEncoded());
		// The chain is JSON, zip, encode, then RSA with the Base64-encoded public key; decrypt
		// followed by decode and unzip in getData(String) reverses it.
		return encryptionService.encrypt(publicKey, csmCryptoUtils.encode(csmCryptoUtils.zip(msspSiteAccessData.toJson())));
	}

	private String decrypt(String msspSiteAccessData) throws QHPlatformException {
		// Get Encryption Algorithms.
		JwksProvider jwksProvider = JwksProviderHolder.getJwksProvider("mssp");
		EncryptionService encryptionService = encryptionFactory.getEncryptionService(SecurityConfigEnums.EncryptionAlgorithm.RSA);

		String privateKey = EncryptionUtils.getBase64EncodedString(jwksProvider.getPrivateKey().getEncoded());
		return encryptionService.decrypt(privateKey, msspSiteAccessData);
	}
}
