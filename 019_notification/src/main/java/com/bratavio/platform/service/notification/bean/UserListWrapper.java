/*
 * Holds only a List of User, which stays null until a setter or a request binder fills it;
 * getUsers returns that same list reference.
 */
package com.bratavio.platform.service.notification.bean;

import java.util.List;

/**
 * Binds the users of a notification request from its parameters (users[0].userId=...).
 */
public class UserListWrapper {

	private List<User> users;

	public List<User> getUsers() {
		return users;
	}

	public void setUsers(List<User> users) {
		this.users = users;
	}
}
