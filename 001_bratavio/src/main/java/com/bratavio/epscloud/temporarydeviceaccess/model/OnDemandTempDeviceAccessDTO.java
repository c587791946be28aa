package com.bratavio.epscloud.temporarydeviceaccess.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * This class represents the onDemandTempDeviceAccess DTO.
 */
@JsonInclude( JsonInclude.Include.NON_NULL )
public class OnDemandTempDeviceAccessDTO {
	/* Unique ID of the client. */
	@Field( "clientGUID" )
	private String clientGUID;

	/* The time for which the client wants device access. */
	@Field( "accessDuration" )
	private int accessDuration;

	/* OTP validity time. */
	@Field( "otpValidityTime" )
	private int otpValidityTime;

	/**
	 * The get computer GUID method is used to get computer GUID.
	 *
	 * @return unique id of computer.
	 */
	public String getClientGUID() {
		// Null when the request omits clientGUID; NON_NULL then drops it from JSON output.
		return clientGUID;
	}

	/**
	 * The set computer GUID method is used to set computer GUID.
	 *
	 * @param clientGUID
	 * 	unique id of client.
	 */
	public void setClientGUID( final String clientGUID ) {
		this.clientGUID = clientGUID;
	}

	/**
	 * The get access duration method is used to get computer's access duration.
	 *	
	 * @return time for which computer wants access.
	 */
	public int getAccessDuration() {
		// This is a primitive int, so an omitted accessDuration reads as 0, and NON_NULL never
		// leaves it out of output. The controller logs it as text.
		return accessDuration;
	}

	/**
	 * The set access duration method is used to set computer's access duration.
	 *
	 * @param accessDuration
	 * 	computer's access duration.
	 */
	public void setAccessDuration( final int accessDuration ) {
		this.accessDuration = accessDuration;
	}

	/**
	 * The get OTP validity time method is used to get the OTP validity time.
	 *	
	 * @return OTP validity time.
	 */
	public int getOtpValidityTime() {
		// Also defaults to 0 when omitted; this class checks no range.
		return otpValidityTime;
	}

	/**
	 * The set Otp validity time method is used to set the OTP validity time.
	 *
	 * @param otpValidityTime
	 * 	OTP validity time to set.
	 */
	public void setOtpValidityTime( final int otpValidityTime ) {
		this.otpValidityTime = otpValidityTime;
	}
}
