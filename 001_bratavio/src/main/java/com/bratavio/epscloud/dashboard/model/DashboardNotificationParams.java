package com.bratavio.epscloud.dashboard.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Event details for a dashboard notification. Changing serialVersionUID breaks reading instances
 * serialized under the old value.
 */
public class DashboardNotificationParams implements Serializable {

	/**
	 * Generated serial version UID.
	 */
	private static final long serialVersionUID = 4777072547952642762L;

	/**
	 * Date is mutable, and the getter and setter hand over this same instance. Changing it outside
	 * alters these params.
	 */
	private Date eventDateTime;

	private String errorCode;

	/**
	 * Reads 0 when no OS ID was set, because the field is a primitive int.
	 */
	private int osId;

	private String endpointGUID;

	/**
	 * Returns the event date time of the notification.
	 * 
	 * @return date.
	 * 
	 */
	public Date getEventDateTime() {
		return eventDateTime;
	}

	/**
	 * Sets the event date time of the notification.
	 * 
	 * @param eventDateTime
	 * 
	 */
	public void setEventDateTime(Date eventDateTime) {
		this.eventDateTime = eventDateTime;
	}

	/**
	 * Returns the error code of the Notification if any.
	 * 
	 * @return error code.
	 * 
	 */
	public String getErrorCode() {
		return errorCode;
	}

	/**
	 * Sets the error code of Notification if any.
	 * 
	 * @param errorCode
	 * 
	 */
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * Returns the os id of the Notification if any.
	 * 
	 * @return OS ID.
	 * 
	 */
	public int getOsId() {
		return osId;
	}

	/**
	 * Sets the os id of Notification if any.
	 * 
	 * @param osId
	 * 
	 */
	public void setOsId(int osId) {
		this.osId = osId;
	}

	/**
	 * Returns the endpoint guid of the Notification if any.
	 * 
	 * @return endpoint guid.
	 * 
	 */
	public String getEndpointGUID() {
		return endpointGUID;
	}

	/**
	 * Sets the endpoint guid of Notification if any.
	 * 
	 * @param endpointGUID
	 * 
	 */
	public void setEndpointGUID(String endpointGUID) {
		this.endpointGUID = endpointGUID;
	}

}
