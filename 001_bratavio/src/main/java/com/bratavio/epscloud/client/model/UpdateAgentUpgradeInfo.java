/*
 * Describes one upgrade item with a type, a version, a date and two byte values. It reports
 * through getOutdated whether its date is more than 72 hours old.
 */
package com.bratavio.epscloud.client.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.springframework.data.mongodb.core.mapping.Field;

public class UpdateAgentUpgradeInfo {
	
	@JsonProperty("isd")
	@Field("isobdownloaded")
	private byte isobdownloaded;
	
	@JsonProperty("sp")
	@Field("sp")
	private byte sp;
	
	@JsonProperty("typ")
	@Field("type")
	private String type;

	@JsonProperty("ver")
	@Field("version")
	private String version;
	
	@JsonProperty("dat")
	@Field("date")
	private Date date;

	public byte getIsobdownloaded() {
		return isobdownloaded;
	}

	public void setIsobdownloaded(byte isobdownloaded) {
		this.isobdownloaded = isobdownloaded;
	}

	public byte getSp() {
		return sp;
	}

	public void setSp(byte sp) {
		this.sp = sp;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
	
	/*
	 * Outdated when the date lies more than 72 hours before the current GMT time.
	 */
	public boolean getOutdated() {
		Calendar currentDate = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		// date must be set before calling; a null date throws a NullPointerException here.
		long virusDbDate = this.getDate().getTime();
		// Integer division truncates to whole hours. A date 72 hours 59 minutes old gives 72 and
		// is not outdated, while one 73 hours old gives 73 and is. A future date gives a negative
		// count and is never outdated.
		long diffInHours = (currentDate.getTimeInMillis() - virusDbDate)/(60 * 60 * 1000);
		return (72 < diffInHours);
	}	
}
