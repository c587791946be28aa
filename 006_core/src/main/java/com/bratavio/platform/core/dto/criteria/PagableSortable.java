/*
 * Serializable carrier of listing options with no defaults or checks of its own; each getter
 * returns exactly what was set, null included.
 */
package com.bratavio.platform.core.dto.criteria;

import java.io.Serializable;
import java.util.List;

/**
 * Paging and sorting of a listing: the zero-based page, the page size and the sort keys, the first
 * sortable being the primary key. Any of them may be null when not requested.
 */
public class PagableSortable implements Serializable {

	private static final long serialVersionUID = 7753164420837342975L;

	private Integer page;

	private Integer size;

	private List<Sortable> sortables;

	public Integer getPage() {
		return page;
	}

	public void setPage(Integer page) {
		this.page = page;
	}

	public Integer getSize() {
		return size;
	}

	public void setSize(Integer size) {
		this.size = size;
	}

	public List<Sortable> getSortables() {
		return sortables;
	}

	public void setSortables(List<Sortable> sortables) {
		this.sortables = sortables;
	}

	@Override
	public String toString() {
		// Prints each Sortable through its own toString, e.g. PagableSortable [page=0, size=20,
		// sortables=[Sortable [field=name, direction=ASC]]].
		return "PagableSortable [page=" + page + ", size=" + size + ", sortables=" + sortables + "]";
	}
}
