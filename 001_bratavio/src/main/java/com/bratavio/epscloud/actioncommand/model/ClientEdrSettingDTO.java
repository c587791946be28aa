/*
 * Holds one EDR feature value, written to JSON as edr and 0 when never set. The setter logs before
 * and after the assignment, and toString reports the value.
 */
package com.bratavio.epscloud.actioncommand.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

public class ClientEdrSettingDTO{
	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(ClientEdrSettingDTO.class);

	@JsonProperty("edr")
	private int edrFeature = 0;

	public int getEdrFeature() {
		return edrFeature;
	}

	public void setEdrFeature(int edrFeature) {
		LOGGER.info("setEdrFeature : start");
		this.edrFeature = edrFeature;
		LOGGER.info("setEdrFeature : end");
	}

	@Override
	public String toString() {
		return "ClientEdrSettingDTO [edrFeature=" + edrFeature + "]";
	}
	
}
