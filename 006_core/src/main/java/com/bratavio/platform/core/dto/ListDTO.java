/*
 * Response holder for a list of DTOs. CrudController creates one only when there is at least one
 * entry.
 */
package com.bratavio.platform.core.dto;

import com.bratavio.platform.common.dto.BaseDTO;

import java.util.List;

public class ListDTO {

	private List<? extends BaseDTO> dtoList;

	public List<? extends BaseDTO> getDtoList() {
		return dtoList;
	}

	public void setDtoList(List<? extends BaseDTO> dtoList) {
		this.dtoList = dtoList;
	}

}
