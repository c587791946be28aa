/*
 * Maps one record in the statistics transaction collection: an integer statistics id, a string key
 * and an isUpdating flag. The DAO finds these records by key, lists them by statistics id, sets
 * the flag in bulk per id and uses the flag as a filter when deleting. The flag starts false on a
 * new instance.
 */
package com.bratavio.epscloud.epsstatistics.model;

import static com.bratavio.epscloud.epsstatistics.constant.EpsStatisticsConstant.EPS_STATISTICS_TRANSACTION_COLLECTION_NAME;
import static com.bratavio.epscloud.epsstatistics.constant.EpsStatisticsConstant.EPS_STATISTICS_TRANSACTION_FIELD_IS_UPDATING;
import static com.bratavio.epscloud.epsstatistics.constant.EpsStatisticsConstant.EPS_STATISTICS_TRANSACTION_FIELD_KEY;
import static com.bratavio.epscloud.epsstatistics.constant.EpsStatisticsConstant.EPS_STATISTICS_TRANSACTION_FIELD_STATISTICS_ID;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = EPS_STATISTICS_TRANSACTION_COLLECTION_NAME)
@JsonInclude(Include.NON_NULL)
@TenantDb
public class EpsStatisticsTransaction extends EpsBaseDTO {

	private static final long serialVersionUID = 2033073648703106284L;

	/**
	 * This is a primitive int, so a record whose id is never set is stored as 0, the same id as
	 * CLIENT_OS_VERSION.
	 */
	@Field(EPS_STATISTICS_TRANSACTION_FIELD_STATISTICS_ID)
	private int statisticsId;

	@Field(EPS_STATISTICS_TRANSACTION_FIELD_KEY)
	private String key;

	/**
	 * The accessors are getIsUpdating and setIsUpdating, so bean mappers see a property named
	 * isUpdating, which matches the stored field name.
	 */
	@Field(EPS_STATISTICS_TRANSACTION_FIELD_IS_UPDATING)
	private boolean isUpdating;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public boolean getIsUpdating() {
		return isUpdating;
	}

	public void setIsUpdating(boolean isUpdating) {
		this.isUpdating = isUpdating;
	}

	public int getStatisticsId() {
		return statisticsId;
	}

	public void setStatisticsId(int statisticsId) {
		this.statisticsId = statisticsId;
	}

}
