/*
 * Collects the string and number constants used across tenant onboarding: field names, MongoDB
 * database, collection and admin-command names, sharding config keys, email placeholders and GDPR
 * status codes. It cannot be instantiated.
 */
package com.bratavio.platform.service.tenant.onboarding.constant;

public class TenantServiceConstant {

    private TenantServiceConstant() {}
    public static final String DOT="."; 
    public static final String TENANT_ID = "tenantId";
    public static final String TENANT_CODE = "tenantCode";
    public static final String TENANT_COLLECTION_NAME = "customer";
    public static final String SYSTEM_USERS_COLLECTION = "system.users";
    public static final String ADMIN_DB = "admin";
    /**
     * Values are used as MongoDB command names, so their exact spelling and casing must be kept.
     */
    public static final String COMMAND_ENABLE_SHARDING = "enablesharding";
    public static final String COMMAND_SHARD_COLLECTION = "shardCollection";	
    public static final String KEY = "key";
    public static final String COLLECTION_NAME = "collectionName";
    public static final String SHARD_KEY = "shardKey";
	public static final String SHARD_METHOD = "ShardMethod";
	public static final String SHARD_COLLECTIONS = "shardColletions";
	public static final String PLACEHOLDER_NO_OF_TENANTS ="placeholder_noOfTenants";
	public static final String PLACEHOLDER_SERVER_ID ="placeholder_serverId";
	

	/**
	 * The numbers do not follow the order of a process: failed is 1 and success is 2, so compare
	 * these by equality, not by size.
	 */
	public static final int GDPR_STATUS_PENDING = 0;
	public static final int GDPR_STATUS_SUCCESS = 2;
	public static final int GDPR_STATUS_FAILED = 1;
}
