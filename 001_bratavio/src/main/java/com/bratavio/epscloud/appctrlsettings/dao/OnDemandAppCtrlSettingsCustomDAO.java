package com.bratavio.epscloud.appctrlsettings.dao;

import com.bratavio.epscloud.appctrlsettings.model.OnDemandAppCtrlSettingsDTO;

/**
 * This interface provides custom DAO methods
 * 
 *
 */
public interface OnDemandAppCtrlSettingsCustomDAO {

  /**
   * Saves the Application Control Settings in DB
   * @param appCtrlSettings
   *          {@link OnDemandAppCtrlSettingsDTO} object containing Application Control Settings
   */
  void saveAppCtrlSettings(OnDemandAppCtrlSettingsDTO appCtrlSettings);

  /**
   * Fetch the Application Control settings from the DB.
   * @return {@link OnDemandAppCtrlSettingsDTO} object.
   */
  OnDemandAppCtrlSettingsDTO getAppCtrlSettings();
}
