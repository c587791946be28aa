package com.bratavio.epscloud.appctrlsettings.dao;

import com.bratavio.epscloud.appctrlsettings.model.OnDemandAppCtrlSettingsDTO;
import com.bratavio.platform.core.dao.BaseDAO;

/**
 * DAO interface for On Demand App Ctrl Settings
 *
 * @param <T> Model class
 *
 */
public interface OnDemandAppCtrlSettingsDAO<T extends OnDemandAppCtrlSettingsDTO> extends
    BaseDAO<OnDemandAppCtrlSettingsDTO>, OnDemandAppCtrlSettingsCustomDAO {

}
