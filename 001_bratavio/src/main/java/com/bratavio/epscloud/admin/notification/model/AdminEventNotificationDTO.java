/*
 * Holds the admin notification settings stored in the adminNotifications collection: an on/off
 * flag, the recipient addresses and the per-event settings. Each field has a short JSON name for
 * the API and a longer field name in MongoDB. The service validates the object before saving it
 * and reads its id and createdTs, which come from EpsBaseDTO.
 */
package com.bratavio.epscloud.admin.notification.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import java.util.List;
import java.util.Set;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@TenantDb
@Document(collection="adminNotifications")
public class AdminEventNotificationDTO extends EpsBaseDTO {
	
	private static final long serialVersionUID = -8692891251753281198L;
	/**
	 * Only the value 1 counts as on in the service, and any other byte means off.
	 */
	@JsonProperty("ntf")
	@Field("notifications")
	private byte notifications; 

	/**
	 * Repeated addresses collapse to one entry, and the list must be non-empty when notifications
	 * are on.
	 */
	@JsonProperty("emlst")
	@Field("emailList")
	private Set<String> emailList;

	/**
	 * Validation requires one update-agent event and one virus outbreak event here, and it reads
	 * only the first match of each.
	 */
	@JsonProperty("ntfevts")
	@Field("notificationEvents")
	private List<NotificationEventDTO> notificationEvents;

	public Set<String> getEmailList() {
		return emailList;
	}
	public void setEmailList(Set<String> emailList) {
		this.emailList = emailList;
	}
	public List<NotificationEventDTO> getNotificationEvents() {
		return notificationEvents;
	}
	public void setNotificationEvents(List<NotificationEventDTO> notificationEvents) {
		this.notificationEvents = notificationEvents;
	}
	public byte getNotifications() {
		return notifications;
	}
	public void setNotifications(byte notifications) {
		this.notifications = notifications;
	}
	@Override
	public String toString() {
		return "AdminEventNotificationDTO [notifications=" + notifications + ", emailList=" + emailList
				+ ", notificationEvents=" + notificationEvents + "]";
	}
	

}
