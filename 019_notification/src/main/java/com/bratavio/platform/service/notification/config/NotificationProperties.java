/*
 * Holds settings bound from the qh.platform.notification prefix. There is currently a single flag,
 * globalDBUser, which stays false unless it is configured.
 */
package com.bratavio.platform.service.notification.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties("qh.platform.notification")
public class NotificationProperties {

	private boolean globalDBUser = false;
	
	public boolean getGlobalDBUser() {
		return globalDBUser;
	}

	public void setGlobalDBUser(boolean globalDBUser) {
		this.globalDBUser = globalDBUser;
	}

}
