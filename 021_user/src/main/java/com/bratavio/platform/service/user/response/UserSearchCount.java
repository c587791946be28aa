/*
 * Mutable holder that maps one aggregation result field, userCount, onto a primitive int that
 * defaults to 0.
 */
package com.bratavio.platform.service.user.response;

/**
 * Result row of the user count aggregation.
 */
public class UserSearchCount {

	private int userCount;

	public int getUserCount() {
		return userCount;
	}

	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}
}
