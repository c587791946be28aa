package com.bratavio.platform.crypto.encryption.service;

/**
 * Interface for Asymmetric Encryption and decryption.
 */
public interface AsymmetricEncryptionService extends EncryptionService {

}
