/*
 * The three kinds of message the service handles: notification, alert and news.
 */
package com.bratavio.platform.service.notification.constant;

public enum NotificationType {

	NOTIFICATION,
	
	ALERT,
	
	NEWS;
	
}
