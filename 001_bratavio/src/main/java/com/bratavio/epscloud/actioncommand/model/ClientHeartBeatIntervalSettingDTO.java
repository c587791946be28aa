/*
 * Holds a client heartbeat interval, written to JSON as hb and 0 when never set or absent from
 * input. The setter logs before and after the assignment.
 */
package com.bratavio.epscloud.actioncommand.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

public class ClientHeartBeatIntervalSettingDTO{
	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(ClientHeartBeatIntervalSettingDTO.class);

	@JsonProperty("hb")
	private int heartBeatInterval = 0;

	public int getHeartBeatInterval() {
		return heartBeatInterval;
	}

	public void setHeartBeatInterval(int heartBeatInterval) {
		LOGGER.info("setHeartBeatInterval : start");
		this.heartBeatInterval = heartBeatInterval;
		LOGGER.info("setHeartBeatInterval : end");
	}
}
