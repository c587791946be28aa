package com.bratavio.epscloud.group.constant;

/**
 * Collection names, document field names and name limits shared by group code. Renaming a field
 * string changes which stored key is read or written.
 */
public class GroupConstant {

	/**
	 * Separator for MongoDB dotted paths into embedded fields.
	 */
	public static final String DOT = ".";
	public static final String KEY_GROUP_NAME_EPS_DEFAULT = "lbl-default";
	
	public static final String GROUP_NAME_EPS_CLOUD_ID = "5892c39a02c13833b8842927";
	
	public static final String GROUP_DTO_TABLE_NAME = "groups";
	// Group Data Mongo DB
	public static final String SHORT_GROUP_DTO_TABLE_NAME = "short_groups";
	public static final String REPORTS_FILTER_GROUP_DTO_TABLE_NAME = "reports_filter_groups";
	public static final String GROUP_DTO_FIELD_GROUP_OBJECT_ID = "_id";
	// Name of the Group GUID Field in Group Document
	public static final String GROUP_DTO_FIELD_GROUP_UID = "groupUId";
	// Name of the Group Name Field in Group Document
	public static final String GROUP_DTO_FIELD_GROUP_NAME = "groupName";
	// Name of the Parent Group GUID Field in Group Document
	public static final String GROUP_DTO_FIELD_PARENT_GROUP_UID = "parentGroupUId";
	// Name of the Ancestors Field in Group Document
	public static final String GROUP_DTO_FIELD_ANCESTORS = "ancestors";
	public static final String GROUP_DTO_FIELD_POLICY_LIST = "policies";
	// Name of the Group Policies Field in Group Document
	public static final String GROUP_DTO_FIELD_GRP_POLICIES = "grpPolicies";
	/**
	 * The "$id" key of a MongoDB DBRef. Joined to the policies field name, it forms the dotted
	 * path "grpPolicies.$id", which queries by the referenced policy's id.
	 */
	public static final String GROUP_DTO_FIELD_GRP_POLICIES_POLICY_ID = "$id";
	// id Query field in client document
	public static final String CLIENT_DTO_FIELD_GRP_POLICIES_ID_QUERY = GROUP_DTO_FIELD_GRP_POLICIES +DOT+ GROUP_DTO_FIELD_GRP_POLICIES_POLICY_ID;
	public static final String GROUP_DTO_FIELD_SUBGROUPS = "subGroups";
	
	public static final String GROUP_DTO_FIELD_EXPANDED = "expanded";
	public static final String GROUP_DTO_FIELD_IS_DEFAULT_GROUP = "isDefaultGroup";
	public static final String CLIENT_DTO_FIELD_POLICY_NAME = "policyName";
	// EPS cloud parent GUID is the non-empty "root"
	public static final String GROUP_EPSCLOUD_PARENT_GUID_DEFAULT = "root";
	
	// Effective feature policies from parent group
	public static final String GROUP_DTO_FIELD_EFFECTIVE_FEATURE_POLICY_IDS = "effectiveFeaturePolicyIDs";
	

	// Validation Constants regarding Group Name.
	public static final int GROUP_NAME_MAX_LENGTH = 100;
	/**
	 * Together with the maximum above, names of 1 to 100 characters are in range.
	 */
	public static final int GROUP_NAME_MIN_LENGTH = 1;

	// This string contain the un-allowed characters.
	public static final String GROUP_NAME_REGULAR_EXP = "^[^?=\\]\\[<>/\\\\\"*]+$";
	
	// Whether a group can be displayed or selected
	public static final String GROUP_DTO_GROUP_IS_SELECTABLE = "isSelectable";
	/**
	 * The JSON name here differs from the "isSelectable" document field.
	 */
	public static final String GROUP_DTO_GROUP_ADMIN_STATUS_JSON_NAME = "selectable";
	
	// Fields for AD sync groups
	public static final String GROUP_DTO_FIELD_IS_AD_SYNC="isADSynch";
	public static final String GROUP_DTO_FIELD_IS_AD_SYNC_REMOVEABLE="isSyncRemoveable";
	public static final String GROUP_DTO_FIELD_AD_GROUP_TOKEN="token";
	public static final String GROUP_DTO_FIELD_AD_LDAP="lDap";
	public static final String GROUP_DTO_FIELD_OU_ID="ouID";
	
	/**
	 * Holds only constants, so it is never instantiated.
	 */
	private GroupConstant() {
	}

}
