/*
 * Carries the three selectors a caller sends when asking for notifications: a NotificationType, an
 * application code and a user ID. It is Serializable with a fixed serialVersionUID.
 */
package com.bratavio.platform.service.notification.dto;

import com.bratavio.platform.service.notification.constant.NotificationType;

import java.io.Serializable;

public class NotificationRequest implements Serializable {

	private static final long serialVersionUID = -90070927466994416L;

	private NotificationType notificationType;

	/**
	 * An Integer code, unlike the AppCodeDTO reference that NotificationDTO holds, so a lookup
	 * must resolve it to that document.
	 */
	private Integer appCode;

	private String userId;

	public NotificationType getNotificationType() {
		return notificationType;
	}

	public void setNotificationType(NotificationType notificationType) {
		this.notificationType = notificationType;
	}

	public Integer getAppCode() {
		return appCode;
	}

	public void setAppCode(Integer appCode) {
		this.appCode = appCode;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
