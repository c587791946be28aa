/*
 * Maps each action result status to a fixed integer code, from 0 for failure through 9, read back
 * with getEthActionReturn.
 */
package com.bratavio.epscloud.reports.ethscan.constant;

public enum EnumEthActionReturn {

	EPROBCORE_ACTION_FAIL( 0 ),
	EPROBCORE_ACTION_SUCCESS( 1 ),
	EPROBCORE_ACTION_ACCESS_DENIED(2),
	EPROBCORE_ACTION_FILE_NOT_FOUND(3),
	EPROBCORE_ACTION_RECORD_NOT_FOUND(4),
	EPROBCORE_ACTION_INTERNAL_ERROR(5),
	EPROBCORE_ACTION_TYPE_UNKNOWN_ERROR(6),
	EPROBCORE_ACTION_UNKNOWN_ERROR(7),
	EPROBCORE_NO_ACTION(8),
	EPROBCORE_ACTION_TO_BE_DELETED(9);
	
	
	/**
	 * Each stored code equals the constant's ordinal here, so FAIL is 0 and TO_BE_DELETED is 9.
	 */
	EnumEthActionReturn( int ethActionReturn ) {
		this.ethActionReturn = ethActionReturn;
	}
	
	private int ethActionReturn;

	/**
	 * @return the ethActionReturn
	 */
	public int getEthActionReturn() {
		return ethActionReturn;
	}
	
}
