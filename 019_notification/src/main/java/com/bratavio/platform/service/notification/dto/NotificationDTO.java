/*
 * Maps one notification as a MongoDB document in the "notification" collection, carries the
 * platform's @TenantDb marker and extends MongoDTO. Jackson access settings split the fields three
 * ways: some are accepted on input but left out of responses, readBy never appears in JSON, and
 * isUnRead is only written out. Persistence names come from the @Field values, and the appCode
 * link is stored as a database reference.
 */
package com.bratavio.platform.service.notification.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;
import com.bratavio.platform.service.notification.bean.ButtonDetails;
import com.bratavio.platform.service.notification.bean.ClientDetails;
import com.bratavio.platform.service.notification.bean.User;
import com.bratavio.platform.service.notification.constant.Icons;
import com.bratavio.platform.service.notification.constant.NotificationType;
import com.bratavio.platform.validator.annotation.QHRequired;

import java.util.Date;
import java.util.List;

import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "notification")
@TenantDb
public class NotificationDTO extends MongoDTO{

	private static final long serialVersionUID = -3539866275604819833L;
	
	@Field("type")
	@QHRequired
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
	private NotificationType type;

	@DBRef
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
	private AppCodeDTO appCode;
	
	/**
	 * Write-only: the recipient user IDs can be read from input JSON but are never echoed back to
	 * clients.
	 */
	@Field("forUsers")
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
	private List<String> forUsers;
	
	@Field("readBy")
	@JsonIgnore
	private List<User> readBy;
	
	@Field("messageHeader")
	@QHRequired
	private String messageHeader;
	
	@Field("messageKey")
	@QHRequired
	private String messageKey;
	
	@Field("iconId")
	private Icons iconId;
	
	@Field("buttonDetails")
	private List<ButtonDetails> buttonDetails;
	
	@Field("clientDetails")
	private ClientDetails clientDetails;
	
	@Field("status")
	private String status;
	
	/**
	 * Defaults to 'N' for every new instance, so an object built without calling setIsDeleted is
	 * saved under "is_deleted" with that value.
	 */
	@Field("is_deleted")
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
	private Character isDeleted = 'N';
	
	@Field("createdByUserId")
	private String createdByUserId;
	
	@Field("params")
	private Object params;
	
	@Field("eventDateTime")
	@CreatedDate
	private Date eventDateTime;
	
	@JsonProperty(access = JsonProperty.Access.READ_ONLY)
	private Boolean isUnRead;
	
	/**
	 * A primitive int, so it is 0 rather than null when never set or absent from the stored
	 * document.
	 */
	@Field("notificationCount")
	private int notificationCount;

	public NotificationType getType() {
		return type;
	}

	public void setType(NotificationType type) {
		this.type = type;
	}

	public AppCodeDTO getAppCode() {
		return appCode;
	}

	public void setAppCode(AppCodeDTO appCode) {
		this.appCode = appCode;
	}

	public List<String> getForUsers() {
		return forUsers;
	}

	public void setForUsers(List<String> forUsers) {
		this.forUsers = forUsers;
	}

	public List<User> getReadBy() {
		return readBy;
	}

	public void setReadBy(List<User> readBy) {
		this.readBy = readBy;
	}

	public String getMessageHeader() {
		return messageHeader;
	}

	public void setMessageHeader(String messageHeader) {
		this.messageHeader = messageHeader;
	}

	public String getMessageKey() {
		return messageKey;
	}

	public void setMessageKey(String messageKey) {
		this.messageKey = messageKey;
	}

	public Icons getIconId() {
		return iconId;
	}

	public void setIconId(Icons iconId) {
		this.iconId = iconId;
	}

	public String getCreatedByUserId() {
		return createdByUserId;
	}

	public void setCreatedByUserId(String createdByUserId) {
		this.createdByUserId = createdByUserId;
	}

	public Object getParams() {
		return params;
	}

	public void setParams(Object params) {
		this.params = params;
	}

	public Date getEventDateTime() {
		return eventDateTime;
	}

	public void setEventDateTime(Date eventDateTime) {
		this.eventDateTime = eventDateTime;
	}

	public ClientDetails getClientDetails() {
		return clientDetails;
	}

	public void setClientDetails(ClientDetails clientDetails) {
		this.clientDetails = clientDetails;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<ButtonDetails> getButtonDetails() {
		return buttonDetails;
	}

	public void setButtonDetails(List<ButtonDetails> buttonDetails) {
		this.buttonDetails = buttonDetails;
	}

	public Character getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(Character isDeleted) {
		this.isDeleted = isDeleted;
	}

	public Boolean getIsUnRead() {
		return isUnRead;
	}

	public void setIsUnRead(Boolean isUnRead) {
		this.isUnRead = isUnRead;
	}

	public int getNotificationCount() {
		return notificationCount;
	}

	public void setNotificationCount(int notificationCount) {
		this.notificationCount = notificationCount;
	}

	@Override
	public String toString() {
		// Leaves out readBy, isUnRead and notificationCount, so log lines built from this do not
		// show read state or counts.
		return "NotificationDTO [type=" + type + ", appCode=" + appCode + ", forUsers=" + forUsers + ", messageHeader="
				+ messageHeader + ", messageKey=" + messageKey + ", iconId=" + iconId + ", buttonDetails="
				+ buttonDetails + ", clientDetails=" + clientDetails + ", status=" + status + ", isDeleted=" + isDeleted
				+ ", createdByUserId=" + createdByUserId + ", params=" + params + ", eventDateTime=" + eventDateTime
				+ "]";
	}

	
}
