/*
 * Equality and hash code both come from the label alone.
 */
package com.bratavio.epscloud.common.model;

import java.util.Objects;

/**
 * A label with a count. Two entries with the same label are equal, so a set holds one count per
 * label.
 */
public class LabelValueDTO {

	private String label;

	private int value;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	@Override
	public boolean equals(Object other) {
		// The count is ignored, so {label "a", value 3} equals {label "a", value 5}. Adding the
		// second to a HashSet leaves the first, with 3, in place. Two null labels are also equal.
		return other instanceof LabelValueDTO && Objects.equals(label, ((LabelValueDTO) other).label);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(label);
	}
}
