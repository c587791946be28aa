/*
 * Groups two client admin settings, a heartbeat interval and an EDR feature value, each of which
 * writes its number under its own short JSON key, hb or edr. Jackson names the two groups
 * heartBeatIntervalSetting and edrFeatureSetting from the getters.
 */
package com.bratavio.epscloud.actioncommand.model;

import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

public class ClientAdminSettingsDTO {
	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(ClientAdminSettingsDTO.class);

	private ClientHeartBeatIntervalSettingDTO heartBeatIntervalSetting;
	private ClientEdrSettingDTO edrFeatureSetting;

	public ClientHeartBeatIntervalSettingDTO getHeartBeatIntervalSetting() {
		return heartBeatIntervalSetting;
	}

	public void setHeartBeatIntervalSetting(ClientHeartBeatIntervalSettingDTO heartBeatIntervalSetting) {
		this.heartBeatIntervalSetting = heartBeatIntervalSetting;
	}

	public ClientEdrSettingDTO getEdrFeatureSetting() {
		return edrFeatureSetting;
	}

	public void setEdrFeatureSetting(ClientEdrSettingDTO edrFeatureSetting) {
		this.edrFeatureSetting = edrFeatureSetting;
	}

	/**
	 * Builds its text from each nested setting's own toString.
	 */
	@Override
	public String toString() {
		return "ClientAdminSettingsDTO [heartBeatIntervalSetting=" + heartBeatIntervalSetting + ", edrFeatureSetting="
				+ edrFeatureSetting + "]";
	}
	
}
