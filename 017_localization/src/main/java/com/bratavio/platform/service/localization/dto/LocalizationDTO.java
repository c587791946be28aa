/*
 * Maps one message record to the Mongo collection localization, tagged with the platform's
 * @GlobalDb annotation. It carries a key, a numeric id and type, the app ids that use the message
 * and a list of per-language entries, exposed through plain getters and setters.
 */
package com.bratavio.platform.service.localization.dto;

import com.bratavio.platform.mongo.driver.annotation.GlobalDb;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 *This class contains the attribute for message key, message type, appId and languages
 **/

@Document(collection = "localization")
@GlobalDb
public class LocalizationDTO extends MongoDTO implements Serializable {
    
	private static final long serialVersionUID = -4765603707321473832L;

	/**
	 * A single-field index so lookups by message key need not scan the collection.
	 */
	@Indexed
	@Field(value = "messageKey")
	private String messageKey;
	
	@Field(value = "messageId")
	private long messageId;
	
	@Field(value = "messageType")
	private long messageType;
	
	/**
	 * Because appIds is an array, Mongo builds a multikey index, and a query on one app id matches
	 * every document whose list contains it.
	 */
	@Indexed
	@Field(value = "appIds")
	private List<String> appIds;
	
	/**
	 * The stored field name starts with a capital L, and Mongo field names are case-sensitive, so
	 * raw queries must use "Languages" exactly.
	 */
	@Field(value = "Languages")
	private List<LocalizedMessageDTO> languages;
    

	public String getMessageKey() {
		return messageKey;
	}

	public void setMessageKey(String messageKey) {
		this.messageKey = messageKey;
	}

	public long getMessageId() {
		return messageId;
	}

	public void setMessageId(long messageId) {
		this.messageId = messageId;
	}

	public long getMessageType() {
		return messageType;
	}

	public void setMessageType(long messageType) {
		this.messageType = messageType;
	}

	public List<String> getAppIds() {
		return appIds;
	}

	public void setAppIds(List<String> appIds) {
		this.appIds = appIds;
	}

	public List<LocalizedMessageDTO> getLanguages() {
		return languages;
	}

	public void setLanguages(List<LocalizedMessageDTO> languages) {
		this.languages = languages;
	}

	@Override
	public String toString() {
		// The appIds and languages lists are rendered through their own toString, and a null list
		// prints as null.
		return "LocalizationDTO [messageKey=" + messageKey + ", messageId=" + messageId + ", messageType=" + messageType
				+ ", appIds=" + appIds + ", languages=" + languages + "]";
	}

}
