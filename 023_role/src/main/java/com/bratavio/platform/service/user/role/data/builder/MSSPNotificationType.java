package com.bratavio.platform.service.user.role.data.builder;

/**
 * This file contains the enums for notification type for user role.
 * 
 *
 */
public enum MSSPNotificationType {

	/**
	 * Notification kinds a user role can be tied to.
	 */
	LICENSE_ABOUT_TO_EXPIRE, LICENSE_EXPIRED, LICENSE_ABOUT_TO_INACTIVE, LICENSE_INACTIVE, LICENSE_RESUMED,
			VIRUS_INFECTION, VIRUS_OUTBREAK, VIRUS_DEFINATION
}
