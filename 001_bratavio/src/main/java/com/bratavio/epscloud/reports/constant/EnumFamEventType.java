/*
 * Codes file-activity event kinds as bytes 1 to 4, read through getEventType.
 */
package com.bratavio.epscloud.reports.constant;

public enum EnumFamEventType {

	COPY(1),
	DELETE(2),
	RENAME(3),
	EXTENSION_CHANGE(4);
	
	private byte eventType;
	EnumFamEventType(int i) {
		this.eventType = (byte) i;
	}

	public byte getEventType() {
		return this.eventType;
	}
}
