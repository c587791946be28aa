package com.bratavio.epscloud.stats.client.model;

import static com.bratavio.epscloud.stats.client.constant.ClientStatsConstant.CLIENT_STATISTICS_CLIENT_COMMON_STATS_PER_TENANT_COLLECTION_NAME;
import static com.bratavio.epscloud.stats.client.constant.ClientStatsConstant.CLIENT_STATISTICS_DTO_COUNT;
import static com.bratavio.epscloud.stats.client.constant.ClientStatsConstant.CLIENT_STATISTICS_DTO_OSWISE_COUNTS;
import static com.bratavio.epscloud.stats.client.constant.ClientStatsConstant.CLIENT_STATISTICS_DTO_PLATFORM_WISE_COUNTS;
import static com.bratavio.epscloud.stats.client.constant.ClientStatsConstant.CLIENT_STATISTICS_DTO_UPDATE_AGENT_COUNT;
import static com.bratavio.epscloud.stats.client.constant.ClientStatsConstant.CLIENT_STATISTICS_DTO_VERSIONWISE_COUNTS;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/** This holds common stats information about the client  per tenant **/

@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = CLIENT_STATISTICS_CLIENT_COMMON_STATS_PER_TENANT_COLLECTION_NAME)
public class ClientCommonStatsPerTenantDTO extends ClientStatsDTO {

	/**
	 * One document per tenant in eps_client_common_stats. Every write sets all mapped fields,
	 * including cnt, rather than incrementing them. JSON output omits null maps.
	 */
	private static final long serialVersionUID = 870377541100480851L;

	/**
	 * This holds the count of total number of clients of that tenant
	 **/
	@JsonProperty(value = CLIENT_STATISTICS_DTO_COUNT)
	@Field(value = CLIENT_STATISTICS_DTO_COUNT)
	private int count;

	/** This will hold the version wise counts of particular tenant Id **/
	@JsonProperty(value = CLIENT_STATISTICS_DTO_VERSIONWISE_COUNTS)
	@Field(value = CLIENT_STATISTICS_DTO_VERSIONWISE_COUNTS)
	private Map<String, String> versionwiseCounts;

	/** This will hold the OS wise counts of particular tenant Id **/
	@JsonProperty(value = CLIENT_STATISTICS_DTO_OSWISE_COUNTS)
	@Field(value = CLIENT_STATISTICS_DTO_OSWISE_COUNTS)
	private Map<String, String> oswiseCounts;

	/** This will hold the platformwise counts of particular tenant Id **/
	@JsonProperty(value = CLIENT_STATISTICS_DTO_PLATFORM_WISE_COUNTS)
	@Field(value = CLIENT_STATISTICS_DTO_PLATFORM_WISE_COUNTS)
	private Map<String, String> platformWiseCounts;

	/** This will hold the updatedagent wise counts of particular tenant Id **/
	@JsonProperty(value = CLIENT_STATISTICS_DTO_UPDATE_AGENT_COUNT)
	@Field(value = CLIENT_STATISTICS_DTO_UPDATE_AGENT_COUNT)
	private long updateAgentsCount;

	/**
	 * Total client count for the tenant, stored as given on each write.
	 */
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Values are counts held as strings. A write replaces the whole map, so keys missing from the
	 * new map are dropped.
	 */
	public Map<String, String> getVersionwiseCounts() {
		return versionwiseCounts;
	}

	public void setVersionwiseCounts(Map<String, String> versionwiseCounts) {
		this.versionwiseCounts = versionwiseCounts;
	}

	public Map<String, String> getOswiseCounts() {
		return oswiseCounts;
	}

	public void setOswiseCounts(Map<String, String> oswiseCounts) {
		this.oswiseCounts = oswiseCounts;
	}

	public Map<String, String> getPlatformWiseCounts() {
		return platformWiseCounts;
	}

	public void setPlatformWiseCounts(Map<String, String> platformWiseCounts) {
		this.platformWiseCounts = platformWiseCounts;
	}

	/**
	 * This is a long while count is an int, and it is stored under uacnt.
	 */
	public long getUpdateAgentsCount() {
		return updateAgentsCount;
	}

	public void setUpdateAgentsCount(long updateAgentsCount) {
		this.updateAgentsCount = updateAgentsCount;
	}
}
