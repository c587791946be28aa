/*
 * Contract for building and sending an OTP-related email to a user from a placeholder map; returns
 * whether the send succeeded.
 */
package com.bratavio.platform.epsonprem.httpsession.auth.otp.service;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.service.user.dto.UserDTO;

import java.util.Map;

public interface OneTimePasswordEmailService {

	public boolean createAndSendEmail(UserDTO userDto, Map<String, String> placeholderValueMap) throws QHPlatformException;
	
}
