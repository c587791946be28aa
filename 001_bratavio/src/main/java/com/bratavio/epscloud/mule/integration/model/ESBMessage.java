/*
 * Wraps a single ESBMessagePayload; toString embeds the payload's own toString and prints "null"
 * when none is set.
 */
package com.bratavio.epscloud.mule.integration.model;

public class ESBMessage {
	private ESBMessagePayload message;

	public ESBMessagePayload getMessage() {
		return message;
	}

	public void setMessage(ESBMessagePayload message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return "ESBMessage [message=" + message + "]"; 
	}
	
	
	

}
