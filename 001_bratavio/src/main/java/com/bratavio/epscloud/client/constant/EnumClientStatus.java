package com.bratavio.epscloud.client.constant;

/**
 * This enum class holds the value for the client status
 * 
 *
 */
public enum EnumClientStatus {

	/** Unknown status value */
	CLIENT_STATUS_UNKNOWN(0x00),

	/** Online status value */
	CLIENT_STATUS_ONLINE(0x01),

	/** Offline status value */
	CLIENT_STATUS_OFFLINE(0x02),

	/** Roaming online status value */
	CLIENT_STATUS_ROAMING_ONLINE(0x03),

	/** Disconnected status value */
	CLIENT_STATUS_DISCONNECTED(0x04),

	/** Maximum value for check */
	CLIENT_STATUS_MAX_VALUE(0x05);

	/**
	 * Real statuses are 0 to 4. CLIENT_STATUS_MAX_VALUE holds 5, one past them, and must move up
	 * when a status is added.
	 */
	private int clientStatus;

	private EnumClientStatus(final int iClientStatus) {
		clientStatus = iClientStatus;
	}

	public int getClientStatus() {
		return clientStatus;
	}

}
