/*
 * Joins base persistence for EDR settings with the custom settings and trigger queries.
 */
package com.bratavio.epscloud.onprem.settings.dao;

import com.bratavio.epscloud.onprem.settings.model.EDRSettingsDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface EDRSettingsDAO<T extends EDRSettingsDTO> extends BaseDAO<EDRSettingsDTO>, EDRSettingsCustomDAO {

}
