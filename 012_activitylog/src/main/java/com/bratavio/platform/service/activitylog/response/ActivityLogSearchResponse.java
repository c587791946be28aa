package com.bratavio.platform.service.activitylog.response;

import com.bratavio.platform.service.activitylog.dto.ActivityLogDTO;

import java.util.List;

/**
 * Response list for activity list
 *
 */
public class ActivityLogSearchResponse {

  private List<ActivityLogDTO> activityLogList;

  /**
   * This is set apart from activityLogList, so it need not equal the list size, and it stays null
   * until set.
   */
  private Long maxCount;

  /**
   * @return the activityLogList
   */
  public List<ActivityLogDTO> getActivityLogList() {
    return activityLogList;
  }

  /**
   * @param activityLogList the activityLogList to set
   */
  public void setActivityLogList(List<ActivityLogDTO> activityLogList) {
    this.activityLogList = activityLogList;
  }

  /**
   * @return maxCount
   */
  public Long getMaxCount() {
    return maxCount;
  }

  /**
   * @param maxCount
   */
  public void setMaxCount(Long maxCount) {
    this.maxCount = maxCount;
  }

}
