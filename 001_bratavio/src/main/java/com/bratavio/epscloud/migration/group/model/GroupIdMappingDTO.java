/*
 * A persisted pair linking an eps group id to a group object id in the groupIdMapping collection,
 * the same name as GROUPIDMAPPING_COLLECTION_NAME. Stored field names are long and JSON names are
 * short, and null fields are left out of JSON.
 */
package com.bratavio.epscloud.migration.group.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.epscloud.migration.group.constant.MigrationConstant;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@TenantDb
@Document(collection = "groupIdMapping")
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class GroupIdMappingDTO extends EpsBaseDTO{
	
	private static final long serialVersionUID = 1L;

	@Field(MigrationConstant.GROUP_OBJECT_ID)
	@JsonProperty(value=MigrationConstant.JSON_FIELD_GROUP_OBJECT_ID)
	private String groupObjectId;
	/**
	 * Stored under the field name that GroupMigrationDAOImpl.getGroupObjectId queries by.
	 */
	@Field(MigrationConstant.EPS_GROUP_ID)
	@JsonProperty(value=MigrationConstant.JSON_EPS_GROUP_ID)
	private String epsGroupId;
	
	
	public String getGroupObjectId() {
		return groupObjectId;
	}
	public void setGroupObjectId(String groupObjectId) {
		this.groupObjectId = groupObjectId;
	}
	public String getEpsGroupId() {
		return epsGroupId;
	}
	public void setEpsGroupId(String epsGroupId) {
		this.epsGroupId = epsGroupId;
	}

}
