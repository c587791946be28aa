/*
 * Pairs each patch server status with a numeric code from 1 to 4 and a display string.
 */
package com.bratavio.epscloud.onprem.patchserver.constant;

/**
 * 
 * @apiNote enum for patch server status
 *
 */

public enum EnumPatchServerStatusType {
	PATCH_SERVER_STATUS_TYPE_ONLINE(1, "ONLINE"), PATCH_SERVER_STATUS_TYPE_OFFLINE(2, "OFFLINE"),
	PATCH_SERVER_STATUS_TYPE_UNINSTALLED(3, "UNINSTALLED"), PATCH_SERVER_STATUS_TYPE_INVALID(4, "INVALID");

	private byte code;
	private String value;

	private EnumPatchServerStatusType(int code, String value) {
		// Narrowing the code to a byte loses nothing, because every code is between 1 and 4.
		this.code = (byte) code;
		this.value = value;
	}

	/**
	 * @return the code
	 */
	public byte getCode() {
		return code;
	}

	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}
}
