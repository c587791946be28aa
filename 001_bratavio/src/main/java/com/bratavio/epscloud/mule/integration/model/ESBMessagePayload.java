/*
 * Holds a payload string together with its ESBHeader; toString concatenates both, so an unset
 * field prints as "null" and the header appears through its own toString.
 */
package com.bratavio.epscloud.mule.integration.model;

public class ESBMessagePayload {

	private String payload;
	private ESBHeader header;

	public String getPayload() {
		return payload;
	}

	public void setPayload(String payload) {
		this.payload = payload;
	}

	public ESBHeader getHeader() {
		return header;
	}

	public void setHeader(ESBHeader header) {
		this.header = header;
	}

	@Override
	public String toString() {
		return "ESBMessagePayload [payload=" + payload + ", header=" + header + "]";
	}

	
	
	
}
