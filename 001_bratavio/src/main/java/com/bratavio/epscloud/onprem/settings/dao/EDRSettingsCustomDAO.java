package com.bratavio.epscloud.onprem.settings.dao;

import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.onprem.settings.model.EDRSettingsDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.Date;

/**
 * Custom queries for the EDR settings document, and for the scheduler trigger that runs on those
 * settings.
 */
public interface EDRSettingsCustomDAO extends CustomDAO<EDRSettingsDTO> {

	/**
	 * This method returns EDRSettingsDTO.
	 * 
	 * @return
	 */
	EDRSettingsDTO getSettings();

	/**
	 * This method updates the trigger's next fire time.
	 * 
	 * @param schedulerId {@link String}
	 * @param cronExpression {@link String}
	 * @param realTime {@link Date}
	 * @return
	 */
	public UpdateResult updateNextFireTime(String schedulerId, String cronExpression, Date realTime);

}
