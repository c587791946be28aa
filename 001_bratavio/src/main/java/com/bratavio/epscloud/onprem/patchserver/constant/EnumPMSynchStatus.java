/*
 * Gives each patch-manager sync state a fixed int code from 0 to 2, returned by getPMSynchStatus.
 */
package com.bratavio.epscloud.onprem.patchserver.constant;

/**
 * 
 * @apiNote enum for pm sync status
 *
 */
public enum EnumPMSynchStatus {
	PM_SYNCH_STATUS_NOT_SYNC(0), PM_SYNCH_STATUS_IN_PROGRESS(1), PM_SYNCH_STATUS_COMPLETE(2);

	private int status;

	private EnumPMSynchStatus(int status) {
		this.status = status;
	}

	public int getPMSynchStatus() {
		return status;
	}
}
