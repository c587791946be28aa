/*
 * Delete criteria whose text form shows only the inherited ids.
 */
package com.bratavio.platform.core.dto.criteria;

public class DeleteCriteria extends CustomCriteria {

	@Override
	public String toString() {
		return "DeleteCriteria [getIds()=" + getIds() + "]";
	}
}
