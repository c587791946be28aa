/*
 * Holds one int appid, the element type returned by PolicyCustomDAO.getMaxAppId.
 */
package com.bratavio.epscloud.policy.model;

public class AppIdMax {
	int appid;

	public int getAppid() {
		return appid;
	}

	public void setAppid(int appid) {
		this.appid = appid;
	}
}
