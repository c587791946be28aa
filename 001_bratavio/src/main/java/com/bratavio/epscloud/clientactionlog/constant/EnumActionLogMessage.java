package com.bratavio.epscloud.clientactionlog.constant;

/**
 * 
 * Enum Class for Client action log Message
 * 
 *
 */
public enum EnumActionLogMessage {
	
	/**
	 * Codes run from 201 to 209. Callers use the number from getLogMsg, not the ordinal, so
	 * reordering constants is harmless but changing a number is not.
	 */
	MESSAGE_POLICY_VALIDATION_FAIL(201),
	MESSAGE_CLIENT_NOT_COMPATIBLE(202),
	MESSAGE_AV_NOT_INSTALLED(203),
	MESSAGE_DLP_ALREADY_ASSIGNED(204),
	MESSAGE_PM_SERVER_NOT_CONFIGURED(205),
	MESSAGE_PM_SERVER_INVALID(206),
	MESSAGE_PM_SERVER_UNINSTALLED(207),
	MESSAGE_START_PATCH_SCAN_FAILED(208),
	MESSAGE_PM_SERVER_OFFLINE(209);
	
	private int logMsg;

	/**
	 * 
	 * @param logMsg This field contains information (id) about log messages for
	 *               diff categories of log messages
	 */
	EnumActionLogMessage(int logMsg) {
		this.logMsg = logMsg;
	}

	/**
	 * 
	 * @return It will return action log message
	 */
	public int getLogMsg() {
		return logMsg;
	}
	
}
