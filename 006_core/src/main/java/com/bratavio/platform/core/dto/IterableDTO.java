/*
 * Wraps any Iterable of entities in a BaseDTO, so a collection can be passed where a single DTO is
 * expected.
 */
package com.bratavio.platform.core.dto;

import com.bratavio.platform.common.dto.BaseDTO;

public class IterableDTO<T> extends BaseDTO {
	
	private static final long serialVersionUID = -8144683405984390477L;

	private Iterable<T> entities;

	public Iterable<T> getEntities() {
		return entities;
	}

	public void setEntities(Iterable<T> entities) {
		this.entities = entities;
	}
}
