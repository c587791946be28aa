package com.bratavio.epscloud.stats.email.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.stats.common.model.EpsStatisticsMetadata;

import java.util.Date;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Statistics report format
 * 
 *
 */
public class EmailStatistics extends EpsStatisticsMetadata {

	/**
	 * The service truncates this to the hour in GMT before it is used as a key.
	 */
	@JsonProperty("dt")
	@Field("dt")
	private Date date;

	@JsonProperty("efor")
	@Field("efor")
	private int emailFor;

	/**
	 * An incoming flag under the same name that the stored document uses for its counter. The DAO
	 * uses it to choose which counter to increment and never stores it as a boolean.
	 */
	@JsonProperty("cntat")
	@Field("cntat")
	private boolean withAttachment;

	/**
	 * @return the date
	 */
	public Date getDate() {
		return date;
	}

	/**
	 * @param date the date to set
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * @return the emailFor
	 */
	public int getEmailFor() {
		return emailFor;
	}

	/**
	 * @param emailFor the emailFor to set
	 */
	public void setEmailFor(int emailFor) {
		this.emailFor = emailFor;
	}

	/**
	 * @return the withAttachment
	 */
	public boolean isWithAttachment() {
		return withAttachment;
	}

	/**
	 * @param withAttachment the withAttachment to set
	 */
	public void setWithAttachment(boolean withAttachment) {
		this.withAttachment = withAttachment;
	}
}
