/*
 * Holds the fields of a generate-OTP request under the short JSON keys sendon, usrnm and usreml.
 */
package com.bratavio.rp.core.common.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ProductServerGenerateOTPRequestDTO {

    /**
     * A primitive int, so an absent sendon reads as 0, and an unset value is written as 0.
     */
    @JsonProperty(value = "sendon")
    private int sendOn;

    @JsonProperty(value = "usrnm")
    private String username;

    @JsonProperty(value = "usreml")
    private String userEmail;

	public int getSendOn() {
		return sendOn;
	}

	public void setSendOn(int sendOn) {
		this.sendOn = sendOn;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

}
