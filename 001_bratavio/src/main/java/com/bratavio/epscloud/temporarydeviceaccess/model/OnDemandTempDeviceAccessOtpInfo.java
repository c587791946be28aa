package com.bratavio.epscloud.temporarydeviceaccess.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * This class represents the onDemandTempDeviceAccess OTP(one time password) details.
 */
@JsonInclude( JsonInclude.Include.NON_NULL )
public class OnDemandTempDeviceAccessOtpInfo {
	/* OTP(one time password) to access computer. */
	@Field( "accessCode" )
	private String accessCode;

	/* Current time. */
	@Field( "currentTime" )
	private String currentTime;

	/**
	 * The get OTP method is used to get user's OTP(one time password) details.
	 *
	 * @return OTP(one time password) details
	 */	
	public String getAccessCode() {
		// Null until set; NON_NULL then leaves it out of the JSON response.
		return accessCode;
	}

	/**
	 * The set Otp method is used to set user's OTP(one time password) details.
	 *
	 * @param accessCode
	 * 	OTP(one time password) details of user.
	 */	
	public void setAccessCode( final String accessCode ) {
		this.accessCode = accessCode;
	}

	/**
	 * The get current time method is used to get current time.
	 *
	 * @return current time
	 */
	public String getCurrentTime() {
		// Held as a String, so no time format is enforced here.
		return currentTime;
	}

	/**
	 * The set current time method is used to set current time.
	 *
	 * @param currentTime
	 * 	current time.
	 */
	public void setCurrentTime( final String currentTime ) {
		this.currentTime = currentTime;
	}
}
