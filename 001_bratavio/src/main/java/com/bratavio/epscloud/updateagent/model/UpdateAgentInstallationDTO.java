/*
 * Holds an update-agent build URL, bound to JSON key "uabld", and an integer setting, as a plain
 * data object.
 */
package com.bratavio.epscloud.updateagent.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

public class UpdateAgentInstallationDTO
{
	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(UpdateAgentInstallationDTO.class);
	/**
	 * Starts as null, so serializing before setBuildUrl gives a null "uabld" under default Jackson
	 * settings.
	 */
	@JsonProperty("uabld")
	private String buildUrl = null;
	/**
	 * Has no JSON annotation, so it keeps "setting" as its key.
	 */
	private Integer setting;

	/**
	 * @param buildurl
	 *            the buildUrl to set
	 */
	public void setBuildUrl(String buildurl) {
		LOGGER.info("setBuildUrl : start");
		LOGGER.info("UA build URL : "+buildurl);
		this.buildUrl = buildurl;
		LOGGER.info("setBuildUrl : end");
	}

	public Integer getSetting() {
		return setting;
	}

	public void setSetting(Integer setting) {
		this.setting = setting;
	}
}
