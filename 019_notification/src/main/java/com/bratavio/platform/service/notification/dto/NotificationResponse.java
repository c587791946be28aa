/*
 * Wraps a page of NotificationDTOs together with a recent-notification count for returning to
 * clients.
 */
package com.bratavio.platform.service.notification.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotificationResponse implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Stays null until the setter runs, and the getter then returns null rather than an empty
	 * list.
	 */
	private ArrayList<NotificationDTO> notificationDTOs;
	
	private int recentNotificationCount;

	public int getRecentNotificationCount() {
		return recentNotificationCount;
	}

	public void setRecentNotificationCount(int recentNotificationCount) {
		this.recentNotificationCount = recentNotificationCount;
	}

	public List<NotificationDTO> getNotificationDTOs() {
		return notificationDTOs;
	}

	/**
	 * Copies the input, so later changes to the caller's list do not reach this response, and a
	 * null argument becomes an empty list.
	 */
	public void setNotificationDTOs(List<NotificationDTO> notificationDTOs) {
		this.notificationDTOs = notificationDTOs == null ? new ArrayList<>() : new ArrayList<NotificationDTO>(notificationDTOs);
	}
	
	

}
