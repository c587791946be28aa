/*
 * Gives each endpoint action kind a one-byte code from 1 to 6.
 */
package com.bratavio.epscloud.reports.ethscan.constant;

public enum EnumEthActionType {

	NO_ACTION(1),
	DELETE(2),
	QUARANTINE(3),
	RESTORE(4),
	QUARANTINE_AND_BLOCK(5),
	UNBLOCK(6);

	private byte actionType;
	
	EnumEthActionType(int actionType ) {
		// The cast loses nothing, since the codes 1 to 6 fit in a byte.
		this.actionType = (byte)actionType;
	}
	
	public byte getActionType() {
		return actionType;
	}
}
