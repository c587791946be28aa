/*
 * Serializable pair of a field name and a Spring Data Sort.Direction, ASC or DESC.
 */
package com.bratavio.platform.core.dto.criteria;

import java.io.Serializable;

import org.springframework.data.domain.Sort;

/**
 * One sort key: the field to sort on and its direction.
 */
public class Sortable implements Serializable {

	private static final long serialVersionUID = -4120368371563262210L;

	private String field;

	private Sort.Direction direction;

	/**
	 * Leaves both fields null, for frameworks that create the object first and then fill it
	 * through the setters.
	 */
	public Sortable() {
	}

	public Sortable(String field, Sort.Direction direction) {
		this.field = field;
		this.direction = direction;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public Sort.Direction getDirection() {
		return direction;
	}

	public void setDirection(Sort.Direction direction) {
		this.direction = direction;
	}

	@Override
	public String toString() {
		// e.g. Sortable [field=name, direction=DESC].
		return "Sortable [field=" + field + ", direction=" + direction + "]";
	}
}
