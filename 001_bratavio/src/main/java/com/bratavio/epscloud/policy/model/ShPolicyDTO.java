/*
 * Represents a short policy record in the "short_policies" collection, with a name, feature id,
 * description, creator and owner on top of the fields inherited from MongoDTO. The setters for
 * name and description pass their input through CommonUtils.trimString, so the stored values are
 * that method's result. The other setters store their input as given.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import org.bson.types.ObjectId;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@TenantDb
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = "short_policies")
public class ShPolicyDTO extends MongoDTO {

	private static final long serialVersionUID = 1634072456016668271L;

	@JsonIgnore
	@Field("index")
	private int index;

	@Field("policyName")
	private String policyName;

	@Field("policyFeatureId")
	private int policyFeatureId;

	@Field("policyDescription")
	private String policyDescription;
	
	@Field("policyCreatedBy")
	private String policyCreatedBy;
	
	@Field("ownerName")
	private String ownerName;

	public String getPolicyCreatedBy() {
		return policyCreatedBy;
	}

	public void setPolicyCreatedBy(String policyCreatedBy) {
		this.policyCreatedBy = policyCreatedBy;
	}

	public String getPolicyName() {
		return policyName;
	}

	public void setPolicyName(String policyName) {
		this.policyName = CommonUtils.trimString(policyName);
	}

	public int getPolicyFeatureId() {
		return policyFeatureId;
	}

	public void setPolicyFeatureId(int policyFeatureId) {
		this.policyFeatureId = policyFeatureId;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Overload that converts an ObjectId to its hex string and hands it to the inherited String
	 * setter; a null id throws NullPointerException here.
	 */
	public void setId(ObjectId id) {
		this.setId(id.toString());
	}

	public String getPolicyDescription() {
		return policyDescription;
	}

	public void setPolicyDescription(String policyDescription) {
		this.policyDescription = CommonUtils.trimString(policyDescription);
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	@Override
	public String toString() {
		return "ShPolicyDTO [index=" + index + ", policyName=" + policyName + ", policyFeatureId=" + policyFeatureId
				+ ", policyDescription=" + policyDescription + ", policyCreatedBy=" + policyCreatedBy + ", ownerName="
				+ ownerName + "]";
	}

}
