/*
 * Mutable holder for a status filter, made of a list of statuses and a flag that inverts the
 * match.
 */
package com.bratavio.platform.service.user.im.request;

import com.bratavio.platform.service.user.constant.UserStatus;

import java.util.List;

/**
 * Status filter of a user search: the listed statuses, or with excludeStatus all the others.
 */
public class UserStatusSearchRequest {

	private List<UserStatus> userStatusList;

	/**
	 * A primitive boolean, so it defaults to false: a filter built without setting it matches the
	 * listed statuses instead of excluding them.
	 */
	private boolean excludeStatus;

	public List<UserStatus> getUserStatusList() {
		return userStatusList;
	}

	public void setUserStatusList(List<UserStatus> userStatusList) {
		this.userStatusList = userStatusList;
	}

	public boolean isExcludeStatus() {
		return excludeStatus;
	}

	public void setExcludeStatus(boolean excludeStatus) {
		this.excludeStatus = excludeStatus;
	}
}
