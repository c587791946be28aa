/*
 * Links the two roaming request types to ids 1 and 2, and maps an id back to its constant.
 */
package com.bratavio.rp.core.common.constants;

public enum RoamingRequestTypeEnum {

	RPServerPS(1), RPServerPE(2);

	private int requestTypeId;

	RoamingRequestTypeEnum(int requesTypetId) {
		this.requestTypeId = requesTypetId;
	}

	/**
	 * Returns the type id, 1 or 2, that was given to the constructor.
	 */
	public int getRequestId() {
		return requestTypeId;
	}

	/**
	 * An unknown id, such as 0, returns null.
	 */
	public static RoamingRequestTypeEnum getValue(int requesTypetId) {
		for (RoamingRequestTypeEnum e : RoamingRequestTypeEnum.values()) {
			if (e.requestTypeId == requesTypetId)
				return e;
		}
		return null;
	}
}
