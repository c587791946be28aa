package com.bratavio.epscloud.clientactionlog.constant;

/**
 * 
 * Enum Class for Client action log Status
 * 
 *
 */
public enum EnumActionLogStatus {

	/**
	 * Ids start at 1, so ordinal() is always one less than getLogStatus(); for example, FAILED has
	 * ordinal 2 and status 3.
	 */
	ACTION_LOG_STATUS_QUEUED (1), //pending(Status Code In Response)
	ACTION_LOG_STATUS_SUCCESS (2), //success(Status Code In Response)
	ACTION_LOG_STATUS_FAILED (3), //failed(Status Code In Response)
	ACTION_LOG_STATUS_SKIPPED (4),//skipped(Status Code In Response)
	
	ACTION_LOG_STATUS_QUEUED_ROAMING (5); //Queued(Roaming) Status Code in Request Table  
		
	private int logStatus;

	/**
	 * 
	 * @param logStatus This field contains information (id) for status of log
	 */
	EnumActionLogStatus(int logStatus) {
		this.logStatus = logStatus;
	}

	public int getLogStatus() {
		return logStatus;
	}
}
