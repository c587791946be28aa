package com.bratavio.epscloud.group.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.bratavio.epscloud.policy.model.ShPolicyDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * DTO for storing short groups in mongodb.
 * 
 *
 */
@Document(collection = "short_groups")
@JsonInclude(JsonInclude.Include.NON_NULL)
@TenantDb
public class ShGroupDTO extends MongoDTO {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 7290783376255938655L;

	/**
	 * Short form of a group in "short_groups", holding only the name and policy references. No
	 * length rule is applied to the name here.
	 */
	@Field("groupName")
	private String groupName;

	/**
	 * Each entry is stored as a reference and resolved when the document loads.
	 */
	@DBRef
	@Field("grpPolicies")
	private List<ShPolicyDTO> grpPolicies;

	/**
	 * @return the groupName
	 */
	public String getGroupName() {
		return groupName;
	}

	/**
	 * @param groupName
	 *            the groupName to set
	 */
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * @return the grpPolicies
	 */
	public List<ShPolicyDTO> getGrpPolicies() {
		return grpPolicies;
	}

	/**
	 * @param grpPolicies
	 *            the grpPolicies to set
	 */
	public void setGrpPolicies(List<ShPolicyDTO> grpPolicies) {
		this.grpPolicies = grpPolicies;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
