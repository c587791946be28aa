/*
 * Adds one byte flag to the inherited Features flags. It reads 0 until set and accepts any byte
 * from -128 to 127.
 */
package com.bratavio.epscloud.activation.model;

/**
 * Feature flags of a licence synchronisation: the flags of Features and the endpoint threat hunting flag.
 */
public class SynchFeatures extends Features {

	private byte endpointThreatHunting;

	public byte getEndpointThreatHunting() {
		return endpointThreatHunting;
	}

	public void setEndpointThreatHunting(byte endpointThreatHunting) {
		this.endpointThreatHunting = endpointThreatHunting;
	}
}
