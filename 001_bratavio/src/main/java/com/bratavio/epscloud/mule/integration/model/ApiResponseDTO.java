/*
 * Carries a request's outcome as a numeric code and a text message. setSuccessMessage and both
 * setFailedMessage overloads write the same message field, and only setSuccessMessage also changes
 * the code.
 */
package com.bratavio.epscloud.mule.integration.model;

import com.bratavio.platform.core.response.APIResponse;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Outcome of a request: a response code (1 means succeeded) and a message. The message setters
 * fill the same response message.
 */
public class ApiResponseDTO {

	/**
	 * Starts at 0, Java's int default, so the code stays 0 until setSuccessMessage or
	 * setResponseCode changes it.
	 */
	private int responseCode;

	private String responseMessage;

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public String getResponseMessage() {
		return responseMessage;
	}

	public void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}

	/**
	 * Marks the response succeeded (code 1) with the given message.
	 */
	public void setSuccessMessage(String successMessage) {
		this.responseCode = 1;
		this.responseMessage = successMessage;
	}

	/**
	 * Sets the failure message; the response code is left as it is.
	 */
	public void setFailedMessage(String failedMessage) {
		this.responseMessage = failedMessage;
	}

	/**
	 * Sets the given failure, as JSON, as the message; the response code is left as it is.
	 */
	public void setFailedMessage(APIResponse failure) throws JsonProcessingException {
		// A new ObjectMapper is built on each call. If serialisation throws
		// JsonProcessingException, the assignment never runs and the previous message stays in
		// place.
		this.responseMessage = new ObjectMapper().writeValueAsString(failure);
	}
}
