package com.bratavio.epscloud.onprem.pm.notify.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Jackson binds this from JSON with capitalized keys such as "PMSGuid" and "EventCode". The Java
 * field names never appear on the wire.
 */
public class PMSEventLogDTO {

	@JsonProperty("PMSGuid")
	private String pmsGUID;

	@JsonProperty("IncDateTime")
	private String incDateTime;

	/**
	 * The code fields are primitive ints, so a JSON body without "EventCode" or "ErrorCode" leaves
	 * them at 0, not null.
	 */
	@JsonProperty("EventCode")
	private int eventCode;

	@JsonProperty("ErrorCode")
	private int errorCode;

	public PMSEventLogDTO() {
	}

	/**
	 * @return the pmsGUID
	 */
	public String getPmsGUID() {
		return pmsGUID;
	}

	/**
	 * @param pmsGUID the pmsGUID to set
	 */
	public void setPmsGUID(String pmsGUID) {
		this.pmsGUID = pmsGUID;
	}

	/**
	 * @return the incDateTime
	 */
	public String getIncDateTime() {
		return incDateTime;
	}

	/**
	 * @param incDateTime the incDateTime to set
	 */
	public void setIncDateTime(String incDateTime) {
		this.incDateTime = incDateTime;
	}

	/**
	 * @return the eventCode
	 */
	public int getEventCode() {
		return eventCode;
	}

	/**
	 * @param eventCode the eventCode to set
	 */
	public void setEventCode(int eventCode) {
		this.eventCode = eventCode;
	}

	/**
	 * @return the errorCode
	 */
	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * @param errorCode the errorCode to set
	 */
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	@Override
	public String toString() {
		return "PMSEventLogDTO [pmsGUID=" + pmsGUID + ", incDateTime=" + incDateTime + ", eventCode=" + eventCode
				+ ", errorCode=" + errorCode + "]";
	}

}
