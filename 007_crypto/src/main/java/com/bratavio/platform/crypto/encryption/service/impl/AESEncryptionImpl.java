/*
 * Spring service named aesEncryption offering two AES schemes. encrypt and decrypt form a pair:
 * both Base64-decode the key, use it whole as the AES key and take its first 16 bytes as the CBC
 * IV, so no IV travels with the ciphertext. encryptByAES256AndEncodeByBase64 stands apart: it uses
 * GCM with a fresh random IV prepended to the output, and this class has no decrypt that matches
 * it. Every failure is logged and rethrown as QHPlatformException with an encryption- or
 * decryption-failed code, and the cause is not attached.
 */
package com.bratavio.platform.crypto.encryption.service.impl;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.crypto.constant.EncryptionConstants;
import com.bratavio.platform.crypto.encryption.service.SymmetricEncryptionService;
import com.bratavio.platform.crypto.error.CryptoError;
import com.bratavio.platform.crypto.util.EncryptionUtils;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.springframework.stereotype.Service;

/**
 * Service class for performing Symmetric Encryption and decryption.
 */
@Service("aesEncryption")
class AESEncryptionImpl implements SymmetricEncryptionService {

	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(AESEncryptionImpl.class);

	@Override
	public String decrypt(String key, String cipherData) throws QHPlatformException {
		String data = null;
		LOGGER.debug("AES decryption -- start");
		try {
			// The decoded key must be 16, 24 or 32 bytes for cipher.init to accept it as AES, so
			// whenever init succeeds the IV slice comes from real key bytes.
			byte[] initVector = Arrays.copyOfRange(Base64.decodeBase64(key), 0, 16);
			IvParameterSpec iv = new IvParameterSpec(initVector);
			SecretKeySpec skeySpec = new SecretKeySpec(Base64.decodeBase64(key), EncryptionConstants.AES);
			Cipher cipher = Cipher.getInstance(EncryptionConstants.AES_CBC_PKCS5PADDING);
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
			byte[] original = cipher.doFinal(Base64.decodeBase64(cipherData));
			// Uses the platform default charset, as encrypt does with getBytes(), so both sides
			// need the same default for non-ASCII text to round-trip.
			data = new String(original);
		} catch (Exception ex) {
			LOGGER.error("Error occured while AES decryption :" + ex);
			throw new QHPlatformException(CryptoError.QH_CRYPTO_ERR_DECRYPTION_FAILED);
		}
		LOGGER.debug("AES decryption -- end");
		return data;
	}

	@Override
	public String encrypt(String key, String plainData) throws QHPlatformException {
		String data = null;
		LOGGER.debug("AES encryption -- start");
		try {
			byte[] initVector = Arrays.copyOfRange(Base64.decodeBase64(key), 0, 16);
			IvParameterSpec iv = new IvParameterSpec(initVector);
			SecretKeySpec skeySpec = new SecretKeySpec(Base64.decodeBase64(key), EncryptionConstants.AES);
			Cipher cipher = Cipher.getInstance(EncryptionConstants.AES_CBC_PKCS5PADDING);
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
			byte[] encrypted = cipher.doFinal(plainData.getBytes());
			data = EncryptionUtils.getBase64EncodedString(encrypted);
		} catch (Exception ex) {
			LOGGER.error("Error occured while AES encryption :" + ex);
			throw new QHPlatformException(CryptoError.QH_CRYPTO_ERR_ENCRYPTION_FAILED);
		}
		LOGGER.debug("AES encryption -- end");
		return data;
	}

	@Override
	public String encryptByAES256AndEncodeByBase64(byte[] data, String key) throws QHPlatformException {
		LOGGER.info("AES encryption -- start");
		String result = null;
		try {
			// A fresh 12-byte nonce on each call means equal inputs give different outputs; a
			// reader recovers the nonce from the first 12 decoded bytes.
			byte[] iv = new byte[12];
			final SecureRandom random = new SecureRandom();
			random.nextBytes(iv);

			// The key text is used as raw UTF-8 bytes, so it must encode to 16, 24 or 32 bytes; a
			// 32-character ASCII key gives AES-256.
			byte[] keyBytes = key.getBytes(EncryptionConstants.ENCODING_UTF_8);
			SecretKey secKey = new SecretKeySpec(keyBytes, EncryptionConstants.AES);
			Cipher cipher = Cipher.getInstance(EncryptionConstants.AES_GCM_NO_PADDING);
			GCMParameterSpec spec = new GCMParameterSpec(128, iv);
			cipher.init(Cipher.ENCRYPT_MODE, secKey, spec);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// doFinal appends the 16-byte tag: 10 data bytes yield 26, the 12-byte IV brings that
			// to 38, and Base64 turns 38 bytes into 52 characters.
			byte[] temp = cipher.doFinal(data);
			baos.write(iv);
			baos.write(temp);
			result = java.util.Base64.getEncoder().encodeToString(baos.toByteArray());
		} catch (Exception e) {
			LOGGER.error("Error occured while AES encryption :" + e);
			throw new QHPlatformException(CryptoError.QH_CRYPTO_ERR_ENCRYPTION_FAILED);
		}
		LOGGER.info("AES encryption -- END");
		return result;
	}

}
