package com.bratavio.epscloud.temporarydeviceaccess.service;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.temporarydeviceaccess.model.OnDemandTempDeviceAccessDTO;
import com.bratavio.epscloud.temporarydeviceaccess.model.OnDemandTempDeviceAccessOtpInfo;
import com.bratavio.epscloud.temporarydeviceaccess.model.OnDemandTempDeviceByMail;

import java.util.Locale;

import org.springframework.stereotype.Service;

/**
 * This interface exposes operations to be performed on the client's
 * OnDemandTempDeviceAccess that contains details regarding the temporary
 * device access.
 */
@Service
public interface OnDemandTempDeviceAccessService<T extends OnDemandTempDeviceAccessDTO> {
	/**
	 * The generate OTP method enables an operation for generating
   * OTP(One Time Password).
	 *
	 * @param onDemandTempDeviceAccess
	 *          onDemandTempdeviceAccess details that uniquely identifies
   *          the OnDemandTempdeviceAccess document(Collection).
	 * @param locale
	 *          locale specifies the language/country specific data.
	 *
	 * @return OTP generated OnDemand temporary device access details.
	 *
	 * @throws QHEPSException
	 */
	public OnDemandTempDeviceAccessOtpInfo generateOTP(
		final OnDemandTempDeviceAccessDTO onDemandTempDeviceAccess
	, 	final Locale locale )
		throws QHEPSException;

	/**
	 * Triggers mail to specified email-ids.
   *
	 * @param onDemandTempDeviceByMail
	 *          mail details that uniquely identifies the information which
   * 				  has to be sent via mail.
	 * @param tenantId
	 *          tenantId
	 *
	 * @return long result of the mail operation.
	 *
	 * @throws QHEPSException
	 */
	public long sendMail( final OnDemandTempDeviceByMail onDemandTempDeviceByMail
  , final String tenantId )
		throws QHEPSException;
}
