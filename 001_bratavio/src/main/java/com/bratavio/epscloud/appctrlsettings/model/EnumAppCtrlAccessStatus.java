package com.bratavio.epscloud.appctrlsettings.model;

/**
 * This enum represents status of app ctrl
 * 
 *
 */
public enum EnumAppCtrlAccessStatus {
  /**
   * app control access is authorized
   */
  APPCTRL_ACCESS_STATUS_AUTHORIZED(0),
  /**
   * app control access is unauthorized
   */
  APPCTRL_ACCESS_STATUS_UNAUTHORIZED(1),
  /**
   * app control access is set by custom settings
   */
  APPCTRL_ACCESS_STATUS_CUSTOM(2);

  /**
   * Callers use this explicit id rather than ordinal(). Existing values must stay fixed when
   * constants are added or reordered.
   */
  private int accessId;

  private EnumAppCtrlAccessStatus(int accessId) {
    this.accessId = accessId;
  }

  public int getAppCtrlAccessStatusId() {
    return accessId;
  }

}
