/*
 * JSON uses the short keys dwnTyp, pt and url, while stored documents use downloadType, port and
 * url. Both byte and int fields read 0 until set.
 */
package com.bratavio.epscloud.client.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Where an update agent downloads its updates from: the download type, and the address and port
 * of the source.
 */
public class UpdatingMode {

	@JsonProperty("dwnTyp")
	@Field("downloadType")
	private byte downloadType;

	/**
	 * An int that reads 0 when absent. Nothing here limits it to the valid port range.
	 */
	@JsonProperty("pt")
	@Field("port")
	private int port;

	@JsonProperty("url")
	@Field("url")
	private String url;

	public byte getDownloadType() {
		return downloadType;
	}

	public void setDownloadType(byte downloadType) {
		this.downloadType = downloadType;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
