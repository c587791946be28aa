/*
 * Describes one threat hunting search: a numeric query id, a byte action type, a name, and a list
 * of QueryDTO entries. Each field is mapped to a short JSON key and a stored field name.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.ethssettings.model.QueryDTO;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class EthSearchSettings {

	@Field(value = "queryId")
	@JsonProperty(value = "qid")
	private long queryId;

	@Field(value = "actionType")
	@JsonProperty(value = "act")
	private byte actionType;

	@Field(value = "searchName")
	@JsonProperty(value = "snm")
	private String searchName;

	@Field(value = "query")
	@JsonProperty(value = "query")
	private List<QueryDTO> query;

	/**
	 * queryId is a primitive long, so it reads 0 when the qid key is absent and is always
	 * serialized; NON_NULL can drop only searchName and query.
	 */
	public long getQueryId() {
		return queryId;
	}

	public void setQueryId(long queryId) {
		this.queryId = queryId;
	}

	public byte getActionType() {
		return actionType;
	}

	public void setActionType(byte actionType) {
		this.actionType = actionType;
	}

	public String getSearchName() {
		return searchName;
	}

	public void setSearchName(String searchName) {
		this.searchName = searchName;
	}

	public List<QueryDTO> getQuery() {
		return query;
	}

	public void setQuery(List<QueryDTO> query) {
		this.query = query;
	}
}
