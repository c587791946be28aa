/*
 * Persistable message record that extends MongoDTO and adds an id, a type, a status and a text
 * body. All four are plain strings with no validation, so the type and status values are whatever
 * callers store.
 */
package com.bratavio.epscloud.mule.integration.model;

import com.bratavio.platform.mongo.driver.dto.MongoDTO;

/**
 * A message exchanged with the MSSP portal through the Kafka producer bridge; message holds the JSON payload.
 */
public class MuleMessage extends MongoDTO {

	private static final long serialVersionUID = 1L;

	private String messageId;

	private String messageType;

	private String messageStatus;

	/**
	 * Payload kept as a raw JSON string; nothing here parses or validates it.
	 */
	private String message;

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getMessageStatus() {
		return messageStatus;
	}

	public void setMessageStatus(String messageStatus) {
		this.messageStatus = messageStatus;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
