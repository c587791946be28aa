/*
 * Holds one event entry, an event id paired with a notification type, under short JSON keys for
 * the wire and longer field names in MongoDB.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.platform.validator.annotation.QHMax;
import com.bratavio.platform.validator.annotation.QHMin;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * NON_NULL cannot omit either field here, since both are primitives; an unset value is written as
 * 0.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EventDTO 
{
	@JsonProperty("evtid")
	@Field("eventId")
	private int eventId;

	/**
	 * The QHMin and QHMax annotations bound this to 0 through 1, but the setter accepts any byte
	 * without checking.
	 */
	@JsonProperty("ntt")
	@Field("notificationType")
	@QHMax(1l)
	@QHMin(0l)
	private byte notificationType;

	/**
	 * @return the eventId
	 */
	public int getEventId() {
		return eventId;
	}

	/**
	 * @param eventId
	 *            the eventId to set
	 */
	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	/**
	 * @return the notificationType
	 */
	public byte getNotificationType() {
		return notificationType;
	}

	/**
	 * @param notificationType
	 *            the notificationType to set
	 */
	public void setNotificationType(byte notificationType) {
		this.notificationType = notificationType;
	}

	@Override
	public String toString() {
		return "EventDTO [eventId=" + eventId + ", notificationType=" + notificationType + "]";
	}

}
