/*
 * Holds the outcome of a settings save: everything inherited from SaveResponseDTO plus one
 * activity log label string, which is read and written through a plain getter and setter pair.
 */
package com.bratavio.epscloud.configuration.adsettings.model;

import com.bratavio.platform.core.dto.SaveResponseDTO;

/**
 * Result of saving the Active Directory settings: id and creation time of the stored settings, and
 * the activity log label that tells what changed.
 */
public class ActiveDirActivityLogDTO extends SaveResponseDTO {

	private static final long serialVersionUID = 1L;

	private String activityLogLabel;

	public String getActivityLogLabel() {
		return activityLogLabel;
	}

	public void setActivityLogLabel(String activityLogLabel) {
		this.activityLogLabel = activityLogLabel;
	}

}
