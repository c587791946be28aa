/*
 * Declares encryption and decryption for a single UserDTO, a list of them and plain strings. The
 * list form returns nothing, so its results can only show through the objects it is given.
 */
package com.bratavio.platform.service.user.service;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.service.user.dto.UserDTO;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public interface UserEncryptionService {

	public UserDTO decrypt(UserDTO userDTO) throws QHPlatformException;

	public UserDTO encrypt(UserDTO userDTO) throws QHPlatformException;

	public void decrypt(List<UserDTO> userDTOs) throws QHPlatformException;

	public String decrypt(String cypherText) throws QHPlatformException;

	public String encrypt(String plainText) throws QHPlatformException;
}
