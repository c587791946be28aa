/*
 * Response type returned when an activity log entry is saved; it adds nothing to SaveResponseDTO.
 */
package com.bratavio.platform.service.activitylog.dto;

import com.bratavio.platform.core.dto.SaveResponseDTO;

public class ActivityLogSaveResponseDTO extends SaveResponseDTO {

  private static final long serialVersionUID = 1L;

}
