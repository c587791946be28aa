/*
 * Checks the crypto factories in a context that scans only the crypto package. The tests cover
 * ECDH key agreement feeding AES encryption, RSA encryption and signing, every hash algorithm, and
 * a null algorithm. Each service comes from its factory by an algorithm enum, and failures arrive
 * as QHPlatformException carrying CryptoError values.
 */
package com.bratavio.platform.crypto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.crypto.beans.EncryptionKeyDetails;
import com.bratavio.platform.crypto.encryption.service.EncryptionService;
import com.bratavio.platform.crypto.enums.SecurityConfigEnums.AlgorithmKeySize;
import com.bratavio.platform.crypto.enums.SecurityConfigEnums.EncryptionAlgorithm;
import com.bratavio.platform.crypto.enums.SecurityConfigEnums.HashAlgorithm;
import com.bratavio.platform.crypto.enums.SecurityConfigEnums.KeyGenerationAlgorithm;
import com.bratavio.platform.crypto.enums.SecurityConfigEnums.SignatureAlgorithm;
import com.bratavio.platform.crypto.error.CryptoError;
import com.bratavio.platform.crypto.factory.EncryptionFactory;
import com.bratavio.platform.crypto.factory.HashFactory;
import com.bratavio.platform.crypto.factory.KeyGeneratorFactory;
import com.bratavio.platform.crypto.factory.SignatureFactory;
import com.bratavio.platform.crypto.hash.service.HashService;
import com.bratavio.platform.crypto.key.service.SymmetricKeyGeneratorService;
import com.bratavio.platform.crypto.sign.service.SignatureService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

@SpringJUnitConfig(CryptoFactoryTest.Config.class)
class CryptoFactoryTest {

	/**
	 * Scanning only the crypto package wires the four factories and their services without the
	 * rest of the platform.
	 */
	@Configuration
	@ComponentScan("com.bratavio.platform.crypto")
	static class Config {
	}

	@Autowired
	private EncryptionFactory encryptionFactory;

	@Autowired
	private KeyGeneratorFactory keyGeneratorFactory;

	@Autowired
	private SignatureFactory signatureFactory;

	@Autowired
	private HashFactory hashFactory;

	@Test
	void aesRoundTripWithEcdhAgreedKey() throws Exception {
		// The cast gives access to generateKey, which the factory's return type does not expose.
		SymmetricKeyGeneratorService ecdh = (SymmetricKeyGeneratorService) keyGeneratorFactory
				.getKeyGeneratorService(KeyGenerationAlgorithm.ECDH);
		EncryptionKeyDetails a = ecdh.getKeyPair(AlgorithmKeySize.AES256);
		EncryptionKeyDetails b = ecdh.getKeyPair(AlgorithmKeySize.AES256);
		// Each side combines its own private key with the other's public key; equal results from
		// both sides are the agreement property.
		String keyA = ecdh.generateKey(a.getPrivateKey(), b.getPublicKey());
		assertEquals(keyA, ecdh.generateKey(b.getPrivateKey(), a.getPublicKey()));

		// The agreed key string is used directly as the AES key.
		EncryptionService aes = encryptionFactory.getEncryptionService(EncryptionAlgorithm.AES);
		String cipher = aes.encrypt(keyA, "secret data");
		// The cipher text must differ from the plain text, and decrypting with the same key
		// restores it.
		assertNotEquals("secret data", cipher);
		assertEquals("secret data", aes.decrypt(keyA, cipher));
	}

	@Test
	void ecdhAgreesOnAKeyForEveryAesKeySize() throws Exception {
		SymmetricKeyGeneratorService ecdh = (SymmetricKeyGeneratorService) keyGeneratorFactory
				.getKeyGeneratorService(KeyGenerationAlgorithm.ECDH);
		// AES256 is covered by the first test, so only the two smaller sizes are checked here.
		for (AlgorithmKeySize size : new AlgorithmKeySize[] { AlgorithmKeySize.AES128, AlgorithmKeySize.AES192 }) {
			EncryptionKeyDetails a = ecdh.getKeyPair(size);
			EncryptionKeyDetails b = ecdh.getKeyPair(size);
			assertEquals(ecdh.generateKey(a.getPrivateKey(), b.getPublicKey()), ecdh.generateKey(b.getPrivateKey(), a.getPublicKey()));
		}
	}

	@Test
	void rsaRoundTripAndWrongKeyFails() throws Exception {
		EncryptionKeyDetails keys = keyGeneratorFactory.getKeyGeneratorService(KeyGenerationAlgorithm.RSA)
				.getKeyPair(AlgorithmKeySize.RSA2048);
		EncryptionService rsa = encryptionFactory.getEncryptionService(EncryptionAlgorithm.RSA);
		// Encrypts with the public key and decrypts with the private one; decrypting with the
		// public key must fail.
		String cipher = rsa.encrypt(keys.getPublicKey(), "secret data");
		assertEquals("secret data", rsa.decrypt(keys.getPrivateKey(), cipher));

		QHPlatformException e = assertThrows(QHPlatformException.class, () -> rsa.decrypt(keys.getPublicKey(), cipher));
		// contains is used because the exception may carry more than this one error.
		assertTrue(e.getErrors().contains(CryptoError.QH_CRYPTO_ERR_DECRYPTION_FAILED));
	}

	@Test
	void signThenVerify() throws Exception {
		EncryptionKeyDetails keys = keyGeneratorFactory.getKeyGeneratorService(KeyGenerationAlgorithm.RSA)
				.getKeyPair(AlgorithmKeySize.RSA2048);
		SignatureService signer = signatureFactory.getSignDataService(SignatureAlgorithm.RSA);
		// Signs with the private key; verifying with the public key succeeds for the same payload
		// and fails once the payload changes.
		String signature = signer.sign("payload", keys.getPrivateKey());
		assertTrue(signer.verify(signature, "payload", keys.getPublicKey()));
		assertFalse(signer.verify(signature, "other", keys.getPublicKey()));
	}

	@Test
	void hashesMatchOnlyTheirInput() throws Exception {
		// Loops over every HashAlgorithm constant, so each one is covered; the algorithm name
		// labels failures.
		for (HashAlgorithm algorithm : HashAlgorithm.values()) {
			HashService hash = hashFactory.getHashService(algorithm);
			String encoded = hash.getHash("pa55word");
			assertTrue(hash.match("pa55word", encoded), algorithm.name());
			// Input that differs by one character must not match the stored hash.
			assertFalse(hash.match("pa55wore", encoded), algorithm.name());
		}
	}

	@Test
	void missingAlgorithmIsRejected() {
		// A null algorithm is reported as a QHPlatformException with
		// ENCRYPTION_ALGORITHM_REQUIRED.
		QHPlatformException e = assertThrows(QHPlatformException.class, () -> encryptionFactory.getEncryptionService(null));
		assertTrue(e.getErrors().contains(CryptoError.QH_CRYPTO_ERR_ENCRYPTION_ALGORITHM_REQUIRED));
	}
}
