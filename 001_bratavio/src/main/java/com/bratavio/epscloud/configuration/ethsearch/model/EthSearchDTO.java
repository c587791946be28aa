/*
 * Holds one saved search as stored in the ethSearch collection, marked @TenantDb. Mongo field
 * names are written in full, while JSON property names are shortened for the API. The DAO looks
 * records up by queryId and filters on searchType, and it also uses the id and createdTs fields
 * defined outside this class. Plain getters and setters carry the state without any checks.
 */
package com.bratavio.epscloud.configuration.ethsearch.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.epscloud.ethssettings.model.QueryDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import java.util.Date;
import java.util.List;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "ethSearch")
@TenantDb
public class EthSearchDTO extends EpsBaseDTO 
{

	private static final long serialVersionUID = 1L;
	/**
	 * queryId is the key used by getSearchByQueryId. Being a primitive long, it reads as 0 when
	 * never set.
	 */
	@Field("queryId")
	@JsonProperty(value = "qid")
	private long queryId;
	@Field("searchName")
	@JsonProperty(value = "snm")
	private String searchName;
	@Field("description")
	@JsonProperty(value = "desc")
	private String description;
	/**
	 * The search conditions, as a list of QueryDTO entries; may be null.
	 */
	@Field("query")
	@JsonProperty(value = "query")
	private List<QueryDTO> query;
	/**
	 * actionType, searchMode and searchType are bytes that default to 0. A searchType of 2 marks
	 * the records that the age-based purge deletes.
	 */
	@Field("actionType")
	@JsonProperty(value = "act")
	private byte actionType;
	@Field("searchMode")
	@JsonProperty(value = "srchmd")
	private byte searchMode;
	@Field("searchType")
	@JsonProperty(value = "srchtyp")
	private byte searchType;
	@Field("scanDate")
	@JsonProperty(value = "scndt")
	private Date scanDate;
	@Field("expiryDate")
	@JsonProperty(value = "expdt")
	private Date expiryDate;
	

	public long getQueryId() {
		return queryId;
	}
	public void setQueryId(long queryId) {
		this.queryId = queryId;
	}
	public String getSearchName() {
		return searchName;
	}
	public void setSearchName(String searchName) {
		this.searchName = searchName;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public List<QueryDTO> getQuery() {
		return query;
	}
	public void setQuery(List<QueryDTO> query) {
		this.query = query;
	}
	public byte getActionType() {
		return actionType;
	}
	public void setActionType(byte actionType) {
		this.actionType = actionType;
	}
	public byte getSearchMode() {
		return searchMode;
	}
	public void setSearchMode(byte searchMode) {
		this.searchMode = searchMode;
	}
	public byte getSearchType() {
		return searchType;
	}
	public void setSearchType(byte searchType) {
		this.searchType = searchType;
	}
	public Date getScanDate() {
		return scanDate;
	}
	
	public Date getExpiryDate() {
		return expiryDate;
	}
	public void setScanDate(Date scanDate) {
		this.scanDate = scanDate;
	}
	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}
	
	@Override
	public String toString() {
		// Prints every field of this class, including the nested query list, but not the fields of
		// EpsBaseDTO.
		return "EthSearchDTO [queryId=" + queryId + ", searchName=" + searchName + ", description=" + description
				+ ", query=" + query + ", actionType=" + actionType + ", searchMode=" + searchMode + ", searchType="
				+ searchType + ", scanDate=" + scanDate + ", expiryDate=" + expiryDate + "]";
	}
	
	
}
