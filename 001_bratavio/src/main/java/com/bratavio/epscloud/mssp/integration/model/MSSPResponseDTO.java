/*
 * Pairs a tenant code with the platform APIResponse, tying one API response to the tenant it
 * concerns; both fields are plain get/set properties.
 */
package com.bratavio.epscloud.mssp.integration.model;

import com.bratavio.platform.core.response.APIResponse;

public class MSSPResponseDTO {
	private String tenantCode;
	private APIResponse apiResponse;

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public APIResponse getApiResponse() {
		return apiResponse;
	}

	public void setApiResponse(APIResponse apiResponse) {
		this.apiResponse = apiResponse;
	}

}
