/*
 * Three reply fields, each bound by a PatchManagementConstant key. Unlike the sibling replies,
 * which use the literal keys Desc and Status, this type takes even those two from constants.
 * toString prints all three.
 */
package com.bratavio.epscloud.onprem.pm.resp.model;

import com.bratavio.epscloud.onprem.pm.api.constant.PatchManagementConstant;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Reply of the patch management server's IsOnline API.
 */
public class IsOnlineRespDTO {

	@JsonProperty(PatchManagementConstant.PM_RESP_DESC)
	private String desc;

	@JsonProperty(PatchManagementConstant.PM_RESP_STATUS)
	private int status;

	/**
	 * Primitive boolean, so a reply lacking this key reads as false, the same as offline.
	 */
	@JsonProperty(PatchManagementConstant.PM_RESP_IS_ONLINE)
	private boolean online;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	@Override
	public String toString() {
		return "IsOnlineRespDTO [desc=" + desc + ", status=" + status + ", online=" + online + "]";
	}
}
