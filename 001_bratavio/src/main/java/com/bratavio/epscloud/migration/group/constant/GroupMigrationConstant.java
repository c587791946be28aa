/*
 * Constants shared by group migration: a mapping field name, a collection name, a directory path,
 * migration type codes and byte flags for firewall exceptions.
 */
package com.bratavio.epscloud.migration.group.constant;

/**
 * This class contain contants related to group migration
 */
public class GroupMigrationConstant {

	/**
	 * GroupMigrationDAOImpl queries by this field name, so it must match the stored name of
	 * GroupIdMappingDTO.epsGroupId.
	 */
	public static final String GROUP_MIGRATION_DTO_FIELD_EPS_GROUP_UID = "epsGroupId";
	public static final String FILE_UNZIP_PATH = "/etc/epscloud/deployment/";
	public static final String GROUPIDMAPPING_COLLECTION_NAME = "groupIdMapping";
	public static final int CLIENT_MIGRATION = 1;
	public static final int CLIENT_AND_GROUP_MIGRATION = 4;
	public static final int CLIENT_AND_POLICY_MIGRATION = 6;
	public static final int CLIENT_AND_GROUP_POLICY_MIGRATION = 9;
	
	public static final int FIREWALL_EXCEPTION_SPECIFIC_IP = 1;
	public static final byte FIREWALL_DEFAULT_EXCEPTION = 0x1;
	public static final byte FIREWALL_CUSTOM_EXCEPTION = 0x0;	
	public static final byte FIREWALL_DEFAULT_DIRECTION = 0x0;

}
