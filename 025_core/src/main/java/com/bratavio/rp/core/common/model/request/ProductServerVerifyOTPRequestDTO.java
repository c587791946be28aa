/*
 * A one-field body: the OTP text, read and written under the JSON key otp.
 */
package com.bratavio.rp.core.common.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Read from the client's request body and passed on unchanged as the data of the verify-OTP
 * request.
 */
public class ProductServerVerifyOTPRequestDTO {

    @JsonProperty(value = "otp")
    private String otp;

	public String getOtp() {
		return otp;
	}

	public void setOtp(String otp) {
		this.otp = otp;
	}

}
