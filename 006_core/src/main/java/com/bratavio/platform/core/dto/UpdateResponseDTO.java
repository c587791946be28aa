/*
 * Result of an update carrying the updated timestamp. Its getter matches
 * CoreConstants.GET_UPDATED_TS_METHOD_NAME.
 */
package com.bratavio.platform.core.dto;

import com.bratavio.platform.common.dto.BaseDTO;

import java.util.Date;

public class UpdateResponseDTO extends BaseDTO{
	
	private static final long serialVersionUID = -1851668966405755545L;
	
	private Date updatedTs;

	public Date getUpdatedTs() {
		return updatedTs;
	}

	public void setUpdatedTs(Date updatedTs) {
		this.updatedTs = updatedTs;
	}

}
