/*
 * Maps one document of the hourly last-connected collection: the hour's date and its client count.
 * The tenant id is inherited from ClientStatsDTO, and each field uses the same constant name in
 * JSON and in Mongo.
 */
package com.bratavio.epscloud.stats.client.model;

import static com.bratavio.epscloud.stats.client.constant.ClientStatsConstant.CLIENT_STATISTICS_CLIENT_LAST_CONNECTED_PER_HOUR_COLLECTION_NAME;
import static com.bratavio.epscloud.stats.client.constant.ClientStatsConstant.CLIENT_STATISTICS_DTO_COUNT;
import static com.bratavio.epscloud.stats.client.constant.ClientStatsConstant.CLIENT_STATISTICS_DTO_DATE;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Clients of a tenant connected in the last hour, bucketed by GMT hour. The DAO increments cnt; the count held here is only what a read brings back.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = CLIENT_STATISTICS_CLIENT_LAST_CONNECTED_PER_HOUR_COLLECTION_NAME)
public class ClientLastConnectedDTO extends ClientStatsDTO {

	private static final long serialVersionUID = 2266207870316853952L;

	/**
	 * As a reference field, date drops out of the JSON under NON_NULL when it is unset.
	 */
	@JsonProperty(value = CLIENT_STATISTICS_DTO_DATE)
	@Field(value = CLIENT_STATISTICS_DTO_DATE)
	private Date date;

	/**
	 * A primitive count cannot be null, so it is always written, and a missing field becomes 0 on
	 * read.
	 */
	@JsonProperty(value = CLIENT_STATISTICS_DTO_COUNT)
	@Field(value = CLIENT_STATISTICS_DTO_COUNT)
	private int count;

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
}
