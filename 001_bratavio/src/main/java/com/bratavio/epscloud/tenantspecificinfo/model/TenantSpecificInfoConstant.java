/*
 * Gives the collection name and two names for each record field: the key used in the stored
 * document and a shorter key used in JSON.
 */
package com.bratavio.epscloud.tenantspecificinfo.model;

public class TenantSpecificInfoConstant {

	/**
	 * The record class's document annotation uses this name, so every tenant record lives in this
	 * one collection.
	 */
	public static final String TENANT_SPECIFIC_INFO_TABLE_NAME = "tenantSpecificInfo";

	/*
	 * DTO field name
	 */
	public static final String DTO_FIELD_FEATURE = "feature";
	/**
	 * The stored names and the JSON names below must stay in step with the annotations on the
	 * record class.
	 */
	public static final String DTO_FIELD_STATUS = "status";
	public static final String DTO_FIELD_DESCRIPTION = "description";
	public static final String DTO_FIELD_MIGRATION_DATE = "migrationDate";
	
	/*
	 * JSON field name
	 */
	public static final String JSON_FEATURE = "feat";
	public static final String JSON_STATUS = "sts";
	public static final String JSON_DESCRIPTION = "descp";
	public static final String JSON_MIGRATION_DATE = "mDate";
}
