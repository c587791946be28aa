/*
 * Encrypts or decrypts the email, mobile number, phone number and password of a UserDTO in place
 * and returns the same object. Each string goes through AES from EncryptionFactory, using a key
 * looked up for the current request's tenant. When no DataEncryptionBaseService bean exists, or it
 * returns no key, strings pass through unchanged.
 */
package com.bratavio.platform.service.user.service.impl;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.service.DataEncryptionBaseService;
import com.bratavio.platform.crypto.encryption.service.EncryptionService;
import com.bratavio.platform.crypto.enums.SecurityConfigEnums;
import com.bratavio.platform.crypto.factory.EncryptionFactory;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.service.UserEncryptionService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class UserEncryptionServiceImpl implements UserEncryptionService {

	@Autowired
	private EncryptionFactory encryptionFactory;

	@Autowired(required = false)
	private DataEncryptionBaseService dataEncryptionBaseService;

	@Override
	public UserDTO encrypt(UserDTO userDTO) throws QHPlatformException {
		if (userDTO != null) {
			// Null or empty fields are skipped and keep their current value instead of being
			// encrypted.
			if (!StringUtils.isEmpty(userDTO.getEmail())) {
				userDTO.setEmail(encrypt(userDTO.getEmail().toLowerCase()));
			}
			if (!StringUtils.isEmpty(userDTO.getMobileNumber())) {
				userDTO.setMobileNumber(encrypt(userDTO.getMobileNumber()));
			}

			if (!StringUtils.isEmpty(userDTO.getPhoneNumber())) {
				userDTO.setPhoneNumber(encrypt(userDTO.getPhoneNumber()));
			}

			if (!StringUtils.isEmpty(userDTO.getPassword())) {
				userDTO.setPassword(encrypt(userDTO.getPassword()));
			}
		}
		return userDTO;
	}

	@Override
	public String encrypt(String plainText) throws QHPlatformException {
		String key = getDataEncryptionKey();
		if (key == null) {
			return plainText;
		}
		return getEncryptionService().encrypt(key, plainText);
	}

	@Override
	public void decrypt(List<UserDTO> userDTOs) throws QHPlatformException {
		// A null or empty list is ignored; otherwise each element is decrypted in place through
		// decrypt(UserDTO).
		if (!ObjectUtil.isNullOrEmpty(userDTOs)) {
			for (UserDTO userDTO : userDTOs) {
				decrypt(userDTO);
			}
		}
	}

	@Override
	public UserDTO decrypt(UserDTO userDTO) throws QHPlatformException {
		if (userDTO != null) {
			if (!StringUtils.isEmpty(userDTO.getEmail())) {
				userDTO.setEmail(decrypt(userDTO.getEmail()));
			}
			if (!StringUtils.isEmpty(userDTO.getMobileNumber())) {
				userDTO.setMobileNumber(decrypt(userDTO.getMobileNumber()));
			}
			if (!StringUtils.isEmpty(userDTO.getPhoneNumber())) {
				userDTO.setPhoneNumber(decrypt(userDTO.getPhoneNumber()));
			}
			if (!StringUtils.isEmpty(userDTO.getPassword())) {
				userDTO.setPassword(decrypt(userDTO.getPassword()));
			}
		}
		return userDTO;
	}

	@Override
	public String decrypt(String cypherText) throws QHPlatformException {
		String key = getDataEncryptionKey();
		if (key == null) {
			return cypherText;
		}
		return getEncryptionService().decrypt(getDataEncryptionKey(), cypherText);
	}

	private String getDataEncryptionKey() throws QHPlatformException {
		if (dataEncryptionBaseService == null) {
			return null;
		}
		// Reads the tenant id from RequestInfoHolder, so request info must be available when this
		// runs; every call does a fresh key lookup.
		return dataEncryptionBaseService.getEncryptionKey(RequestInfoHolder.getRequestInfo().getTenantId());
	}

	private EncryptionService getEncryptionService() throws QHPlatformException {
		return encryptionFactory.getEncryptionService(SecurityConfigEnums.EncryptionAlgorithm.AES);
	}
}
