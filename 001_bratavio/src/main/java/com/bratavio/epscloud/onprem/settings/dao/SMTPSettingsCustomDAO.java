package com.bratavio.epscloud.onprem.settings.dao;

import com.bratavio.epscloud.onprem.settings.model.SMTPSettingsDTO;
import com.bratavio.platform.core.dao.CustomDAO;

/**
 * Custom query for the SMTP settings document, read as one record per tenant.
 */
public interface SMTPSettingsCustomDAO extends CustomDAO<SMTPSettingsDTO> {

	/**
	 * This method is used to fetch SMTP Settings details.
	 * 
	 * @return SMTPSettingsDTO {@link SMTPSettingsDTO}
	 */
	public SMTPSettingsDTO getSMTPSettingsDTO();

}
