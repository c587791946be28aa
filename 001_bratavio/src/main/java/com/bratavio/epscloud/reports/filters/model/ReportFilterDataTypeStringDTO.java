package com.bratavio.epscloud.reports.filters.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * POJO of string data type
 * 
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ReportFilterDataTypeStringDTO implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * value of string data type
	 */
	@Field("value")
	private String value;

	/**
	 * value for partial search type
	 */
	@Field("partialSearch")
	private boolean partialSearch;

	/**
	 * value for case sensitive
	 */
	@Field("caseSenstive")
	private boolean caseSenstive;

	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * @return the partialSearch
	 */
	public boolean isPartialSearch() {
		// Primitive flags, so documents that lack them read as false.
		return partialSearch;
	}

	/**
	 * @param partialSearch the partialSearch to set
	 */
	public void setPartialSearch(boolean partialSearch) {
		this.partialSearch = partialSearch;
	}

	/**
	 * @return the caseSenstive
	 */
	public boolean isCaseSenstive() {
		// The spelling caseSenstive is also the stored field name and the Jackson property taken
		// from these accessors. Renaming either breaks reading existing documents or existing
		// clients.
		return caseSenstive;
	}

	/**
	 * @param caseSenstive the caseSenstive to set
	 */
	public void setCaseSenstive(boolean caseSenstive) {
		this.caseSenstive = caseSenstive;
	}
}
