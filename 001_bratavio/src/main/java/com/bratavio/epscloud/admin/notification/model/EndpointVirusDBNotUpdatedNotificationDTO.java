/*
 * Carries the endptvdb setting, which the service converts from an event's generic settings and
 * writes as a string into activity log values.
 */
package com.bratavio.epscloud.admin.notification.model;

import com.bratavio.epscloud.common.model.EpsBaseDTO;

public class EndpointVirusDBNotUpdatedNotificationDTO extends EpsBaseDTO {

	private static final long serialVersionUID = -7772387949974688044L;
	private byte endptvdb;

	public byte getEndptvdb() {
		return endptvdb;
	}

	public void setEndptvdb(byte endptvdb) {
		this.endptvdb = endptvdb;
	}

}
