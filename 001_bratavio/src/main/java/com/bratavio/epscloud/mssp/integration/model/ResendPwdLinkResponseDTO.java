/*
 * Carries the outcome of resending a password link: the recipient email id, the activation URL and
 * the platform APIResponse. All three are plain get/set properties with no validation or defaults,
 * so any of them may be null.
 */
package com.bratavio.epscloud.mssp.integration.model;

import com.bratavio.platform.core.response.APIResponse;

public class ResendPwdLinkResponseDTO {
	private String emailId;
	private String activationUrl;
	private APIResponse apiResponse;

	public APIResponse getApiResponse() {
		return apiResponse;
	}

	public void setApiResponse(APIResponse apiResponse) {
		this.apiResponse = apiResponse;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getActivationUrl() {
		return activationUrl;
	}

	public void setActivationUrl(String activationUrl) {
		this.activationUrl = activationUrl;
	}

}
