/*
 * Names used for migration mappings: each id has a long stored Mongo field name and a short JSON
 * property name, plus default and root group and policy ids.
 */
package com.bratavio.epscloud.migration.group.constant;

public class MigrationConstant {

	public static final String POLICY_OBJECT_ID = "policyObjectId";
	public static final String EPS_POLICY_ID = "epsPolicyId";
	public static final String GROUP_OBJECT_ID = "groupObjectId";
	public static final String EPS_GROUP_ID = "epsGroupId";
	
	public static final String Migration = "migration";

	/**
	 * The JSON names are short aliases of the stored names above, and GroupIdMappingDTO pairs them
	 * field by field.
	 */
	public static final String JSON_FIELD_POLICY_OBJECT_ID = "plycoid";
	public static final String JSON_EPS_POLICY_ID = "eplyid";
	public static final String JSON_FIELD_GROUP_OBJECT_ID = "grpoid";
	public static final String JSON_EPS_GROUP_ID = "egrpid";
	public static final String DEFAULT_GROUP_ID = "1";
	public static final String DEFAULT_POLICY_ID = "1";
	public static final String ROOT_GROUP_ID = "0";
	
	public static final String MIGRATE_PACKAGER_NAME = "migrate";
}
