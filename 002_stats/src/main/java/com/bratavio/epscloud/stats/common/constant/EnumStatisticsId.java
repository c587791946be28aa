/*
 * Gives each kind of collected statistic a fixed integer id, readable through getStatisticsId.
 */
package com.bratavio.epscloud.stats.common.constant;

public enum EnumStatisticsId {

  PACKAGER_COUNT_PER_TENANT(0),
  NOTIFY_INSTALL_COUNT_PER_DAY_PER_TENANT(1),
  DOWNLOADS_COUNT_PER_HOUR_PER_TENANT(2), 
  REMOTE_INSTALL_COUNT_PER_DAY_PER_TENANT(3), 
  EXPORT_PER_DAY_PER_MODULE_PER_TENANT(4), 
  POLICIES_CREATED_COUNT_PER_TENANT(5), 
  POLICIES_UPDATED_COUNT_PER_HOUR_PER_TENANT(6), 
  EMAIL_SENT_PER_HOUR_PER_TENANT(7), 
  REPORTS_COUNT_PER_TENANT(8), 
  REPORTS_COUNT_PER_CLIENT(9), 
  REPORTS_QUERIES_COUNT(10),
  USER_COUNT_PER_TENANT(11),
  USER_ROLES_COUNT_PER_TENANT(12),
  IMPORT_USER_COUNT_PER_TENANT(13),
  USER_ROLE_MODIFY_COUNT_PER_HOUR_PER_TENANT(14),
  USER_MODIFY_COUNT_PER_HOUR_PER_TENANT(15),
  CLIENT_COMMON_STATS_PER_TENANT(16),
  CLIENT_ACTION_COMMAND_PER_TENANT_PER_HOUR(17),
  CLIENT_REGISTRATION_PER_HOUR(18),
  CLIENT_HB_COUNT_PER_TENANT_PER_FIFTEEN_MINUTE(19),
  CLIENT_LAST_CONNECTED_PER_TENANT(20),
  ADMIN_SETTINGS_PER_TENANT(21),
  LICENSE_SYNC_COUNT_PER_TENANT(22),
  MSSP_STATS_PER_DAY(23),
  TOOLS_DOWNLOAD_STATS_PER_TENANT(24),
  ONBOARDING_STATS(25),
  APPCTRL_CUSTOM_SIGNATURES_PER_TENANT(26);

  /**
   * Ids run from 0 through 26 in declaration order, with no gaps or repeats. They are set
   * explicitly, not taken from ordinal(), so reordering the constants leaves each value's id
   * unchanged. Any new constant must be given an id not already in use.
   */
  int statisticsId;

  EnumStatisticsId(int statisticsId) {
    this.statisticsId = statisticsId;
  }

  public int getStatisticsId() {
    return statisticsId;
  }

}
