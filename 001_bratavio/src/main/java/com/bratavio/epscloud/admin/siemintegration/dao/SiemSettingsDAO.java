package com.bratavio.epscloud.admin.siemintegration.dao;

import com.bratavio.epscloud.admin.siemintegration.model.SiemSettingsDTO;
import com.bratavio.platform.core.dao.BaseDAO;

/*
 * Data access layer for SIEM Integration settings
*/

public interface SiemSettingsDAO<T extends SiemSettingsDTO> extends BaseDAO<SiemSettingsDTO>, SiemSettingsCustomDAO {

}
