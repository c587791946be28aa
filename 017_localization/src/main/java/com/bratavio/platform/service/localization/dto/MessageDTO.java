package com.bratavio.platform.service.localization.dto;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * POJO class which contains message key, list of messages and
 * list of application id in which the message is used.
 *
 */
public class MessageDTO implements Serializable {

	/**
	 * serialVersionUID is used for serialization process
	 */
	private static final long serialVersionUID = 146649622344670892L;
	private String messageKey;
	private List<LocalizedMessage> messages;
	/**
	 * This is an array, unlike the List in LocalizationDTO. The getter and setter share the same
	 * array, so a caller's changes show up here.
	 */
	private String[] appIds;

	public String getMessageKey() {
		return messageKey;
	}

	public void setMessageKey(String messageKey) {
		this.messageKey = messageKey;
	}

	public List<LocalizedMessage> getMessages() {
		return messages;
	}

	public void setMessages(List<LocalizedMessage> localizedMessages) {
		this.messages = localizedMessages;
	}

	public String[] getAppIds() {
		return appIds;
	}

	public void setAppIds(String[] appIds) {
		this.appIds = appIds;
	}

	@Override
	public String toString() {
		// Arrays.toString lists the elements. Plain concatenation would print only the array's
		// identity.
		return "MessageDto [messageKey=" + messageKey + ", messages=" + messages + ", appIds=" + Arrays.toString(appIds)
				+ "]";
	}
}
