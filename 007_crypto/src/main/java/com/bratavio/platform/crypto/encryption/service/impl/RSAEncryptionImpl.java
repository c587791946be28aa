/*
 * Spring service named rsaEncryption that does single-block RSA, with keys resolved through the
 * RSA KeyGeneratorService from KeyGeneratorFactory. Both directions take the key as Base64 text,
 * decode it, turn the bytes into hex and pass that hex to the key service, which returns the
 * PublicKey or PrivateKey. encrypt returns Base64 ciphertext; decrypt expects Base64 ciphertext
 * and returns a string built with the platform default charset. Failures are logged and rethrown
 * as QHPlatformException.
 */
package com.bratavio.platform.crypto.encryption.service.impl;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.crypto.constant.EncryptionConstants;
import com.bratavio.platform.crypto.encryption.service.AsymmetricEncryptionService;
import com.bratavio.platform.crypto.enums.SecurityConfigEnums;
import com.bratavio.platform.crypto.error.CryptoError;
import com.bratavio.platform.crypto.factory.KeyGeneratorFactory;
import com.bratavio.platform.crypto.key.service.KeyGeneratorService;
import com.bratavio.platform.crypto.util.EncryptionUtils;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("rsaEncryption")
class RSAEncryptionImpl implements AsymmetricEncryptionService {

	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(RSAEncryptionImpl.class);

	/**
	 * Injected by Spring, so the class must be obtained as a bean; an instance made by hand has a
	 * null factory, and every call then ends in QHPlatformException.
	 */
	@Autowired
	private KeyGeneratorFactory keyGeneratorFactory;

	@Override
	public String encrypt(String key, String plainData) throws QHPlatformException {

		String data = null;
		LOGGER.debug("RSA encryption -- start");
		try {
			KeyGeneratorService keyGeneratorService = keyGeneratorFactory
					.getKeyGeneratorService(SecurityConfigEnums.KeyGenerationAlgorithm.RSA);
			byte[] plainBytes = plainData.getBytes();
			PublicKey publicKey = keyGeneratorService
					.getPublicKey(EncryptionUtils.convertByteToHex(Base64.decodeBase64(key.getBytes())));
			// A bare "RSA" leaves mode and padding to the provider's default, and the single
			// doFinal means the plaintext must fit in one block for the key size.
			Cipher cipher = Cipher.getInstance(EncryptionConstants.RSA);
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			byte[] cipherByte = cipher.doFinal(plainBytes);
			if (cipherByte != null) {
				data = EncryptionUtils.getBase64EncodedString(cipherByte);
			}
		} catch (Exception e) {
			LOGGER.error("Error occured while encryption :" + e);
			throw new QHPlatformException(CryptoError.QH_CRYPTO_ERR_ENCRYPTION_FAILED);
		}
		LOGGER.debug("RSA encryption -- end");
		return data;
	}

	@Override
	public String decrypt(String key, String cipherData) throws QHPlatformException {

		String data = null;
		LOGGER.debug("RSA decryption -- start");
		try {
			KeyGeneratorService keyGeneratorService = keyGeneratorFactory
					.getKeyGeneratorService(SecurityConfigEnums.KeyGenerationAlgorithm.RSA);
			// Decryption needs the private half of the pair whose public key encrypted the data,
			// passed in the same Base64 key format.
			byte[] cipherBytes = Base64.decodeBase64(cipherData.getBytes());
			PrivateKey privateKey = keyGeneratorService
					.getPrivateKey(EncryptionUtils.convertByteToHex(Base64.decodeBase64(key.getBytes())));
			Cipher cipher = Cipher.getInstance(EncryptionConstants.RSA);
			cipher.init(Cipher.DECRYPT_MODE, privateKey);
			byte[] plainByte = cipher.doFinal(cipherBytes);
			if (plainByte != null) {
				data = new String(plainByte);
			}
		} catch (Exception e) {
			LOGGER.error("Error occured while decryption :" + e, e);
			throw new QHPlatformException(CryptoError.QH_CRYPTO_ERR_DECRYPTION_FAILED);
		}
		LOGGER.debug("RSA decryption -- end");
		return data;
	}
}
