/*
 * Pairs a partner ID with a role that lives in its own Mongo document. The accessors set and read
 * both values, and toString prints them.
 */
package com.bratavio.platform.service.user.dto;

import com.bratavio.platform.common.dto.BaseDTO;
import com.bratavio.platform.service.user.role.dto.MSSPUserRoleDTO;
import com.bratavio.platform.validator.annotation.QHNotEmpty;
import com.bratavio.platform.validator.annotation.QHRequired;

import org.springframework.data.mongodb.core.mapping.DBRef;

public class MSSPUser  extends BaseDTO {


	private static final long serialVersionUID = 1L;
	
	/**
	 * Validation rejects a partnerID that is missing or empty.
	 */
	@QHRequired
    @QHNotEmpty
    private String partnerID;
	
	@DBRef
	private MSSPUserRoleDTO msspUserRole;
	
	
	public String getPartnerID() {
		return partnerID;
	}


	public void setPartnerID(String partnerID) {
		this.partnerID = partnerID;
	}


	public MSSPUserRoleDTO getMsspUserRole() {
		return msspUserRole;
	}


	public void setMsspUserRole(MSSPUserRoleDTO msspUserRole) {
		this.msspUserRole = msspUserRole;
	}


	@Override
	public String toString() {
		return "MSSPUser [partnerID=" + partnerID + ", msspUserRole=" + msspUserRole + "]";
	}

	
	
	

}
