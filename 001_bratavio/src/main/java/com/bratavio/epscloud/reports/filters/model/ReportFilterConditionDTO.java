/*
 * Holds one filter condition as sent in JSON and stored in MongoDB, with the same key names in
 * both. object is typed Object, so Jackson fills it with a String, List, Map or number according
 * to the JSON it reads, and readers must check its type before use.
 */
package com.bratavio.epscloud.reports.filters.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * One condition of a report filter: the report field (an EnumReportCollectionField name), the
 * operation (EnumReportFilterOperationId) and the operand, whose shape depends on the field (a
 * string, a list, a date range); filter carries a day range for the popup reports.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ReportFilterConditionDTO implements Serializable {

	/**
	 * Fixed so that serialized forms stay compatible while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;

	@JsonProperty("key")
	@Field("key")
	private String key;

	/**
	 * operationId and filter are primitive ints, so a missing value reads as 0.
	 */
	@JsonProperty("operationId")
	@Field("operationId")
	private int operationId;

	@JsonProperty("object")
	@Field("object")
	private Object object;

	@JsonProperty("filter")
	@Field("filter")
	private int filter;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getOperationId() {
		return operationId;
	}

	public void setOperationId(int operationId) {
		this.operationId = operationId;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public int getFilter() {
		return filter;
	}

	public void setFilter(int filter) {
		this.filter = filter;
	}
}
