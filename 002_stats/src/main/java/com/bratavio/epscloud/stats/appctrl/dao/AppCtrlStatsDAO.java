/*
 * Application control statistics repository combining base DAO operations with the custom
 * signature save.
 */
package com.bratavio.epscloud.stats.appctrl.dao;

import com.bratavio.epscloud.stats.appctrl.model.ApplicationControlStatsDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface AppCtrlStatsDAO<T extends ApplicationControlStatsDTO> extends BaseDAO<ApplicationControlStatsDTO>, AppCtrlStatsCustomDAO {

}
