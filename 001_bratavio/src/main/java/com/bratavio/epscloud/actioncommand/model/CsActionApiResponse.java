/*
 * Reports the outcome of an action API as a status flag with an untyped payload and untyped error
 * codes. The fields are package-private, so same-package code can set them directly.
 */
package com.bratavio.epscloud.actioncommand.model;

public class CsActionApiResponse {
	boolean actionStatus;

	Object payload;

	Object allErrorCodes;

	public boolean isActionStatus() {
		return actionStatus;
	}

	public void setActionStatus(boolean actionStatus) {
		this.actionStatus = actionStatus;
	}

	public Object getPayload() {
		return payload;
	}

	public void setPayload(Object payload) {
		this.payload = payload;
	}

	public Object getAllErrorCodes() {
		return allErrorCodes;
	}

	public void setAllErrorCodes(Object allErrorCodes) {
		this.allErrorCodes = allErrorCodes;
	}
}
