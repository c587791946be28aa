package com.bratavio.platform.crypto.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * Security config Enum.
 *
 */

public class SecurityConfigEnums {
	
	/**
     * Enum for supported Signature Algorithm
     */
	
	public enum SignatureAlgorithm{
		RSA
	}

	
	/**
     * Enum for supported Hash Algorithm
     */
	
	public enum HashAlgorithm{
		SHA,BCRYPT
	}
	
	/**
     * Enum for supported Encryption Algorithm for encrypting data
     */

	public enum EncryptionAlgorithm {
		RSA,AES;
		
		public List<EncryptionAlgorithm> getAsymmetricAlgorithm(){
			List<EncryptionAlgorithm> securityAlgorithm= new ArrayList<>();
			securityAlgorithm.add(RSA);
			return securityAlgorithm;
		}
		
		public List<EncryptionAlgorithm> getSymmetricAlgorithm(){
			List<EncryptionAlgorithm> securityAlgorithm= new ArrayList<>();
			securityAlgorithm.add(AES);
			return securityAlgorithm;
		}
		
	}

	/**
     * Enum for supported Key Generation Algorithm for key exchange
     */

	public enum KeyGenerationAlgorithm {
		RSA,ECDH;
	}

	/**
	 * Enum for various Algorithm's key size
	 */

	public enum AlgorithmKeySize {
		// AES ENUM
		AES128(128), AES192(192), AES256(256),

		// RSA ENUM
		RSA2048(2048), RSA3072(3072), RSA4096(4096);
		
		private Integer keySize;
		 
		private AlgorithmKeySize(Integer keySize) {
			this.keySize = keySize;
		}
		
		public Integer getKeySize() {
			return keySize;
		}
		
		public void setKeySize(Integer keySize) {
			this.keySize = keySize;
		}
		
		public static final AlgorithmKeySize getKey(Integer keySize) {
			AlgorithmKeySize key = null;
			AlgorithmKeySize[] values = AlgorithmKeySize.values();
			if(null != values && null != keySize) {
				for(AlgorithmKeySize state : values) {
					if(keySize.equals(state.getKeySize())) {
						key = state;
						break;
					}
				}
			}
			return key;			
		}
	}
	
	/**
	 * Enum for various ECDH key size
	 */

	public enum ECDHKeySize {
		ECDH_KEY_128("secp256r1"),ECDH_KEY_192("secp256r1"),ECDH_KEY_256("secp256r1");
		
		private String keySize;
		
		public String getKeySize() {
			return keySize;
		}
		private ECDHKeySize(String keySize) {
			this.keySize = keySize;
		}
	}
}
