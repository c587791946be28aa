/*
 * Joins the generic BaseDAO operations and the custom DAR settings queries in one DAO type.
 */
package com.bratavio.epscloud.darsettings.dao;

import com.bratavio.epscloud.darsettings.model.OnDemandDarSettingsDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface OnDemandDarSettingsDAO<T extends OnDemandDarSettingsDTO> extends BaseDAO<OnDemandDarSettingsDTO> ,OnDemandDarSettingsCustomDAO {

}
