/*
 * Turns one JSON Web Key's Base64 fields into RSA keys and serves them to the auth0 JWT library as
 * an RSAKeyProvider. The constructor always builds the public key from n and e. It builds a
 * private key and records the key id only when d is present, so a verification-only key leaves
 * getPrivateKey and getPrivateKeyId returning null. The two inner classes wrap the generated keys
 * to expose modulus and exponents while delegating algorithm, format and encoding to them.
 */
package com.bratavio.platform.service.auth.keys;

import com.auth0.jwt.interfaces.RSAKeyProvider;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.springframework.util.StringUtils;

public final class JwksProvider implements RSAKeyProvider {

	private RSAPublicKey rsaPublicKey;

	private RSAPrivateKey rsaPrivateKey;

	private String privateKeyId;

	private static final String RSA = "RSA";

	/**
	 * A null key leaves every field null; package-private so only same-package code such as
	 * JwksProviderHolder can build providers.
	 */
	JwksProvider(Key key) throws NoSuchAlgorithmException, InvalidKeySpecException {
		if (key != null) {
			KeyFactory keyFactory = KeyFactory.getInstance(RSA);
			// Signum 1 reads the decoded bytes as an unsigned big-endian magnitude, so a leading
			// byte such as 0xC1 does not turn the modulus negative.
			BigInteger modulus = new BigInteger(1, Base64.decodeBase64(key.getN()));
			BigInteger exponent = new BigInteger(1, Base64.decodeBase64(key.getE()));
			RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(modulus, exponent);
			PublicKey publicKey = keyFactory.generatePublic(publicKeySpec);
			this.rsaPublicKey = new RSAPublicKeyImpl(publicKey, modulus, exponent);

			/**
			 * If private data found generate private key as well.
			 */
			if (!StringUtils.isEmpty(key.getD())) {
				// The private key reuses the public modulus with d as its exponent; no CRT
				// parameters are read from the key.
				BigInteger privateExponent = new BigInteger(1, Base64.decodeBase64(key.getD()));
				RSAPrivateKeySpec privateKeySpec = new RSAPrivateKeySpec(modulus, privateExponent);
				PrivateKey privateKey = keyFactory.generatePrivate(privateKeySpec);
				this.rsaPrivateKey = new RSAPrivateKeyImpl(privateKey, modulus, privateExponent);
				// The key id is set only alongside a private key, so it stays null for public-only
				// keys.
				this.privateKeyId = key.getKid();
			}
		
		}
	}

	@Override
	public RSAPublicKey getPublicKeyById(String keyId) {
		// keyId is ignored: each provider holds exactly one public key, and choosing by kid is
		// done by the holder's map.
		return rsaPublicKey;
	}

	@Override
	public RSAPrivateKey getPrivateKey() {
		return this.rsaPrivateKey;
	}

	@Override
	public String getPrivateKeyId() {
		return this.privateKeyId;
	}

	/**
	 * Keeps the parsed modulus and exponent next to the generated key so getModulus and
	 * getPublicExponent need not cast it.
	 */
	class RSAPublicKeyImpl implements RSAPublicKey {

		private static final long serialVersionUID = -1237348908907474641L;
		private PublicKey publicKey;
		private BigInteger modulus;
		private BigInteger publicExponent;

		private RSAPublicKeyImpl(PublicKey publicKey, BigInteger modulus, BigInteger publicExponent) {
			this.publicKey = publicKey;
			this.modulus = modulus;
			this.publicExponent = publicExponent;
		}

		@Override
		public String getAlgorithm() {
			return publicKey.getAlgorithm();
		}

		@Override
		public String getFormat() {
			return publicKey.getFormat();
		}

		@Override
		public byte[] getEncoded() {
			return publicKey.getEncoded();
		}

		@Override
		public BigInteger getModulus() {
			return modulus;
		}

		@Override
		public BigInteger getPublicExponent() {
			return publicExponent;
		}

	}

	class RSAPrivateKeyImpl implements RSAPrivateKey {

		private static final long serialVersionUID = 2819391298162744436L;
		private PrivateKey privateKey;
		private BigInteger modulus;
		private BigInteger privateExponent;

		private RSAPrivateKeyImpl(PrivateKey privateKey, BigInteger modulus, BigInteger privateExponent) {
			this.privateKey = privateKey;
			this.modulus = modulus;
			this.privateExponent = privateExponent;
		}

		@Override
		public String getAlgorithm() {
			return privateKey.getAlgorithm();
		}

		@Override
		public String getFormat() {
			return privateKey.getFormat();
		}

		@Override
		public byte[] getEncoded() {
			return privateKey.getEncoded();
		}

		@Override
		public BigInteger getModulus() {
			return modulus;
		}

		@Override
		public BigInteger getPrivateExponent() {
			return privateExponent;
		}

	}

}
