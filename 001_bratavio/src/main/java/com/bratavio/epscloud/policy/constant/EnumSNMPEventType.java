package com.bratavio.epscloud.policy.constant;

public enum EnumSNMPEventType {

	/**
	 * It contains enum member of Virus Detected value
	 */
	VIRUS_DETECTED(0x01);

	/**
	 * The event id is 1, while ordinal() would give 0. Use getEventId.
	 */
	private int eventId;

	/**
	 * Constructs a EnumSNMPEventType with Event ID.
	 * 
	 * @param eventId
	 *            the Event ID.
	 */
	EnumSNMPEventType(int eventId) {
		this.eventId = eventId;
	}

	/**
	 * Returns the Event ID.
	 * 
	 * @return the Event ID.
	 */
	public int getEventId() {
		return eventId;
	}
}
