/*
 * Joins base persistence for internet proxy settings with the custom save, fetch-all and
 * single-settings lookup methods.
 */
package com.bratavio.epscloud.onprem.settings.dao;

import com.bratavio.epscloud.onprem.settings.model.InternetProxySettingsDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface InternetProxySettingsDAO<T extends InternetProxySettingsDTO> extends BaseDAO<InternetProxySettingsDTO>, InternetProxySettingsDTOCustomDAO {

}
