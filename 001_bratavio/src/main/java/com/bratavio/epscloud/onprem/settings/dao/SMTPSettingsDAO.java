/*
 * Joins base persistence for SMTP settings with the custom single-record lookup.
 */
package com.bratavio.epscloud.onprem.settings.dao;

import com.bratavio.epscloud.onprem.settings.model.SMTPSettingsDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface SMTPSettingsDAO<T extends SMTPSettingsDTO> extends BaseDAO<SMTPSettingsDTO>, SMTPSettingsCustomDAO {

}
