/*
 * Pairs a username with its EpsUserData. toString prints userData through the default Object
 * toString, because EpsUserData overrides none, so the output shows a class name and hash rather
 * than field values.
 */
package com.bratavio.epscloud.onprem.bean;

import java.io.Serializable;

public class EpsUserInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String username;
	private EpsUserData userData;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public EpsUserData getUserData() {
		return userData;
	}

	public void setUserData(EpsUserData userData) {
		this.userData = userData;
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "EpsUserInfo [username=" + username + ", userData=" + userData + "]";
	}

}
