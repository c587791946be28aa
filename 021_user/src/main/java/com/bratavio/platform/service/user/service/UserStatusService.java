/*
 * Declares a bulk status update over a list of users and reports failures as QHPlatformException.
 */
package com.bratavio.platform.service.user.service;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.service.user.dto.UserDTO;

import java.util.List;

public interface UserStatusService {

	void update(List<UserDTO> userDTO) throws QHPlatformException;
}
