/*
 * Maps one document of the per-tenant, per-hour action command collection: the tenant from
 * ClientStatsDTO, the hour's date, the action id and the count. Each field uses one
 * ClientStatsConstant name for both its JSON property and its Mongo field.
 */
package com.bratavio.epscloud.stats.client.model;

import static com.bratavio.epscloud.stats.client.constant.ClientStatsConstant.CLIENT_STATISTICS_ACTION_ID;
import static com.bratavio.epscloud.stats.client.constant.ClientStatsConstant.CLIENT_STATISTICS_ACTION_CMD_PER_TENANT_WITH_COMMAND_TYPE_PER_HR_COLLECTION_NAME;
import static com.bratavio.epscloud.stats.client.constant.ClientStatsConstant.CLIENT_STATISTICS_DTO_COUNT;
import static com.bratavio.epscloud.stats.client.constant.ClientStatsConstant.CLIENT_STATISTICS_DTO_DATE;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Commands of one action id sent to a tenant's clients in one GMT hour. The DAO increments cnt; the count held here is only what a read brings back.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = CLIENT_STATISTICS_ACTION_CMD_PER_TENANT_WITH_COMMAND_TYPE_PER_HR_COLLECTION_NAME)
public class ClientActionCommandPerTenantDTO extends ClientStatsDTO {

	private static final long serialVersionUID = 5170425522306771302L;

	/**
	 * Date is a reference type, so an unset date is left out of the JSON by NON_NULL.
	 */
	@JsonProperty(value = CLIENT_STATISTICS_DTO_DATE)
	@Field(value = CLIENT_STATISTICS_DTO_DATE)
	private Date date;

	/**
	 * A primitive int can never be null, so NON_NULL never drops count, and a document without it
	 * reads as 0.
	 */
	@JsonProperty(value = CLIENT_STATISTICS_DTO_COUNT)
	@Field(value = CLIENT_STATISTICS_DTO_COUNT)
	private int count;

	/**
	 * actionId is also primitive: it is always written, and a document lacking it maps to action
	 * 0.
	 */
	@JsonProperty(value = CLIENT_STATISTICS_ACTION_ID)
	@Field(value = CLIENT_STATISTICS_ACTION_ID)
	private int actionId;

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public int getActionId() {
		return actionId;
	}

	public void setActionId(int actionId) {
		this.actionId = actionId;
	}
}
