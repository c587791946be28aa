/*
 * Two int ids, a byte flag and a free-form settings object. Each reads 0 or null until set.
 */
package com.bratavio.epscloud.admin.notification.model;

/**
 * One notification event of the admin notification settings: its category and event ids, whether
 * an e-mail is sent (1) or not (0), and the event's own settings.
 */
public class NotificationEventDTO {

	private int categoryId;

	private int eventId;

	private byte emailStatus;

	/**
	 * Typed as Object, so it holds whatever the deserializer or caller put in. A reader must check
	 * its type before casting, or the cast throws ClassCastException.
	 */
	private Object settings;

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public int getEventId() {
		return eventId;
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public byte getEmailStatus() {
		return emailStatus;
	}

	public void setEmailStatus(byte emailStatus) {
		this.emailStatus = emailStatus;
	}

	public Object getSettings() {
		return settings;
	}

	public void setSettings(Object settings) {
		this.settings = settings;
	}
}
