/*
 * Repository type combining base DAO operations with the custom tenant-keyed admin-setting write.
 */
package com.bratavio.epscloud.stats.adminsettings.dao;

import com.bratavio.epscloud.stats.adminsettings.model.AdminSettingStatsDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface AdminSettingStatsDAO<T extends AdminSettingStatsDTO> extends BaseDAO<AdminSettingStatsDTO>, AdminSettingStatsCustomDAO {
	

}
