package com.bratavio.epscloud.client.constant;

/**
 * Codes run 10, 11, 13, 14 with no 12, so ordinal() never equals the code; use
 * getDisconnectedError().
 */
public enum ClientDisconnectedError {

	/** Disconnected error for Virus found */
	DISCONNECTED_ERROR_MEMORYSCAN_UNREPAIRABLE_VIRUS_FOUND(10),

	/** Disconnected error for DNA found */
	DISCONNECTED_ERROR_MEMORYSCAN_DNA_FOUND(11),

	/** Disconnected error for port scan */
	DISCONNECTED_ERROR_PORTSCAN_DETECTED(13),

	/** Disconnected error for DDoS attack */
	DISCONNECTED_ERROR_DDOS_ATTACK(14);

	private int disconnectedError;

	private ClientDisconnectedError(final int iDisconnectedError) {
		setDisconnectedError(iDisconnectedError);
	}

	public int getDisconnectedError() {
		return disconnectedError;
	}

	public void setDisconnectedError(int disconnectedError) {
		this.disconnectedError = disconnectedError;
	}

}
