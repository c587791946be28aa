/*
 * Serializable request body pairing a list of users with one RequestType that applies to every
 * user in it; both fields start null and are filled by the setters or by deserialization.
 */
package com.bratavio.platform.service.user.request;

import com.bratavio.platform.service.user.im.constant.RequestType;

import java.io.Serializable;
import java.util.List;

/**
 * Asks the IM server to open a request of one type for each listed user.
 */
public class UserRequest implements Serializable {

	private static final long serialVersionUID = -4409227432930386515L;

	private List<UserDetails> users;

	private RequestType requestType;

	public List<UserDetails> getUsers() {
		return users;
	}

	public void setUsers(List<UserDetails> users) {
		this.users = users;
	}

	public RequestType getRequestType() {
		return requestType;
	}

	public void setRequestType(RequestType requestType) {
		this.requestType = requestType;
	}
}
