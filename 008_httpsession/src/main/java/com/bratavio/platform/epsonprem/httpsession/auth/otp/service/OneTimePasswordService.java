/*
 * Contract for the OTP lifecycle: generate and mail a code, store it for a user, verify a
 * submitted code against the stored one, and delete the stored record. Failures surface as
 * QHPlatformException.
 */
package com.bratavio.platform.epsonprem.httpsession.auth.otp.service;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.service.BaseService;
import com.bratavio.platform.epsonprem.httpsession.auth.otp.dto.OneTimePasswordDTO;
import com.bratavio.platform.service.user.dto.UserDTO;

public interface OneTimePasswordService extends BaseService<OneTimePasswordDTO> {

	public OneTimePasswordDTO saveOTPData(String productServerId, String otp) throws QHPlatformException;
	
	public boolean verifyOTPData(OneTimePasswordDTO otpDTO) throws QHPlatformException;

	public OneTimePasswordDTO generateNewOTP(UserDTO userDTO) throws QHPlatformException;
	
	public void deleteOTPData(String productServerId) throws QHPlatformException;
	
}
