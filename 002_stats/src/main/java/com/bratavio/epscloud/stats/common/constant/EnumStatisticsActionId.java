/*
 * Pairs each statistics action, add or delete, with a fixed integer id of 0 or 1.
 */
package com.bratavio.epscloud.stats.common.constant;

public enum EnumStatisticsActionId {
  
  ACTION_ADD(0), ACTION_DELETE(1);
  
  int actionId;
  
  EnumStatisticsActionId(int actionId) {
    this.actionId = actionId;
  }
  
  public int getActionId() {
    return actionId;
  }

}
