/*
 * Wraps one response value as a string; the int constructor stores its decimal text, so 42 becomes
 * "42".
 */
package com.bratavio.epscloud.util;

public class SingleValueResponseDTO {
	private String response;

	public SingleValueResponseDTO(String response) {
		super();
		this.response = response;
	}
	
	public SingleValueResponseDTO(int response) {
		super();
		this.response = "" + Integer.toString(response);
	}


	public String getResponse() {
		return response;
	}
	
	
}
