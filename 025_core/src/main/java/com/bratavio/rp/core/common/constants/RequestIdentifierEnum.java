/*
 * Numbers each API request kind. The ids are not contiguous: 4 and 7 are absent.
 */
package com.bratavio.rp.core.common.constants;

public enum RequestIdentifierEnum {

	PRODUCT_SERVER_REGISTRATION(1),
	GENERATE_OTP(2),
	VERIFY_OTP(3),
	PRODUCT_SERVER_ROAMING_SETTING(5),
	PRODUCT_SERVER_CONFIG(6),
	PRODUCT_SERVER_UNREGISTRATION(8),
	PERFORM_CLIENT_ACTIONS(9),
	PRODUCT_SERVER_HEART_BEAT(10),
	PRODUCT_SERVER_UPDATE_DATA(11);
	
	private int requestId;

	RequestIdentifierEnum(int requestId) {
		this.requestId = requestId;
	}

	public int getRequestId() {
		return requestId;
	}
	/**
	 * Linear lookup by id. For example, getValue(10) returns PRODUCT_SERVER_HEART_BEAT, while
	 * getValue(4) or getValue(7) returns null because no constant has those ids.
	 */
	public static RequestIdentifierEnum getValue(int requestId) {
		for (RequestIdentifierEnum e : RequestIdentifierEnum.values()) {
			if(e.requestId == requestId)
				return e;
		}
		return null;
	}
}
