/*
 * Signs text and checks signatures with SHA256withRSA. Both methods take keys as Base64 text,
 * decode them, and turn the bytes into hex. They then ask the injected factory for the RSA key
 * generator service to rebuild the key from that hex. sign returns the signature Base64 encoded,
 * and verify expects that same Base64 form back together with the original text.
 */
package com.bratavio.platform.crypto.sign.service.impl;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.crypto.enums.SecurityConfigEnums;
import com.bratavio.platform.crypto.error.CryptoError;
import com.bratavio.platform.crypto.factory.KeyGeneratorFactory;
import com.bratavio.platform.crypto.key.service.KeyGeneratorService;
import com.bratavio.platform.crypto.sign.service.SignatureService;
import com.bratavio.platform.crypto.util.EncryptionUtils;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * This class is used to sign plain data using private key and verify signature text with plain text using public key.
 */
@Service("rsaSignatureService")
class RSASignatureServiceImpl implements SignatureService {

	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(RSASignatureServiceImpl.class);

	/**
	 * Spring injects this field, and both methods depend on it to rebuild keys. If it were unset,
	 * the resulting NullPointerException would be caught and wrapped like any other failure.
	 */
	@Autowired
	private KeyGeneratorFactory keyGeneratorFactory;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bratavio.platform.crypto.sign.service.SignatureService#sign(java.lang.String, java.lang.String)
	 */
	@Override
	public String sign(String plainText, String base64PrivateKey) throws QHPlatformException {

		LOGGER.debug("RSA Signature on plain text -- start");
		String cipherText = null;
		try {
			// getBytes() uses the platform default charset, and verify makes the same call. A
			// signature therefore checks out on another JVM only when both JVMs share that
			// charset.
			byte plainBytes[] = plainText.getBytes();
			KeyGeneratorService keyGeneratorService = keyGeneratorFactory
					.getKeyGeneratorService(SecurityConfigEnums.KeyGenerationAlgorithm.RSA);
			PrivateKey privateKey = null;

			// The conversion runs Base64, then bytes, then hex. For example, "AQI=" becomes bytes
			// {1, 2}, and their hex form is what getPrivateKey decodes back into bytes.
			privateKey = keyGeneratorService
					.getPrivateKey(EncryptionUtils.convertByteToHex(Base64.decodeBase64(base64PrivateKey.getBytes())));

			Signature signature = Signature.getInstance("SHA256withRSA");
			signature.initSign(privateKey);
			signature.update(plainBytes);

			// The raw RSA signature is as long as the modulus, for example 256 bytes for a
			// 2048-bit key, before it is Base64 encoded.
			byte cipherByte[] = signature.sign();
			if (null != cipherByte) {
				cipherText = EncryptionUtils.getBase64EncodedString(cipherByte);
			}
		} catch (Exception e) {
			// Every failure, including a null plainText or key, is reported as ENCRYPTION_FAILED,
			// and the cause is not logged.
			LOGGER.error("Error occured while siging data using algorithm " + SecurityConfigEnums.KeyGenerationAlgorithm.RSA);
			throw new QHPlatformException(CryptoError.QH_CRYPTO_ERR_ENCRYPTION_FAILED);
		}
		LOGGER.debug("RSA Signature on plain text -- end");
		return cipherText;
	}

	/* (non-Javadoc)
	 * @see com.bratavio.platform.crypto.sign.service.SignatureService#verify(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public boolean verify(String cipherText, String plainText, String base64PublicKey) throws QHPlatformException {

		LOGGER.debug("RSA Verification on cipher text -- start");
		boolean isSignMatch = false;
		try {

			KeyGeneratorService keyGeneratorService = keyGeneratorFactory
					.getKeyGeneratorService(SecurityConfigEnums.KeyGenerationAlgorithm.RSA);
			String rawText = null;
			// A null cipherText throws NullPointerException here, which becomes DECRYPTION_FAILED.
			byte[] cipherBytes = Base64.decodeBase64(cipherText.getBytes());
			PublicKey publicKey = null;

			publicKey = keyGeneratorService
					.getPublicKey(EncryptionUtils.convertByteToHex(Base64.decodeBase64(base64PublicKey.getBytes())));

			Signature signature = Signature.getInstance("SHA256withRSA");
			signature.initVerify(publicKey);

			// A null plainText makes the method return false without verifying, rather than
			// throwing.
			if (null != plainText) {
				signature.update(plainText.getBytes());
				// verify returns false for a non-matching signature. Malformed signature bytes can
				// instead throw SignatureException, which is reported as DECRYPTION_FAILED.
				isSignMatch = signature.verify(cipherBytes);
			}

		} catch (Exception e) {
			LOGGER.error("Error occured while validating siging data using algorithm " + SecurityConfigEnums.KeyGenerationAlgorithm.RSA);
			throw new QHPlatformException(CryptoError.QH_CRYPTO_ERR_DECRYPTION_FAILED);
		}
		LOGGER.debug("RSA Verification on cipher text -- end");
		return isSignMatch;
	}
}
