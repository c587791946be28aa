/*
 * Holds the single status string of the reply, unchecked.
 */
package com.bratavio.epscloud.mssp.integration.model;

/**
 * Reply of the GDPR server.
 */
public class GDPRResponse {

	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
