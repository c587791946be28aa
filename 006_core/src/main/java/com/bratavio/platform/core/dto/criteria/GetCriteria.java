/*
 * Serializable holder of the paging and sorting settings for reading records; the paging and
 * sorting object is its only field, and it is null until set.
 */
package com.bratavio.platform.core.dto.criteria;

import java.io.Serializable;

/**
 * Criteria holds the filter properties for getting the records.
 */
public class GetCriteria implements Serializable {

	private static final long serialVersionUID = 2056266412719400703L;

	private PagableSortable pagableSortable;
	
	public PagableSortable getPagableSortable() {
		return pagableSortable;
	}

	public void setPagableSortable(PagableSortable pagableSortable) {
		this.pagableSortable = pagableSortable;
	}
}
