/*
 * Carries the updagt setting converted from an event's settings; validation accepts only 0, 3, 7
 * or 15, and activity log values print it as a string.
 */
package com.bratavio.epscloud.admin.notification.model;

import com.bratavio.epscloud.common.model.EpsBaseDTO;

import org.springframework.data.mongodb.core.mapping.Document;

@Document
public class UpdateAgentNotificationDTO extends EpsBaseDTO {

	private static final long serialVersionUID = 5598729709512989319L;
	private byte updagt;

	public byte getUpdagt() {
		return updagt;
	}

	public void setUpdagt(byte updagt) {
		this.updagt = updagt;
	}
}
