/*
 * Carries a generated key pair as two Base64 strings; the tests feed the private key to
 * decryption, signing and key agreement, and the public key to the matching counterpart.
 */
package com.bratavio.platform.crypto.beans;

/**
 * A generated key pair, both keys Base64 encoded.
 */
public class EncryptionKeyDetails {

	private String privateKey;

	private String publicKey;

	public String getPrivateKey() {
		return privateKey;
	}

	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}

	public String getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}
}
