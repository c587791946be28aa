/*
 * Holds the fields of one client statistics record on top of the metadata inherited from
 * EpsStatisticsMetadata. Each field takes its @JsonProperty and @Field name from the same
 * ClientStatsConstant value, so JSON and MongoDB use identical short keys. The class carries no
 * @Document annotation, so it names no collection of its own.
 */
package com.bratavio.epscloud.stats.client.model;

import static com.bratavio.epscloud.stats.client.constant.ClientStatsConstant.CLIENT_STATISTICS_ACTION_ID;
import static com.bratavio.epscloud.stats.client.constant.ClientStatsConstant.CLIENT_STATISTICS_DTO_COUNT;
import static com.bratavio.epscloud.stats.client.constant.ClientStatsConstant.CLIENT_STATISTICS_DTO_DATE;
import static com.bratavio.epscloud.stats.client.constant.ClientStatsConstant.CLIENT_STATISTICS_DTO_OSWISE_COUNTS;
import static com.bratavio.epscloud.stats.client.constant.ClientStatsConstant.CLIENT_STATISTICS_DTO_PLATFORM_WISE_COUNTS;
import static com.bratavio.epscloud.stats.client.constant.ClientStatsConstant.CLIENT_STATISTICS_DTO_UPDATE_AGENT_COUNT;
import static com.bratavio.epscloud.stats.client.constant.ClientStatsConstant.CLIENT_STATISTICS_DTO_VERSIONWISE_COUNTS;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.stats.common.model.EpsStatisticsMetadata;

import java.util.Date;
import java.util.Map;

import org.springframework.data.mongodb.core.mapping.Field;

public class ClientStatistics extends EpsStatisticsMetadata {

	/**
	 * Stored as dt, the same key ClientStatsDAOImpl matches on to pick a record's date bucket.
	 */
	@JsonProperty(value = CLIENT_STATISTICS_DTO_DATE)
	@Field(value = CLIENT_STATISTICS_DTO_DATE)
	private Date date;

	/**
	 * Being a primitive, it is 0 when unset and is still written. It is stored as cnt, the key the
	 * DAO increments.
	 */
	@JsonProperty(value = CLIENT_STATISTICS_DTO_COUNT)
	@Field(value = CLIENT_STATISTICS_DTO_COUNT)
	private int count;

	/**
	 * Stored as actId, the key the DAO adds to tenant and date when matching action records; it is
	 * 0 when unset.
	 */
	@JsonProperty(value = CLIENT_STATISTICS_ACTION_ID)
	@Field(value = CLIENT_STATISTICS_ACTION_ID)
	private int actionId;

	/**
	 * Map values are Strings, so these counts are not numeric in Java, and the map stays null
	 * until set.
	 */
	@JsonProperty(value = CLIENT_STATISTICS_DTO_VERSIONWISE_COUNTS)
	@Field(value = CLIENT_STATISTICS_DTO_VERSIONWISE_COUNTS)
	private Map<String, String> versionwiseCounts;

	@JsonProperty(value = CLIENT_STATISTICS_DTO_OSWISE_COUNTS)
	@Field(value = CLIENT_STATISTICS_DTO_OSWISE_COUNTS)
	private Map<String, String> oswiseCounts;

	@JsonProperty(value = CLIENT_STATISTICS_DTO_PLATFORM_WISE_COUNTS)
	@Field(value = CLIENT_STATISTICS_DTO_PLATFORM_WISE_COUNTS)
	private Map<String, String> platformWiseCounts;

	/**
	 * A long, unlike the int count above, and 0 when unset.
	 */
	@JsonProperty(value = CLIENT_STATISTICS_DTO_UPDATE_AGENT_COUNT)
	@Field(value = CLIENT_STATISTICS_DTO_UPDATE_AGENT_COUNT)
	private long updateAgentsCount;

	public Map<String, String> getOswiseCounts() {
		return oswiseCounts;
	}

	public void setOswiseCounts(Map<String, String> oswiseCounts) {
		this.oswiseCounts = oswiseCounts;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getActionId() {
		return actionId;
	}

	public void setActionId(int actionId) {
		this.actionId = actionId;
	}

	public Map<String, String> getVersionwiseCounts() {
		return versionwiseCounts;
	}

	public void setVersionwiseCounts(Map<String, String> versionwiseCounts) {
		this.versionwiseCounts = versionwiseCounts;
	}

	public Map<String, String> getPlatformWiseCounts() {
		return platformWiseCounts;
	}

	public void setPlatformWiseCounts(Map<String, String> platformWiseCounts) {
		this.platformWiseCounts = platformWiseCounts;
	}

	public long getUpdateAgentsCount() {
		return updateAgentsCount;
	}

	public void setUpdateAgentsCount(long updateAgentsCount) {
		this.updateAgentsCount = updateAgentsCount;
	}

}
