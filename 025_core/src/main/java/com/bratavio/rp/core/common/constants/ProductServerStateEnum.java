/*
 * Gives each product server state a fixed integer id from 1 to 10; unlike the sibling enums, it
 * has no lookup from id back to a constant.
 */
package com.bratavio.rp.core.common.constants;

public enum ProductServerStateEnum {

	REGISTERED(1),
	ACTIVATED(2),
	RE_ACTIVATED(3),
	OTP_IN_PROGRESS(4),
	OTP_MIS_MATCH(5),
	OTP_TIMEOUT(6),
	ROAMING_CONNECTED(7),
	RE_INSTALLED(8),
	UN_REGISTERED(9),
	IN_ACTIVE(10);

	private int stateId;

	ProductServerStateEnum(int stateId) {
		this.stateId = stateId;
	}

	public int getStateId() {
		return stateId;
	}

}
