/*
 * Holds a single string response code as a plain bean.
 */
package com.bratavio.epscloud.epsstatistics.model;

public class EpsStatisticsResponse {

	String responseCode;

	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

}
