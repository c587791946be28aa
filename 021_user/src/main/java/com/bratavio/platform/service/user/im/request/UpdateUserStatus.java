/*
 * Serializable request body holding a list of users and one status that applies to all of them.
 * The controller test posts it to /v1/user/status as JSON, naming each user by email, tenantCode
 * and applicationId.
 */
package com.bratavio.platform.service.user.im.request;

import com.bratavio.platform.service.user.constant.UserStatus;
import com.bratavio.platform.service.user.request.UserDetails;

import java.io.Serializable;
import java.util.List;

/**
 * Sets one status on each listed user.
 */
public class UpdateUserStatus implements Serializable {

	private static final long serialVersionUID = 3061525896401958215L;

	private List<UserDetails> users;

	private UserStatus status;

	public List<UserDetails> getUsers() {
		return users;
	}

	public void setUsers(List<UserDetails> users) {
		this.users = users;
	}

	public UserStatus getStatus() {
		return status;
	}

	public void setStatus(UserStatus status) {
		this.status = status;
	}
}
